/*
 * Connects a OneTrust headless consent SDK to JS and keeps Facebook ad data-processing options in
 * step with targeting consent. initializeModule must run first: it creates the SDK instance, and
 * when startSDK succeeds it registers a receiver whose every broadcast reapplies the Facebook
 * options; on failure the options are applied once anyway. The other consent methods read the
 * shared SDK field, so before initialization they fall back to defaults or do nothing.
 * getLatParams works on its own, reading the advertising ID and a stored US privacy string.
 */
package com.evvivan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.facebook.ads.AdSettings
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import java.io.IOException

class OneTrustModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  /**
   * Null until initializeModule runs; every consent lookup reaches it through safe calls.
   */
  private var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
  /**
   * Kept so that a later successful start can unregister the previous receiver before registering
   * a new one.
   */
  private var categoryStatusReceiver: BroadcastReceiver? = null

  private val tag = "OneTrust Module"
  /**
   * These category IDs serve both as consent group IDs for the SDK and as keys in the map returned
   * to JS.
   */
  private val oneTrustPerformanceCategoryId = "C0002"
  private val oneTrustTargetingCategoryId = "C0004"
  private val oneTrustSocialMediaCategoryId = "C0005"

  @ReactMethod
  fun initializeModule() {
    Log.i("tag", "initializeModule called")
    val appId = reactApplicationContext.getString(R.string.one_trust_app_id)
    // Each call creates a new SDK instance and replaces any earlier one in the field.
    otPublishersHeadlessSDK = OTPublishersHeadlessSDK(reactApplicationContext)
    otPublishersHeadlessSDK?.let {
      it.startSDK("cdn.cookielaw.org", appId, "en", null, object : OTCallback {
        override fun onSuccess(otSuccessResponse: OTResponse) {
          Log.i(tag, "OneTrust Native SDK startSDK success: $otSuccessResponse")
          // The receiver is registered only after a successful start, while the Facebook options
          // are set on both outcomes.
          initOneTrustBroadcastReceivers()
          setFacebookDataProcessingOptions()
        }

        override fun onFailure(otErrorResponse: OTResponse) {
          Log.i(tag, "OneTrust Native SDK startSDK error: $otErrorResponse")
          setFacebookDataProcessingOptions()
        }
      })
    }
  }

  @ReactMethod
  fun loadPreferenceCenter() {
    Log.i("tag", "loadPreferenceCenter called")
    // Nothing happens without an activity or before the SDK exists; the cast throws if the current
    // activity is not an AppCompatActivity.
    if (currentActivity != null) {
      otPublishersHeadlessSDK?.showPreferenceCenterUI(currentActivity as AppCompatActivity)
    }
  }

  @ReactMethod
  fun getConsentStatusForCategories(promise: Promise) {
    Log.i("tag", "getConsentStatusForCategories called")
    promise.resolve(
      fetchOneTrustConsentStatusForCategories()
    )
  }

  /**
   * Each category falls back to 1 when the SDK is null; otherwise the SDK status passes through.
   * Example: before initialization the result is {C0002: 1, C0004: 1, C0005: 1}.
   */
  private fun fetchOneTrustConsentStatusForCategories(): WritableMap {
    Log.i(tag, "fetchOneTrustConsentStatusForCategories called")
    val targetingCategoryStatus =
      otPublishersHeadlessSDK?.getConsentStatusForGroupId(oneTrustTargetingCategoryId) ?: 1
    val performanceCategoryStatus =
      otPublishersHeadlessSDK?.getConsentStatusForGroupId(oneTrustPerformanceCategoryId) ?: 1
    val socialMediaCategoryStatus =
      otPublishersHeadlessSDK?.getConsentStatusForGroupId(oneTrustSocialMediaCategoryId) ?: 1

    val consentCategories: WritableMap = Arguments.createMap()
    consentCategories.putInt(oneTrustPerformanceCategoryId, performanceCategoryStatus)
    consentCategories.putInt(oneTrustTargetingCategoryId, targetingCategoryStatus)
    consentCategories.putInt(oneTrustSocialMediaCategoryId, socialMediaCategoryStatus)

    return consentCategories
  }

  private fun initOneTrustBroadcastReceivers() {
    // Unregistering first keeps a second successful start from leaving two receivers registered.
    categoryStatusReceiver?.let { reactApplicationContext.unregisterReceiver(it) }
    categoryStatusReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        setFacebookDataProcessingOptions()
      }
    }
    // Only the targeting ID is used as the intent action, so changes to performance or social
    // media consent do not trigger a reapply.
    categoryStatusReceiver?.let { registerOneTrustEventBroadCast(oneTrustTargetingCategoryId, it) }
  }

  private fun registerOneTrustEventBroadCast(eventName: String, receiver: BroadcastReceiver) {
    val filter = IntentFilter(eventName)
    reactApplicationContext.registerReceiver(receiver, filter)
  }

  /**
   * Targeting status 0 sets the LDU option with country and state arguments of 0; any other value,
   * including null before the SDK exists, clears the options.
   */
  private fun setFacebookDataProcessingOptions() {
    val targetingCategoryStatus =
      otPublishersHeadlessSDK?.getConsentStatusForGroupId(oneTrustTargetingCategoryId)
    Log.i(
      tag,
      "setFacebookDataProcessingOptions called w/ targetingConsentStatus: $targetingCategoryStatus"
    )
    if (targetingCategoryStatus == 0) {
      AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
    } else {
      AdSettings.setDataProcessingOptions(arrayOf())
    }
  }

  @ReactMethod
  @Throws(
    GooglePlayServicesNotAvailableException::class, GooglePlayServicesRepairableException::class,
    IOException::class
  )
  /**
   * Rejects the promise with any exception from the advertising ID lookup; otherwise resolves
   * rdid, is_lat (1 when limited ad tracking is on, else 0), idtype "adid" and us_privacy.
   */
  fun getLatParams(promise: Promise) {
    Log.i("tag", "getLatParams called")
    val params = Arguments.createMap()

    // Retrieve US Privacy String
    val preferences: SharedPreferences =
      PreferenceManager.getDefaultSharedPreferences(reactApplicationContext)

    // Reads the IAB US privacy string from default shared preferences; an absent value becomes an
    // empty string.
    val USPrivacyString = preferences.getString("IABUSPrivacy_String", "")

    val adInfo = try {
      AdvertisingIdClient.getAdvertisingIdInfo(reactApplicationContext)
    } catch (e: Exception) {
      promise.reject(e)
      // The early return keeps the promise from also being resolved after it was rejected.
      return
    }

    params.putString("rdid", adInfo.id)
    params.putInt("is_lat", if (adInfo.isLimitAdTrackingEnabled) 1 else 0)
    params.putString("idtype", "adid")
    params.putString("us_privacy", USPrivacyString)

    promise.resolve(params)
  }

  override fun getName(): String {
    return "OneTrustModule"
  }
}

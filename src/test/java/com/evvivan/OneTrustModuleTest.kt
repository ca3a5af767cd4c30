/*
 * Exercises the OneTrust module through a real activity on which the React context has resumed.
 * Each test gets fresh fields, so every test starts with a new module. Consent is changed only by
 * clicking a button in the preference center dialog. The tests then read the stored categories,
 * the ad data-processing options and the ad-tracking parameters. Promise results are read
 * synchronously through settled.
 */
package com.evvivan

import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.facebook.ads.AdSettings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OneTrustModuleTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val reactContext = ReactApplicationContext(activity).apply { onHostResume(activity) }
    private val module = OneTrustPackage().createNativeModules(reactContext).single()

    /**
     * Returns the value or throwable the promise received; if the module settles it only later,
     * this returns null.
     */
    private fun settled(call: (Promise) -> Unit): Any? {
        var result: Any? = null
        call(object : Promise {
            override fun resolve(value: Any?) { result = value }
            override fun reject(throwable: Throwable) { result = throwable }
        })
        return result
    }

    /**
     * Opens the preference center and clicks the given button, then idles the main looper so work
     * posted by the click runs before the assertions.
     */
    private fun chooseInPreferenceCenter(button: Int) {
        module.loadPreferenceCenter()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun consentStatusIsOneBeforeInitializeThenTheStoredChoice() {
        // Before initializeModule, every category reports 1.
        assertEquals(mapOf("C0002" to 1, "C0004" to 1, "C0005" to 1), settled(module::getConsentStatusForCategories))

        module.initializeModule()
        // After initialize and before any choice, each category reports -1; rejecting in the
        // dialog then stores 0 for all three.
        assertEquals(mapOf("C0002" to -1, "C0004" to -1, "C0005" to -1), settled(module::getConsentStatusForCategories))
        chooseInPreferenceCenter(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(mapOf("C0002" to 0, "C0004" to 0, "C0005" to 0), settled(module::getConsentStatusForCategories))
    }

    @Test
    fun targetingBroadcastAppliesLimitedDataUseOnlyWhenTargetingIsRejected() {
        module.initializeModule()
        // Initializing alone leaves an empty option list, not null.
        assertArrayEquals(arrayOf(), AdSettings.getDataProcessingOptions())

        chooseInPreferenceCenter(DialogInterface.BUTTON_NEGATIVE)
        // Rejecting sets the LDU option together with country 0 and state 0.
        assertArrayEquals(arrayOf("LDU"), AdSettings.getDataProcessingOptions())
        assertEquals(listOf(0, 0), listOf(AdSettings.getDataProcessingCountry(), AdSettings.getDataProcessingState()))

        chooseInPreferenceCenter(DialogInterface.BUTTON_POSITIVE)
        // Accepting clears the options to an empty array and the country to null, the result of
        // the overload without a country and state.
        assertArrayEquals(arrayOf(), AdSettings.getDataProcessingOptions())
        assertNull(AdSettings.getDataProcessingCountry())
    }

    @Test
    fun preferenceCenterShowsOnTheCurrentActivityOnly() {
        module.initializeModule()
        module.loadPreferenceCenter()
        val dialog = ShadowAlertDialog.getLatestDialog()
        // The dialog's context wraps the resumed activity itself.
        assertSame(activity, (dialog.context as ContextWrapper).baseContext)

        // This context was never resumed, so it has no current activity and loadPreferenceCenter
        // shows nothing; the latest dialog stays the earlier one.
        val noActivity = OneTrustPackage().createNativeModules(ReactApplicationContext(activity)).single()
        noActivity.initializeModule()
        noActivity.loadPreferenceCenter()
        assertSame(dialog, ShadowAlertDialog.getLatestDialog())
    }

    @Test
    fun latParamsReportTheAdIdLimitAdTrackingAndUsPrivacyString() {
        // Without the Play services package installed, getLatParams rejects with this exception.
        assertTrue(settled(module::getLatParams) is GooglePlayServicesNotAvailableException)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // The id is stored on the first lookup, so this read matches the id the module reports.
        val adId = AdvertisingIdClient.getAdvertisingIdInfo(reactContext).id
        // With no privacy string stored, us_privacy is an empty string and is_lat is 0.
        assertEquals(mapOf("rdid" to adId, "is_lat" to 0, "idtype" to "adid", "us_privacy" to ""), settled(module::getLatParams))

        AdvertisingIdClient.setLimitAdTrackingEnabled(reactContext, true)
        // The module reads this key from the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(reactContext).edit().putString("IABUSPrivacy_String", "1YNN").apply()
        assertEquals(mapOf("rdid" to adId, "is_lat" to 1, "idtype" to "adid", "us_privacy" to "1YNN"), settled(module::getLatParams))
    }
}

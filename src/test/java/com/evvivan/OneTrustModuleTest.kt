package com.evvivan

import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.facebook.ads.AdSettings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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

    private fun resolved(call: (Promise) -> Unit): Map<*, *> {
        var value: Any? = null
        call(Promise { value = it })
        return value as Map<*, *>
    }

    private fun chooseInPreferenceCenter(button: Int) {
        module.loadPreferenceCenter()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun consentStatusIsOneBeforeInitializeThenTheStoredChoice() {
        assertEquals(mapOf("C0002" to 1, "C0004" to 1, "C0005" to 1), resolved(module::getConsentStatusForCategories))

        module.initializeModule()
        assertEquals(mapOf("C0002" to -1, "C0004" to -1, "C0005" to -1), resolved(module::getConsentStatusForCategories))
        chooseInPreferenceCenter(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(mapOf("C0002" to 0, "C0004" to 0, "C0005" to 0), resolved(module::getConsentStatusForCategories))
    }

    @Test
    fun targetingBroadcastAppliesLimitedDataUseOnlyWhenTargetingIsRejected() {
        module.initializeModule()
        assertArrayEquals(arrayOf(), AdSettings.getDataProcessingOptions())

        chooseInPreferenceCenter(DialogInterface.BUTTON_NEGATIVE)
        assertArrayEquals(arrayOf("LDU"), AdSettings.getDataProcessingOptions())
        assertEquals(listOf(0, 0), listOf(AdSettings.getDataProcessingCountry(), AdSettings.getDataProcessingState()))

        chooseInPreferenceCenter(DialogInterface.BUTTON_POSITIVE)
        assertArrayEquals(arrayOf(), AdSettings.getDataProcessingOptions())
        assertNull(AdSettings.getDataProcessingCountry())
    }

    @Test
    fun preferenceCenterShowsOnTheCurrentActivityOnly() {
        module.initializeModule()
        module.loadPreferenceCenter()
        val dialog = ShadowAlertDialog.getLatestDialog()
        assertSame(activity, (dialog.context as ContextWrapper).baseContext)

        val noActivity = OneTrustPackage().createNativeModules(ReactApplicationContext(activity)).single()
        noActivity.initializeModule()
        noActivity.loadPreferenceCenter()
        assertSame(dialog, ShadowAlertDialog.getLatestDialog())
    }

    @Test
    fun latParamsReportTheAdIdLimitAdTrackingAndUsPrivacyString() {
        val adId = AdvertisingIdClient.getAdvertisingIdInfo(reactContext).id
        assertEquals(mapOf("rdid" to adId, "is_lat" to 0, "idtype" to "adid", "us_privacy" to ""), resolved(module::getLatParams))

        AdvertisingIdClient.setLimitAdTrackingEnabled(reactContext, true)
        PreferenceManager.getDefaultSharedPreferences(reactContext).edit().putString("IABUSPrivacy_String", "1YNN").apply()
        assertEquals(mapOf("rdid" to adId, "is_lat" to 1, "idtype" to "adid", "us_privacy" to "1YNN"), resolved(module::getLatParams))
    }
}

/*
 * Builds a real activity and a React context resumed on it, gathers every module and view manager
 * from the four packages into maps keyed by name, then drives them in turn. It calls the ComScore
 * and OneTrust modules, then creates a player view, sets its props, plays it, seeks and drops it.
 * All results reach stdout: promise results through the labelled promise, view events through the
 * emitter lambda. Time only moves when the main looper is idled, so the idle calls decide how many
 * view events appear.
 */
package com.evvivan

import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.evvivan.jwplayer.JWPlayerFrameLayout
import com.evvivan.jwplayer.JWPlayerPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.events.RCTEventEmitter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Does React Native's part: loads the four packages, calls their modules as JS would, and shows a
 * JWPlayerView. It asserts nothing. Run it with `mvn -B test -Dtest=HostExample`.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // onHostResume sets the current activity; without it the modules and the player see no
        // activity, so the preference center would not show and the player would be built on the
        // application.
        val reactContext = ReactApplicationContext(activity).apply { onHostResume(activity) }
        val packages = listOf(ComScorePackage(), OneTrustPackage(), CloudinaryPackage(), JWPlayerPackage())
        // associateBy keeps the last entry for a repeated name, so two modules with one name would
        // leave only one in the map.
        val modules = packages.flatMap { it.createNativeModules(reactContext) }.associateBy { it.name }
        val viewManagers = packages.flatMap { it.createViewManagers(reactContext) }.associateBy { it.name }
        println("modules: ${modules.keys}, view managers: ${viewManagers.keys}")
        // Labels each printed resolve or reject with the method that settled it, so output from
        // the two promise calls can be told apart.
        val promise = { method: String -> object : Promise {
            override fun resolve(value: Any?) = println("$method resolved $value")
            override fun reject(throwable: Throwable) = println("$method rejected $throwable")
        } }
        // Installing this package lets the advertising id lookup succeed, so getLatParams resolves
        // instead of rejecting with GooglePlayServicesNotAvailableException.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })

        (modules["ComScoreModule"] as ComScoreModule).init("1000001", "publisher-secret", "Example")
        val oneTrust = modules["OneTrustModule"] as OneTrustModule
        oneTrust.initializeModule()
        oneTrust.getConsentStatusForCategories(promise("getConsentStatusForCategories"))
        oneTrust.loadPreferenceCenter()
        oneTrust.getLatParams(promise("getLatParams"))

        // The map holds view managers of unknown type, so the cast is unchecked; a manager of
        // another view type would fail only when a view is passed to it.
        @Suppress("UNCHECKED_CAST")
        val manager = viewManagers["JWPlayerView"] as ViewManager<JWPlayerFrameLayout, *>
        val js = RCTEventEmitter { tag, name, event -> println("JS got $name on view $tag: $event") }
        // Tag 11 becomes the view's id and is the tag on each printed event; the context uses the
        // activity as its base and routes events to js.
        val view = manager.createView(11, ThemedReactContext(reactContext, activity, js))
        for ((prop, value) in listOf("isMuted" to false, "isCaptionOn" to true, "isInline" to true,
                "isControlsVisible" to true, "debuggerValue" to "Enabled", "dangerouslySetPlay" to true)) {
            manager.updateProperty(view, prop, value)
        }
        // Idling 500 ms runs the player's time ticks, posted every 100 ms, so about five onTime
        // events print here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // After the seek and 300 ms more, printed positions sit near 60.3.
        manager.updateProperty(view, "dangerouslySeekTime", 60.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        manager.updateProperty(view, "dangerouslySetPlay", false)
        // After the drop, no further events reach js.
        manager.onDropViewInstance(view)
        println("view dropped")
    }
}

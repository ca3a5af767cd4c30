/*
 * Drives the player view manager as a host would, recording every event the emitter receives as a
 * tag, name and map triple. Time passes only when idle runs the main looper for a given span, so
 * the event counts and positions follow from the player's 100 ms ticks. Each test gets fresh
 * fields, so events start empty. The tests cover the exported event name, onTime events during
 * play, seek and pause, silence after a drop, the player's context and fullscreen handler, and
 * logging of the recording props.
 */
package com.evvivan.jwplayer

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JWPlayerManagerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val reactContext = ReactApplicationContext(activity)
    private val events = mutableListOf<Triple<Int, String, Map<*, *>>>()
    /**
     * The cast lets the tests read event fields directly by key.
     */
    private val themedContext = ThemedReactContext(reactContext, activity, RCTEventEmitter { tag, name, event ->
        events += Triple(tag, name, event as Map<*, *>)
    })
    private val manager = JWPlayerPackage().createViewManagers(reactContext).single() as JWPlayerManager

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun lastPosition() = events.last().third["position"] as Double

    @Test
    fun managerExportsJWPlayerViewWithTheOnTimeEvent() {
        assertEquals("JWPlayerView", manager.name)
        // Declares onTime as a bubbling event whose bubbled handler name is onTime.
        assertEquals(mapOf("bubbled" to "onTime"), (manager.exportedCustomBubblingEventTypeConstants["onTime"] as Map<*, *>)["phasedRegistrationNames"])
    }

    @Test
    fun playingSendsOnTimeEventsThatFollowSeeksUntilPaused() {
        // Resuming before createView makes the player use the activity as its context.
        reactContext.onHostResume(activity)
        val view = manager.createView(42, themedContext)

        manager.updateProperty(view, "dangerouslySetPlay", true)
        idle(1000)
        // 1000 ms of 100 ms ticks gives about ten events; five leaves slack for timing.
        assertTrue(events.size >= 5)
        assertTrue(events.all { it.first == 42 && it.second == "onTime" && it.third.keys == setOf("position", "duration") })
        // After 1000 ms of play the position is about 1.0, within one tick of 0.1 s.
        assertEquals(1.0, lastPosition(), 0.11)

        manager.updateProperty(view, "dangerouslySeekTime", 30.0)
        idle(500)
        // The seek resets the position to 30, and 500 ms of play brings it to about 30.5.
        assertEquals(30.5, lastPosition(), 0.11)

        manager.updateProperty(view, "dangerouslySetPlay", false)
        val sent = events.size
        idle(1000)
        // Pausing stops the ticks, so idling adds no events.
        assertEquals(sent, events.size)
    }

    @Test
    fun droppedViewSendsNoMoreEvents() {
        val view = manager.createView(7, themedContext)
        manager.updateProperty(view, "dangerouslySetPlay", true)
        idle(300)
        // Once dropped, the view must stop its ticks or its listeners, otherwise events would keep
        // arriving.
        manager.onDropViewInstance(view)
        val sent = events.size
        idle(1000)
        assertEquals(sent, events.size)
    }

    @Test
    fun playerIsMadeOnTheActivityOrElseTheApplicationAndIgnoresFullscreen() {
        // The context here was never resumed, so the player falls back to the application context.
        val withoutActivity = manager.createView(1, themedContext).getChildAt(0) as JWPlayer
        assertSame(activity.application, withoutActivity.context)
        assertSame(NopFullscreenHandler, withoutActivity.fullscreenHandler)

        reactContext.onHostResume(activity)
        assertSame(activity, (manager.createView(2, themedContext).getChildAt(0) as JWPlayer).context)
    }

    @Test
    fun recordingPropsLogAChangedValueOnceAndARepeatedValueNotAtAll() {
        val view = manager.createView(3, themedContext)
        // Each pair sets one value twice and then the other twice; only the first call of each
        // pair changes the value, so two log lines are expected for every prop.
        for ((prop, changed) in listOf("isMuted" to false, "isCaptionOn" to true, "isInline" to true, "isControlsVisible" to true)) {
            // Clearing first makes the count cover this prop's four calls alone.
            ShadowLog.clear()
            manager.updateProperty(view, prop, changed)
            manager.updateProperty(view, prop, changed)
            manager.updateProperty(view, prop, !changed)
            manager.updateProperty(view, prop, !changed)
            assertEquals(prop, 2, ShadowLog.getLogsForTag("@JWPlayer").size)
        }
    }
}

/*
 * Wraps a JWPlayer view in a React Native FrameLayout and turns React props into player calls. The
 * player is built once in init. It gets the logging listeners, plus one listener that forwards
 * time updates to JS, and is set up with a single HLS playlist item. Each prop setter records its
 * value in the shared state object. Play and seek act on the player on every call, while the other
 * setters touch only state or the log. cleanUp detaches the player's listeners when the view goes
 * away.
 */
package com.evvivan.jwplayer

import android.annotation.SuppressLint
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem

private const val TAG = "@JWPlayer"

@SuppressLint("ViewConstructor")
class JWPlayerFrameLayout(context: ThemedReactContext) : FrameLayout(context) {

    private val eventHandler = JWPlayerEventHandler()
    private var player: JWPlayer
    /**
     * Starts from the JWPlayerRNProps defaults, and the change checks below compare against these
     * until React sends a value.
     */
    private var state = JWPlayerRNProps()

    init {
        Log.d(TAG, "this created")

        player = createJWPlayerView(context)
        // MATCH_PARENT in both dimensions makes the player fill whatever size React lays this
        // frame out at.
        addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun cleanUp() {
        player.removeAllListeners()
    }

    private fun createJWPlayerView(context: ThemedReactContext): JWPlayer {
        Log.d(TAG, "applying for activity")
        // Prefers the current Activity. If none is attached at this moment, the player is built
        // with the application context instead.
        var jwPlayer = context.currentActivity?.let { JWPlayer(it) }
        if (jwPlayer == null) {
            Log.d(TAG, "application context applied !!!")
            jwPlayer = JWPlayer(context.applicationContext)
        }
        // Two onTime listeners end up on the player: this one only logs, and the one below
        // forwards to JS.
        jwPlayer.addOnTimeListener(eventHandler.onTime)
        jwPlayer.addOnAdStartedListener(eventHandler.onAdStarted)

        // Forwards time updates to JS as "onTime" events
        jwPlayer.addOnTimeListener { time ->
            val event = Arguments.createMap()
            event.putDouble("position", time.position)
            event.putDouble("duration", time.duration)
            // id is this view's React tag, so JS delivers the event to the component instance that
            // rendered it. "onTime" must also appear in JWPlayerManager's exported event names to
            // reach a JS prop.
            context
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, "onTime", event)
        }

        // The source is fixed here at creation from Constants.HLS_URL and does not depend on the
        // playlist prop.
        jwPlayer.setup(PlaylistItem(Constants.HLS_URL))
        return jwPlayer
    }

    /**
     * Unlike the setters below, there is no change check: each call runs play() or pause(), even
     * when state already matched.
     */
    fun setDangerouslyPlay(isPlaying: Boolean) {
        state.isPlaying = isPlaying

        if (state.isPlaying) {
            player.play()
        } else {
            player.pause()
        }
    }

    /**
     * Every call seeks, so sending the same time again, e.g. 30.0 twice, seeks to 30.0 twice.
     */
    fun setDangerouslySeekTime(dangerouslySeekTime: Double) {
        state.dangerouslySeekTime = dangerouslySeekTime
        player.seek(state.dangerouslySeekTime)
    }

    fun setPlaylist(playlist: ReadableArray?) {
        Log.d(TAG, "Video Playlist has changed")
    }


    fun setDebuggerValue(debuggerValue: String) {
        // Stores only a changed value and makes no player call.
        if (state.debuggerValue != debuggerValue) {
            state.debuggerValue = debuggerValue
        }
    }

    fun setIsCaptionOn(isCCOn: Boolean) {
        // Only a changed value is stored and logged; the player itself is not touched.
        if (state.isCCOn != isCCOn) {
            state.isCCOn = isCCOn
            if (state.isCCOn) {
                Log.d(TAG, "CC enabled")
            } else {
                Log.d(TAG, "CC unabled")
            }
        }
    }

    fun setIsInline(isInline: Boolean) {
        if (state.isInline != isInline) {
            state.isInline = isInline
            if (state.isInline) {
                Log.e(TAG, "inline ✅ TRUE")
            } else {
                Log.e(TAG, "inline ❌ FALSE")
            }
        }
    }

    fun setIsControlsVisible(isControlsVisible: Boolean) {
        if (state.isControlsVisible != isControlsVisible) {
            state.isControlsVisible = isControlsVisible
            if (state.isControlsVisible) {
                Log.e(TAG, "isControlsVisible ✅ TRUE")
            } else {
                Log.e(TAG, "isControlsVisible ❌ FALSE")
            }
        }
    }

    /**
     * The logged TRUE/FALSE is the new isMuted value, so TRUE means muted.
     */
    fun setIsMuted(isMuted: Boolean) {
        if (state.isMuted != isMuted) {
            state.isMuted = isMuted
            if (state.isMuted) {
                Log.e(TAG, "isAudioOn ✅ TRUE")
            } else {
                Log.e(TAG, "isAudioOn ❌ FALSE")
            }
        }
    }
}

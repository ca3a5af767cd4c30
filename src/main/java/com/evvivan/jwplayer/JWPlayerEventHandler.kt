/*
 * Logs each time update's position and duration and each ad start under the "@JWPlayer" tag,
 * through listeners that JWPlayerFrameLayout attaches to its player.
 */
package com.evvivan.jwplayer

import android.util.Log
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

private const val TAG = "@JWPlayer"

class JWPlayerEventHandler {

    val onTime = VideoPlayerEvents.OnTimeListener {
        Log.d(TAG, "onTime : position = ${it.position}, duration = ${it.duration}")
    }
    val onAdStarted = VideoPlayerEvents.OnAdStartedListener {
        Log.d(TAG, "onAdStarted")
    }
}

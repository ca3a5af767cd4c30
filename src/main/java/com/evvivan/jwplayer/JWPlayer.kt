package com.evvivan.jwplayer

import android.content.Context
import com.longtailvideo.jwplayer.JWPlayerView

/**
 * The JW Player view that JWPlayerFrameLayout drives. Fullscreen requests go to NopFullscreenHandler, so
 * they leave React Native's layout alone.
 */
class JWPlayer(context: Context) : JWPlayerView(context) {
    init {
        setFullscreenHandler(NopFullscreenHandler)
    }
}

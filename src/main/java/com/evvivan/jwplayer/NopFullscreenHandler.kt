/*
 * Implements the player's fullscreen handler with every callback left empty. Fullscreen requests,
 * rotation permission, pause, resume, destroy and layout-parameter updates all do nothing.
 */
package com.evvivan.jwplayer

import android.view.ViewGroup
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler

/**
 * As an object it is one stateless instance shared by every user.
 */
object NopFullscreenHandler : FullscreenHandler {

    override fun onFullscreenExitRequested() {}

    override fun onPause() {}

    override fun onAllowRotationChanged(allow: Boolean) {

    }

    override fun onDestroy() {

    }

    override fun setUseFullscreenLayoutFlags(useFullscreenLayoutFlags: Boolean) {

    }

    override fun onResume() {

    }

    override fun onFullscreenRequested() {

    }

    override fun updateLayoutParams(params: ViewGroup.LayoutParams) {

    }

}

/*
 * Registers the native component "JWPlayerView" with React Native. It creates one
 * JWPlayerFrameLayout per JS instance and routes each @ReactProp to the matching setter on that
 * view. It calls cleanUp when React drops the view, and declares the bubbling event names JS can
 * receive as props.
 */
package com.evvivan.jwplayer

import android.util.Log
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

private const val TAG = "@JWPlayer"

class JWPlayerManager: SimpleViewManager<JWPlayerFrameLayout>() {
    /**
     * JS looks the component up by this exact name, so renaming it here also requires the same
     * change on the JS side.
     */
    override fun getName() = "JWPlayerView"

    override fun createViewInstance(reactContext: ThemedReactContext): JWPlayerFrameLayout {
        Log.d(TAG, "createViewInstance")
        return JWPlayerFrameLayout(reactContext)
    }

    override fun onDropViewInstance(view: JWPlayerFrameLayout) {
        Log.d(TAG, "onDropViewInstance")
        // Detaching the player's listeners stops a dropped view from sending onTime events to JS.
        view.cleanUp()
    }

    @ReactProp(name = "playlist")
    fun setPlaylist(view: JWPlayerFrameLayout, videos: ReadableArray) {
        view.setPlaylist(videos)
    }

    /**
     * React calls each annotated setter with the target view and the new value; the name string
     * must match the JS prop name exactly.
     */
    @ReactProp(name = "dangerouslySetPlay")
    fun setDangerouslyPlay(view: JWPlayerFrameLayout, isPlaying: Boolean) {
        view.setDangerouslyPlay(isPlaying)
    }

    @ReactProp(name = "dangerouslySeekTime")
    fun setDangerouslySeekTime(view: JWPlayerFrameLayout,dangerouslySeekTime: Double) {
        view.setDangerouslySeekTime(dangerouslySeekTime)
    }

    @ReactProp(name = "isControlsVisible")
    fun setIsControlsVisible(view: JWPlayerFrameLayout, isControlsVisible: Boolean) {
        view.setIsControlsVisible(isControlsVisible)
    }

    @ReactProp(name = "isMuted")
    fun setIsMuted(view: JWPlayerFrameLayout, isMuted: Boolean) {
        view.setIsMuted(isMuted)
    }

    @ReactProp(name = "debuggerValue")
    fun setDebuggerValue(view: JWPlayerFrameLayout, debuggerValue: String) {
        view.setDebuggerValue(debuggerValue)
    }

    @ReactProp(name = "isCaptionOn")
    fun setIsCaptionOn(view: JWPlayerFrameLayout, isCaptionOn: Boolean) {
        view.setIsCaptionOn(isCaptionOn)
    }

    @ReactProp(name = "isInline")
    fun setIsInline(view: JWPlayerFrameLayout, isInline: Boolean) {
        view.setIsInline(isInline)
    }

    /**
     * Each name maps to itself as its bubbled registration name. For example, "onTime" becomes
     * {"phasedRegistrationNames": {"bubbled": "onTime"}}, so the native event name and the JS prop
     * name are the same.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return sequenceOf(
            "onTime",
            "onComplete",
            "onControlBarVisibilityChanged",
            "onAdStarted",
            "onAdPlay",
            "onAdPause",
            "onAdSkipped",
            "onAdError",
            "onAdComplete",
            "onPlay",
            "onPause",
            "onSeeked",
            "onPlayerError"
        ).map { it to mapOf( "phasedRegistrationNames" to mapOf("bubbled" to it) ) }.toMap()
    }
}

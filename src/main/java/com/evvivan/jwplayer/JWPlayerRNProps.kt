package com.evvivan.jwplayer

/**
 * These defaults hold until React sends each prop: audio on, captions off, paused.
 */
data class JWPlayerRNProps(
    var isAudioOn: Boolean = true,
    var isCCOn: Boolean = false,
    var isInline: Boolean = false,
    var isPlaying: Boolean = false,
    var isControlsVisible: Boolean = false,
    var dangerouslySeekTime: Double = 0.0,
    var debuggerValue: String = "Disabled",
)

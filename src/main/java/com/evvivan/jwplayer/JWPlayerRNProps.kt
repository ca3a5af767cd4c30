package com.evvivan.jwplayer

/**
 * These defaults hold until React sends each prop: muted, captions off, paused.
 */
data class JWPlayerRNProps(
    var isMuted: Boolean = true,
    var isCCOn: Boolean = false,
    var isInline: Boolean = false,
    var isPlaying: Boolean = false,
    var isControlsVisible: Boolean = false,
    var dangerouslySeekTime: Double = 0.0,
    var debuggerValue: String = "Disabled",
)

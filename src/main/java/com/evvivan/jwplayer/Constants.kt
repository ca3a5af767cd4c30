package com.evvivan.jwplayer

object Constants {
    /**
     * The HLS stream that every JWPlayerView loads.
     */
    const val HLS_URL = "https://devstreaming-cdn.apple.com/videos/streaming/examples/bipbop_4x3/bipbop_4x3_variant.m3u8"
}

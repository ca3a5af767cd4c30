// Stand-in for the JW Player SDK's PlaylistItem: the media file that the player loads. The player stand-in
// reads no stream, so the file isn't kept.
package com.longtailvideo.jwplayer.media.playlists;

public class PlaylistItem {
    public PlaylistItem(String file) {
    }
}

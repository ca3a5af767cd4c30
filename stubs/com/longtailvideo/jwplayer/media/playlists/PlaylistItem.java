// Stand-in for the JW Player SDK's PlaylistItem: the media file that the player loads.
package com.longtailvideo.jwplayer.media.playlists;

public class PlaylistItem {
    private final String file;

    public PlaylistItem(String file) {
        this.file = file;
    }
}

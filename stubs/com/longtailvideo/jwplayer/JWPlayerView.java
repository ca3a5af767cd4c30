// Stand-in for the JW Player SDK's player view, a video renderer. It reads no stream and plays no ads:
// while it plays, the position runs with the clock from the last seek, and its time listeners hear it on
// the main looper. It knows no duration, so it reports 0.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {
    private static final long TIME_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoPlayerEvents.OnTimeListener> timeListeners = new ArrayList<>();
    private final Runnable tick = this::tick;
    private FullscreenHandler fullscreenHandler;
    private boolean playing;
    private double seekPosition;
    private long seekUptimeMs;

    public JWPlayerView(Context context) {
        super(context);
    }

    public void setup(PlaylistItem item) {
        seek(0);
    }

    public void play() {
        if (!playing) {
            playing = true;
            seekUptimeMs = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TIME_INTERVAL_MS);
        }
    }

    public void pause() {
        seekPosition = getPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seek(double position) {
        seekPosition = position;
        seekUptimeMs = SystemClock.uptimeMillis();
    }

    private double getPosition() {
        return playing ? seekPosition + (SystemClock.uptimeMillis() - seekUptimeMs) / 1000.0 : seekPosition;
    }

    private void tick() {
        VideoPlayerEvents.OnTimeEvent event = new VideoPlayerEvents.OnTimeEvent(getPosition(), 0);
        for (VideoPlayerEvents.OnTimeListener listener : new ArrayList<>(timeListeners)) {
            listener.onTime(event);
        }
        handler.postDelayed(tick, TIME_INTERVAL_MS);
    }

    public void addOnTimeListener(VideoPlayerEvents.OnTimeListener listener) {
        timeListeners.add(listener);
    }

    /** It plays no ads, so no listener is ever told of one. */
    public void addOnAdStartedListener(VideoPlayerEvents.OnAdStartedListener listener) {
    }

    public void removeAllListeners() {
        timeListeners.clear();
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    public FullscreenHandler getFullscreenHandler() {
        return fullscreenHandler;
    }
}

// Stand-in for the JW Player SDK's FullscreenHandler: what the player asks of its host for fullscreen.
package com.longtailvideo.jwplayer.fullscreen;

import android.view.ViewGroup;

public interface FullscreenHandler {
    void onFullscreenRequested();

    void onFullscreenExitRequested();

    void onResume();

    void onPause();

    void onDestroy();

    void onAllowRotationChanged(boolean allow);

    void updateLayoutParams(ViewGroup.LayoutParams params);

    void setUseFullscreenLayoutFlags(boolean useFullscreenLayoutFlags);
}

// Stand-in for the JW Player SDK's VideoPlayerEvents: the player's time and ad-started listeners.
package com.longtailvideo.jwplayer.events.listeners;

public interface VideoPlayerEvents {
    interface OnTimeListener {
        void onTime(OnTimeEvent event);
    }

    interface OnAdStartedListener {
        void onAdStarted();
    }

    class OnTimeEvent {
        private final double position;
        private final double duration;

        public OnTimeEvent(double position, double duration) {
            this.position = position;
            this.duration = duration;
        }

        public double getPosition() {
            return position;
        }

        public double getDuration() {
            return duration;
        }
    }
}

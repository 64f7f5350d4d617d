// Google Mobile Ads stand-in (not served here; loads and shows nothing, calls no network): VideoOptions and its Builder.
package com.google.android.gms.ads;

public class VideoOptions {
    public VideoOptions(Builder builder) {
    }

    public static class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }
    }
}

// Stand-in for Google Mobile Ads' VideoOptions (video settings of native ads).
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        // setStartMuted(boolean)
        public Builder a(boolean startMuted) {
            return this;
        }

        // build()
        public VideoOptions a() {
            return new VideoOptions();
        }

        public VideoOptions build() {
            return a();
        }
    }
}

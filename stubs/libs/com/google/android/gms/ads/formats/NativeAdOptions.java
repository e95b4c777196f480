// Stand-in for Google Mobile Ads' NativeAdOptions.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        // setVideoOptions(VideoOptions)
        public Builder a(VideoOptions videoOptions) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return a(videoOptions);
        }

        // build()
        public NativeAdOptions a() {
            return new NativeAdOptions();
        }

        public NativeAdOptions build() {
            return a();
        }
    }
}

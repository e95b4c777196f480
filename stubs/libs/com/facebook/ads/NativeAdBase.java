// Stand-in for Facebook Audience Network's NativeAdBase: only its MediaCacheFlag is named.
package com.facebook.ads;

public abstract class NativeAdBase {

    public enum MediaCacheFlag {
        ALL
    }

    private NativeAdBase() {
    }
}

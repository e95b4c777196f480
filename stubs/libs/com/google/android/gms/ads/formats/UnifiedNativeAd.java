// Stand-in for Google Mobile Ads' UnifiedNativeAd. The stand-in ads never fill, so no instance is
// ever made; the class gives the callers' listener and populate code its types and getters.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class UnifiedNativeAd {

    // getHeadline()
    public abstract String a();

    // getBody()
    public abstract String c();

    // getIcon()
    public abstract Image d();

    public abstract Image getIcon();

    // getCallToAction()
    public abstract String e();

    // getAdvertiser()
    public abstract String f();

    // getStarRating()
    public abstract Double g();

    public abstract Double getStarRating();

    // getStore()
    public abstract String h();

    // getPrice()
    public abstract String i();

    // NativeAd.Image
    public abstract static class Image {

        // getDrawable()
        public abstract Drawable a();

        public abstract Drawable getDrawable();
    }

    // The callers override one name or the other, so neither is abstract.
    public interface OnUnifiedNativeAdLoadedListener {

        // onUnifiedNativeAdLoaded(UnifiedNativeAd)
        default void a(UnifiedNativeAd ad) {
        }

        default void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        }
    }
}

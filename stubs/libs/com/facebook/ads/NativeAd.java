// Stand-in for Facebook Audience Network's NativeAd. A load never fills: it ends in the listener's
// onError, so the ad's texts are never read.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public final class NativeAd implements Ad {

    private v adListener;

    public NativeAd(Context context, String placementId) {
    }

    // setAdListener(NativeAdListener)
    public void a(v listener) {
        adListener = listener;
    }

    public void setAdListener(v listener) {
        a(listener);
    }

    // loadAd(MediaCacheFlag)
    public void a(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        // No ad fills: the error arrives later on the main thread, like a real no-fill answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void loadAd(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        a(mediaCacheFlag);
    }

    // isAdLoaded()
    public boolean j() {
        return false;
    }

    // hasCallToAction()
    public boolean k() {
        return false;
    }

    // getAdvertiserName()
    public String o() {
        return null;
    }

    // getAdBodyText()
    public String q() {
        return null;
    }

    // getAdCallToAction()
    public String r() {
        return null;
    }

    // getAdSocialContext()
    public String s() {
        return null;
    }

    // getSponsoredTranslation()
    public String t() {
        return null;
    }

    // registerViewForInteraction(View, MediaView, AdIconView, List<View>)
    public void a(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        a(view, mediaView, adIconView, clickableViews);
    }

    // unregisterView()
    public void z() {
    }
}

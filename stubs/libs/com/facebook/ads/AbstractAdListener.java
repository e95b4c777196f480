// Stand-in for Facebook Audience Network's AbstractAdListener. The stand-in ads never fill, so only
// onError is ever called.
package com.facebook.ads;

public abstract class AbstractAdListener {

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}

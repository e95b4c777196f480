// Stand-in for Facebook Audience Network's NativeAdListener. The stand-in ads never fill, so only
// onError is ever called.
package com.facebook.ads;

public interface NativeAdListener {

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);
}

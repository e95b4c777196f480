// Stand-in for Facebook Audience Network's NativeAdListener (com.facebook.ads.NativeAdListener,
// shortened v). The stand-in ads never fill, so only onError is ever called; it passes the error
// on to a(Ad, AdError), the shortened name some callers override. The callers override one error
// name or the other, so neither is abstract.
package com.facebook.ads;

public interface v {

    // onAdLoaded(Ad)
    void a(Ad ad);

    // onAdClicked(Ad)
    void b(Ad ad);

    // onLoggingImpression(Ad)
    void c(Ad ad);

    // onMediaDownloaded(Ad)
    void d(Ad ad);

    // onError(Ad, AdError)
    default void a(Ad ad, AdError adError) {
    }

    default void onError(Ad ad, AdError adError) {
        a(ad, adError);
    }
}

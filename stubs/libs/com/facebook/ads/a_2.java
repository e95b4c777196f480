// Stand-in for Facebook Audience Network's AbstractAdListener (com.facebook.ads.AbstractAdListener,
// shortened a_2). The stand-in ads never fill, so only onError is ever called; it passes the error
// on to a(Ad, AdError), the shortened name some callers override.
package com.facebook.ads;

public abstract class a_2 {

    // onAdLoaded(Ad)
    public void a(b_2 ad) {
    }

    // onError(Ad, AdError)
    public void a(b_2 ad, AdError adError) {
    }

    public void onError(b_2 ad, AdError adError) {
        a(ad, adError);
    }

    // onInterstitialDismissed(Ad)
    public void b(b_2 ad) {
    }
}

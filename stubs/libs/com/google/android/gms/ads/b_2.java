// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener, shortened b_2).
// The stand-in ads never fill, so only onAdFailedToLoad is ever called; it passes the error on to
// a(int), the shortened name some callers override.
package com.google.android.gms.ads;

public abstract class b_2 {

    // onAdLoaded()
    public void a() {
    }

    // onAdFailedToLoad(int)
    public void a(int errorCode) {
    }

    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    // onAdClosed()
    public void b() {
    }
}

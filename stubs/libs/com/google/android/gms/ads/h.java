// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.InterstitialAd,
// shortened h). A load never fills: it ends in the listener's failure callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class h {

    private static final int ERROR_CODE_NO_FILL = 3;

    private b_2 adListener;

    public h(Context context) {
    }

    // setAdUnitId(String)
    public void a(String adUnitId) {
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    // setAdListener(AdListener)
    public void a(b_2 listener) {
        adListener = listener;
    }

    public void setAdListener(b_2 listener) {
        a(listener);
    }

    // loadAd(AdRequest)
    public void a(d_2 request) {
        // No ad fills: the failure arrives later on the main thread, like a real no-fill answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void loadAd(d_2 request) {
        a(request);
    }

    // isLoaded()
    public boolean a() {
        return false;
    }

    // show()
    public void b() {
    }
}

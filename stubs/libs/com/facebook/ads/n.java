// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads.InterstitialAd,
// shortened n). A load never fills: it ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class n implements b_2 {

    private a_2 adListener;

    public n(Context context, String placementId) {
    }

    // setAdListener(InterstitialAdListener)
    public void a(a_2 listener) {
        adListener = listener;
    }

    public void setAdListener(a_2 listener) {
        a(listener);
    }

    // loadAd()
    public void a() {
        // No ad fills: the error arrives later on the main thread, like a real no-fill answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    // destroy()
    public void b() {
    }

    // isAdLoaded()
    public boolean c() {
        return false;
    }

    // show()
    public void d() {
    }
}

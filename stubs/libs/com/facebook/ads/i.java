// Stand-in for Facebook Audience Network's banner AdView (com.facebook.ads.AdView, shortened i):
// a plain, empty FrameLayout. A load never fills: it ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class i extends FrameLayout implements b_2 {

    private a_2 adListener;

    public i(Context context, String placementId, h adSize) {
        super(context);
    }

    public void setAdListener(a_2 listener) {
        adListener = listener;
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
}

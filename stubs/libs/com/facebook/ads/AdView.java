// Stand-in for Facebook Audience Network's banner AdView: a plain, empty FrameLayout. A load never
// fills: it ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AbstractAdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AbstractAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        // No ad fills: the error arrives later on the main thread, like a real no-fill answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
    }
}

// Stand-in for Google Mobile Ads' MobileAds: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    // initialize(Context, String)
    public static void a(Context context, String applicationCode) {
    }

    public static void initialize(Context context, String applicationCode) {
        a(context, applicationCode);
    }

    private MobileAds() {
    }
}

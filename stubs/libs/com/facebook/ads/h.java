// Stand-in for Facebook Audience Network's AdSize (com.facebook.ads.AdSize, shortened h).
package com.facebook.ads;

public final class h {

    // BANNER_HEIGHT_50
    public static final h c = new h();

    private h() {
    }
}

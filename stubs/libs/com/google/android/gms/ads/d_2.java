// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest, shortened d_2).
package com.google.android.gms.ads;

public final class d_2 {

    // AdRequest.Builder
    public static final class a_2 {

        // build()
        public d_2 a() {
            return new d_2();
        }

        public d_2 build() {
            return a();
        }
    }
}

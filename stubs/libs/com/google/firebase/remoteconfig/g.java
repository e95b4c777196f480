// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (shortened g).
package com.google.firebase.remoteconfig;

public final class g {

    private g() {
    }

    // FirebaseRemoteConfigSettings.Builder
    public static final class a_2 {

        // build()
        public g a() {
            return new g();
        }

        public g build() {
            return a();
        }
    }
}

// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics): messages go to the
// device log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    private Crashlytics() {
    }
}

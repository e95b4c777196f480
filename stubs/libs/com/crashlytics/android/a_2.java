// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics, shortened a_2): messages
// go to the device log.
package com.crashlytics.android;

import android.util.Log;

public final class a_2 {

    // log(String)
    public static void a(String message) {
        Log.i("Crashlytics", message);
    }

    public static void log(String message) {
        a(message);
    }

    private a_2() {
    }
}

// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. There is no config
// server: the values a console would publish are read by fetch from the file named by the system
// property videostatus.remoteconfig (key=value lines); unset, nothing is published. activateFetched
// makes the fetched values active; getString gives the active value, else the default from
// setDefaults(R.xml.remote_config), else "". One instance per application, as per app process.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Object application = ActivityThread.currentApplication();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.application != ActivityThread.currentApplication()) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Reads a defaults XML resource of the form
     * {@code <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>} from the
     * running application's resources (getInstance() takes no Context; the real library learns it
     * from a manifest provider, which the Robolectric host never starts).
     */
    public void setDefaults(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("key".equals(tag)) {
                        key = "";
                    } else if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        read.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            defaults.clear();
            defaults.putAll(read);
        } catch (Exception e) {
            // As the real library does, a defaults resource that cannot be read is skipped.
            Log.e("FirebaseRemoteConfig", "Caught exception while parsing XML resource. Skipping setDefaults.", e);
        }
    }

    // Reads the published values; a file that cannot be read
    // fails the fetch, as an unreachable server would.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String published = System.getProperty("videostatus.remoteconfig");
        Properties values = new Properties();
        if (published != null) {
            try (InputStream in = new FileInputStream(published)) {
                values.load(in);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        fetched = new HashMap<>();
        for (String key : values.stringPropertyNames()) {
            fetched.put(key, values.getProperty(key));
        }
        return Tasks.forResult(null);
    }

    // The fetched values become the active ones; false when there were none.
    public boolean activateFetched() {
        if (fetched.isEmpty()) {
            return false;
        }
        active = fetched;
        fetched = new HashMap<>();
        return true;
    }

    // The active value, else the default, else "" as in the real library.
    public String getString(String key) {
        String value = active.getOrDefault(key, defaults.get(key));
        return value != null ? value : "";
    }
}

/*
 * Drives the app's Firebase messaging service directly under Robolectric and checks what it posts
 * and what it stores. Each test starts the stub backend, builds the service with
 * Robolectric.setupService and calls onMessageReceived or onNewToken itself. It then reads the
 * results back from the shadow NotificationManager, the notification's saved PendingIntent, the
 * "Quotes" shared preferences and the backend's device map. A video push must post one "Video"
 * notification that opens FSVideoDetailActivity, and back from there must lead home; other push
 * types post nothing; a token is kept only once the backend accepts it.
 */
package com.lorrilio.videostatus.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.activity.FSVideoDetailActivity;
import com.lorrilio.videostatus.activity.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The Robolectric application, used for system services, the content resolver and shared
     * preferences in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a data-only push of the given notification_type that carries one video as a JSON
     * string in its "data" field. The image and video URLs are made by swapping the /api/v5/ part
     * of the configured API address for /media/, the path under which the stub backend serves
     * files.
     */
    private static RemoteMessage message(String type) {
        String url = System.getProperty("videostatus.api.v5").replace("/api/v5/", "/media/");
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", type);
        data.put("title", "Video of the day");
        data.put("body", "Monsoon Lyrics is here");
        data.put("color", "#E91E63");
        data.put("data", "{\"id\":101,\"category_id\":23,\"title\":\"Monsoon Lyrics\",\"size\":\"1.2\",\"duration\":\"00:15\","
                + "\"views\":\"1520\",\"image_320\":\"" + url + "images/video_101.png\",\"video_url\":\"" + url + "videos/video_101.mp4\","
                + "\"height\":320,\"width\":180}");
        return new RemoteMessage(data);
    }

    @Test
    public void videoPushOpensTheVideoAndBackGoesHome() {
        TestBackend.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("video_detail"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts under tag "Video" and id 123; if nothing was posted in that slot this
        // gives null and the next line fails.
        Notification notification = shadowOf(manager).getNotification("Video", 123);
        assertEquals("Video", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("Video"));
        assertEquals("Video of the day", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Monsoon Lyrics is here", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Color.parseColor("#E91E63"), notification.color);
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE)); // image_320 from the backend

        // The tap action is read from the PendingIntent the shadow saved, then used to start the
        // detail screen as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FSVideoDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isNotification", false));
        // Building the activity from the tapped intent alone checks that the video JSON it carries
        // is enough to show the title.
        FSVideoDetailActivity detail = Robolectric.buildActivity(FSVideoDetailActivity.class, tap).setup().get();
        assertEquals("Monsoon Lyrics", ((android.widget.TextView) detail.findViewById(
                videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R.id.tv_title)).getText().toString());

        // Back from the detail screen opened by the notification must start HomeActivity with
        // FLAG_ACTIVITY_CLEAR_TOP set, read here from the next started activity.
        detail.onBackPressed();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // a second video push, not tapped yet: its notification opens the second video
        RemoteMessage second = message("video_detail");
        // Changes only the id, from 101 to 102, and the title, to "Starlight Lyrics", inside the
        // JSON, so the test can tell which video the intent carries.
        second.getData().put("data", second.getData().get("data").replace("\"id\":101", "\"id\":102").replace("Monsoon Lyrics", "Starlight Lyrics"));
        service.onMessageReceived(second);
        // The same tag and id are read again, so the second push must have replaced the first
        // notification's tap intent in that slot.
        tap = shadowOf(shadowOf(manager).getNotification("Video", 123).contentIntent).getSavedIntent();
        assertTrue(tap.getStringExtra("video_object").contains("Starlight Lyrics"));
    }

    @Test
    public void otherPushTypesPostNothing() {
        TestBackend.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // "quote_detail" is not turned into a notification, so the shadow manager must hold none
        // at all.
        service.onMessageReceived(message("quote_detail"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void newTokenIsRegisteredAndKeptOnceConfirmed() {
        Backend backend = TestBackend.start();
        // Sets the device id the service reports, so the backend's device map can be looked up by
        // it below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-token-test");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-1");

        // The token is written to the "Quotes" preferences under FCMID only after the backend has
        // answered, so the test waits for it rather than checking at once.
        TestBackend.await(() -> "token-1".equals(app.getSharedPreferences("Quotes", Context.MODE_PRIVATE).getString("FCMID", null)));
        Map<String, String> device = backend.getDevices().get("device-token-test");
        assertEquals("token-1", device.get("fcm_id"));
        // The registration also names the app, and the backend stores that field with the rest of
        // the form.
        assertEquals("video_status_new", device.get("app_name"));
    }

    @Test
    public void tokenIsNotKeptWhenTheBackendRefusesIt() {
        Backend backend = TestBackend.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-refused-test");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // An empty token: the stub backend's createOrUpdateUserDevice answers status false when
        // fcm_id is blank and stores no device.
        service.onNewToken("");

        TestBackend.await(() -> !ShadowLog.getLogsForTag("FCMID>>>").isEmpty()); // the backend's answer came
        // After the refusal no FCMID is saved and the backend holds no entry for this device.
        assertNull(app.getSharedPreferences("Quotes", Context.MODE_PRIVATE).getString("FCMID", null));
        assertNull(backend.getDevices().get("device-refused-test"));
    }
}

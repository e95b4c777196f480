/*
 * Handles Firebase Cloud Messaging for the app. Incoming data messages of type video_detail become
 * a notification: the data field is parsed as a VideoItem, its image is downloaded for a
 * big-picture style, and tapping the notification opens FSVideoDetailActivity with the item as
 * JSON. When Firebase issues a new token, the device's ANDROID_ID and the token are posted to the
 * v5 API. The token is saved in AppPreferences only after the server reports success.
 */
package com.lorrilio.videostatus.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorrilio.videostatus.activity.FSVideoDetailActivity;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.model.StatusResponse;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Holds the ANDROID_ID read in onNewToken, and stays empty until a token arrives.
     */
    String androidId = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map data = remoteMessage.getData();

        // Concatenating with "" turns a missing key into the text "null" rather than a null
        // reference, so the type check below simply fails for messages without notification_type.
        String title = "" + data.get("title");
        String body = "" + data.get("body");
        String color = "" + data.get("color");
        String notificationType = "" + data.get("notification_type");
        String items = "" + data.get("data");

        //Show notification by notification type.....
        if (notificationType.equalsIgnoreCase("video_detail")) {
            showNotification(getApplicationContext(), title, body, color, items);
        }
    }

    private void showNotification(Context context, String title, String body, String color, String items) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), FSVideoDetailActivity.class);
        //Init Video Item....
        VideoItem videoItem = new Gson().fromJson(items, VideoItem.class);
        // The parsed item is serialized again, so the extra carries only the fields that VideoItem
        // maps.
        intent.putExtra("video_object", new Gson().toJson(videoItem));
        intent.putExtra("isNotification", true);
        Log.i("Notification>>>", "onMessageReceive " + videoItem.getTitle());
        // Request code 0 with FLAG_UPDATE_CURRENT means that a pending intent still held for the
        // same activity gets its extras replaced by this item. FLAG_ONE_SHOT lets it fire only
        // once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        String notificationSound = "android.resource://" + context.getPackageName() + "/" + R.raw.notification;

        //Now create notification......
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward, and the id "Video" must match the one
            // given to the builder below. Creating a channel that already exists does not change
            // its sound or importance, so edits to those settings here reach only devices where
            // the channel has not yet been created.
            NotificationChannel notificationChannel = new NotificationChannel("Video",
                    "Video of the day", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Show video of the day every user");
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(Uri.parse(notificationSound),
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // downloadBitmap runs synchronously here, so posting waits until the image fetch finishes,
        // and bigPicture gets null if the fetch failed. The color string must be in a form that
        // Color.parseColor accepts, such as "#FF5722"; otherwise parseColor throws and no
        // notification is posted.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "Video")
                .setSmallIcon(R.drawable.ic_video)
                .setStyle(new NotificationCompat.BigPictureStyle(new NotificationCompat.Builder(context, "Video"))
                .bigPicture(downloadBitmap(videoItem.getImage320())))
                .setColor(Color.parseColor(color))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(Uri.parse(notificationSound))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        if (notificationManager != null) {
            // A fixed tag and id mean that each new notification replaces the previous one instead
            // of stacking.
            notificationManager.notify("Video", 123, mBuilder.build());
        }
    }

    /**
     * SuppressLint silences the lint warning about reading hardware identifiers such as
     * ANDROID_ID.
     */
    @Override
    @SuppressLint("HardwareIds")
    public void onNewToken(String token) {

        super.onNewToken(token);

        //Get android Id....
        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        //Now register device.....
        registerDevice(androidId, token);
    }

    /**
     * Without a network the registration is skipped and nothing here retries it, so the saved FCM
     * id stays as it was.
     */
    private void registerDevice(final String deviceId, final String fcmId) {

        //call retrofit API Method...
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Retrofit retrofit = ApiClients.createApiV5Client();
            ApiService apiService = retrofit.create(ApiService.class);

            Call<StatusResponse> request = apiService.
                    createOrUpdateUserDevice(deviceId, fcmId, "video_status_new", 1.5f);

            request.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                    // Retrofit leaves the body null for non-2xx responses, so the token is stored
                    // only for a 2xx reply whose status is true.
                    if (response.body() != null && response.body().getStatus()) {
                        AppPreferences.setFcmId(getApplicationContext(), fcmId);
                    } else {
                        Log.e("FCMID>>>", "Not registred");
                    }
                }

                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    Log.e("FCMID>>>", Log.getStackTraceString(t));
                }
            });
        }
    }

    /**
     * Fetches and decodes the image over HttpURLConnection on the calling thread. Any exception,
     * such as one from a null or malformed URL, is printed and yields null, and BitmapFactory also
     * returns null when the data is not an image.
     */
    public Bitmap downloadBitmap(String largeImageUrl) {

        try {
            URL url = new URL(largeImageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

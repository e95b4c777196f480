/*
 * Plays a local video file, full screen with no title bar, and shows a banner ad once remote
 * configuration has been fetched. The file path arrives in the "FileName" intent extra. onCreate
 * attaches a MediaController and the file URI to the VideoView only when the path contains one of
 * a few video extensions, and starts playback from the prepared callback. It then sets up Firebase
 * Remote Config and calls fetchRemoteConfig, whose success callback activates the values and calls
 * loadBannerAd. The lifecycle overrides pause, resume and destroy whichever ad views exist.
 */
package com.lorrilio.videostatus.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class PlayOfflineVideoActivity extends AppCompatActivity {

    VideoView videoView;
    AdView adView;

    String fileName;
    MediaController mediaController;
    /**
     * Set to this in onCreate and used as the context for the MediaController and the Facebook
     * banner.
     */
    private Activity activity;

    /**
     * Assigned in onCreate before fetchRemoteConfig runs, because the fetch callback and
     * loadBannerAd both read it.
     */
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Cached values up to 3600 seconds (one hour) old satisfy the fetch. The listener is bound to
     * this activity, so it is dropped when the activity stops. A failed fetch only logs, so no
     * banner loads at all.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(3600L)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "task unsuccess";
                        if (task.isSuccessful()) {
                            // Activation must come first so the getString call in loadBannerAd
                            // sees the fetched value rather than the XML default.
                            remoteConfig.activateFetched();
                            loadBannerAd();
                            msg = "task success";
                        }
                        Log.d("TAG", msg);
                    }
                });
    }

    /**
     * Created only on the Facebook branch, so it stays null otherwise; onDestroy checks for that.
     */
    com.facebook.ads.AdView facebookAdView;

    /**
     * Uses Facebook only when "ad_network_vs" equals "facebook" in any letter case (for example
     * "Facebook") and the Facebook app is installed. Any other value, such as "admob", falls
     * through to the Google AdView from the layout.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            facebookAdView = new com.facebook.ads.AdView(activity, getResources().getString(R.string.fb_offline_video_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            // The banner is added to banner_container in code, and the container is made visible
            // only once an ad loads.
            adContainer.addView(facebookAdView);
            facebookAdView.loadAd();
            facebookAdView.setAdListener(new com.facebook.ads.AbstractAdListener() {

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    Log.e("Facebook Error : ", "onAdFailedToLoad : " + adError.getErrorMessage());
                }
            });
        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // The Google banner is shown on load and set to GONE on failure, so a failed request
            // leaves no empty space.
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("onAdFailedToLoad : ", errorCode + "");
                    adView.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * getApplicationInfo throws NameNotFoundException when no package has that name, which maps to
     * false.
     */
    private boolean isFacebookInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_offline_video);

        activity = this;

        // The extra must be present, because new File(null) throws a NullPointerException.
        fileName = getIntent().getStringExtra("FileName");

        videoView = findViewById(R.id.vv_offline_video);
        adView = findViewById(R.id.adView_offline_video);


        File file = new File(fileName);
        Uri uri = Uri.fromFile(file);

        // The match is a substring test on the lowercased path, so "CLIP.MP4" matches, and ".mpe"
        // also matches any ".mpeg" path. When nothing matches, no URI is set, so nothing plays and
        // onPrepared never fires.
        String lowerCasePath = fileName.toLowerCase();

        if ((lowerCasePath.contains(".3gp"))
                || (lowerCasePath.contains(".mpg"))
                || (lowerCasePath.contains(".mpeg"))
                || (lowerCasePath.contains(".mpe"))
                || (lowerCasePath.contains(".mp4"))
                || (lowerCasePath.contains(".avi"))) {
            try {
                mediaController = new MediaController(activity);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(uri);
            } catch (Exception e) {
                Log.e("MediaController>>>", e.getMessage());
            }
            videoView.requestFocus();
        }

        // Playback starts automatically as soon as the player is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });

        // Configuration is set up before fetchRemoteConfig, because its callback reads
        // remoteConfig.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        // Default settings are used, and the XML defaults apply until fetched values are
        // activated.
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        // adView comes from the layout, while facebookAdView exists only if the Facebook branch
        // ran.
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }

        if (facebookAdView != null) {
            facebookAdView.destroy();
        }

    }


    @Override
    protected void onPause() {
        // Only the Google banner is paused and resumed; the Facebook view gets no such calls here.
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

    }
}

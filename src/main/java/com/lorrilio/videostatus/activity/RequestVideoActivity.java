/*
 * Shows a form for requesting a video by name, email and song name, and sends the request to a
 * server, with banner and interstitial ads around it. onCreate colors the status bar according to
 * the API level, binds the layout, and wires the back and request buttons. It then sets up Remote
 * Config and calls fetchRemoteConfig; a successful fetch loads both ads, each choosing Facebook or
 * Google from "ad_network_vs" and whether the Facebook app is installed. An interstitial appears
 * only when "show_vs" is "true" and more than "duration_vs" milliseconds have passed since the
 * last ad time stored in AppPreferences. The request button validates the fields in order, checks
 * the network, then posts through Retrofit while the button is disabled and a progress bar shows.
 */
package com.lorrilio.videostatus.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.RequestSongBinding;
import com.lorrilio.videostatus.model.ResultResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;

import retrofit2.Response;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class RequestVideoActivity extends AppCompatActivity {

    RequestSongBinding binding;

    Activity activity;

    /**
     * Becomes true after the first Google interstitial setup, so MobileAds.initialize runs at most
     * once per activity instance.
     */
    boolean adsInitialized = false;

    /**
     * Created only on the Facebook banner branch and null otherwise, which is why onDestroy checks
     * it.
     */
    com.facebook.ads.AdView facebookBannerAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Created only on the Google interstitial branch.
     */
    InterstitialAd interstitialAd;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Looks up the framework dimension "status_bar_height" by name. getIdentifier returns 0 when
     * the name is not found, and the method then returns 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Cached values up to 3600 seconds old satisfy the fetch. On success it activates the values
     * and loads the banner, then the interstitial. On failure it only logs, so neither ad loads.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(3600L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                String msg = "task unsuccess";
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    loadBannerAd();
                    loadInterstitialAd();
                    msg = "task success";
                }
                Log.d("TAG", msg);
            }
        });
    }

    /**
     * Both branches show the ad from onAdLoaded, and only when the gate passes. For example, with
     * duration_vs "60000" and the last ad at time T, a load at T+30000 fails the test because
     * 30000 is not greater than 60000, and nothing changes. At T+90000 the ad shows and T is
     * replaced. duration_vs must parse as a long.
     */
    private void loadInterstitialAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_req_video_inter));
            facebookInterstitialAd.loadAd();
            try {
                facebookInterstitialAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        super.onAdLoaded(ad);
                        if (remoteConfig.getString("show_vs").equals("true") && System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                            if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                                facebookInterstitialAd.show();
                            }
                            // The timestamp is recorded whenever the gate passes, which restarts
                            // the waiting period.
                            AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!adsInitialized) {
                // Initializes the Google ads SDK with the app id before the first interstitial
                // request.
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.gl_req_video_inter));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            // The listener is attached before loadAd, so an early load cannot be missed.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (remoteConfig.getString("show_vs").equals("true") && System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                    }
                }
            });
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Uses the same network choice as loadInterstitialAd. The Facebook banner goes into
     * banner_container, which becomes visible on load; the Google banner is binding.adView, shown
     * on load and set to GONE on failure.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            facebookBannerAd = new com.facebook.ads.AdView(activity, getResources().getString(R.string.fb_req_video_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(facebookBannerAd);
            facebookBannerAd.loadAd();
            facebookBannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }

            });
        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A missing "com.facebook.katana" package raises NameNotFoundException, which returns false.
     */
    private boolean isFacebookInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does nothing when sound is turned off in AppPreferences. Each call builds a new MediaPlayer
     * for the raw resource, plays it, and releases it on completion. If create returns null, the
     * call that follows throws, and the exception is caught and printed.
     */
    public void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundId);
            try {
                // A player just returned by create is not yet playing, so the start branch is the
                // one taken.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, soundId);
                } else {
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        // On KitKat (API 19) the status bar is made translucent, and a view of status-bar height
        // in colorPrimary is laid over it. API 21 and above set the color directly. API 20 and
        // versions below 19 fall into neither branch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = getStatusBarHeight(this);
            View statusBarTintView = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.getLayoutParams().height = statusHeight;
            ((ViewGroup) window.getDecorView()).addView(statusBarTintView);
            statusBarTintView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_request_video);

        // On KitKat the statusBar spacer in the layout takes the status-bar height, so content
        // starts below the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.statusBar.setLayoutParams(linearParams);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        binding.toolbarMain.toolbarTitle.setText(getString(R.string.request_a_video));
        binding.toolbarMain.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap sound is played before navigating back.
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        //init firebase remoteconfig.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .build();
        // Default settings are used, with XML defaults in place before the fetch, since the fetch
        // callback reads remoteConfig.
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();


        binding.requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                String strUserName = binding.requestNameEditText.getText().toString();
                String strUserMail = binding.requestEmailEditText.getText().toString();
                String strSongName = binding.requestSongNameEditText.getText().toString();

                if (TextUtils.isEmpty(strUserName)) {
                    binding.requestNameTextInputLayout.setError(getString(R.string.string_required));
                    binding.requestNameEditText.requestFocus();
                } else if (TextUtils.isEmpty(strUserMail)) {
                    binding.requestEmailTextInputLayout.setError(getString(R.string.string_required));
                    binding.requestEmailEditText.requestFocus();
                } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(strUserMail).matches()) {
                    binding.requestEmailTextInputLayout.setError(getString(R.string.string_email_not_valid));
                    binding.requestEmailEditText.requestFocus();
                } else if (TextUtils.isEmpty(strSongName)) {
                    binding.requestSongNameTextInputLayout.setError(getString(R.string.string_required));
                    binding.requestSongNameEditText.requestFocus();
                } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // The button is disabled only while a request is in flight, so enabling it
                    // here just keeps it usable.
                    binding.requestButton.setEnabled(true);
                    Toast.makeText(activity, getString(R.string.string_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    // The progress bar shows and the button is disabled so the form cannot be sent
                    // twice while the call runs.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.requestButton.setEnabled(false);
                    // enqueue runs asynchronously, and Retrofit on Android delivers the callbacks
                    // on the main thread, so views can be touched directly.
                    ApiClients.createApiV5Client().create(ApiService.class)
                            .requestVideo(strUserName, strUserMail, strSongName)
                            .enqueue(new retrofit2.Callback<ResultResponse>() {
                                @Override
                                public void onResponse(retrofit2.Call<ResultResponse> call, Response<ResultResponse> response) {
                                    // Success requires both an HTTP success code and a body result
                                    // equal to "success". Anything else restores the button and
                                    // shows a generic error.
                                    if (response.isSuccessful() && response.body().getResult().equals("success")) {
                                        binding.requestButton.setEnabled(true);
                                        binding.progressBar.setVisibility(View.GONE);

                                        // The screen is closed first; the toast uses the activity
                                        // context and still appears.
                                        onBackPressed();
                                        Toast.makeText(RequestVideoActivity.this, R.string.string_request_sent_successfully, Toast.LENGTH_SHORT).show();
                                    } else {
                                        binding.requestButton.setEnabled(true);
                                        binding.progressBar.setVisibility(View.GONE);
                                        Toast.makeText(RequestVideoActivity.this, getString(R.string.string_something_went_wrong), Toast.LENGTH_SHORT).show();

                                    }
                                }

                                @Override
                                public void onFailure(retrofit2.Call<ResultResponse> call, Throwable t) {
                                    // On a transport or parsing failure the button and progress
                                    // bar are restored and the message is logged to Crashlytics.
                                    binding.requestButton.setEnabled(true);
                                    binding.progressBar.setVisibility(View.GONE);
                                    com.crashlytics.android.Crashlytics.log("RequestVidoe>>>" + t.getMessage());
                                    Toast.makeText(RequestVideoActivity.this, getString(R.string.string_something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the Google banner from the binding, and the Facebook banner only if it was
        // created.
        if (binding.adView != null) {
            binding.adView.destroy();
        }

        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the Google banner is paused and resumed with the activity.
        if (binding.adView != null) {
            binding.adView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.adView != null) {
            binding.adView.resume();
        }
    }
}

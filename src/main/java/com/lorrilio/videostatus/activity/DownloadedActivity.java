/*
 * Hosts a three-tab pager (Video, Status, Memes) under a titled toolbar and surrounds it with
 * banner and interstitial ads. onCreate styles the status bar, binds the layout, configures
 * Firebase Remote Config and starts a fetch. Only a successful fetch calls loadBannerAd and
 * loadInterstitialAd, which choose the Facebook or Google network from the ad_network_vs key.
 * Interstitials show themselves on load when show_vs is "true" and duration_vs milliseconds have
 * passed since the timestamp kept in AppPreferences. loadShareBackAd preloads a separate
 * interstitial that onActivityResult shows when request code 123 returns.
 */
package com.lorrilio.videostatus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.adapter.MainPagerAdapter;
import com.lorrilio.videostatus.databinding.MainActivityBinding;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after the layout is bound; playSound, the ad loaders and their
     * listeners use it as the Context, so none of them may run before that assignment.
     */
    Activity activity;
    /**
     * Binding generated for activity_downloaded; it supplies statusBar, toolbarBinding, viewPager,
     * tabLayout and the Google banner adView used below.
     */
    MainActivityBinding binding;
    public MainPagerAdapter adapter;

    /**
     * Shared by loadInterstitialAd and loadShareBackAd so that MobileAds.initialize runs at most
     * once per activity instance, whichever of them reaches the Google branch first.
     */
    boolean adsInitialized = false;
    /**
     * Facebook interstitials, assigned only in the Facebook branches; they are kept as fields so
     * onActivityResult can show the share-back one and onDestroy can destroy both.
     */
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private com.facebook.ads.InterstitialAd fbShareBackInterstitial;
    /**
     * Google interstitials, assigned only in the Google branches, so each stays null until such a
     * branch runs; onActivityResult relies on that null check.
     */
    InterstitialAd glInterstitial;
    InterstitialAd glShareBackInterstitial;
    /**
     * Created only in the Facebook branch of loadBannerAd and null otherwise, hence the null check
     * in onDestroy.
     */
    AdView fbBanner;

    /**
     * Set up in onCreate before fetchRemoteConfig; every ad method reads its keys, so none can run
     * before onCreate.
     */
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    // height of the system status bar
    private int getStatusBarHeight(Activity activity) {
        // Stays 0 when the platform has no status_bar_height dimension, and callers then size
        // their spacer views to zero height.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // play sound on tapping button
    private void playSound(int soundResId) {
        // Does nothing when sound is turned off in AppPreferences; each tap creates a fresh
        // player, and the completion listener releases it once the clip ends.
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundResId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, soundResId);
                } else {
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchRemoteConfig() {
        // Values fetched less than 3600 seconds ago are served from cache rather than the network.
        // On failure nothing is activated and no ad is loaded through this path.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // Passing the activity ties the listener to its lifecycle, so the Tasks API drops the
        // callback once the activity stops.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(DownloadedActivity.this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                String message;
                if (task.isSuccessful()) {
                    // Activation must come before the loaders, because they read ad_network_vs,
                    // show_vs and duration_vs from the activated values.
                    remoteConfig.activateFetched();
                    // load the ads with the fetched config
                    loadBannerAd();
                    loadInterstitialAd();
                    Log.d("TAG", "task success");
                    // Logs the chosen network name instead of a fixed success text.
                    message = remoteConfig.getString("ad_network_vs");
                } else {
                    message = "task unsuccess";
                }
                Log.d("TAG", message);
            }
        });
    }

    // Here 2 ad networks are added 1. Google 2. Fan its our choice how to use it but as of now we configure by network name as follows
    private void loadInterstitialAd() {

        // if facebook is configured in app and facebook is installed then it will also run
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {

            // for facebook fbInterstitial ad
            // Create the interstitial unit.
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_downloaded_inter));
            // Loads the interstitial ad.
            fbInterstitial.loadAd();

            // The try covers only registering the listener; the onAdLoaded body runs later, on its
            // own, outside this block.
            try {
                fbInterstitial.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        super.onAdLoaded(ad);
                        // Example of the gate: with duration_vs "60000" and the last ad 45000 ms
                        // ago, 45000 > 60000 fails and nothing shows; at 61000 ms it passes.
                        // duration_vs has to parse as a long.
                        if (remoteConfig.getString("show_vs").equals("true") && (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity)) > (Long.parseLong(remoteConfig.getString("duration_vs")))) {
                            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                fbInterstitial.show();
                            }
                            // The timestamp is saved whenever the gate passes, even if the
                            // isAdLoaded check skipped show(), so the next interstitial waits a
                            // full duration again.
                            AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Initialize google admob once
            if (!adsInitialized) {
                MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;

            // for google glInterstitial ad
            // Create the interstitial.
            glInterstitial = new InterstitialAd(this);
            // Set the ad unit ID.
            glInterstitial.setAdUnitId(getString(R.string.gl_downloaded_inter));
            // Create ad request.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // show the ad if enabled and the configured duration has passed since the last one
            glInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Same gate as the Facebook listener; both networks read and write the single
                    // last-ad timestamp, so an ad from either one delays the next from both.
                    if (remoteConfig.getString("show_vs").equals("true") && (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity)) > (Long.parseLong(remoteConfig.getString("duration_vs")))) {
                        if (glInterstitial != null && glInterstitial.isLoaded()) {
                            glInterstitial.show();
                        }
                        AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                    }
                }
            });
            // Begin loading the interstitial.
            glInterstitial.loadAd(adRequest);
        }
    }

    // Here 2 ad networks are added 1. Google 2. Fan its our choice how to use it but as of now we configure by network name as follows
    private void loadBannerAd() {
        // Facebook is chosen only when the key matches case-insensitively and the Facebook app is
        // installed; any other value falls through to the Google banner already in the layout.
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            // find the Facebook banner ad view and load an ad
            fbBanner = new AdView(activity, getResources().getString(R.string.fb_downloaded_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // The Facebook banner is added at runtime into banner_container, which becomes visible
            // only after an ad has loaded.
            final LinearLayout container = findViewById(R.id.banner_container);
            container.addView(fbBanner);
            fbBanner.loadAd();
            fbBanner.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    container.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // for google banner ad
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // The Google banner is the layout's adView; it is shown when an ad loads and set to
            // GONE on failure so it takes no space.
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
     * getApplicationInfo throws NameNotFoundException when the com.facebook.katana package is
     * absent, which leaves the result false.
     */
    private boolean isFacebookInstalled() {
        boolean fbInstalled = false;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            // very much installed
            fbInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed
        }
        return fbInstalled;
    }

    /**
     * Preloads an interstitial without attaching a listener; nothing here shows it, only
     * onActivityResult does, and only if loading has finished by then.
     */
    public void loadShareBackAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            try {
                // for facebook fbInterstitial ad
                // Create the interstitial unit.
                fbShareBackInterstitial = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_share_back_inter));
                // Loads the interstitial ad.
                fbShareBackInterstitial.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Initialize google admob once
            if (!adsInitialized) {
                MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;

            // for google glInterstitial ad
            // Create the interstitial.
            glShareBackInterstitial = new InterstitialAd(this);
            // Set the ad unit ID.
            glShareBackInterstitial.setAdUnitId(getString(R.string.gl_share_back_inter));
            // Create ad request.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // Begin loading the interstitial.
            glShareBackInterstitial.loadAd(adRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 123 is handled; because these are two separate checks, both share-back
        // ads show if both are loaded, Google first.
        if (requestCode == 123) {
            if (glShareBackInterstitial != null && glShareBackInterstitial.isLoaded()) {
                glShareBackInterstitial.show();
            }
            if (fbShareBackInterstitial != null && fbShareBackInterstitial.isAdLoaded()) {
                fbShareBackInterstitial.show();
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so vector drawables can be loaded from resources while the
        // layout inflates on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        super.onCreate(savedInstanceState);
        // API 19 gets a translucent status bar with a coloured View laid over it in the decor
        // view; API 21 and up colour the bar directly; API 20 and anything below 19 keep the
        // default.
        if (Build.VERSION.SDK_INT == 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // get status bar height
            int statusBarHeight = getStatusBarHeight(this);

            // set up a view with above height and colour and place it over status bar
            View statusBarView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(layoutParams);
            // The height is set after the params are attached, replacing the WRAP_CONTENT
            // placeholder with the exact status bar height.
            statusBarView.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(statusBarView);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // The activity field is assigned only after binding, so everything that uses it has to
        // come later in this method.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloaded);
        activity = this;

        // On API 19 the content lies under the translucent bar, so the layout's statusBar view is
        // given the bar height to push the toolbar below it.
        if (Build.VERSION.SDK_INT == 19) {
            // get status bar height
            int statusBarHeight = getStatusBarHeight(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            binding.statusBar.setLayoutParams(layoutParams);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        binding.toolbarBinding.toolbarTitle.setText("Downloaded");

        binding.toolbarBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        // Default settings and the XML defaults are applied before fetching, so reads return those
        // defaults until a fetch is activated.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();

        // Tab titles in pager order; the adapter receives them together with the fragment manager.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("Video");
        titles.add("Status");
        titles.add("Memes");

        adapter = new MainPagerAdapter(getSupportFragmentManager(), titles);
        binding.viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every tab's fragment in memory once it has been
        // created.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Google banner follows every lifecycle step. The Facebook banner and interstitials
        // are handled only here, on destroy.
        if (binding.adView != null) {
            binding.adView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        if (fbShareBackInterstitial != null) {
            fbShareBackInterstitial.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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

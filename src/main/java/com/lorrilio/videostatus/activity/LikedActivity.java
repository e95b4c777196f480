/*
 * Hosts a two-tab pager of liked Status and Memes fragments, lets them share captured images or
 * plain text, and surrounds these actions with ads. onCreate styles the status bar, binds the
 * layout and builds the pager, then configures Firebase Remote Config and fetches. A successful
 * fetch loads a banner and a self-showing interstitial from the network chosen by ad_network_vs.
 * shareImage and shareText first call loadShareBackAd and then open a chooser under
 * SHARE_REQUEST_CODE, and onActivityResult shows whichever share-back ad has loaded.
 * refreshMemesTab and refreshStatusTab reach into the existing fragments to update their empty
 * views.
 */
package com.lorrilio.videostatus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.adapter.DownloadPagerAdapter;
import com.lorrilio.videostatus.databinding.HomeTabsBinding;
import com.lorrilio.videostatus.fragment.LikedMemesFragment;
import com.lorrilio.videostatus.fragment.LikedStatusFragment;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class LikedActivity extends AppCompatActivity {

    /**
     * Assigned first thing in onCreate, so all later setup and callbacks can use it as the
     * Context.
     */
    Activity activity;
    HomeTabsBinding binding;

    /**
     * refreshMemesTab and refreshStatusTab look up fragments by position through this adapter.
     */
    DownloadPagerAdapter adapter;

    /**
     * Read and set by both loadInterstitialAd and loadShareBackAd, so MobileAds.initialize runs at
     * most once per activity instance.
     */
    boolean adsInitialized = false;
    /**
     * Assigned only in the Facebook branches; onActivityResult shows the share-back one if the
     * Google one has not loaded.
     */
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private com.facebook.ads.InterstitialAd fbShareBackInterstitial;
    /**
     * Assigned only in the Google branches, so each stays null until such a branch runs.
     */
    InterstitialAd glInterstitial;
    InterstitialAd glShareBackInterstitial;
    /**
     * Exists only after the Facebook branch of loadBannerAd; onDestroy checks it for null.
     */
    AdView fbBanner;

    /**
     * Passed to startActivityForResult by both share methods and matched in onActivityResult to
     * decide whether to show the share-back ad.
     */
    private final int SHARE_REQUEST_CODE = 123;

    /**
     * Assigned in onCreate before the fetch; every ad method reads its keys.
     */
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    // height of the system status bar
    private int getStatusBarHeight(Activity activity) {
        // Stays 0 when no status_bar_height dimension exists, giving zero-height spacer views.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // capture view for sharing
    private static Bitmap captureView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    // play sound on tapping button
    private void playSound(int soundResId) {
        // Does nothing when sound is off. If the new player reports playing it is stopped and
        // replaced, and start() then always runs on the current player; the completion listener
        // releases it at the end.
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundResId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, soundResId);
                }
                mediaPlayer.start();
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
        long cacheExpiration = 3600; // 1 hour in seconds.
        // Values younger than 3600 seconds come from cache; the listener is scoped to this
        // activity, and a failed fetch leaves both banner and interstitial unloaded.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(LikedActivity.this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                String message;
                if (task.isSuccessful()) {
                    // Must precede the loaders so that they read the fetched network, show flag
                    // and duration instead of the defaults.
                    remoteConfig.activateFetched();
                    // load the ads with the fetched config
                    loadBannerAd();
                    loadInterstitialAd();
                    message = "task success";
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
            fbInterstitial = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_liked_inter));
            // Loads the interstitial ad.
            fbInterstitial.loadAd();

            // Only registration is guarded; the onAdLoaded body runs later and outside this try.
            try {
                fbInterstitial.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        super.onAdLoaded(ad);
                        // Example: with duration_vs "300000" and the last ad 200000 ms ago, 200000
                        // > 300000 fails and no ad shows; after 300001 ms it shows if show_vs is
                        // "true".
                        if (remoteConfig.getString("show_vs").equals("true") && (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity)) > (Long.parseLong(remoteConfig.getString("duration_vs")))) {
                            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                                fbInterstitial.show();
                            }
                            // Saved whenever the gate passes, even if show() was skipped, so the
                            // wait always restarts from this moment.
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
            glInterstitial.setAdUnitId(getString(R.string.gl_liked_inter));
            // Create ad request.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // show the ad if enabled and the configured duration has passed since the last one
            glInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Uses the same AppPreferences timestamp as the Facebook path and the other
                    // activities' interstitial code, so ads from either network share one spacing.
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
        // Facebook is used only when the key matches case-insensitively and the Facebook app is
        // installed; otherwise the layout's Google banner is loaded.
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            // find the Facebook banner ad view and load an ad
            fbBanner = new AdView(activity, getResources().getString(R.string.fb_liked_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // The Facebook banner goes into banner_container at runtime, and the container is
            // shown only once an ad has loaded.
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
            // Shown when an ad loads and set to GONE on failure, so a failed banner takes no
            // space.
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

    private boolean isFacebookInstalled() {
        boolean fbInstalled = false;
        try {
            // Throws NameNotFoundException when the package is absent, leaving the result false.
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            // very much installed
            fbInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed
        }
        return fbInstalled;
    }

    /**
     * Renders the view into a bitmap, writes it as a quality-100 JPEG into the status directory
     * and shares it through a FileProvider URI. Any failure, such as a view with zero width or
     * height that makes createBitmap throw, is caught and only printed, so no chooser appears.
     */
    @SuppressLint("SetWorldReadable")
    public void shareImage(View view, int position) {
        try {
            Bitmap bitmap = captureView(view);
            // The file name comes from the position: position 3 writes 3.jpg, so sharing the same
            // position again overwrites the earlier file.
            File imagePath = new File(FileUtils.getStatusDirectory(activity), position + ".jpg");
            // try-with-resources closes the stream before the file is handed to other apps.
            try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            imagePath.setReadable(true, false);

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared with that authority; the receiving app gets a content URI, not the file
            // path.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imagePath));
            // The shared text is share_text, a blank line, an install prompt and the store path
            // resource.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "\n\nClick here to install:\n" + getResources().getString(R.string.app_playstore_path) + "\n");
            share.setType("image/*");

            // The share-back ad starts loading before the chooser opens, so it can finish while
            // the user is in the target app and be ready in onActivityResult.
            loadShareBackAd();

            startActivityForResult(Intent.createChooser(share, getResources().getString(R.string.app_name)), SHARE_REQUEST_CODE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as shareImage with a plain-text intent: preload the share-back ad, then open the
     * chooser under SHARE_REQUEST_CODE.
     */
    public void shareText(String text) {

        loadShareBackAd();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivityForResult(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)), SHARE_REQUEST_CODE);
    }

    /**
     * The cast assumes position 1 holds a LikedMemesFragment, matching the Memes title order set
     * in onCreate.
     */
    public void refreshMemesTab() {
        ((LikedMemesFragment) adapter.getExistingFragment(1)).updateEmptyView();
    }

    /**
     * The cast assumes position 0 holds a LikedStatusFragment, matching the Status title order.
     */
    public void refreshStatusTab() {
        ((LikedStatusFragment) adapter.getExistingFragment(0)).updateEmptyState();
    }

    /**
     * Preloads the share-back interstitial without showing it; onActivityResult decides whether it
     * appears.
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
        // The Google ad takes precedence; the Facebook one shows only when the Google one is null
        // or not yet loaded, so at most one appears per return.
        if (requestCode == SHARE_REQUEST_CODE) {
            if (glShareBackInterstitial != null && glShareBackInterstitial.isLoaded()) {
                glShareBackInterstitial.show();
            } else if (fbShareBackInterstitial != null && fbShareBackInterstitial.isAdLoaded()) {
                fbShareBackInterstitial.show();
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        // Set right after super.onCreate, before any helper that uses it.
        super.onCreate(savedInstanceState);
        activity = this;

        // API 19 gets a translucent bar with a coloured View over it; API 21 and up colour the bar
        // directly; other levels keep the default.
        if (Build.VERSION.SDK_INT == 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // get status bar height
            int statusBarHeight = getStatusBarHeight(this);

            // set up a view with above height and colour and place it over status bar
            View statusBarView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(layoutParams);
            // Replaces the WRAP_CONTENT placeholder with the exact status bar height.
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

        // Binds activity_liked; its statusBar, toolbarMain, contentHome, tabLayoutLiked and adView
        // are used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_liked);

        // On API 19 the layout's statusBar view takes the bar height so the content starts below
        // the translucent bar.
        if (Build.VERSION.SDK_INT == 19) {
            // get status bar height
            int statusBarHeight = getStatusBarHeight(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            binding.statusBar.setLayoutParams(layoutParams);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        binding.toolbarMain.toolbarTitle.setText("Liked");

        binding.toolbarMain.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        ArrayList<String> titles = new ArrayList<>();
        titles.add("Status");
        titles.add("Memes");

        // Two titles give two pages; a limit of 2 keeps both fragments alive once created, which
        // the refresh methods rely on.
        adapter = new DownloadPagerAdapter(getSupportFragmentManager(), titles);
        binding.contentHome.viewPager.setAdapter(adapter);
        binding.contentHome.viewPager.setOffscreenPageLimit(2);
        binding.tabLayoutLiked.setupWithViewPager(binding.contentHome.viewPager);

        // Defaults from R.xml.remote_config stay in effect until a fetch is activated; this runs
        // after the pager is set up.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the banners are destroyed here: adView is the layout's Google banner, and fbBanner
        // exists only after the Facebook branch of loadBannerAd.
        if (binding.adView != null) {
            binding.adView.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only the Google banner along with the activity; onResume resumes it.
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

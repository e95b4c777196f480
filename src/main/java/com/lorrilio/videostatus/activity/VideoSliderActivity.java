/*
 * Shows a swipeable pager of local videos and images that arrive as a JSON list, plays or shows
 * the selected item, and shows ads picked through Remote Config. onCreate styles the status bar
 * and parses the intent extras into videoList. It hands that same list to the cached pager adapter
 * and adds a page listener that stops the old page's fragment before starting the new one. It then
 * sets up Remote Config and fetches it; only a successful fetch leads to loadInterstitialAd and
 * loadBannerAd, each of which picks Facebook Audience Network or AdMob from the ad_network_vs key.
 * The share-back interstitial is loaded by loadShareBackAd and shown from onActivityResult.
 */
package com.lorrilio.videostatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.adapter.FragmentCachePagerAdapter;
import com.lorrilio.videostatus.databinding.VideoSliderBinding;
import com.lorrilio.videostatus.fragment.VideoSliderFragment;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Reads three optional intent extras: VideoObject (a JSON array), Position and isDownloadScreen,
 * which default to an empty list, 0 and false.
 */
public class VideoSliderActivity extends AppCompatActivity {

    /**
     * Built in onCreate over videoList itself, so the adapter and this activity work on the same
     * list; its cached fragments are looked up by page index.
     */
    public FragmentCachePagerAdapter adapter;
    Activity activity;
    VideoSliderBinding binding;
    /**
     * Index of the page on screen. It starts from the Position extra and changes only at the end
     * of onPageSelected, so inside that callback it still names the page being left.
     */
    public int position = 0;
    /**
     * Read only in onBackPressed, where true sends a broadcast before the activity closes; nothing
     * in this class sets it.
     */
    public boolean deletedImage = false;
    public boolean isDownloadScreen = false;
    /**
     * True until the first page change, and exposed through isFirstLoad().
     */
    public boolean firstLoad = true;
    /**
     * Facebook banner, created only on the Audience Network path; onDestroy destroys it when it is
     * non-null.
     */
    AdView bannerAd;
    public ArrayList<LocalVideo> videoList = new ArrayList<>();
    /**
     * Lets MobileAds.initialize run at most once per activity instance; the detail and share-back
     * loaders share this flag.
     */
    boolean adsInitialized = false;
    /**
     * Detail and share-back interstitials, one of each per ad network; which one of each pair is
     * non-null depends on the network chosen when it was loaded.
     */
    InterstitialAd interstitialAd;
    InterstitialAd shareBackInterstitialAd;
    private com.facebook.ads.InterstitialAd fbDetailInterstitialAd;
    private com.facebook.ads.InterstitialAd fbShareInterstitialAd;
    /**
     * Assigned in onCreate before fetchRemoteConfig. The three ad loaders read it, so none of them
     * may run before onCreate.
     */
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Looks up the platform dimension status_bar_height by name and returns its size in pixels, or
     * 0 when the identifier lookup returns 0.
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
     * Completion is delivered through an activity-scoped listener. Values are activated and both
     * ads are loaded only when the task succeeded, so a failed fetch leaves the screen without
     * ads.
     */
    private void fetchRemoteConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // Cached parameter values older than cacheExpiration seconds are fetched again
        // from the Remote Config service.
        com.google.android.gms.tasks.Task<Void> task = remoteConfig.fetch(cacheExpiration);
        task.addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                String message = "task unsuccess";
                if (task.isSuccessful()) {
                    // Activation comes before the loads, so they read the fetched ad_network_vs,
                    // show_vs and duration_vs instead of the XML defaults.
                    remoteConfig.activateFetched();
                    message = "task success";
                    loadInterstitialAd();
                    loadBannerAd();
                }
                Log.d("TAG", message);
            }
        });
    }

    /**
     * A 50dp-high Facebook banner is added to banner_container only when ad_network_vs equals
     * facebook (ignoring case) and package com.facebook.katana is installed; otherwise the AdMob
     * view already in the layout is loaded.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            bannerAd = new AdView(activity, getResources().getString(R.string.fb_status_down_detail_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAd);
            bannerAd.loadAd();
            bannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    // The container is made visible only once an ad has loaded; a failed load
                    // leaves it as the layout set it.
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }


            });
        }
    }

    /**
     * Loads the detail interstitial on the chosen network and shows it as soon as it loads, behind
     * the show_vs and duration_vs checks. Both networks share the timestamp in AppPreferences, so
     * an ad on either one restarts the wait.
     */
    private void loadInterstitialAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            try {
                fbDetailInterstitialAd =
                        new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_status_down_detail_inter));
                fbDetailInterstitialAd.loadAd();
                fbDetailInterstitialAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        super.onAdLoaded(ad);
                        if (remoteConfig.getString("show_vs").equalsIgnoreCase("true")) {
                            // duration_vs is read as milliseconds since the last ad and must parse
                            // as a long. Example: with 3600000 and a last ad 1800000 ms ago,
                            // 1800000 > 3600000 is false and nothing is shown.
                            if (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                                if (fbDetailInterstitialAd != null && fbDetailInterstitialAd.isAdLoaded()) {
                                    fbDetailInterstitialAd.show();
                                }
                                // The timestamp is saved whenever the time check passes, even if
                                // the loaded check just above was false.
                                AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Initializes only on the first AdMob load in this activity; the flag is set either
            // way, so later calls skip it.
            if (!adsInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.gl_status_down_detail_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (remoteConfig.getString("show_vs").equalsIgnoreCase("true")) {
                        // Same checks as the Facebook path: show_vs must be true (ignoring case)
                        // and more than duration_vs milliseconds must have passed since the stored
                        // time.
                        if (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                        }
                    }
                }
            });
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Returns whether package com.facebook.katana is installed; the NameNotFoundException from
     * getApplicationInfo is the false case.
     */
    private boolean isFacebookInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Only loads the share-back interstitial on the network named by ad_network_vs;
     * onActivityResult shows it. It reads remoteConfig, so it must not run before onCreate.
     */
    public void loadShareBackAd() {

        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            try {
                fbShareInterstitialAd =
                        new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_share_back_inter));
                fbShareInterstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!adsInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;
            shareBackInterstitialAd = new InterstitialAd(this);
            shareBackInterstitialAd.setAdUnitId(getString(R.string.gl_share_back_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            shareBackInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two checks are independent, so a loaded ad on either network is shown. Nothing
        // happens for other request codes or while neither ad has loaded.
        if (requestCode == 123) {
            if (shareBackInterstitialAd != null && shareBackInterstitialAd.isLoaded()) {
                shareBackInterstitialAd.show();
            }
            if (fbShareInterstitialAd != null && fbShareInterstitialAd.isAdLoaded()) {
                fbShareInterstitialAd.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the broadcast with this action string only when deletedImage is true.
        if (deletedImage) {
            sendBroadcast(new Intent("com.status.fragment.Fragment_New.DeletedImage"));
        }

        // If the adapter still holds a fragment for the current page, its player is released
        // before closing; this happens for image pages too.
        if (adapter.getCachedFragment(position) != null)
            ((VideoSliderFragment) adapter.getCachedFragment(position)).releasePlayer();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat exactly, the status bar is made translucent and a colorPrimary view of
        // status-bar height is added to the decor view to tint it. On Lollipop and later the bar
        // color is set directly; below KitKat nothing changes.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            View view = new View(this);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusBarHeight;

            ((ViewGroup) window.getDecorView()).addView(view);

            view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // From here binding is non-null; onPause, onResume and onDestroy dereference it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_slider);

        activity = this;

        // The layout's statusBar spacer is sized and shown only on KitKat, where the translucent
        // bar overlaps the content.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.statusBar.setLayoutParams(params);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        final com.google.gson.Gson gson = new com.google.gson.Gson();
        // VideoObject holds a JSON array of LocalVideo, and the TypeToken gives Gson the element
        // type; without the extra videoList stays empty.
        String jsonVideo = getIntent().getStringExtra("VideoObject");
        if (jsonVideo != null) {
            final Type videoListType = new com.google.gson.reflect.TypeToken<ArrayList<LocalVideo>>() {
            }.getType();
            videoList.addAll(gson.fromJson(jsonVideo, videoListType));
        }
        // Position becomes the starting page once the adapter is attached; it defaults to 0.
        position = getIntent().getIntExtra("Position", 0);
        isDownloadScreen = getIntent().getBooleanExtra("isDownloadScreen", false);


        adapter = new FragmentCachePagerAdapter(getSupportFragmentManager(), videoList);
        binding.vpVideoSlider.setAdapter(adapter);
        binding.vpVideoSlider.setOffscreenPageLimit(0);
        binding.vpVideoSlider.setCurrentItem(position);
        binding.vpVideoSlider.setPageTransformer(false, new com.c.a.b_2());

        binding.vpVideoSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int page) {

                // Here position still holds the page being left. Its fragment releases the player
                // when the path ends in .3gp or .mp4 (case-sensitive) and hides its loader
                // otherwise. Example: swiping from page 2 to 3 releases page 2's player, then
                // starts page 3.
                if (adapter.getCachedFragment(position) != null) {
                    if (videoList.get(position).getPath().endsWith(".3gp") || videoList.get(position).getPath().endsWith(".mp4")) {
                        ((VideoSliderFragment) adapter.getCachedFragment(position)).releasePlayer();
                    } else {
                        ((VideoSliderFragment) adapter.getCachedFragment(position)).hideLoading();
                    }
                }

                // The newly selected page plays a video or shows an image by the same suffix test;
                // nothing happens if the adapter has no cached fragment for it.
                if (adapter.getCachedFragment(page) != null) {
                    if (videoList.get(page).getPath().endsWith(".3gp") || videoList.get(page).getPath().endsWith(".mp4")) {
                        ((VideoSliderFragment) adapter.getCachedFragment(page)).playVideo(page);
                    } else {
                        ((VideoSliderFragment) adapter.getCachedFragment(page)).showImage(page);
                    }
                }

                // position moves to the new page only after both fragments are handled, and the
                // new fragment's own position field is set to match.
                firstLoad = false;
                position = page;
                if (adapter.getCachedFragment(position) != null)
                    ((VideoSliderFragment) adapter.getCachedFragment(position)).position = position;

            }
        });

        // Defaults from R.xml.remote_config are set before fetching, so getString returns them
        // until a fetch is activated.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both banners are released here; onPause and onResume only pause and resume the AdMob
        // view.
        if (binding.adView != null) binding.adView.destroy();
        if (bannerAd != null) bannerAd.destroy();
    }

    @Override
    protected void onPause() {
        if (binding.adView != null) binding.adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (binding.adView != null) binding.adView.resume();
        super.onResume();
    }
}

/*
 * Shows one category's statuses as a paged RecyclerView list, loaded from a web API through
 * Retrofit. onCreate starts the first load with an empty statusIds. Later pages send loadedIds,
 * the comma list of ids already shown, and swipe-to-refresh clears that state and loads again. The
 * isLoadingMore and isRefreshing flags keep refresh and load-more apart, and they decide which
 * progress bar and which error layout loadStatuses updates. After a Firebase Remote Config fetch,
 * the key ad_network_vs picks Facebook Audience Network or AdMob for the banner and interstitial
 * ads. The public share methods send a rendered view as a JPEG, or plain text, through the system
 * chooser.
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
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.adapter.QuoteAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.StatusListBinding;
import com.lorrilio.videostatus.model.QuoteItem;
import com.lorrilio.videostatus.model.QuoteListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.EndlessScrollListener;
import com.lorrilio.videostatus.utils.FileUtils;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class StatusListActivity extends AppCompatActivity {

    /**
     * The adapter is built on this same list instance, so appending to it and notifying the
     * adapter is how new rows appear.
     */
    ArrayList<QuoteItem> statusList = new ArrayList<>();

    QuoteAdapter adapter;
    /**
     * True while a bottom-of-list page request is in flight. It selects the footer retry layout in
     * showErrorState and blocks swipe-to-refresh.
     */
    private boolean isLoadingMore = false;
    /**
     * True while a refresh reload is in flight. It suppresses onLoadMore and the scroll-to-top
     * button logic.
     */
    private boolean isRefreshing = false;
    EndlessScrollListener scrollListener;

    Activity activity;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    StatusListBinding binding;
    private int categoryId;
    AdView fbBannerAd;
    private com.facebook.ads.InterstitialAd interstitialAd;

    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    /**
     * Passed to both share choosers started with startActivityForResult.
     */
    final int requestCode = 100;

    /**
     * Index in statusList where the latest page began being appended, so only that page's ids are
     * added to loadedIds.
     */
    private int loadedCount = 0;
    private String loadedIds = "";
    private String deviceId = "";
    private String language = "";

    /**
     * Guards MobileAds.initialize so it runs at most once per activity instance.
     */
    boolean adsInitialized = false;

    /**
     * Reads the platform dimension status_bar_height and returns 0 if the resource id is not
     * found. On API 19 the result sizes the placeholder views behind the translucent status bar.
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
     * Draws the view at its current laid-out size. A view with zero width or height makes
     * createBitmap throw, and that lands in shareImage's catch.
     */
    private static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Without a network, no request is sent. Both progress bars are hidden and showErrorState runs
     * with isLoadingMore unchanged, so the footer retry appears during load-more and the
     * full-screen layout appears otherwise.
     */
    private void loadStatuses(int categoryId, String statusIds, String deviceId, String languageId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiService apiService = ApiClients.createDpClient().create(ApiService.class);
            apiService.getStatus(categoryId, statusIds, deviceId, languageId).enqueue(new Callback<QuoteListResponse>() {
                @Override
                public void onResponse(Call<QuoteListResponse> call, Response<QuoteListResponse> response) {
                    // Stops the swipe spinner whether the response succeeded or not.
                    if (binding.swipeStatus.isRefreshing()) {
                        binding.swipeStatus.setRefreshing(false);
                    }
                    // A missing body or a result other than "success" (case ignored) counts as
                    // failure. It only shows an error layout for a first load or refresh; a failed
                    // load-more just hides its footer bar.
                    if (response.body() == null || !response.body().getResult().equalsIgnoreCase("success")) {
                        if (!isLoadingMore) {
                            showErrorState();
                        }
                        isLoadingMore = false;
                        isRefreshing = false;
                        setProgressVisible(false);
                        setBottomProgressVisible(false);
                        return;
                    }
                    // The new page goes after the existing rows, starting at index loadedCount.
                    statusList.addAll(response.body().getData());
                    adapter.notifyItemRangeChanged(loadedCount, statusList.size());
                    for (int i = loadedCount; i < statusList.size(); i++) {
                        // Every id this page added is appended, each with a leading comma, so
                        // ids 3 and 5 add ",3,5". The string goes out as statusIds on the next
                        // load-more; an empty statusIds asks for the first page.
                        loadedIds += "," + statusList.get(i).getId();
                    }
                    // Example: 10 rows, then a page of 10 more, moves loadedCount from 10 to 20,
                    // so the next id loop starts at 20.
                    loadedCount = statusList.size();
                    // Only the progress bar this request showed is hidden: the footer bar for
                    // load-more, the centered one otherwise.
                    if (isLoadingMore) {
                        isLoadingMore = false;
                        setBottomProgressVisible(false);
                    } else {
                        setProgressVisible(false);
                    }
                    isRefreshing = false;
                    // The endless-scroll listener is attached only after data arrives, so
                    // onLoadMore cannot fire before the first page is in place.
                    binding.rvStatus.addOnScrollListener(scrollListener);
                }

                @Override
                public void onFailure(Call<QuoteListResponse> call, Throwable t) {
                    com.crashlytics.android.Crashlytics.log("DPList>>>" + t.getMessage());
                    if (binding.swipeStatus.isRefreshing()) {
                        binding.swipeStatus.setRefreshing(false);
                    }
                    isRefreshing = false;
                    setBottomProgressVisible(false);
                    setProgressVisible(false);
                    showErrorState();
                }
            });
            return;
        }
        setProgressVisible(false);
        setBottomProgressVisible(false);
        showErrorState();
        isRefreshing = false;
    }

    private void setProgressVisible(boolean visible) {
        binding.progressList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setBottomProgressVisible(boolean visible) {
        binding.progressLoadMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays only when the sound preference is on. Each call creates its own MediaPlayer, which
     * releases itself when playback completes; exceptions are printed and swallowed.
     */
    private void playSound(int resId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, resId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, resId);
                }
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * fetch(3600L) reuses cached values younger than 3600 seconds. Ads are loaded only after a
     * successful fetch and activation, so a failed fetch leaves this screen without ads.
     */
    private void initRemoteConfig() {
        remoteConfig.fetch(3600L).addOnCompleteListener(this, new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    loadBannerAd();
                    loadInterstitialAd();
                    return;
                }
                Log.d("TAG", "task unsuccess");
            }
        });
    }

    /**
     * The Facebook banner is used only when ad_network_vs equals "facebook" (case ignored) and the
     * com.facebook.katana package is installed; otherwise the AdMob banner in binding.adView is
     * loaded. Either container becomes visible only once its ad loads.
     */
    private void loadBannerAd() {
        if (this.remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            this.fbBannerAd = new AdView(this.activity, getResources().getString(R.string.fb_quote_category_banner), AdSize.BANNER_HEIGHT_50);
            final LinearLayout linearLayout = findViewById(R.id.banner_container);
            linearLayout.addView(this.fbBannerAd);
            this.fbBannerAd.loadAd();
            this.fbBannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    Log.e("Facebook Error : ", "onAdFailedToLoad : " + adError.getErrorMessage());
                }
            });
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        this.binding.adView.loadAd(adRequest);
        this.binding.adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad : ", "" + errorCode);
                binding.adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks the network by the same rule as loadBannerAd. The interstitial is shown as soon as it
     * loads, but only if show_vs is "true" and more than duration_vs milliseconds have passed
     * since the stored last-ad time. Example: with duration_vs "60000" and the last ad 90000 ms
     * ago, 90000 > 60000, so the ad shows. The stored time is reset whenever that gap passes, even
     * if the ad is not ready to show.
     */
    private void loadInterstitialAd() {
        if (this.remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            this.interstitialAd = new com.facebook.ads.InterstitialAd(this.activity, getResources().getString(R.string.fb_category_list_inter));
            this.interstitialAd.loadAd();
            try {
                this.interstitialAd.setAdListener(new AbstractAdListener() {

                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        if (remoteConfig.getString("show_vs").equals("true")) {
                            if (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                }
                                AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Initializes the Mobile Ads SDK with the app id before the first AdMob interstitial
            // is built.
            if (!adsInitialized) {
                MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;

            this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            this.adMobInterstitial.setAdUnitId(getString(R.string.gl_category_list_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (remoteConfig.getString("show_vs").equals("true")) {
                        if (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            }
                            AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                        }
                    }
                }
            });
            this.adMobInterstitial.loadAd(adRequest);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that exception is mapped to false.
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
     * Writes the rendered view as a quality-100 JPEG and shares it through FileProvider. Any
     * failure, including a bad view size or an I/O error, is printed, and nothing is shared.
     */
    @SuppressLint("SetWorldReadable")
    public void shareImage(View view, int quoteId) {
        try {
            Bitmap bitmap = captureView(view);
            // The file is named after the quote id, so sharing the same quote again overwrites the
            // previous image.
            File file = new File(FileUtils.getStatusDirectory(activity), quoteId + ".jpg");
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            // The second argument false makes the file readable by everyone, not only by its
            // owner.
            file.setReadable(true, false);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getUriForFile needs a provider declared with the authority "<packageName>.provider"
            // that covers the status directory; otherwise it throws IllegalArgumentException.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file));
            intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_text) + "\n\nClick here to install:\n" + getResources().getString(R.string.app_playstore_path) + "\n");
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.app_name)), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the text with the app name as subject, as plain text through a chooser.
     */
    public void shareText(String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", text);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.app_name)), requestCode);
    }

    @SuppressLint("SetTextI18n")
    public void showErrorState() {
        if (this.isLoadingMore) {
            this.binding.layoutTryMore.setVisibility(View.VISIBLE);
            this.binding.tvTryMore.setText(getString(R.string.connection_problem));
        } else {
            this.binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
        }
        this.binding.layoutNoInternet.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.layoutNoInternet.rootLayout.setVisibility(View.GONE);
                setProgressVisible(true);
                // The full-screen retry requests the first page with empty ids. It does not clear
                // statusList or reset loadedCount.
                loadStatuses(categoryId, "", deviceId, language);
            }
        });
        this.binding.tvRetryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.pbRetryLoader.setVisibility(View.VISIBLE);
                binding.tvRetryMore.setVisibility(View.GONE);
                // The Handler is created on the main thread, so the delayed check runs there 1500
                // ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the network is still down, only the retry button comes back and no
                        // request is sent.
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            binding.pbRetryLoader.setVisibility(View.GONE);
                            binding.tvRetryMore.setVisibility(View.VISIBLE);
                            return;
                        }
                        binding.layoutTryMore.setVisibility(View.GONE);
                        binding.pbRetryLoader.setVisibility(View.GONE);
                        binding.tvRetryMore.setVisibility(View.VISIBLE);
                        setBottomProgressVisible(true);
                        // isLoadingMore is still true, so this response is handled as a load-more
                        // page and continues after loadedIds.
                        loadStatuses(categoryId, loadedIds, deviceId, language);
                    }
                }, 1500);
            }
        });
    }

    @Override
    @SuppressLint("HardwareIds")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // KitKat: translucent status bar with a colored view drawn behind it
        if (Build.VERSION.SDK_INT == 19) {
            Window window = getWindow();
            // FLAG_TRANSLUCENT_STATUS lets the content draw under the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            View view = new View(this);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(view);
            view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required before setStatusBarColor takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_status_list);
        // On API 19 the layout's own statusBar spacer is also sized to the status bar height, so
        // content does not sit under the translucent bar.
        if (Build.VERSION.SDK_INT == 19) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(this.activity));
            this.binding.statusBar.setLayoutParams(layoutParams);
            this.binding.statusBar.setVisibility(View.VISIBLE);
        }
        this.language = getIntent().getStringExtra("Language");
        this.categoryId = getIntent().getIntExtra("Cat_ID", 0);
        String categoryName = getIntent().getStringExtra("Cat_Name");
        // The ANDROID_ID value is sent as deviceId with every status request.
        this.deviceId = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
        this.binding.toolbarMain.toolbarTitle.setText(categoryName);
        this.binding.toolbarMain.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        this.binding.rvStatus.setLayoutManager(linearLayoutManager);
        // The adapter receives the shared statusList and the language from the intent.
        this.adapter = new QuoteAdapter(this.statusList, R.layout.row_layout_quotes, this.activity, this.language);
        this.binding.rvStatus.setAdapter(this.adapter);
        this.binding.swipeStatus.setColorSchemeColors(getResources().getIntArray(R.array.androidcolors));
        this.binding.swipeStatus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the centered progressList shows progress
                // for the reload instead.
                binding.swipeStatus.setRefreshing(false);
                // A refresh is ignored while a load-more is in flight. Otherwise all paging state
                // is reset before the first page is requested again.
                if (!isLoadingMore) {
                    isRefreshing = true;
                    loadedIds = "";
                    loadedCount = 0;
                    setProgressVisible(true);
                    statusList.clear();
                    adapter.notifyDataSetChanged();
                    loadStatuses(categoryId, "", deviceId, language);
                }
            }
        });
        this.scrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // No page is requested while a refresh is reloading the list.
                if (!isRefreshing) {
                    isLoadingMore = true;
                    setBottomProgressVisible(true);
                    loadStatuses(categoryId, loadedIds, deviceId, language);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isRefreshing) {
                    // findFirstVisibleItemPosition above 5 means the seventh row (position 6) or
                    // later is at the top, and only then is the scroll-to-top button shown.
                    if (linearLayoutManager.findFirstVisibleItemPosition() > 5) {
                        binding.fab.show();
                    } else {
                        binding.fab.hide();
                    }
                }
            }
        };
        this.binding.fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.rvStatus.scrollToPosition(0);
            }
        });
        // The first page is requested before Remote Config is set up, so the list does not wait
        // for the ad configuration.
        loadStatuses(this.categoryId, "", this.deviceId, this.language);
        this.remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        // Defaults from R.xml.remote_config apply until a fetched config is activated.
        remoteConfig.setDefaults(R.xml.remote_config);
        initRemoteConfig();
    }
}

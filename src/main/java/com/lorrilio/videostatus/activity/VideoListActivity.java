/*
 * Shows a two-column staggered grid of videos for one category or for a search query, loaded page
 * by page from a Retrofit service. onCreate reads the intent and wires the list, swipe refresh,
 * sort dialog and scroll listener, then starts either loadSearchPage or loadVideos. Both callbacks
 * append results to the shared videoList, extend idsCsv and loadedCount, and re-attach the endless
 * scroll listener, whose onLoadMore requests the next page; category paging sends the
 * already-loaded ids, while search paging sends a page number. The flags isLoadingMore,
 * isRefreshing and isSearching decide which loader runs, which spinner is hidden and which error
 * view appears. Ads are requested only after Firebase Remote Config fetches successfully, and the
 * fetched values choose the ad network and when an interstitial may show.
 */
package com.lorrilio.videostatus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrilio.videostatus.adapter.VideoAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.databinding.SortDialogBinding;
import com.lorrilio.videostatus.databinding.VideoListActivityBinding;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.model.VideoListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.EndlessScrollListener;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Expects intent extras CatID, CatName and SortBy, plus an optional SearchString that puts the
 * screen into search mode from the start.
 */
public class VideoListActivity extends AppCompatActivity {


    VideoListActivityBinding binding;
    /**
     * Set to this in onCreate; dpToPx, the network checks and the ad code read it, so none of them
     * may run before onCreate.
     */
    Activity context;
    VideoAdapter adapter;
    /**
     * Backing list shared with VideoAdapter: loaders append to it and resets clear it, and each
     * change is followed by an adapter notification.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * A non-empty searchString means a query is active; catId and sortBy are sent with every
     * category request.
     */
    private String searchString = "", catId = "", catName = "", sortBy = "";
    /**
     * Page number for search requests only, starting at 1. onLoadMore increments it before the
     * request. A new query, a refresh or closing the search resets it to 1. Category paging uses
     * idsCsv instead.
     */
    private int page = 1;
    /**
     * Size of videoList before the current response, used as the start index for collecting new
     * ids. Example: with 20 items loaded and a response of 10 more, the ids at indexes 20 to 29
     * are appended to idsCsv and this becomes 30.
     */
    private int loadedCount = 0;
    /**
     * Set when a new query or closing the search replaces the list; the next successful response
     * scrolls to the top and clears it.
     */
    private boolean scrollToTop = false;
    /**
     * True when the activity was opened with a SearchString extra; closing the search then leaves
     * the screen instead of showing the category.
     */
    private boolean fromSearchIntent = false;
    /**
     * True while a pull-to-refresh load is in flight; onLoadMore ignores scroll events until a
     * response clears it.
     */
    private boolean isRefreshing = false;
    /**
     * isLoadingMore marks a page load started by scrolling and decides which loader is hidden and
     * which error view appears; isSearching routes refresh, paging and retry to loadSearchPage
     * instead of loadVideos.
     */
    private boolean isLoadingMore = false, isSearching;
    private EndlessScrollListener scrollListener;

    /**
     * Comma-prefixed list of loaded video ids; for example, ids 5 and 9 give ",5,9". It is passed
     * as the videoIds argument of getVideos for the next category page, and an empty string
     * requests the first page.
     */
    private String idsCsv = "";

    /**
     * Radio button id of the current sort, restored into the sort dialog each time it opens.
     */
    private int sortCheckedId;

    //    Firebase Remote Config variable
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    //    Facebook Ads variable
    AdView fbBannerAd;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    // AdMob ads variables
    boolean adMobInitialized = false;
    InterstitialAd adMobInterstitial;

    /**
     * Last category request, kept so that a new loadVideos call can cancel one still in flight.
     */
    private Call<VideoListResponse> videoCall;

    /**
     * Converts dp to pixels using the display density; for example, 40 dp on a density-2.0 screen
     * gives 80 px.
     */
    private float dpToPx(float valueInDp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, context.getResources().getDisplayMetrics());
    }

    /**
     * Looks up the platform status_bar_height dimension and returns 0 when that resource id is not
     * found.
     */
    private int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Restarts category loading with a new sort. It clears ids, count and list and detaches the
     * scroll listener so no page load fires on the empty list; the success callback re-attaches
     * it.
     */
    private void reloadWithSort(String sort) {
        idsCsv = "";
        sortBy = sort;
        loadedCount = 0;
        binding.rvVideoList.removeOnScrollListener(scrollListener);

        videoList.clear();
        adapter.notifyDataSetChanged();

        setProgressVisible(true);
        setPaginationLoaderVisible(false);
        loadVideos(catId, idsCsv, sortBy);
    }
    /**
     * Requests one page of search results by page number. Its callbacks update the same shared
     * list, counters and flags as loadVideos, but the call is not stored in videoCall.
     */
    private void loadSearchPage(String searchString, final int page) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiService apiService = ApiClients.createApiV5Client().create(ApiService.class);
            apiService.searchVideos(searchString, "" + page).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // Any response ends a pull-to-refresh indicator that is still showing.
                    if (binding.swipeVideoList.isRefreshing())
                        binding.swipeVideoList.setRefreshing(false);

                    // Undoes the hiding done by onQueryTextSubmit and onClose.
                    binding.rvVideoList.setVisibility(View.VISIBLE);
                    // Only a body whose result is "success" is appended; any other body goes to
                    // the branch below.
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        videoList.addAll(response.body().getData());

                        adapter.notifyItemRangeInserted(loadedCount, videoList.size());

                        // Ids are collected here too, although search paging advances by page
                        // rather than by idsCsv.
                        for (int i = loadedCount; i < videoList.size(); i++) {
                            idsCsv = idsCsv + "," + videoList.get(i).getId();
                        }

                        loadedCount = videoList.size();

                        // A scroll-triggered load hides only the bottom loader; a first load,
                        // refresh or new query hides the main spinner.
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            setPaginationLoaderVisible(false);
                        } else {
                            setProgressVisible(false);
                        }

                        if (scrollToTop) {
                            scrollToTop = false;
                            binding.rvVideoList.scrollToPosition(0);
                        }

                        isRefreshing = false;
                        // Re-attaches the listener that the resets detach, so further scrolling
                        // can trigger onLoadMore again.
                        binding.rvVideoList.addOnScrollListener(scrollListener);
                    } else {
                        // The no-results warning appears only when nothing has loaded; an
                        // unsuccessful later page only stops the loaders.
                        if (videoList.size() == 0) {
                            binding.llVideoListWarning.setVisibility(View.VISIBLE);
                        }
                        setProgressVisible(false);
                        setPaginationLoaderVisible(false);
                        isRefreshing = false;
                        isLoadingMore = false;
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    Log.e("SearchVideoList>>>", Log.getStackTraceString(t));
                    com.crashlytics.android.Crashlytics.log("SerachVideo>>>" + t.getMessage());
                    if (binding.swipeVideoList.isRefreshing())
                        binding.swipeVideoList.setRefreshing(false);

                    setPaginationLoaderVisible(false);
                    setProgressVisible(false);
                    // showConnectionError runs before isLoadingMore is cleared, so a failed page
                    // load still gets the inline retry row rather than the full-screen error.
                    showConnectionError();
                    isRefreshing = false;
                    isLoadingMore = false;
                }
            });
        } else {
            // Without a network, the same cleanup and error view apply, and no request is sent.
            setProgressVisible(false);
            setPaginationLoaderVisible(false);
            showConnectionError();
            isRefreshing = false;
            isLoadingMore = false;
        }
    }
    private void loadVideos(String catId, String videoIds, String sortBy) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            ApiService apiService = ApiClients.createApiV5Client().create(ApiService.class);
            // Cancelling the previous category call makes its onFailure return early, so only the
            // newest request changes the list.
            if (videoCall != null)
                videoCall.cancel();
            videoCall = apiService.getVideos(catId, videoIds, sortBy);
            videoCall.enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    if (binding.swipeVideoList.isRefreshing())
                        binding.swipeVideoList.setRefreshing(false);

                    binding.rvVideoList.setVisibility(View.VISIBLE);
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        videoList.addAll(response.body().getData());

                        adapter.notifyItemRangeInserted(loadedCount, videoList.size());

                        for (int i = loadedCount; i < videoList.size(); i++) {
                            idsCsv = idsCsv + "," + videoList.get(i).getId();
                        }

                        loadedCount = videoList.size();

                        if (isLoadingMore) {
                            isLoadingMore = false;
                            setPaginationLoaderVisible(false);
                        } else {
                            setProgressVisible(false);
                        }

                        if (scrollToTop) {
                            scrollToTop = false;
                            binding.rvVideoList.scrollToPosition(0);
                        }

                        isRefreshing = false;
                        binding.rvVideoList.addOnScrollListener(scrollListener);
                    } else {
                        // For a first load, an unsuccessful body shows the full-screen error; for
                        // a page load it only clears the flag and hides the loaders.
                        if (!isLoadingMore)
                            showConnectionError();
                        else
                            isLoadingMore = false;

                        isRefreshing = false;
                        setPaginationLoaderVisible(false);
                        setProgressVisible(false);
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    // a cancelled call was replaced by a newer request
                    if (call.isCanceled()) return;
                    Log.e("VideoList>>>", Log.getStackTraceString(t));
                    com.crashlytics.android.Crashlytics.log("VideoList>>>" + t.getMessage());
                    if (binding.swipeVideoList.isRefreshing())
                        binding.swipeVideoList.setRefreshing(false);

                    setPaginationLoaderVisible(false);
                    setProgressVisible(false);
                    // As in loadSearchPage, the error view is chosen before isLoadingMore is
                    // cleared.
                    showConnectionError();
                    isRefreshing = false;
                    isLoadingMore = false;
                }
            });
        } else {
            setProgressVisible(false);
            setPaginationLoaderVisible(false);
            showConnectionError();
            isRefreshing = false;
            isLoadingMore = false;
        }
    }
    private void setPaginationLoaderVisible(boolean show) {
        binding.progressLoadMoreVlist.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays a short sound only when sound is enabled in AppPreferences. MediaPlayer.create returns
     * a new player that is not yet playing, so the start branch runs, and the completion listener
     * releases the player when the sound ends. Exceptions are only printed.
     */
    private void playTapSound(int tapResource) {
        if (AppPreferences.isSoundOn(context)) {
            MediaPlayer mp = MediaPlayer.create(context, tapResource);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(context, tapResource);
                } else {
                    mp.start();
                }

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    /**
     * Fetches Remote Config with a 3600-second cache expiry. Only on success are the fetched
     * values activated and both ads requested, so a failed fetch leaves the screen without ads.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(3600L).addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                String status = "";
                if (task.isSuccessful()){
                    status = "task success";
                    remoteConfig.activateFetched();

                    loadBannerAd();
                    loadInterstitialAd();
                }
                else
                    status = "task unsuccess";

                Log.d("TAG", status);
            }
        });
    }

    /**
     * Uses the Facebook interstitial when ad_network_vs is "facebook" and the Facebook app package
     * is present, and AdMob otherwise. In both cases the ad is shown from its onAdLoaded callback,
     * only when show_vs is "true" and more than duration_vs milliseconds have passed since the
     * stored last ad time. Example: with duration_vs "60000" and a last ad 30000 ms ago, 30000 >
     * 60000 is false, so nothing shows.
     */
    private void loadInterstitialAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context, getResources().getString(R.string.fb_video_detail_inter));
            facebookInterstitial.loadAd();

            try {
                facebookInterstitial.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        super.onAdLoaded(ad);
                        if (remoteConfig.getString("show_vs").equals("true"))
                            if (System.currentTimeMillis() - AppPreferences.getLastAdDate(context) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                                    facebookInterstitial.show();
                                }
                                // The last-ad time is stored whenever the interval check passes,
                                // even if the loaded check above failed.
                                AppPreferences.setLastAdDate(context, System.currentTimeMillis());
                            }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // MobileAds is initialized at most once per activity instance, tracked by
            // adMobInitialized.
            if (!adMobInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adMobInitialized = true;
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(getString(R.string.gl_video_detail_inter));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();

            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (remoteConfig.getString("show_vs").equals("true") ) {
                        if (System.currentTimeMillis() - AppPreferences.getLastAdDate(context) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            }
                            AppPreferences.setLastAdDate(context, System.currentTimeMillis());
                        }
                    }

                }
            });
            adMobInterstitial.loadAd(adRequest);
        }
    }


    /**
     * Uses the same network choice as loadInterstitialAd. A Facebook banner is added to
     * banner_container, which becomes visible on load; the AdMob banner from the layout is shown
     * on load and hidden on failure.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            fbBannerAd = new AdView(context,
                    getResources().getString(R.string.fb_video_category_banner),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            final LinearLayout bannerContainer = findViewById(R.id.banner_container);

            bannerContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();

            fbBannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });

        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();

            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errCode) {
                    super.onAdFailedToLoad(errCode);
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Reports whether the package com.facebook.katana is installed by catching
     * NameNotFoundException from the package manager lookup.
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
     * Shows or hides the full-screen spinner used for first loads, refreshes and new queries;
     * setPaginationLoaderVisible handles the bottom loader.
     */
    public void setProgressVisible(boolean show) {
        binding.progressVideoList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the sort dialog with the current sort pre-selected; choosing another option closes it
     * and reloads the category.
     */
    public void showSortDialog() {
        final SortDialogBinding sortDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_layout_sort_video, null, false);

        final Dialog dialog = new Dialog(context, R.style.MyAlertDialog);
        dialog.setCancelable(true);
        dialog.setContentView(sortDialogBinding.getRoot());
        dialog.show();

        sortDialogBinding.closeDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The check runs before the listener is attached, so restoring the selection does not
        // trigger a reload.
        sortDialogBinding.sortRadioGroup.check(sortCheckedId);

        sortDialogBinding.sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                dialog.dismiss();
                playTapSound(R.raw.button_tap);
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                sortCheckedId = radioButton.getId();
                if (checkedId != 1) {
                    String sort;
                    // Ids that are not random, popular or oldest map to "latest", matching the
                    // default used in onCreate.
                    if (radioButton.getId() == R.id.rb_sort_random)
                        sort = "random";
                    else if (radioButton.getId() == R.id.rb_sort_popular)
                        sort = "popular";
                    else if (radioButton.getId() == R.id.rb_sort_oldest)
                        sort = "oldest";
                    else
                        sort = "latest";
                    reloadWithSort(sort);
                }
            }
        });

    }
    /**
     * Shows the inline retry row for a failed page load, or the full-screen no-internet layout
     * otherwise. Try again restarts the category from its first page. Retry more waits 1500 ms and
     * checks the network, then either restores the retry button or resumes paging with the same
     * search page or the same idsCsv.
     */
    @SuppressLint("SetTextI18n")
    public void showConnectionError() {
        if (isLoadingMore) {
            binding.layoutTryMore.setVisibility(View.VISIBLE);
            binding.tvTryMore.setText(getString(R.string.connection_problem));
        } else {
            binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
        }
        binding.layoutNoInternet.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                binding.layoutNoInternet.rootLayout.setVisibility(View.GONE);
                setProgressVisible(true);
                loadVideos(catId, "", sortBy);
            }
        });
        binding.tvRetryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                binding.pbRetryLoader.setVisibility(View.VISIBLE);
                binding.tvRetryMore.setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            binding.pbRetryLoader.setVisibility(View.GONE);
                            binding.tvRetryMore.setVisibility(View.VISIBLE);
                        } else {
                            binding.layoutTryMore.setVisibility(View.GONE);
                            binding.pbRetryLoader.setVisibility(View.GONE);
                            binding.tvRetryMore.setVisibility(View.VISIBLE);
                            setPaginationLoaderVisible(true);
                            // onLoadMore already incremented page, and no failure path rolls it
                            // back, so the retry requests that same search page again.
                            if (isSearching) {
                                loadSearchPage(searchString, page);
                            } else {
                                loadVideos(catId, idsCsv, sortBy);
                            }
                        }
                    }
                }, 1500);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up the status bar, reads the intent extras, builds the list and its listeners, and
     * starts Remote Config before issuing the first load. The SortBy extra is dereferenced below,
     * so callers must supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat cannot color the status bar, so it is made translucent and a colored view the
        // height of the bar is laid over it; Lollipop and later color the bar directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(this);

            View view = new View(this);
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(view);
            view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_list);


        context = this;

        // On KitKat the translucent bar overlaps the content, so the layout's statusBar spacer is
        // sized to the bar height.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            binding.statusBar.setLayoutParams(layoutParams);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        catId = getIntent().getStringExtra("CatID");
        catName = getIntent().getStringExtra("CatName");
        sortBy = getIntent().getStringExtra("SortBy");
        // Two vertical columns; onScrolled reads the first visible positions from this same
        // manager.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvVideoList.setLayoutManager(layoutManager);
        binding.rvVideoList.setHasFixedSize(true);
        binding.rvVideoList.setItemAnimator(new DefaultItemAnimator());

        if (sortBy.equalsIgnoreCase("random"))
            sortCheckedId = R.id.rb_sort_random;
        else if (sortBy.equalsIgnoreCase("popular"))
            sortCheckedId = R.id.rb_sort_popular;
        else if (sortBy.equalsIgnoreCase("oldest"))
            sortCheckedId = R.id.rb_sort_oldest;
        else
            sortCheckedId = R.id.rb_sort_latest;

        adapter = new VideoAdapter(videoList, R.layout.row_layout_video_list, context);
        binding.rvVideoList.setAdapter(adapter);
        setSupportActionBar(binding.toolbarMain2.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbarMain2.toolbarTitle.setText(catName);
        binding.toolbarMain2.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        binding.swipeVideoList.setColorSchemeColors(getResources().getIntArray(R.array.androidcolors));
        // A refresh is ignored while a page load is running. Otherwise it empties the list, resets
        // ids, count and page, detaches paging, and reloads the first page of the search or
        // category; isRefreshing blocks onLoadMore until the response arrives.
        binding.swipeVideoList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is dismissed at once, and the main spinner shows progress
                // instead.
                binding.swipeVideoList.setRefreshing(false);
                if (!isLoadingMore) {
                    videoList.clear();
                    adapter.notifyDataSetChanged();

                    setProgressVisible(true);

                    loadedCount = 0;
                    page = 1;
                    isRefreshing = true;
                    idsCsv = "";
                    binding.llVideoListWarning.setVisibility(View.GONE);
                    binding.rvVideoList.removeOnScrollListener(scrollListener);
                    if (isSearching) {
                        loadSearchPage(searchString, 1);
                    } else {
                        loadVideos(catId, "", sortBy);
                    }

                }
            }
        });

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (!isRefreshing) {
                    // Incremented before the request so that search asks for the next page; the
                    // category path does not read it.
                    VideoListActivity.this.page++;
                    setPaginationLoaderVisible(true);
                    isLoadingMore = true;
                    if (isSearching) {
                        loadSearchPage(searchString, VideoListActivity.this.page);
                    } else {
                        loadVideos(catId, idsCsv, sortBy);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findFirstVisibleItemPositions returns one entry per span, and only the first
                // column's position is checked.
                int[] firstVisiblePositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisiblePositions[0] > 8) {//Number of rows item should show after scroll, after that it will show a fab
                    binding.fab.show();
                } else {
                    binding.fab.hide();
                }
            }

        };

        binding.btnRequestVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                Intent intent = new Intent(context, RequestVideoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        binding.fabSortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                showSortDialog();
            }
        });

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                binding.rvVideoList.scrollToPosition(0);
            }
        });

        // Remote Config initialize
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(settings);
        // Values from the remote_config XML apply until fetchRemoteConfig activates fetched ones.
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();

        // A SearchString extra starts the screen in search mode with the sort button hidden;
        // otherwise the category loads with no ids.
        if (getIntent().getStringExtra("SearchString") != null) {
            searchString = getIntent().getStringExtra("SearchString");
            binding.fabSortVideo.hide();
            fromSearchIntent = true;
            isSearching = true;
            loadSearchPage(searchString, 1);
        } else {
            loadVideos(catId, "", sortBy);
        }
    }

    /**
     * Builds the search action view. Its width is the screen width minus 40 dp, the search icon
     * shows only after more than two recorded searches, and the close icon and cursor are
     * restyled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final SearchView searchView;

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - (int) dpToPx(40));

        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search);
        if (AppPreferences.getSearchCount(context) > 2)
            searchButton.setVisibility(View.VISIBLE);
        else
            searchButton.setVisibility(View.GONE);

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        int closeIconColor = android.support.v4.content.ContextCompat.getColor(context, R.color.black_light);
        closeButton.setColorFilter(closeIconColor, PorterDuff.Mode.MULTIPLY);

        AutoCompleteTextView searchBar = searchView.findViewById(R.id.search_src_text);

        // Sets the private TextView cursor field by reflection. Any exception is swallowed, and
        // because the text color is set inside the same try, a failed field lookup also skips the
        // color.
        final Field mCursorDrawableRes;
        try {
            mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            searchBar.setTextColor(getResources().getColor(R.color.black_light));
            mCursorDrawableRes.set(searchBar, R.drawable.cursor);
        } catch (Exception e) {
        }

        // Expands the view with the current query when one is active. The query listener is
        // attached only after this, so restoring the text does not run the reset in
        // onQueryTextSubmit.
        if (!TextUtils.isEmpty(searchString)) {
            searchView.setQuery(searchString.toLowerCase(), true);
            searchView.setIconified(false);
        }

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                binding.fabSortVideo.hide();
            }
        });
        // Submitting a query resets paging to page 1, hides and empties the list, detaches paging
        // and loads the first page of results. idsCsv is left unchanged because search paging does
        // not read it.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                playTapSound(R.raw.button_tap);
                searchString = query;

                isSearching = true;

                page = 1;
                isRefreshing = false;
                loadedCount = 0;
                binding.llVideoListWarning.setVisibility(View.GONE);

                binding.rvVideoList.setVisibility(View.GONE);

                binding.rvVideoList.removeOnScrollListener(scrollListener);

                videoList.clear();
                adapter.notifyDataSetChanged();

                scrollToTop = true;

                setProgressVisible(true);
                setPaginationLoaderVisible(false);

                loadSearchPage(searchString, page);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Closing the search clears the query and restores the category title. If the activity was
        // opened for a category, the category list reloads from scratch; if it was opened with a
        // SearchString extra, nothing reloads and the activity goes back instead. Example: opened
        // with "love", closing clears searchString, skips the reload and then calls onBackPressed.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                isSearching = false;

                binding.fabSortVideo.show();

                if (!TextUtils.isEmpty(searchString)) {
                    searchString = "";
                    binding.toolbarMain2.toolbarTitle.setText(catName);

                    page = 1;
                    if (getIntent().getStringExtra("SearchString") == null) {
                        isRefreshing = false;
                        isSearching = false;
                        idsCsv = "";
                        loadedCount = 0;
                        binding.llVideoListWarning.setVisibility(View.GONE);
                        binding.rvVideoList.setVisibility(View.GONE);
                        binding.rvVideoList.removeOnScrollListener(scrollListener);

                        videoList.clear();
                        adapter.notifyDataSetChanged();

                        scrollToTop = true;

                        setProgressVisible(true);
                        setPaginationLoaderVisible(false);

                        loadVideos(catId, "", sortBy);
                    }
                }

                if (TextUtils.isEmpty(searchString)) {
                    if (fromSearchIntent)
                        onBackPressed();
                    isSearching = false;
                    binding.toolbarMain2.toolbarTitle.setText(catName);
                }
                return false;
            }
        });

        return true;
    }


    /**
     * Resets the shared AppConstants.selectedCategory to "All" and destroys whichever banners
     * exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.selectedCategory = "All";
        if (binding.adView != null) {
            binding.adView.destroy();
        }

        if (fbBannerAd != null)
            fbBannerAd.destroy();
    }

    /**
     * The AdMob banner is paused here and resumed in onResume, following the activity lifecycle.
     */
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

/*
 * Shows a two-column staggered grid of videos for one category, fetched page by page and extended
 * as the user scrolls. Every fetch goes through loadVideos: the first load, pull-to-refresh, a
 * sort change from the dialog and load-more from the scroll listener each reset or reuse the
 * shared fields videos, videoCount and videoIds before calling it. Its callback appends rows,
 * updates those fields and clears the flags and progress views. The loading and loadingMore flags
 * keep a refresh and a load-more from running together. Failures go to showConnectionError, which
 * offers either a full retry or a next-page retry.
 */
package com.lorrilio.videostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorrilio.videostatus.activity.RequestVideoActivity;
import com.lorrilio.videostatus.adapter.VideoAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.common.AppState;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.databinding.SortDialogBinding;
import com.lorrilio.videostatus.databinding.VideoListFragmentBinding;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.model.VideoListResponse;
import com.lorrilio.videostatus.utils.EndlessScrollListener;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoListFragment extends Fragment {

    VideoListFragmentBinding binding;
    /**
     * Holds the one request in flight. A new loadVideos cancels it before starting another, and
     * onFailure ignores that cancellation, so no error is shown for it.
     */
    private Call<VideoListResponse> pendingCall;
    Activity activity;
    VideoAdapter videoAdapter;
    private EndlessScrollListener scrollListener;
    /**
     * Category sent with every request; nothing in this class changes it.
     */
    private String categoryId = "23";
    /**
     * Backing list shared with videoAdapter, so it is changed in place and each change is followed
     * by a notify call.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Count of rows already announced to the adapter and added to videoIds; rows from this index
     * onward are the page just received.
     */
    int videoCount = 0;
    /**
     * True while a refresh is loading; onLoadMore returns early while it is set.
     */
    boolean loading = false;
    /**
     * True while a next-page request runs. It decides which progress bar the callback hides and
     * which error view appears.
     */
    boolean loadingMore = false;
    // comma-separated ids of the loaded videos, sent when loading more
    private String videoIds = "";

    /**
     * Fetches one page: ids is empty for a fresh list and is videoIds for the next page. Without a
     * network no request is made and the error shows at once.
     */
    private void loadVideos(String categoryId, String ids, String order) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiService service = ApiClients.createApiV5Client().create(ApiService.class);
            // After cancelling, only the latest request's callback changes the list. For example,
            // a sort change during a load-more drops the older page.
            if (pendingCall != null) {
                pendingCall.cancel();
            }
            pendingCall = service.getVideos(categoryId, ids, order);
            pendingCall.enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    if (binding.swipeVideoList.isRefreshing()) binding.swipeVideoList.setRefreshing(false);
                    // Only a body whose result equals "success" (ignoring case) counts; a null
                    // body, as Retrofit gives for an HTTP error, takes the else branch.
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        videos.addAll(response.body().getData());
                        // Announces only the appended range: with 20 old rows and 20 new ones, 20
                        // items are inserted starting at position 20.
                        videoAdapter.notifyItemRangeInserted(videoCount, videos.size() - videoCount);
                        // Each id is added with a leading comma, so two new rows with ids 5 and 9
                        // turn "" into ",5,9".
                        for (int i = videoCount; i < videos.size(); i++)
                            videoIds += "," + videos.get(i).getId();
                        // Updated after the adapter call and the ids, so both see only the new
                        // rows. For example, 20 shown plus 20 received gives (20, 20).
                        videoCount = videos.size();
                        if (loadingMore) {
                            loadingMore = false;
                            setBottomProgressVisible(false);
                        } else
                            setTopProgressVisible(false);
                        loading = false;
                        // The listener is detached on refresh and attached again (once) only when a
                        // page has arrived, so load-more cannot fire on an empty list.
                        binding.rvVideoList.removeOnScrollListener(scrollListener);
                        binding.rvVideoList.addOnScrollListener(scrollListener);
                    } else {
                        // A next page that is not a success shows no error and keeps the rows
                        // already shown; only a first-page result brings up the full error.
                        if (!loadingMore)
                            showConnectionError();
                        loading = false;
                        setTopProgressVisible(false);
                        // a non-success next page ends load-more as a full page does
                        loadingMore = false;
                        setBottomProgressVisible(false);
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    // A cancelled call has been replaced by a newer one, so its failure must not
                    // touch the views or flags.
                    if (!call.isCanceled()) {
                        Log.e("VideoList>>>", Log.getStackTraceString(t));
                        com.crashlytics.android.Crashlytics.log("VideoList>>>" + t.getMessage());
                        if (binding.swipeVideoList.isRefreshing()) binding.swipeVideoList.setRefreshing(false);
                        loading = false;
                        setBottomProgressVisible(false);
                        setTopProgressVisible(false);
                        showConnectionError();
                    }
                }
            });
        } else {
            // loadingMore is left as it was, so showConnectionError shows the try-more strip when
            // this was a next-page load.
            setTopProgressVisible(false);
            setBottomProgressVisible(false);
            showConnectionError();
            loading = false;
        }
    }

    private void setBottomProgressVisible(boolean show) {
        if (show) {
            binding.progressLoadMoreVlist.setVisibility(View.VISIBLE);
        } else {
            binding.progressLoadMoreVlist.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a raw sound only when the sound preference is on. The player releases itself on
     * completion, and any exception is only printed.
     */
    private void playSound(int rId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, rId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, rId);
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false);
        activity = getActivity();
        // Two columns, so findFirstVisibleItemPositions below returns one position per column.
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvVideoList.setLayoutManager(manager);
        // The adapter holds the same videos list, so later clear and addAll calls change what it
        // shows.
        videoAdapter = new VideoAdapter(videos, R.layout.row_layout_video_list, activity);
        binding.rvVideoList.setAdapter(videoAdapter);
        binding.swipeVideoList.setColorSchemeColors(getResources().getIntArray(R.array.androidcolors));
        binding.swipeVideoList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; the top progress view is shown instead.
                binding.swipeVideoList.setRefreshing(false);
                // A refresh during a load-more is ignored, so two requests never append to the
                // list at the same time.
                if (!loadingMore) {
                    videos.clear();
                    videoAdapter.notifyDataSetChanged();
                    setTopProgressVisible(true);
                    videoCount = 0;
                    loading = true;
                    videoIds = "";
                    binding.llVideoListWarning.setVisibility(View.GONE);
                    binding.rvVideoList.removeOnScrollListener(scrollListener);
                    // detached, it does not see the list emptied, so it starts counting again here
                    scrollListener.reset();
                    loadVideos(categoryId, "", AppConstants.sortOrder);
                }
            }
        });
        // Attached to the RecyclerView only by onResponse, after a page has arrived.
        scrollListener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Skipped while a refresh is loading, so no load-more can start until that page is
                // in.
                if (loading)
                    return;
                setBottomProgressVisible(true);
                loadingMore = true;
                loadVideos(categoryId, videoIds, AppConstants.sortOrder);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] positions = manager.findFirstVisibleItemPositions(null);
                // Shows the scroll-to-top button once the first column's first visible item is
                // past 8. For example, position 9 shows it and 8 hides it.
                if (positions[0] > 8)
                    binding.fab.show();
                else
                    binding.fab.hide();
            }
        };
        binding.btnRequestVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, RequestVideoActivity.class);
                // CLEAR_TOP reuses an existing RequestVideoActivity in the task and finishes the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                binding.rvVideoList.scrollToPosition(0);
            }
        });
        binding.fabSortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });
        // First load; the scroll listener is attached only when this succeeds.
        loadVideos(categoryId, "", AppConstants.sortOrder);
        return binding.getRoot();
    }

    /**
     * Hiding also hides the load-more bar, so any request that ends or fails leaves both bars
     * gone.
     */
    public void setTopProgressVisible(boolean show) {
        if (show) {
            binding.progressVideoList.setVisibility(View.VISIBLE);
        } else {
            binding.progressVideoList.setVisibility(View.GONE);
            binding.progressLoadMoreVlist.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the list and its counters, stores the order in AppConstants.sortOrder for every
     * later load, and fetches the first page in that order. Also called through
     * VideoMainFragment.applyFilter.
     */
    public void setFilter(String sortOrder) {
        videos.clear();
        videoAdapter.notifyDataSetChanged();
        setTopProgressVisible(true);
        videoCount = 0;
        videoIds = "";
        // a pending load-more is cancelled by the reload
        loadingMore = false;
        AppConstants.sortOrder = sortOrder;
        loadVideos(categoryId, "", AppConstants.sortOrder);
    }

    /**
     * Builds a new dialog on each call. The group is checked from AppState.selectedSortId before
     * the listener is set, so that initial check does not reload the list.
     */
    public void showSortDialog() {
        final SortDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_sort_video, null, false);
        final Dialog sortDialog = new Dialog(activity, R.style.MyAlertDialog);
        sortDialog.setCancelable(true);
        sortDialog.setContentView(dialogBinding.getRoot());
        sortDialog.show();
        dialogBinding.closeDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });
        dialogBinding.sortRadioGroup.check(AppState.selectedSortId);
        dialogBinding.sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any pick closes the dialog and reloads. The choice is kept in
                // AppState.selectedSortId, so reopening the dialog shows it checked.
                sortDialog.dismiss();
                playSound(R.raw.button_tap);
                RadioButton button = radioGroup.findViewById(checkedId);
                AppState.selectedSortId = button.getId();
                if (checkedId != 1) {
                    // Maps the button to an order string; any button other than latest, popular or
                    // oldest means random.
                    if (button.getId() == R.id.rb_sort_latest)
                        setFilter("latest");
                    else if (button.getId() == R.id.rb_sort_popular)
                        setFilter("popular");
                    else if (button.getId() == R.id.rb_sort_oldest)
                        setFilter("oldest");
                    else
                        setFilter("random");
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void showConnectionError() {
        if (loadingMore) {
            binding.layoutTryMore.setVisibility(View.VISIBLE);
            binding.tvTryMore.setText(getString(R.string.connection_problem));
        } else
            binding.noInternetLayout.rootLayout.setVisibility(View.VISIBLE);
        binding.noInternetLayout.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.noInternetLayout.rootLayout.setVisibility(View.GONE);
                setTopProgressVisible(true);
                // Restarts from the first page with empty ids; it does not clear videos.
                loadVideos(categoryId, "", AppConstants.sortOrder);
            }
        });
        binding.tvRetryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.pbRetryLoader.setVisibility(View.VISIBLE);
                binding.tvRetryMore.setVisibility(View.GONE);
                // Waits 1500 ms with the loader shown, then checks the network again. If still
                // offline, it restores the retry text and stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            binding.pbRetryLoader.setVisibility(View.GONE);
                            binding.tvRetryMore.setVisibility(View.VISIBLE);
                            return;
                        }
                        binding.layoutTryMore.setVisibility(View.GONE);
                        binding.pbRetryLoader.setVisibility(View.GONE);
                        binding.tvRetryMore.setVisibility(View.VISIBLE);
                        setBottomProgressVisible(true);
                        // Retries the same next page with videoIds. loadingMore is still true here
                        // because neither the no-network path nor onFailure clears it, so the
                        // callback hides the bottom bar.
                        loadVideos(categoryId, videoIds, AppConstants.sortOrder);
                    }
                }, 1500);
            }
        });
    }
}

/*
 * Shows memes for the fixed category in a vertical list with pull-to-refresh and endless
 * scrolling. loadMemes is the single fetch path: a success appends the batch, extends loadedIds
 * with its ids, sets loaded and attaches the endless listener, whose onLoadMore sends loadedIds to
 * get the next batch. The loadingMore and isLoading flags are shared by refresh, paging, the
 * broadcast receiver and the callbacks, and they decide which spinner and which error view apply.
 * A broadcast of likeAction with isUnLikedMemes set empties the list and reloads it. The receiver
 * is registered in onCreateView and unregistered in onDestroy.
 */
package com.lorrilio.videostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.adapter.MemeAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.MemesListBinding;
import com.lorrilio.videostatus.model.ImageItem;
import com.lorrilio.videostatus.model.ImageListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.EndlessScrollListener;
import com.lorrilio.videostatus.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Memes list for the fixed categoryId. Paging sends the ids already loaded instead of a page
 * number. The first load happens in setUserVisibleHint(true), not when the view is created.
 */
public class MemesFragment extends Fragment {

    MemesListBinding binding;
    Activity activity;
    /**
     * Public, so code outside this fragment can reach the adapter.
     */
    public MemeAdapter memesAdapter;
    EndlessScrollListener endlessScrollListener;

    /**
     * Grows batch by batch; memesOffset counts the rows the adapter already knows.
     */
    ArrayList<ImageItem> memes = new ArrayList<>();
    /**
     * Ids sent with a request, each preceded by a comma; an empty value asks for the first batch.
     */
    private String loadedIds = "", deviceId = "";
    /**
     * memesOffset is the start index of the next range insertion.
     */
    int categoryId = 55, memesOffset = 0;
    /**
     * loadingMore marks a next-batch request, from scrolling or the inline retry. isLoading is set
     * only by pull-to-refresh, and it blocks onLoadMore and fab toggling until a response or the
     * offline path clears it.
     */
    private boolean loadingMore = false, isLoading = false, unlikedRefresh = false;
    /**
     * Becomes true after the first successful load; it gates the first load in onCreateView and
     * setUserVisibleHint.
     */
    boolean loaded = false;
    private BroadcastReceiver likeReceiver;
    /**
     * Action the receiver listens for; the isUnLikedMemes extra decides whether to react.
     */
    private String likeAction = "BROADCAST_LIKE_MEMES";


    /**
     * Builds the list, refresh, paging and receiver, and loads here only when the tab is already
     * visible.
     */
    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_memes_main, container, false);
        activity = getActivity();

        deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("UUID>>>",deviceId);

        LinearLayoutManager memesLayoutManager = new LinearLayoutManager(activity);
        binding.rvMemesList.setLayoutManager(memesLayoutManager);
        memesAdapter = new MemeAdapter(memes, R.layout.row_layout_memes, activity);
        binding.rvMemesList.setAdapter(memesAdapter);

        // The refresh indicator cycles through the colours in R.array.androidcolors.
        binding.swipeMemes.setColorSchemeColors(getResources().getIntArray(R.array.androidcolors));

        // The swipe indicator is dismissed at once and the list's own spinner is used instead.
        // Refresh is ignored while a next batch is pending, so the list is not cleared under it.
        binding.swipeMemes.setOnRefreshListener(() -> {
            binding.swipeMemes.setRefreshing(false);
            if (!loadingMore) {
                isLoading = true;
                loadedIds = "";

                memesOffset = 0;
                memes.clear();
                memesAdapter.notifyDataSetChanged();

                toggleMemesProgress(true);
                loadMemes(categoryId, "", deviceId);
            }
        });

        // onLoadMore is skipped while a refresh is in flight; otherwise it sends all ids loaded so
        // far.
        endlessScrollListener = new EndlessScrollListener(memesLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!isLoading) {
                    loadingMore = true;
                    toggleMemesMoreProgress(true);
                    loadMemes(categoryId, loadedIds, deviceId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fab keeps its state while isLoading is set.
                if (!isLoading) {
                    if (memesLayoutManager.findFirstVisibleItemPosition() > 4) {
                        binding.fab.show();
                    } else {
                        binding.fab.hide();
                    }
                }
            }
        };

        // Resets the list and the endless listener's own counters, then reloads from an empty id
        // list. Unlike refresh, it does not check loadingMore or set isLoading.
        likeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("isUnLikedMemes", false)) {
                    unlikedRefresh = true;
                    loadedIds = "";

                    memesOffset = 0;
                    memes.clear();
                    memesAdapter.notifyDataSetChanged();
                    endlessScrollListener.reset();

                    toggleMemesProgress(true);
                    loadMemes(categoryId, "", deviceId);
                }
            }
        };
        // The receiver is registered on the activity, so it stays active until onDestroy removes
        // it.
        activity.registerReceiver(likeReceiver, new IntentFilter(likeAction));

        binding.fab.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.rvMemesList.scrollToPosition(0);
        });

        // the pager may have shown the tab before its view existed
        if (getUserVisibleHint() && !loaded) loadMemes(categoryId, "", deviceId);
        return binding.getRoot();
    }

    /**
     * Each request stands alone; no earlier call is kept or cancelled.
     */
    private void loadMemes(int categoryId, String loadedIds, String deviceId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiService apiService = ApiClients.createDpClient().create(ApiService.class);
            Call<ImageListResponse> call = apiService.getQuotes(categoryId, loadedIds, deviceId);
            call.enqueue(new Callback<ImageListResponse>() {
                @Override
                public void onResponse(Call<ImageListResponse> call, Response<ImageListResponse> response) {
                    // Clears any refresh indicator still shown, whatever the outcome.
                    if (binding.swipeMemes.isRefreshing())
                        binding.swipeMemes.setRefreshing(false);
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        memes.addAll(response.body().getData());
                        // Example: with 10 memes shown and 10 arriving, the insert starts at 10
                        // with a count of 10.
                        memesAdapter.notifyItemRangeInserted(memesOffset, memes.size() - memesOffset);

                        // After a first batch with ids 3 and 7, loadedIds is ",3,7". The next
                        // success appends only the ids of its own batch.
                        for (int i = memesOffset; i < memes.size(); i++) {
                            MemesFragment.this.loadedIds = MemesFragment.this.loadedIds + "," + memes.get(i).getId();
                        }

                        memesOffset = memes.size();
                        // Set only on success, so a later setUserVisibleHint(true) retries the first load after a
                        // failure.
                        loaded = true;

                        // Only the spinner that belongs to this load is hidden.
                        if (loadingMore) {
                            loadingMore = false;
                            toggleMemesMoreProgress(false);
                        } else {
                            toggleMemesProgress(false);
                        }

                        isLoading = false;
                        // The endless listener is attached (once) only after a success, so nothing
                        // pages before the first batch.
                        binding.rvMemesList.removeOnScrollListener(endlessScrollListener);
                        binding.rvMemesList.addOnScrollListener(endlessScrollListener);
                    } else {
                        // A failed first load shows the full error view; a non-success next batch
                        // ends without one.
                        if (!loadingMore) {
                            showError();
                        }

                        isLoading = false;
                        toggleMemesProgress(false);
                        // a non-success next page ends load-more as a full page does
                        loadingMore = false;
                        toggleMemesMoreProgress(false);
                    }
                }

                @Override
                public void onFailure(Call<ImageListResponse> call, Throwable t) {
                    // The stack trace goes to the log and the message to Crashlytics.
                    Log.e("MemesList>>>", Log.getStackTraceString(t));
                    com.crashlytics.android.Crashlytics.log("MemesList>>>" + t.getMessage());
                    if (binding.swipeMemes.isRefreshing())
                        binding.swipeMemes.setRefreshing(false);

                    // loadingMore is left set, so showError shows the inline row for a failed next
                    // batch, and its retry continues from loadedIds.
                    isLoading = false;
                    toggleMemesMoreProgress(false);
                    toggleMemesProgress(false);
                    showError();
                }
            });
        } else {
            // Offline: no request is sent; the error view follows the same loadingMore choice.
            toggleMemesProgress(false);
            toggleMemesMoreProgress(false);
            showError();
            isLoading=false;
        }
    }

    private void toggleMemesProgress(boolean shouldShow) {
        binding.progressMemesList.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void toggleMemesMoreProgress(boolean shouldShow) {
        binding.progressLoadMoreMemes.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, soundId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, soundId);
                }
                mp.start();
                mp.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The full retry requests the first batch (empty loadedIds) with the main spinner. The inline
     * retry waits 1500 ms, checks the network again, and then either restores the retry text or
     * continues from loadedIds with the bottom spinner. Both buttons are rebound on every call.
     */
    @SuppressLint("SetTextI18n")
    public void showError(){
        if(loadingMore){
            binding.layoutTryMore.setVisibility(View.VISIBLE);
            binding.tvTryMore.setText(getString(R.string.connection_problem));
        }else binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);

        binding.layoutNoInternet.cvTryAgain.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.layoutNoInternet.rootLayout.setVisibility(View.GONE);
            toggleMemesProgress(true);
            loadMemes(categoryId, "", deviceId);
        });

        binding.tvRetryMore.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.pbRetryLoader.setVisibility(View.VISIBLE);
            binding.tvRetryMore.setVisibility(View.GONE);

            // The Handler is created on the main thread in the click callback, so the delayed
            // block may change views.
            new Handler().postDelayed(() -> {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    binding.pbRetryLoader.setVisibility(View.GONE);
                    binding.tvRetryMore.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutTryMore.setVisibility(View.GONE);
                    binding.pbRetryLoader.setVisibility(View.GONE);
                    binding.tvRetryMore.setVisibility(View.VISIBLE);
                    toggleMemesMoreProgress(true);
                    loadMemes(categoryId, loadedIds, deviceId);
                }
            }, 1500);
        });
    }

    /**
     * shown is worked out before super updates the hint, so it is true only when the tab changes
     * from hidden to visible. binding is null before the view exists; onCreateView covers that
     * case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean shown = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when the tab is shown with its view made and no load has succeeded yet.
        if (shown && !loaded && binding != null)
            loadMemes(categoryId, "", deviceId);
    }

    /**
     * Unregisters the receiver registered in onCreateView before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (likeReceiver != null) activity.unregisterReceiver(likeReceiver);
        super.onDestroy();
    }


}

/*
 * Builds a two-column grid and, on each successful fetch from the client built by
 * ApiClients.createApiV5Client, sets a new VideoCategoryAdapter on it. The fetch starts from
 * onCreateView when the page is already visible, from setUserVisibleHint on a change to visible
 * while the view exists and nothing has loaded, and from the try-again button. A failure, a
 * missing or unsuccessful body, or no network each hide the progress bar and show the no-internet
 * panel.
 */
package com.lorrilio.videostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.adapter.VideoCategoryAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.VideoCategoryBinding;
import com.lorrilio.videostatus.model.VideoCategoryListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Shows video categories in a two-column grid, fetched the first time the fragment (or a new view
 * of it) is visible and again until a fetch succeeds.
 */
public class VideoCategoryFragment extends Fragment {

    Activity activity;
    VideoCategoryBinding binding;
    /**
     * True once the current view's grid has an adapter; it gates the fetch in setUserVisibleHint.
     */
    private boolean loaded = false;

    private void showProgress(boolean show) {
        binding.progressVideoList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void fetchVideoCategories() {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            // A new request each time that is not stored, so an earlier one still running is not
            // cancelled and whichever success arrives last sets the grid's adapter.
            Call<VideoCategoryListResponse> call = ApiClients.createApiV5Client().create(ApiService.class).getCategories();

            call.enqueue(new Callback<VideoCategoryListResponse>() {
                @Override
                public void onResponse(Call<VideoCategoryListResponse> call, Response<VideoCategoryListResponse> response) {

                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        binding.rvVideoCategory.setAdapter(new VideoCategoryAdapter(response.body().getData(), R.layout.row_layout_video_category, activity));
                        showProgress(false);
                        // Set only on success, so a later call to setUserVisibleHint(true) tries again after any
                        // failure.
                        loaded = true;
                    } else {
                        showProgress(false);
                        binding.noInternetLayout.rootLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<VideoCategoryListResponse> call, Throwable t) {
                    // Logs the full stack trace to Logcat but only the message to Crashlytics
                    // before showing the no-internet panel.
                    Log.e("VideoCategory>>>", Log.getStackTraceString(t));
                    com.crashlytics.android.Crashlytics.log("VideoCategory>>>" + t.getMessage());
                    showProgress(false);
                    binding.noInternetLayout.rootLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // No request is made without network.
            showProgress(false);
            binding.noInternetLayout.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays only when the sound preference is on; start is called only from the not-playing
     * branch, the completion listener releases the player, and any exception is printed and
     * ignored.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer buttonMedia = MediaPlayer.create(activity, soundId);
            try {
                if (buttonMedia.isPlaying()) {
                    buttonMedia.stop();
                    buttonMedia.release();
                    buttonMedia = MediaPlayer.create(activity, soundId);
                } else {
                    buttonMedia.start();
                }
                buttonMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_category, container, false);
        activity = getActivity();
        // a new grid has no adapter yet, so it loads again
        loaded = false;

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        binding.rvVideoCategory.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        binding.rvVideoCategory.setHasFixedSize(true);

        binding.noInternetLayout.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                // Hides the panel and shows progress; the fetch hides progress again on every
                // outcome.
                binding.noInternetLayout.rootLayout.setVisibility(View.GONE);
                showProgress(true);
                fetchVideoCategories();
            }
        });

        // the page may have been shown before this view existed
        if (getUserVisibleHint()) {
            showProgress(true);
            fetchVideoCategories();
        }
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super stores the new hint, so a fetch follows only a change from hidden to
        // visible; binding is null before onCreateView, which then makes its own fetch.
        boolean shown = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Shows progress and fetches when the page is shown with its view made and no load has
        // succeeded yet.
        if (shown && !loaded && binding != null) {
            showProgress(true);
            fetchVideoCategories();
        }
    }
}

/*
 * Shows, page by page, the memes this device has liked. Each page is fetched with Retrofit using
 * the device's ANDROID_ID and the type "memes", and appended to a list shared with MemeAdapter.
 * The first page is fetched when the tab first becomes visible, either from setUserVisibleHint or
 * from onCreateView. Later pages come from an EndlessScrollListener that is attached only after a
 * page succeeds. The loadingMore flag decides whether a response or error touches the top spinner
 * and full-screen layouts or the bottom spinner and inline retry row, and showConnectionError
 * reads it too.
 */
package com.lorrilio.videostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.adapter.MemeAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.LikedMemesBinding;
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

public class LikedMemesFragment extends android.support.v4.app.Fragment {

    LikedMemesBinding binding;
    Activity activity;

    public MemeAdapter adapter;

    EndlessScrollListener scrollListener;

    /**
     * The list is only ever appended to. memeCount counts the rows already reported to the
     * adapter.
     */
    ArrayList<ImageItem> memes = new ArrayList<>();
    /**
     * Each id is appended after a comma, so the string begins with one; ids 7 and 9 give ",7,9".
     */
    private String memeIds, deviceId;

    /**
     * page starts at 1 and grows only in onLoadMore, so both retry paths request the same page
     * number again.
     */
    int page, memeCount;
    /**
     * loadingMore is true from onLoadMore until that later page gets a response or hits the
     * offline path. hasLoaded turns true after the first successful page.
     */
    private boolean loadingMore, hasLoaded;

    public LikedMemesFragment() {
        memeIds = deviceId = "";

        page = 1;
        memeCount = 0;

        loadingMore = hasLoaded = false;
    }

    /**
     * When the network is unavailable, no request is sent: both spinners are hidden and the
     * connection error is shown. The page and deviceId parameters shadow the fields of the same
     * names.
     */
    private void fetchMemes(int page, String deviceId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiClients.createDpClient()
                    .create(ApiService.class)
                    .getLikedQuotes(page, deviceId, "memes")
                    .enqueue(new Callback<ImageListResponse>() {
                        @Override
                        public void onResponse(Call<ImageListResponse> call, Response<ImageListResponse> response) {
                            // A null body (an error status) is handled as a non-success reply.
                            if (response.body() != null) {
                                // The result is compared to "success" without regard to case; any
                                // other result counts as a failed page.
                                if (response.body().getResult().equalsIgnoreCase("success")) {
                                    memes.addAll(response.body().getData());

                                    // Reports the rows this page added, for example (20, 20) when a
                                    // second page of 20 arrives. memeCount must only be updated
                                    // after this call.
                                    adapter.notifyItemRangeInserted(memeCount, memes.size() - memeCount);

                                    // Only the ids of rows added by this page are appended,
                                    // starting from the old memeCount.
                                    for (int i = memeCount; i < memes.size(); i++) {
                                        memeIds = memeIds + "," + memes.get(i).getId();
                                    }

                                    memeCount = memes.size();

                                    // The listener is attached (once) only after a successful page,
                                    // so scroll paging cannot start before the first page is in.
                                    binding.memesList.removeOnScrollListener(scrollListener);
                                    binding.memesList.addOnScrollListener(scrollListener);
                                    hasLoaded = true;

                                    // Reached only when a successful reply brings no data and
                                    // nothing was loaded before.
                                    if (memes.size() == 0) {
                                        binding.noFavouritesLayout.setVisibility(View.VISIBLE);
                                    }

                                    // A first page ends here. A later page, whether or not it
                                    // succeeded, falls through to clear loadingMore and hide the
                                    // bottom spinner, and the rows already loaded stay in place.
                                    if (!loadingMore) {
                                        setTopProgress(false);
                                        return;
                                    }
                                } else if (!loadingMore) {
                                    setTopProgress(false);
                                    binding.noFavouritesLayout.setVisibility(View.VISIBLE);
                                    return;
                                }

                                loadingMore = false;
                                setBottomProgress(false);
                            } else if (loadingMore) {
                                // A later page with no body keeps the rows already loaded, and
                                // page keeps the number it was raised to.
                                loadingMore = false;
                                setBottomProgress(false);
                            } else {
                                setTopProgress(false);
                                binding.noFavouritesLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ImageListResponse> call, Throwable t) {
                            // The failure message is sent to Crashlytics' log before the UI is
                            // updated.
                            com.crashlytics.android.Crashlytics.log("LikedMemes>>>" + t.getMessage());
                            // A failed later page keeps the loaded items, hides the bottom spinner
                            // and stays pending for the inline retry. A failed first page shows
                            // the empty layout.
                            if (loadingMore) {
                                setBottomProgress(false);
                            } else {
                                setTopProgress(false);
                                binding.noFavouritesLayout.setVisibility(View.VISIBLE);
                            }

                            // loadingMore is still true for a failed later page, so
                            // showConnectionError picks the inline retry row. For a first page it
                            // picks the full-screen layout.
                            showConnectionError();
                        }
                    });
        } else {
            // Both spinners are hidden, because the caller may be a first-page load or a
            // later-page load.
            setTopProgress(false);
            setBottomProgress(false);
            showConnectionError();
        }
    }

    private void setTopProgress(boolean show) {
        binding.memesProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setBottomProgress(boolean show) {
        binding.loadMoreProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as the other lists' tap sound: each call makes its own player, released on completion,
     * and exceptions such as a null player are printed and swallowed.
     */
    private void playSound(int resId) {
        if (AppPreferences.isSoundOn(activity)) {

            MediaPlayer mediaPlayer = MediaPlayer.create(activity, resId);

            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, resId);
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

    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_liked_memes, container, false);

        activity = getActivity();
        // ANDROID_ID is sent with every page request to pick this device's likes; HardwareIds is
        // suppressed for this read.
        deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.memesList.setLayoutManager(layoutManager);
        this.adapter = new MemeAdapter(memes, R.layout.row_layout_memes, activity);
        binding.memesList.setAdapter(adapter);

        // attached to the list once the first page has loaded
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int nextPage, int totalItemsCount, RecyclerView view) {
                // The fragment's own page counter is used and the nextPage argument is ignored, so
                // page is raised before each fetch; page 1 is followed by page 2.
                page++;
                loadingMore = true;

                binding.loadMoreProgress.setVisibility(View.VISIBLE);

                fetchMemes(page, deviceId);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The top button shows once the first visible row index is 5 or more and hides for
                // 0 to 4.
                if (layoutManager.findFirstVisibleItemPosition() > 4) {
                    binding.fab.show();
                } else {
                    binding.fab.hide();
                }
            }
        };

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                binding.memesList.scrollToPosition(0);
            }
        });

        binding.backToHomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static tab selection runs before the back press leaves this screen.
                HomeActivity.selectMemesTab();
                activity.onBackPressed();
            }
        });

        // the pager may have shown the tab before its view existed
        if (getUserVisibleHint() && !hasLoaded) fetchMemes(page, deviceId);
        return binding.getRoot();
    }

    public void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            binding.noFavouritesLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showConnectionError() {

        // The listeners below are set again on each call, replacing the earlier ones, so each
        // button has one handler.
        if (loadingMore) {
            binding.tryMoreLayout.setVisibility(View.VISIBLE);
            binding.tryMoreText.setText(getString(R.string.connection_problem));
        } else {
            binding.noInternetLayout.rootLayout.setVisibility(View.VISIBLE);
        }

        binding.noInternetLayout.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                binding.noInternetLayout.rootLayout.setVisibility(View.GONE);
                // loadingMore is left as it is, so the retried reply is handled by the same branch
                // as the failed one.
                setTopProgress(true);
                fetchMemes(page, deviceId);
            }
        });

        binding.retryMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.retryLoader.setVisibility(View.VISIBLE);
                binding.retryMoreText.setVisibility(View.GONE);

                // The Handler posts to the looper of the calling thread. After 1500 ms the network
                // is checked again: if it is still down, the retry text comes back and the inline
                // error stays. Otherwise the same page is fetched again with loadingMore still
                // true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            binding.retryLoader.setVisibility(View.GONE);
                            binding.retryMoreText.setVisibility(View.VISIBLE);
                        } else {
                            binding.tryMoreLayout.setVisibility(View.GONE);
                            binding.retryLoader.setVisibility(View.GONE);
                            binding.retryMoreText.setVisibility(View.VISIBLE);

                            setBottomProgress(true);

                            fetchMemes(page, deviceId);
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Fetches the first page the first time the tab is shown (or, when shown before its view
     * exists, once the view is made). hasLoaded becomes true only after a successful response, so
     * a failed or offline attempt is repeated the next time the tab is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This is read before the super call, which updates getUserVisibleHint, so shown is true
        // only when the tab goes from hidden to visible. The binding check skips the fetch before
        // the view exists; onCreateView handles that case.
        boolean shown = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (shown && !hasLoaded && binding != null) {
            fetchMemes(page, deviceId);
        }
    }
}

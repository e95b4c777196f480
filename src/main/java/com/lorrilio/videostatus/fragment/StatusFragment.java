/*
 * Shows a horizontal row of tags and a two-column grid of categories for the chosen tag, both
 * fetched with Retrofit from the client built by ApiClients.createDpClient. Tags come from the
 * static AppConstants.statusTags cache when it holds entries, otherwise from one request that
 * fills both the local list and the cache. Categories load when the view is created while visible,
 * when the tab turns visible before any successful load, on try-again and on setLanguage. The
 * field call keeps the latest categories request so a new one cancels it. A scroll listener
 * records the first and last visible tags for the arrow buttons.
 */
package com.lorrilio.videostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.adapter.CategoryAdapter;
import com.lorrilio.videostatus.adapter.TabListAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.databinding.QuotesCategoriesBinding;
import com.lorrilio.videostatus.model.CategoryItem;
import com.lorrilio.videostatus.model.CategoryListResponse;
import com.lorrilio.videostatus.model.KeyValue;
import com.lorrilio.videostatus.model.KeyValueListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class StatusFragment extends Fragment {

    Activity activity;
    QuotesCategoriesBinding binding;
    TabListAdapter tagsAdapter;
    CategoryAdapter categoriesAdapter;
    /**
     * Passed to tagsAdapter; filled from the cache or from fetchTags and only ever appended to in
     * this class.
     */
    ArrayList<KeyValue> tags = new ArrayList<>();
    /**
     * Passed to categoriesAdapter; setLanguage clears it before each new tag's fetch and every
     * successful fetch appends to it.
     */
    ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * The latest categories request, kept so fetchCategories can cancel it before starting
     * another.
     */
    Call<CategoryListResponse> call;
    /**
     * Set only after a successful category load. While it is false, every call to setUserVisibleHint(true) starts a
     * new fetch.
     */
    private boolean loaded = false;
    /**
     * Tag used for category fetches; it starts as english and changes only through setLanguage.
     */
    private String language = "english";
    /**
     * Counts tag-fetch retries for the life of this fragment instance; it is not reset, so
     * failures trigger at most two retries in total.
     */
    private int retryCount = 0;
    /**
     * Latest last and first visible tag positions saved by the scroll listener for the arrow
     * buttons; both stay 0 until the first scroll event.
     */
    private int lastVisible = 0;
    private int firstVisible = 0;

    private void showProgress(boolean show) {
        binding.progressQc.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes no request without network. A successful body appends the tags to the local list and
     * to the static cache, so fragments created later skip this request.
     */
    private void fetchTags() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Call<KeyValueListResponse> valueListResponseCall = ApiClients.createDpClient().create(ApiService.class).getStatusLanguages("");

            valueListResponseCall.enqueue(new Callback<KeyValueListResponse>() {
                @Override
                public void onResponse(Call<KeyValueListResponse> call, Response<KeyValueListResponse> response) {
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        tags.addAll(response.body().getData());
                        AppConstants.statusTags.addAll(response.body().getData());
                        tagsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<KeyValueListResponse> call, Throwable t) {
                    // retry up to two times
                    if (retryCount < 2) {
                        // With retryCount at 0 and then 1, two failures each start one more
                        // request and a third failure stops, giving three requests at most; a
                        // response that is not success is not retried.
                        retryCount++;
                        fetchTags();
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void fetchCategories(final String tag) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Cancelling keeps a slow answer for an older tag from appending its categories after
            // the new tag's; the cancelled call reaches onFailure, which ignores it.
            if (call != null) {
                call.cancel();
            }
            call = ApiClients.createDpClient().create(ApiService.class).getStatusCategories(tag);

            call.enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {

                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        // Appends rather than replaces, so callers clear categories first when
                        // switching tags, as setLanguage does; the adapter is also told which tag
                        // this data belongs to.
                        categories.addAll(response.body().getData());
                        categoriesAdapter.notifyDataSetChanged();
                        loaded = true;
                        showProgress(false);
                        categoriesAdapter.language = tag;
                    } else {
                        // A missing or non-success body is handled like a network failure:
                        // progress hides and the no-internet panel appears.
                        showProgress(false);
                        binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    // When call.isCanceled() is true, neither the progress indicator nor the no-internet
                    // view is changed.
                    if (!call.isCanceled()) {
                        showProgress(false);
                        binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Without network no request is made and the panel appears at once.
            showProgress(false);
            binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays only when the sound preference is on; the completion listener releases the player, and
     * any exception, including one from a null player, is printed and ignored.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer buttonMedia = MediaPlayer.create(activity, soundId);
            try {
                if (buttonMedia.isPlaying()) {
                    buttonMedia.stop();
                    buttonMedia.release();
                    buttonMedia = MediaPlayer.create(activity, soundId);
                }
                buttonMedia.start();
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

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_status_main, container, false);

        activity = getActivity();

        categoriesAdapter = new CategoryAdapter(categories, R.layout.row_layout_quotes_category, activity, language);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        binding.rvQuotesCategories.setLayoutManager(layoutManager);
        binding.rvQuotesCategories.setAdapter(categoriesAdapter);

        tagsAdapter = new TabListAdapter(tags, R.layout.row_layout_status_tags, activity, this);
        final LinearLayoutManager tagsLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.rvStatusTags.setLayoutManager(tagsLayoutManager);
        binding.rvStatusTags.setAdapter(tagsAdapter);

        binding.rvStatusTags.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These locals shadow the fields of the same names, hence the explicit
                // StatusFragment.this when storing them.
                int firstVisible = tagsLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = tagsLayoutManager.findLastVisibleItemPosition();
                StatusFragment.this.firstVisible = firstVisible;
                StatusFragment.this.lastVisible = lastVisible;

                // E.g. with 8 tags and positions 2 to 5 visible, both arrows show; the left hides
                // once position 0 is visible and the right once position 7 is.
                if (firstVisible >= 1) {
                    binding.ivLeftTags.setVisibility(View.VISIBLE);
                } else {
                    binding.ivLeftTags.setVisibility(View.INVISIBLE);
                }

                if (lastVisible < tags.size() - 1) {
                    binding.ivRightTags.setVisibility(View.VISIBLE);
                } else {
                    binding.ivRightTags.setVisibility(View.INVISIBLE);
                }
            }
        });

        binding.ivLeftTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                // Scrolls to one tag before the first visible one, using the position saved by the
                // last scroll event.
                binding.rvStatusTags.scrollToPosition(firstVisible - 1);
            }
        });

        binding.ivRightTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                // Scrolls to one tag past the last visible one, again from the saved position.
                binding.rvStatusTags.scrollToPosition(lastVisible + 1);
            }
        });

        binding.layoutNoInternet.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.layoutNoInternet.rootLayout.setVisibility(View.GONE);
                showProgress(true);
                // Retries with the current language and does not clear categories first.
                fetchCategories(language);
            }
        });

        // An empty cache means no tag fetch has succeeded in this process yet; otherwise the
        // cached tags are copied in and no request is made.
        if (AppConstants.statusTags.size() == 0) {
            fetchTags();
        } else {
            tags.addAll(AppConstants.statusTags);
            tagsAdapter.notifyDataSetChanged();
        }

        // the pager may have shown the tab before its view existed
        if (getUserVisibleHint() && !loaded) {
            showProgress(true);
            fetchCategories(language);
        }
        return binding.getRoot();
    }

    /**
     * Clears the grid and fetches categories for lang, cancelling any request still running; it
     * uses binding and the adapters, so onCreateView must have run.
     */
    public void setLanguage(String lang) {
        categories.clear();
        categoriesAdapter.notifyDataSetChanged();
        this.language = lang;
        showProgress(true);
        fetchCategories(lang);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super stores the new hint, so shown is true only on a change from hidden to
        // visible and repeated true calls start no extra fetch.
        boolean shown = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Categories load lazily. The fetch runs when the tab is shown with its view made and no
        // load has succeeded yet.
        if (shown && !loaded && binding != null) {
            showProgress(true);
            fetchCategories(language);
        }
    }
}

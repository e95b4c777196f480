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

import e.b_2;
import e.d_2;
import e.l;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Shows status tags in a horizontal strip and the categories for the chosen tag in a two-column
 * grid.
 */
public class StatusFragment extends Fragment {

    Activity activity;
    QuotesCategoriesBinding binding;
    TabListAdapter tagsAdapter;
    CategoryAdapter categoriesAdapter;
    ArrayList<KeyValue> tags = new ArrayList<>();
    ArrayList<CategoryItem> categories = new ArrayList<>();
    b_2<CategoryListResponse> call;
    /**
     * Set only after a successful category load. While it is false, every call to f(true) starts a
     * new fetch.
     */
    private boolean loaded = false;
    private String language = "english";
    /**
     * Only ever incremented, so the tag fetch retries at most twice over this fragment's life.
     */
    private int retryCount = 0;
    private int lastVisible = 0;
    private int firstVisible = 0;

    private void showProgress(boolean show) {
        binding.progressQc.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the tag list. The data goes both into tags and into the shared
     * AppConstants.statusTags, so later instances can reuse it without another request. Nothing
     * happens when offline, and that case is not retried.
     */
    private void fetchCategories() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            b_2<KeyValueListResponse> valueListResponseCall = ApiClients.getStatusClient().a(ApiService.class).getStatusLanguages("");

            valueListResponseCall.a(new d_2<KeyValueListResponse>() {
                @Override
                public void a(b_2<KeyValueListResponse> call1, l<KeyValueListResponse> response) {
                    if (response.b() != null && response.b().getResult().equalsIgnoreCase("success")) {
                        tags.addAll(response.b().getData());
                        AppConstants.statusTags.addAll(response.b().getData());
                        tagsAdapter.c();
                    }
                }

                @Override
                public void a(b_2<KeyValueListResponse> call1, Throwable t) {
                    // retry up to two times
                    if (retryCount < 2) {
                        retryCount++;
                        fetchCategories();
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void fetchQuotes(final String tag) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (call != null) {
                call.a();
            }
            call = ApiClients.getStatusClient().a(ApiService.class).getStatusCategories(tag);

            call.a(new d_2<CategoryListResponse>() {
                @Override
                public void a(b_2<CategoryListResponse> call, l<CategoryListResponse> response) {

                    if (response.b() != null && response.b().getResult().equalsIgnoreCase("success")) {
                        // Appends to the list. When the tag changes, setLanguage clears categories
                        // before this runs.
                        categories.addAll(response.b().getData());
                        categoriesAdapter.c();
                        loaded = true;
                        showProgress(false);
                        // The adapter's language changes only on success, so after a failed
                        // request it keeps the previous tag.
                        categoriesAdapter.language = tag;
                    } else {
                        showProgress(false);
                        binding.layoutNoInternet.noInternetContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void a(b_2<CategoryListResponse> call, Throwable t) {
                    // When call.b() is true, neither the progress indicator nor the no-internet
                    // view is changed.
                    if (!call.b()) {
                        showProgress(false);
                        binding.layoutNoInternet.noInternetContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            showProgress(false);
            binding.layoutNoInternet.noInternetContainer.setVisibility(View.VISIBLE);
        }
    }

    private void playSound(int F) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer buttonMedia = MediaPlayer.create(activity, F);
            try {
                if (buttonMedia.isPlaying()) {
                    buttonMedia.stop();
                    buttonMedia.release();
                    buttonMedia = MediaPlayer.create(activity, F);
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

        activity = m();

        categoriesAdapter = new CategoryAdapter(categories, R.layout.row_layout_quotes_category, activity, language);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        binding.rvQuotesCategories.setLayoutManager(layoutManager);
        binding.rvQuotesCategories.setAdapter(categoriesAdapter);

        tagsAdapter = new TabListAdapter(tags, R.layout.row_layout_status_tags, activity, this);
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.rvStatusTags.setLayoutManager(layoutManager1);
        binding.rvStatusTags.setAdapter(tagsAdapter);

        binding.rvStatusTags.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = layoutManager1.m();
                int lastVisible = layoutManager1.o();
                StatusFragment.this.firstVisible = firstVisible;
                StatusFragment.this.lastVisible = lastVisible;

                // The left arrow shows once the first tag is scrolled out of view. The right arrow
                // shows while the last tag is not yet visible. For example, with 8 tags and
                // lastVisible at 5, 5 < 7, so the right arrow shows.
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
                // Targets one position past the visible range, using the values the scroll
                // listener recorded. Before any scroll both are 0, so the right arrow targets
                // position 1.
                binding.rvStatusTags.d(firstVisible - 1);
            }
        });

        binding.ivRightTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                binding.rvStatusTags.d(lastVisible + 1);
            }
        });

        binding.layoutNoInternet.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.layoutNoInternet.noInternetContainer.setVisibility(View.GONE);
                showProgress(true);
                fetchQuotes(language);
            }
        });

        // Reuses tags fetched by an earlier instance and only requests them when none are stored.
        if (AppConstants.statusTags.size() == 0) {
            fetchCategories();
        } else {
            tags.addAll(AppConstants.statusTags);
            tagsAdapter.c();
        }

        return binding.d();
    }

    /**
     * Clears categories before fetching so results for the new tag don't mix with the old ones.
     */
    public void setLanguage(String lang) {
        categories.clear();
        categoriesAdapter.c();
        this.language = lang;
        showProgress(true);
        fetchQuotes(lang);
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        // Categories load lazily. The fetch runs when this is called with true and no load has
        // succeeded yet.
        if (isVisibleToUser && !loaded) {
            showProgress(true);
            fetchQuotes(language);
        }
    }
}

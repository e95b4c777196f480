/*
 * Shows the liked statuses fetched for this device, given by its ANDROID_ID, in a vertical list
 * that is paged from the server, above a horizontal strip of tags with left and right arrow
 * buttons. onCreateView builds both lists, fills the tags from the shared AppConstants.statusTags
 * cache or fetches them, and requests page 1. loadQuotes appends each successful page and
 * re-attaches the paging scroll listener, which raises page when the user nears the end of the
 * list. page, hasMore, loadingMore and quotesOffset are shared by the scroll listener, the
 * callbacks, changeLanguage and the retry handlers, so any reset must change them together. A
 * failure shows either an inline retry row or a full-screen retry view, chosen by loadingMore.
 */
package com.lorrilio.videostatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.adapter.QuoteAdapter;
import com.lorrilio.videostatus.adapter.TabAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.databinding.LikedStatusBinding;
import com.lorrilio.videostatus.model.KeyValue;
import com.lorrilio.videostatus.model.KeyValueListResponse;
import com.lorrilio.videostatus.model.QuoteItem;
import com.lorrilio.videostatus.model.QuoteListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class LikedStatusFragment extends Fragment {

    /**
     * Tag strip items, filled in place and followed by notifyDataSetChanged on statusTagsAdapter.
     */
    ArrayList<KeyValue> tags = new ArrayList<>();
    /**
     * Grows page by page; quotesOffset marks how many of these the adapter has already been told
     * about.
     */
    ArrayList<QuoteItem> quotes = new ArrayList<>();
    TabAdapter statusTagsAdapter;
    LikedStatusBinding binding;
    QuoteAdapter quotesAdapter;
    Activity activity;
    /**
     * loadingMore is true only while a next-page request is in flight or, after it failed, waits
     * for its retry. It decides which spinner is hidden on success and which error view
     * showConnectionError shows.
     */
    private boolean loadingMore = false;
    /**
     * Gates the paging scroll listener; it is set only from a successful response and cleared by
     * changeLanguage or a non-success next page.
     */
    private boolean hasMore = false;
    /**
     * Sent with every request and given to QuoteAdapter at construction; changeLanguage replaces
     * it.
     */
    private String language="english";
    private RecyclerView.OnScrollListener scrollListener;
    private String deviceId="";
    /**
     * Latest quotes request, kept so the next loadQuotes can cancel it.
     */
    Call<QuoteListResponse> call;
    /**
     * tagRetryCount caps tag retries at two extra attempts; the two positions are cached from the
     * tag strip's scroll events for the arrow buttons.
     */
    private int tagRetryCount = 0, lastVisiblePosition=0, firstVisiblePosition=0;
    /**
     * Page of the latest request; it is raised before a next-page request and not lowered on
     * failure, so every retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Start index for notifyItemRangeInserted. Example: with 20 quotes shown and 20 arriving, the
     * insert starts at 20 with a count of 20, and this becomes 40.
     */
    private int quotesOffset = 0;


    /**
     * Wires up both lists, their scroll handling and the buttons, then starts the first quotes
     * load; the quotes scroll listener is only created here and is attached after the first
     * success.
     */
    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_liked_status, container, false);
        activity = getActivity();
        deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);


        statusTagsAdapter = new TabAdapter(tags, R.layout.row_layout_status_tags, activity, this);
        LinearLayoutManager statusLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.rvStatusTags.setLayoutManager(statusLayoutManager);
        binding.rvStatusTags.setAdapter(statusTagsAdapter);

        binding.rvStatusTags.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only cached positions drive the arrow clicks below, so they are refreshed on
                // every scroll event.
                int firstPosition = statusLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = statusLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = firstPosition;
                lastVisiblePosition = lastPosition;

                // Example: with 10 tags and positions 3 to 9 visible, the left arrow shows and the
                // right arrow hides, because 9 is not below 9.
                if(firstPosition>=1)binding.ivLeftTags.setVisibility(View.VISIBLE);
                else binding.ivLeftTags.setVisibility(View.INVISIBLE);
                if(lastPosition<tags.size()-1)binding.ivRightTags.setVisibility(View.VISIBLE);
                else binding.ivRightTags.setVisibility(View.INVISIBLE);
            }
        });

        binding.ivLeftTags.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            // Moves one item before the first visible tag; the arrow is invisible when position 0
            // is first.
            binding.rvStatusTags.scrollToPosition(firstVisiblePosition-1);
        });

        binding.ivRightTags.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.rvStatusTags.scrollToPosition(lastVisiblePosition+1);
        });


        // The language given here applies until the first success copies the request's language
        // into quotesAdapter.languageCode.
        quotesAdapter = new QuoteAdapter(quotes, R.layout.row_layout_quotes, activity,language);
        LinearLayoutManager quotesLayoutManager = new LinearLayoutManager(activity);
        binding.rvQuotesList.setLayoutManager(quotesLayoutManager);
        binding.rvQuotesList.setAdapter(quotesAdapter);
        scrollListener =  new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears once the first visible row is the sixth or
                // later (index above 4).
                if (quotesLayoutManager.findFirstVisibleItemPosition() > 4) {
                    binding.fab.show();
                } else {
                    binding.fab.hide();
                }

                int lastPosition = quotesLayoutManager.findLastVisibleItemPosition();
                // With quotesAdapter.getItemCount() at 20, a value of 17 or more asks for page 2. hasMore and
                // loadingMore prevent a second request while one is pending.
                if (hasMore && !loadingMore && lastPosition > (quotesAdapter.getItemCount() - 4)) {
                    page++;
                    loadingMore = true;
                    binding.progressLoadMore.setVisibility(View.VISIBLE);
                    loadQuotes(deviceId, page, language);
                }
            }
        };

        // Retries the current page with the main spinner, whether it was a first page or a next
        // page.
        binding.cvTryAgain.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.layoutTryAgain.setVisibility(View.GONE);
            toggleQuotesProgress(true);
            loadQuotes(deviceId, page, language);
        });

        binding.fab.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.rvQuotesList.scrollToPosition(0);
        });


        // Selects the status tab on HomeActivity before the back press leaves this screen.
        binding.cvBackToHome.setOnClickListener(view -> {
            HomeActivity.selectStatusTab();
            activity.onBackPressed();
        });

        // An empty cache triggers a fetch, and that fetch fills the cache too, so later instances
        // reuse it.
        if(AppConstants.statusTags.size()==0) loadTags();
        else{
            tags.addAll(AppConstants.statusTags);
            statusTagsAdapter.notifyDataSetChanged();
        }

        loadQuotes(deviceId, page, language);

        return binding.getRoot();
    }

    /**
     * Resets paging to page 1 (no page pending, none known to follow) and empties the list. The
     * scroll listener is detached so old-language pagination cannot fire. language is assigned
     * before loadQuotes so retries use the new value.
     */
    public void changeLanguage(String language) {
        binding.llNoFavouritesItem.setVisibility(View.GONE);
        quotesOffset = 0;
        page = 1;
        loadingMore = hasMore = false;
        toggleMoreProgress(false);
        quotes.clear();
        binding.rvQuotesList.removeOnScrollListener(scrollListener);
        // The adapter must learn of the clear before any new page arrives, because quotesOffset is
        // now 0 and insertion restarts at index 0.
        quotesAdapter.notifyDataSetChanged();
        this.language=language;
        toggleQuotesProgress(true);
        loadQuotes(deviceId, page, language);
    }

    /**
     * languageCode is copied to quotesAdapter.languageCode on success. Only the
     * most recent call is kept; the previous one gets cancel() before being replaced. When offline, no
     * request is made, and both spinners are hidden before the error shows.
     */
    private void loadQuotes(String deviceID, int page, String languageCode) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // A fresh client and service are built for every request.
            ApiService apiService = ApiClients.createDpClient().create(ApiService.class);
            // Cancelling keeps an older page or language from being appended after changeLanguage
            // has emptied the list.
            if (call != null) call.cancel();
            call = apiService.getLikedStatus(deviceID, page, languageCode);
            call.enqueue(new Callback<QuoteListResponse>() {

                @Override
                public void onResponse(Call<QuoteListResponse> call, Response<QuoteListResponse> response) {
                    // A null body or a non-"success" status (case-insensitive) shows the
                    // no-favourites view for a first load. For a next page it ends loading-more
                    // and paging.
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        quotes.addAll(response.body().getData());
                        // The range covers only the rows this response added.
                        quotesAdapter.notifyItemRangeInserted(quotesOffset, quotes.size() - quotesOffset);
                        quotesAdapter.languageCode = languageCode;
                        quotesOffset = quotes.size();

                        // more pages may follow only while every page came back full (20 items)
                        hasMore = response.body().getData().size() > 19;
                        // Example: pages of 20 and 20 give a size of 40 and hasMore stays true; a
                        // page of 12 already fails the size check above and stops paging.
                        if (quotes.size() % 20 != 0) hasMore = false;
                        // Only the spinner that belongs to this load is hidden.
                        if (loadingMore) {
                            loadingMore = false;
                            toggleMoreProgress(false);
                        } else  toggleQuotesProgress(false);
                        // Removing first keeps the listener attached only once, whether this is
                        // the first success or a later one.
                        binding.rvQuotesList.removeOnScrollListener(scrollListener);
                        binding.rvQuotesList.addOnScrollListener(scrollListener);
                    }else{
                        if (loadingMore) loadingMore = hasMore = false;
                        else binding.llNoFavouritesItem.setVisibility(View.VISIBLE);

                        // Both spinners are hidden because either one could be showing.
                        toggleQuotesProgress(false);
                        toggleMoreProgress(false);

                    }
                }

                @Override
                public void onFailure(Call<QuoteListResponse> call, Throwable t) {
                    // A failure where call.isCanceled() is true changes no state or views. A
                    // failed next page stays pending (loadingMore) for the inline retry.
                    if(!call.isCanceled()) {
                        // Only the failure message is logged to Crashlytics.
                        com.crashlytics.android.Crashlytics.log("DPList>>>" + t.getMessage());
                        // loadingMore is left as it was, so showConnectionError below picks the
                        // inline row for a next page and the full view for a first page.
                        toggleMoreProgress(false);
                        toggleQuotesProgress(false);
                        showConnectionError();
                    }
                }

            });
        } else {
            // Offline: no request is sent, and page stays unchanged so the retry asks for it
            // again.
            toggleQuotesProgress(false);
            toggleMoreProgress(false);
            showConnectionError();
        }
    }

    private void toggleQuotesProgress(boolean shouldShow) {
        binding.progressQc.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the tag list with an empty argument; a success appends to both the local list and
     * the shared cache. A failure retries until tagRetryCount reaches 2 (0 to 1 to 2), so there
     * are at most three attempts. When offline it does nothing and does not retry.
     */
    private void loadTags(){
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiService apiService = ApiClients.createDpClient().create(ApiService.class);
            Call<KeyValueListResponse> call = apiService.getStatusLanguages("");
            call.enqueue(new Callback<KeyValueListResponse>() {

                @Override
                public void onResponse(Call<KeyValueListResponse> call, Response<KeyValueListResponse> response) {
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        tags.addAll(response.body().getData());
                        AppConstants.statusTags.addAll(response.body().getData());
                        statusTagsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<KeyValueListResponse> call, Throwable t) {
                    if(tagRetryCount<2){
                        tagRetryCount++;
                        loadTags();
                    }
                }

            });
        }
    }

    private void toggleMoreProgress(boolean shouldShow) {
        binding.progressLoadMore.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the no-favourites view when the adapter is empty; it never hides it.
     */
    public void updateEmptyState(){
        if(quotesAdapter.getItemCount()==0) {
            binding.llNoFavouritesItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When sound is on in AppPreferences, creates a player for the raw resource, starts it and
     * releases it on completion; any exception is printed and swallowed.
     */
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
     * Chooses the inline retry row while loadingMore is set, otherwise the full no-internet
     * layout, and rebinds both retry buttons on every call. The full retry reloads the current
     * page with the main spinner. The inline retry waits 1500 ms, checks the network again, and
     * then either restores the retry text or hides the row and reloads with the bottom spinner.
     * Because loadingMore is still true, that reload's success hides the bottom spinner and clears
     * the flag.
     */
    @SuppressLint("SetTextI18n")
    public void showConnectionError(){
        if(loadingMore){
            binding.layoutTryMore.setVisibility(View.VISIBLE);
            binding.tvTryMore.setText(getString(R.string.connection_problem));
        }else binding.layoutNoInternet.rootLayout.setVisibility(View.VISIBLE);

        binding.layoutNoInternet.cvTryAgain.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.layoutNoInternet.rootLayout.setVisibility(View.GONE);
            toggleQuotesProgress(true);
            loadQuotes(deviceId, page, language);
        });

        binding.tvRetryMore.setOnClickListener(view -> {
            playSound(R.raw.button_tap);
            binding.pbRetryLoader.setVisibility(View.VISIBLE);
            binding.tvRetryMore.setVisibility(View.GONE);

            // A Handler created in the click callback posts back to the main thread, so the views
            // can be changed in the delayed block.
            new Handler().postDelayed(() -> {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    binding.pbRetryLoader.setVisibility(View.GONE);
                    binding.tvRetryMore.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutTryMore.setVisibility(View.GONE);
                    binding.pbRetryLoader.setVisibility(View.GONE);
                    binding.tvRetryMore.setVisibility(View.VISIBLE);
                    toggleMoreProgress(true);
                    loadQuotes(deviceId, page, language);
                }
            }, 1500);
        });
    }



}

/*
 * Shows a list of quotes as RecyclerView rows. Each row has a tap-to-restyle background and like,
 * share, copy and save actions, and every fifth row also carries a native ad. Binding goes from
 * onBindViewHolder through bindQuote to the holder's bind, which sets the text and like state.
 * Each like change updates the quote's flag in memory and is posted to the server through the
 * Retrofit client when the network is available. The background cycling counters are adapter
 * fields, so taps on any row advance one shared sequence. The constructor starts a Remote Config
 * fetch whose activated value later picks the ad network for ad rows.
 */
package com.lorrilio.videostatus.adapter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.CLIPBOARD_SERVICE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilio.videostatus.activity.LikedActivity;
import com.lorrilio.videostatus.activity.StatusListActivity;
import com.lorrilio.videostatus.colors.ColorPalette;
import com.lorrilio.videostatus.databinding.QuoteItemBinding;
import com.lorrilio.videostatus.model.QuoteItem;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    /**
     * The caller's list is stored by reference, so removing a quote in the liked screen changes
     * that list too.
     */
    private ArrayList<QuoteItem> quotes;
    private int layoutResId;
    private Typeface quoteTypeface;
    private Activity activity;
    private String androidId;
    /**
     * Sent with every like or unlike request.
     */
    public String languageCode;
    /**
     * Filled from ColorPalette.COLORS inside bindQuote and indexed with a modulo, so the color
     * index always stays within the list.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    /**
     * 0 means the next tap applies an image background and 1 means it applies a solid color. Every
     * tap flips it, so taps alternate image, color, image, and so on across all rows.
     */
    private int useDrawableBackground = 0;
    /**
     * Starts at 1, so the first image tap uses bg[1] rather than bg[0]. It only grows and is
     * wrapped with a modulo at use.
     */
    private int drawableIndex = 1;
    /**
     * Starts at 1 and only grows. It is wrapped with colors.size() at use.
     */
    private int colorIndex = 1;
    /**
     * Passed to ActivityCompat.requestPermissions, so the host activity's permission result
     * callback receives this code.
     */
    private int permissionRequestCode = 1234;
    /**
     * Both storage permissions are checked together; saving or sharing as an image needs all of
     * them granted.
     */
    private String storagePermissions[] = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    //Facebook native ad variable
    private NativeAd facebookAd;

    //Firebase Remote Config
    private FirebaseRemoteConfig remoteConfig;

    /**
     * The lint suppression covers reading ANDROID_ID, which becomes the device identifier in every
     * like request. The Remote Config defaults are set before the fetch starts, so reads made
     * before the fetch completes still return the XML default.
     */
    @SuppressLint("HardwareIds")
    public QuoteAdapter(ArrayList<QuoteItem> quoteItemArrayList, int gridRowLayout, Activity activity, String languageCode) {

        this.quotes = quoteItemArrayList;
        this.layoutResId = gridRowLayout;
        this.activity = activity;
        this.languageCode = languageCode;

        // The string resource holds an asset path, and createFromAsset loads the font from the
        // app's assets with it.
        String quoteFontFile = activity.getResources().getString(R.string.quote_fonts);
        quoteTypeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), quoteFontFile);
        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        //Setup Firebase Remote config
        remoteConfig = FirebaseRemoteConfig.getInstance();

        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                .Builder()
                .build();

        remoteConfig.setConfigSettings(configSettings);
        // Until a fetched config is activated, getString("ad_network_vs") in bindQuote returns the
        // value from this XML.
        remoteConfig.setDefaults(R.xml.remote_config);
        //fetch data from Firebase remote Console
        fetchRemoteConfig();
    }

    /**
     * Send API Request for liking or unliking a quote...
     *
     * @param flag      value will be 0 or 1;
     */
    private void sendLikeRequest(int quoteId, String androidId, int flag) {

        // Offline, nothing is sent and nothing is queued for later.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiClients.createDpClient()
                    .create(ApiService.class)
                    .updateLikeStatus(quoteId, androidId, flag, languageCode)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {

                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Log.e("LikeUnlike>>>", Log.getStackTraceString(t));
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the backing list directly, so removals must be paired with a notify
        // call, as in the liked-screen paths below.
        return quotes.size();
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuoteViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(QuoteAdapter.QuoteViewHolder holder, int position) {

        bindQuote(holder, position);
    }

    /**
     * Runs on every bind. It styles long quotes, sets the default quote-mark background, installs
     * the tap-to-restyle listener, binds text and like state, and then decides whether this row
     * shows an ad.
     */
    public void bindQuote(QuoteViewHolder quoteHolder, final int position) {

        colors.addAll(ColorPalette.COLORS);

        quoteHolder.binding.quoteLayout.setHasTransientState(true);

        // Quotes over 130 characters switch to the medium text appearance. Color and typeface are
        // set again afterwards because applying an appearance style can replace both.
        if (quotes.get(position).getQuote().length() > 130) {
            quoteHolder.binding.quoteText.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
            quoteHolder.binding.quoteText.setTextColor(Color.WHITE);
            quoteHolder.binding.quoteText.setTypeface(quoteTypeface);
        }

        // White quote-mark drawable used as the default behind the text; the tap handler may swap
        // it for the dark variant.
        quoteHolder.binding.quoteText.setBackgroundDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
        // Each tap restyles only this row, but it reads and advances the adapter-wide counters.
        quoteHolder.binding.quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Played only when the sound preference is on; see playSound.
                playSound(R.raw.all);

                if (useDrawableBackground == 0) {

                    //Pick the next item from the drawable backgrounds
                    int[] bg = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f,
                            R.drawable.g, R.drawable.h, R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l,
                            R.drawable.m, R.drawable.n, R.drawable.o, R.drawable.p, R.drawable.q, R.drawable.s,
                            R.drawable.t, R.drawable.u, R.drawable.v};

                    // Wraps over the 21 drawables: drawableIndex 1 gives bg[1], and drawableIndex
                    // 21 gives 21 % 21 = 0, bg[0].
                    int index = drawableIndex % bg.length;

                    quoteHolder.binding.quoteLayout.setBackgroundResource(bg[index]);
                    // getBackground returns the drawable just set by setBackgroundResource, so the
                    // MULTIPLY filter must come after it.
                    quoteHolder.binding.quoteLayout.getBackground().setColorFilter(0xFF413F3F, PorterDuff.Mode.MULTIPLY);
                    quoteHolder.binding.quoteText.setTextColor(Color.WHITE);
                    quoteHolder.binding.quoteText.setBackgroundDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                    quoteHolder.binding.watermarkText.setTextColor(Color.WHITE);

                    // Advance the image counter and make the next tap use a solid color.
                    drawableIndex++;
                    useDrawableBackground = 1;

                } else {

                    // Picks the next palette color, wrapped to the current list size.
                    int index = colorIndex % colors.size();
                    quoteHolder.binding.quoteLayout.setBackgroundColor(colors.get(index));

                    // The listed indices run from 16 to 1002 in steps of 17, that is, indices
                    // where index + 1 is a multiple of 17. For those colors the text turns dark
                    // grey and the dark ic_quotes drawable is used; every other index, including
                    // any above 1002, gets white text.
                    if (index == 16 || index == 33 || index == 50 || index == 67 || index == 84 || index == 101 || index == 118 || index == 135 || index == 152 || index == 169
                            || index == 186 || index == 203 || index == 220 || index == 237 || index == 254 || index == 271 || index == 288 || index == 305 || index == 322 || index == 339
                            || index == 356 || index == 373 || index == 390 || index == 407 || index == 424 || index == 441 || index == 458 || index == 475 || index == 492 || index == 509
                            || index == 526 || index == 543 || index == 560 || index == 577 || index == 594 || index == 611 || index == 628 || index == 645 || index == 662 || index == 679
                            || index == 696 || index == 713 || index == 730 || index == 747 || index == 764 || index == 781 || index == 798 || index == 815 || index == 832 || index == 849
                            || index == 866 || index == 883 || index == 900 || index == 917 || index == 934 || index == 951 || index == 968 || index == 985 || index == 1002) {

                        quoteHolder.binding.quoteText.setTextColor(Color.parseColor("#333333"));
                        quoteHolder.binding.quoteText.setBackgroundDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_quotes, null));
                        quoteHolder.binding.watermarkText.setTextColor(Color.BLACK);

                    } else {

                        quoteHolder.binding.quoteText.setTextColor(Color.WHITE);
                        quoteHolder.binding.quoteText.setBackgroundDrawable(android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), R.drawable.white_quote, null));
                        quoteHolder.binding.watermarkText.setTextColor(Color.WHITE);
                    }

                    // Advance the color counter and make the next tap use an image again.
                    colorIndex++;
                    useDrawableBackground = 0;
                }


                // The row's look has just changed, so the save control resets to its unsaved icon
                // and text.
                quoteHolder.binding.saveIcon.setImageResource(R.drawable.ic_file_download_black);
                quoteHolder.binding.saveText.setText(activity.getString(R.string.string_button_text_save));
            }
        });

        // Sets the holder's current quote, its text and its like state.
        quoteHolder.bind(quotes.get(position));

        // Positions 4, 9, 14 and so on show an ad, since (4 + 1) % 5 == 0. Other rows hide the
        // container, which matters when a recycled ad row is rebound to a plain position.
        if ((position + 1) % 5 == 0) {
            quoteHolder.binding.adContainer.setVisibility(View.VISIBLE);
            // Read on each ad bind, so a fetch activated later changes the choice for rows bound
            // after it.
            String firebasePreferredAd = remoteConfig.getString("ad_network_vs");

            // Any value other than "google", compared without case, goes to the Facebook path, and
            // that path itself falls back to AdMob when the app check fails.
            if (firebasePreferredAd.equalsIgnoreCase("google"))
                loadAdmobAd(quoteHolder.binding);
            else
                loadFacebookAd(quoteHolder.binding);

        }else
            quoteHolder.binding.adContainer.setVisibility(View.GONE);
    }

    /**
     * Initializes the Mobile Ads SDK and builds a new AdLoader on every call, then requests one
     * unified native ad. On success the ad view is inflated and shown in admobAdContainer; on
     * failure the whole ad container is hidden.
     */
    @SuppressLint("InflateParams")
    private void loadAdmobAd(final QuoteItemBinding binding) {

        MobileAds.initialize(activity, activity.getString(R.string.app_id));

        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.gl_status_list_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // Inflated with a null parent because it is added to the container by hand right
                // after being filled.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.layout_admob_native_ad, null);

                populateAdmobView(nativeAd, adView);


                // Clears any earlier ad in this row first, so a rebound row holds a single ad
                // view.
                binding.admobAdContainer.removeAllViews();
                binding.admobAdContainer.addView(adView);
            }
        });

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions admobAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(admobAdOptions);

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("onAdFailedToLoad : ", "" + errorCode);
                binding.adContainer.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Wires each asset view into the UnifiedNativeAdView. Each optional asset is shown when
     * present and hidden with GONE when the ad lacks it. setNativeAd comes last, after all views
     * are set and filled.
     */
    private void populateAdmobView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. It also returns true
     * when context or permissions is null or the array is empty. Otherwise it returns false at the
     * first permission not granted.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loads a Facebook Audience Network native ad when the package checked by isFacebookInstalled
     * exists, and otherwise loads an AdMob ad into the same row.
     */
    private void loadFacebookAd(final QuoteItemBinding binding) {

        if (isFacebookInstalled()) {

            // A new ad object per call, captured by its own listener below, so each row's load is
            // matched to its own result.
            final NativeAd facebookAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_status_list_native));
            facebookAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // facebookAd is this load's own ad, so a row whose load is overtaken by
                    // another row's is still filled with its ad.
                    if (facebookAd != null && facebookAd == ad) {
                        binding.adContainer.setVisibility(View.VISIBLE);
                        bindFacebookAd(facebookAd, binding);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Hides the ad container only; the quote in this row stays visible.
                    binding.adContainer.setVisibility(View.GONE);
                    Log.e("NAtiveAd>>>", adError.getErrorMessage());
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });

            // ALL asks the SDK to cache all of the ad's media before it reports the load.
            facebookAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

        } else
            loadAdmobAd(binding);

    }

    /**
     * Inflates a fresh layout_native_ad unit into fbNativeAdContainer and adds the AdChoices view.
     * It then fills the text fields from the ad and registers the title and call-to-action button
     * as the clickable views.
     */
    private void bindFacebookAd(NativeAd ad, QuoteItemBinding binding) {
        // Unregister last ad
        ad.unregisterView();

        // Create native UI using the ad metadata.
        LinearLayout adUnit = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, binding.fbNativeAdContainer, false);
        binding.fbNativeAdContainer.addView(adUnit);
        LinearLayout nativeAdContainer = adUnit.findViewById(R.id.native_ad_unit);
        LinearLayout adChoicesContainer = adUnit.findViewById(R.id.ad_choices_container);
        // Placed first in its container, which is emptied before the add.
        AdChoicesView adChoicesView = new AdChoicesView(activity, ad, binding.fbNativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adUnit.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnit.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnit.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adUnit.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adUnit.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews);
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * cacheExpiration is in seconds, so 3600 means one hour. A fetch within that hour of the last
     * successful one is served from cache. A successful fetch is activated at once, so later
     * getString calls see it. The listener is tied to the activity, so it is dropped when the
     * activity stops.
     */
    private void fetchRemoteConfig() {

        long cacheExpiration = 3600;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                } else {
                    Log.d("TAG", "task unsuccess");
                }
            }
        });
    }


    /**
     * Creates a new MediaPlayer per call and releases it when playback completes, so overlapping
     * sounds each use their own player.
     */
    private void playSound(final int sound) {

        //Respect users sound preference from app setting
        if (AppPreferences.isSoundOn(activity)) {

            // MediaPlayer.create returns null when it cannot prepare the resource. The call on it
            // below then throws, and the catch block prints the exception.
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, sound);

            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, sound);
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

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, which
     * gives false.
     */
    private boolean isFacebookInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a quote's id changes when an earlier row is removed.
        return position;
    }

    /**
     * viewType is ignored; every row uses layoutResId. That layout must produce a QuoteItemBinding
     * with all the views this adapter touches, including the ad containers.
     */
    public QuoteViewHolder createQuoteViewHolder(ViewGroup parent, int viewType) {
        QuoteItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(activity),
                        layoutResId, parent,
                        false);
        return new QuoteViewHolder(binding);
    }

    /**
     * One click listener serves the four action areas. quote always holds the item last passed to
     * bind, and the actions act on it.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        QuoteItemBinding binding;
        QuoteItem quote;

        QuoteViewHolder(QuoteItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            // Set once per holder; bindQuote sets it again for long quotes after changing their
            // text appearance.
            binding.quoteText.setTypeface(quoteTypeface);

            binding.llQuoteLike.setOnClickListener(this);
            binding.llQuoteShare.setOnClickListener(this);
            binding.llCopyQuote.setOnClickListener(this);
            binding.llQuoteSave.setOnClickListener(this);

        }

        /**
         * A flag of 0 means unliked; any other value means liked. Below API 21 a plain icon shows
         * the state; from 21 on the LikeButton does, and its listener is installed here.
         */
        public void bind(QuoteItem quote) {

            this.quote = quote;

            //Set Quotes to TextView
            binding.quoteText.setText(quote.getQuote());

            boolean unliked = quote.getFlag() == 0;

            //Check like for button text
            if (unliked) {
                if (Build.VERSION.SDK_INT < 21)
                    binding.likeIcon.setImageResource(R.drawable.ic_favorite_border);
                else
                    binding.likeButton.setLiked(false);

                binding.likeText.setText(activity.getString(R.string.string_button_text_like));

            } else {
                if (Build.VERSION.SDK_INT < 21)
                    binding.likeIcon.setImageResource(R.drawable.ic_favorite_red);
                else
                    binding.likeButton.setLiked(true);

                binding.likeText.setText(activity.getString(R.string.string_button_text_liked));
            }

            // The listener is replaced on each bind, so it always captures the quote now in this
            // row.
            if (Build.VERSION.SDK_INT > 20) {

                binding.likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {

                        playSound(R.raw.water);

                        binding.likeText.setText(activity.getString(R.string.string_button_text_liked));

                        // The local flag is set before the request is sent, so the row stays liked
                        // even if the request fails.
                        quote.setFlag(1);
                        sendLikeRequest(quote.getId(), androidId, 1);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        binding.likeText.setText(activity.getString(R.string.string_button_text_like));
                        sendLikeRequest(quote.getId(), androidId, 0);

                        quote.setFlag(0);
                        // On the liked screen, unliking removes the row. The quote is taken from
                        // the shared list first, then the removal is reported at the holder's
                        // adapter position, and the host activity refreshes its other tab.
                        if (activity instanceof LikedActivity){
                            quotes.remove(quote);
                            QuoteAdapter.this.notifyItemRemoved(getAdapterPosition());

                            ((LikedActivity)activity).refreshStatusTab();
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {

            // Dispatches on the id of the action area that was tapped.
            switch (view.getId()) {

                case R.id.ll_copy_quote:

                    playSound(R.raw.water);

                    //Copy Quote to clipboard
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
                    // The clipboard gets the quote text under the label "quote". If the clipboard
                    // service is unavailable nothing is copied, but the toast still shows.
                    ClipData clip = ClipData.newPlainText("quote", quote.getQuote());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(activity, R.string.string_copied_to_clipboard, Toast.LENGTH_LONG).show();
                    break;

                case R.id.ll_quote_share:

                    playSound(R.raw.water);

                    // Two items: id 1 shares text and id 2 shares an image.
                    PopupMenu popup = new PopupMenu(activity, binding.llQuoteShare);
                    popup.getMenu().add(Menu.FIRST, 1, 1, "As Text");
                    popup.getMenu().add(Menu.FIRST, 2, 2, "As Image");
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case 1:

                                    // Only StatusListActivity and LikedActivity hosts can share;
                                    // with any other host this choice does nothing.
                                    if (activity instanceof StatusListActivity){
                                        ((StatusListActivity) activity).shareText(quote.getQuote());
                                    }

                                    if (activity instanceof LikedActivity){
                                        ((LikedActivity) activity).shareText(quote.getQuote());
                                    }
                                    break;

                                case 2:
                                    // The watermark is visible only between these two visibility
                                    // calls, so it appears in the shared image only if shareImage
                                    // captures the layout before it returns. Without permission
                                    // the request is made and the user has to choose share again
                                    // after granting it.
                                    if (hasPermissions(activity, storagePermissions)) {

                                        binding.watermarkText.setVisibility(View.VISIBLE);
                                        if (activity instanceof StatusListActivity){
                                            ((StatusListActivity) activity).shareImage(binding.quoteLayout, quote.getId());
                                        }

                                        if (activity instanceof LikedActivity){
                                            ((LikedActivity) activity).shareImage(binding.quoteLayout, quote.getId());
                                        }

                                        binding.watermarkText.setVisibility(View.INVISIBLE);

                                    } else {

                                        //We are not allowed to save anything....
                                        // request the permission.
                                        ActivityCompat.requestPermissions(activity, storagePermissions, permissionRequestCode);
                                    }

                                    break;
                            }
                            return false;
                        }
                    });

                    popup.show();
                    break;

                case R.id.ll_quote_save:

                    playSound(R.raw.water);

                    // Same permission rule as image sharing: a denied check only asks for
                    // permission and saves nothing.
                    if (hasPermissions(activity, storagePermissions)) {

                        binding.watermarkText.setVisibility(View.VISIBLE);

                        // The file is named after the quote id, for example 42.jpg. The icon and
                        // text change only when saving succeeds; the watermark hides either way.
                        boolean quoteSaved = FileUtils.saveViewAsImage(activity, binding.quoteLayout, quote.getId()+".jpg");
                        if (quoteSaved) {
                            binding.saveIcon.setImageResource(R.drawable.ic_downloaded_file);
                            binding.saveText.setText(activity.getString(R.string.string_button_text_saved));
                        }
                        binding.watermarkText.setVisibility(View.INVISIBLE);

                    } else {

                        //We are not allowed to save anything....
                        // request the permission.
                        ActivityCompat.requestPermissions(activity, storagePermissions, permissionRequestCode);
                    }
                    break;

                case R.id.ll_quote_like:

                    // Below API 21 the toggle is done by hand. Here "liked" is the new state: flag
                    // 0 gives liked true, a red icon and flag 1, and then request flag 1; flag 1
                    // gives the reverse and sends 0.
                    if (Build.VERSION.SDK_INT < 21) {

                        boolean liked = quote.getFlag() == 0;

                        if (liked)
                            playSound(R.raw.water);

                        binding.likeIcon.setImageResource(liked ? R.drawable.ic_favorite_red : R.drawable.ic_favorite_border);
                        binding.likeText.setText(liked ? activity.getString(R.string.string_button_text_liked) : activity.getString(R.string.string_button_text_like));

                        if (liked)
                            quote.setFlag(1);
                        else
                            quote.setFlag(0);

                        sendLikeRequest(quote.getId(), androidId, quote.getFlag());

                        // On the liked screen the row is removed once the toggle is sent, as in
                        // unLiked above.
                        if (activity instanceof LikedActivity){
                            quotes.remove(quote);
                            QuoteAdapter.this.notifyItemRemoved(getAdapterPosition());

                            ((LikedActivity)activity).refreshStatusTab();
                        }
                    } else {
                        // performClick toggles the LikeButton, which calls the liked or unLiked
                        // listener set in bind, so the whole action area acts as the button.
                        binding.likeButton.performClick();
                    }
                    break;
            }
        }
    }
}

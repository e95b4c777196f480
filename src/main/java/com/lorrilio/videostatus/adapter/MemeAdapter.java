/*
 * Binds a list of image items to RecyclerView rows. Each image is sized to the screen width by its
 * stored aspect ratio and loaded with a spinner, and every fourth row also shows a native ad whose
 * network is chosen by a remote config value. Each row offers like, share and download: likes are
 * posted through sendLikeStatus, while share and download fetch the file into the folder built by
 * getMemesDirectory behind a progress dialog, then ask the media scanner to index it. The single
 * pendingAction field is shared by all rows, so only one share or download runs at a time, and
 * every exit path must reset it. Remote config is fetched in the constructor, so early binds may
 * read default or earlier activated values.
 */
package com.lorrilio.videostatus.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.activity.LikedActivity;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.databinding.DownloadProgressBinding;
import com.lorrilio.videostatus.databinding.MemeItemBinding;
import com.lorrilio.videostatus.model.ImageItem;
import com.lorrilio.videostatus.utils.AppPreferences;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Adapter whose rows all come from one data-bound layout. Row state such as liked and downloaded
 * is kept in the ImageItem list and in the files on disk, not in the holders.
 */
public class MemeAdapter extends RecyclerView.Adapter<MemeAdapter.MemeViewHolder> {

    private Activity activity;
    private ArrayList<ImageItem> memes;
    /**
     * Layout inflated for every row through DataBindingUtil; it has to produce a MemeItemBinding,
     * because inflateHolder casts nothing and the holder stores that binding type.
     */
    private int layoutRes;
    /**
     * Empty when idle, "llShare" or "llDownload" while a share or download is running. Both click
     * handlers return early on either value, so a tap on any row is ignored until the running
     * action clears it on completion, error, cancel or exception.
     */
    private String pendingAction = "";
    /**
     * The same code 123 is used for the runtime permission request and for the share chooser, so
     * the host activity receives 123 in both its permission result and its activity result
     * callbacks.
     */
    private int permissionRequestCode = 123;
    /**
     * Checked by lacksPermissions before any download starts; if any one of them is missing, the
     * whole array is requested again.
     */
    private String[] permissions = new String[]{Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the outcome of the last like action on any row. It is sent as the "isUnLikedMemes"
     * extra of the broadcast raised when an item is unliked inside LikedActivity.
     */
    private boolean isUnliked = false;
    /**
     * Device id read once in the constructor and sent with every like or unlike request as the
     * caller's key.
     */
    private String androidId;
    /**
     * Id returned by the most recent PRDownloader request, used by the dialog's cancel button.
     * Only one id is kept, which works because pendingAction blocks a second download while one is
     * running.
     */
    private int downloadId = 0;
    private NativeAd fbAd;
    /**
     * Supplies "ad_network_vs", read on each ad row bind to pick the ad network.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Reads ANDROID_ID and prepares remote config. The XML defaults are set before
     * fetchRemoteConfig, so getString returns a value even before the asynchronous fetch finishes.
     */
    @SuppressLint("HardwareIds")
    public MemeAdapter(ArrayList<ImageItem> memes, int layoutRes, Activity activity) {
        this.memes = memes;
        this.layoutRes = layoutRes;
        this.activity = activity;
        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().build());
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type. RecyclerView pools holders by type, so a holder is
     * only reused for the same position, and onCreateViewHolder inflates a new row for every new
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    private void scanMediaFile(Context context, File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * The type argument is ignored; every row inflates layoutRes, unattached to parent as
     * RecyclerView requires.
     */
    public MemeViewHolder inflateHolder(ViewGroup parent, int type) {
        MemeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutRes, parent, false);
        return new MemeViewHolder(binding);
    }

    /**
     * Loads one AdMob unified native ad into a row. MobileAds.initialize runs on every call, so
     * once per ad row bind. On success the ad view is inflated and filled, then replaces whatever
     * the container held, so a re-bind shows only the newest ad. On failure the whole ad area is
     * hidden.
     */
    private void loadAdmobAd(final MemeItemBinding binding) {
        MobileAds.initialize(activity, activity.getString(R.string.app_id));
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.gl_memes_list_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_admob_native_ad, null);
                binding.adLayout.setVisibility(View.VISIBLE);
                populateAdmobView(unifiedNativeAd, adView);
                binding.admobContainer.removeAllViews();
                binding.admobContainer.addView(adView);
            }
        });
        // Video creatives start with sound, because setStartMuted is false.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("onAdFailedToLoad : ", "" + errorCode);
                binding.adLayout.setVisibility(View.GONE);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills a row with a loaded Facebook native ad. unregisterView first drops any earlier view
     * registration of this ad object. The ad unit is inflated with attachToRoot false and then
     * added by hand, so it lands in nativeAdContainer exactly once per call.
     */
    private void bindFacebookAd(NativeAd fbAd, MemeItemBinding binding) {
        fbAd.unregisterView();

        LinearLayout adUnit = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, binding.nativeAdContainer, false);
        binding.nativeAdContainer.addView(adUnit);
        LinearLayout adView = adUnit.findViewById(R.id.native_ad_unit);
        LinearLayout adChoicesContainer = adUnit.findViewById(R.id.ad_choices_container);

        // The AdChoices view is built against the ad and its container, then put at index 0 of a
        // cleared holder, so only one icon shows.
        AdChoicesView adChoicesView = new AdChoicesView(activity, fbAd, binding.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adUnit.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnit.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnit.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adUnit.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adUnit.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(fbAd.getAdvertiserName());
        nativeAdBody.setText(fbAd.getAdBodyText());
        nativeAdSocialContext.setText(fbAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbAd.getAdCallToAction());
        sponsoredLabel.setText(fbAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        fbAd.registerViewForInteraction(adUnit, nativeAdMedia, nativeAdIcon, clickableViews);
        // native_ad_unit is a child of adUnit; it is made visible only after all fields are filled
        // and the ad is registered.
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView before filling them, so the SDK knows
     * which views show which asset. Every optional asset (body, call to action, icon, price,
     * store, stars, advertiser) is hidden with GONE when the ad returns null for it and shown
     * otherwise. The headline is set without a null check.
     */
    private void populateAdmobView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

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
            ((RatingBar) adView.getStarRatingView()).setRating((
                    nativeAd.getStarRating()).floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, once every asset view is registered and filled, so the SDK binds the ad to
        // the final views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Keeps the generated binding so bindMemeView and the click handlers reach row views without
     * findViewById.
     */
    class MemeViewHolder extends RecyclerView.ViewHolder {

        MemeItemBinding binding;

        MemeViewHolder(MemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MemeViewHolder holder, int position) {
        bindMemeView(holder, position);
    }

    /**
     * Fire-and-forget like or unlike: favStatus 1 likes, 0 unlikes. Nothing is sent while offline,
     * but the callers still change the local flag and UI, so the server and the list can then
     * disagree. The response body is ignored, and only failures are logged to Crashlytics.
     */
    private void sendLikeStatus(String imageId, String androidId, int favStatus) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiService service = ApiClients.createDpClient().create(ApiService.class);
            retrofit2.Call<Object> call = service.likeUnlikeQuote(imageId, favStatus, androidId);
            call.enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
                }

                @Override
                public void onFailure(retrofit2.Call<Object> call, Throwable t) {
                    com.crashlytics.android.Crashlytics.log("MemeLike>>>" + t.getMessage());
                }
            });
        }
    }

    /**
     * Returns true as soon as one permission is not granted. Below API 23, or with a null context
     * or array, it returns false, so callers go straight to downloading.
     */
    private boolean lacksPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds one row: image size and load, ad slot, downloaded and liked state, then the like,
     * share and download handlers. The handlers read holder.getAdapterPosition() when they run,
     * not the bound position, so they act on the row's current item after removals shift the list.
     */
    @SuppressLint("SetTextI18n")
    public void bindMemeView(MemeViewHolder holder, int position) {

        final ImageItem imageItem = memes.get(position);

        holder.binding.memeLayout.setHasTransientState(true);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Scales the stored size to the screen width in integer math, multiplying before dividing
        // to keep precision. Example: a 1080 px wide screen and a 600x400 image give 1080*400/600
        // = 720 px. Width and height must be numeric strings; a width of "0" throws
        // ArithmeticException.
        int imageHeight = width * Integer.parseInt(memes.get(position).getHeight()) / Integer.parseInt(memes.get(position).getWidth());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
        holder.binding.ivMeme.setLayoutParams(layoutParams);

        // Posted, so the spinner appears after this bind returns. The load callbacks below hide
        // it again.
        holder.binding.ivMeme.post(new Runnable() {
            @Override
            public void run() {
                holder.binding.imageProgress.setVisibility(View.VISIBLE);
            }
        });

        // Glide caches on disk only and skips the memory cache. Both listener callbacks return
        // false, so Glide still sets the result or error into ivMeme after the spinner is hidden.
        ImageLoader.with(activity).load(memes.get(position).getUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                holder.binding.imageProgress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                holder.binding.imageProgress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.binding.ivMeme);

        // getMemesDirectory ends with a separator, so the image name is appended directly to form
        // the full file path.
        String directoryPath = getMemesDirectory();
        final String fileName = imageItem.getImageName();
        String filePath = directoryPath + fileName;

        // Ad slots fall on positions 3, 7, 11 and so on, which are every fourth row counting from
        // one. "google" in any letter case selects AdMob. Any other value goes to loadNativeAd,
        // which itself falls back to AdMob when the package check fails. A fresh ad request is
        // made on every bind of such a row.
        if ((position + 1) % 4 == 0) {
            holder.binding.adLayout.setVisibility(View.VISIBLE);
            String adNetworkVendor = remoteConfig.getString("ad_network_vs");
            if (adNetworkVendor.equalsIgnoreCase("google")) {
                loadAdmobAd(holder.binding);
            } else {
                loadNativeAd(holder.binding);
            }
        } else {
            holder.binding.adLayout.setVisibility(View.GONE);
        }

        // Captured for the click handlers, which call exists() again at click time, so a download
        // finished after this bind is still seen.
        final File file = new File(filePath);
        if (file.exists()) {
            holder.binding.ivDownload.setImageResource(R.drawable.ic_downloaded_file);
            holder.binding.tvDownload.setText("Downloaded");
        }

        // for fav
        if (imageItem.getFlag() == 1) {
            isUnliked = false;
            if (Build.VERSION.SDK_INT > 20) {
                holder.binding.likeButton.setLiked(true);
            } else {
                holder.binding.ivLike.setImageResource(R.drawable.ic_favorite_red);
            }
            holder.binding.tvLike.setText("Liked");
        }

        // The LikeButton listener is only set on API 21 and up. On those devices, taps on llLike
        // are forwarded here through performClick.
        if (Build.VERSION.SDK_INT > 20) {
            holder.binding.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    playSound(R.raw.water);
                    // Plays the sound, posts the like and records flag 1 in the list, so a later
                    // bind of this row shows it as liked.
                    sendLikeStatus("" + memes.get(holder.getAdapterPosition()).getId(), androidId, 1);
                    memes.get(holder.getAdapterPosition()).setFlag(1);
                    holder.binding.tvLike.setText("Liked");
                    isUnliked = false;
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    sendLikeStatus("" + memes.get(holder.getAdapterPosition()).getId(), androidId, 0);
                    isUnliked = true;
                    holder.binding.tvLike.setText("Like");
                    memes.get(holder.getAdapterPosition()).setFlag(0);
                    // On the liked screen an unliked item leaves the list. notifyItemRemoved reads
                    // getAdapterPosition again, which still returns the old index because
                    // RecyclerView has not yet been told of the removal. The activity then
                    // refreshes its tab and broadcasts with isUnliked true.
                    if (activity instanceof LikedActivity) {
                        memes.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        ((LikedActivity) activity).refreshMemesTab();
                        activity.sendBroadcast(new Intent("BROADCAST_LIKE_MEMES").putExtra("isUnLikedMemes", isUnliked));
                    }
                }
            });
        }

        holder.binding.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                // Below API 21 this handler toggles the like itself from the item's current flag,
                // doing the same server call, text, flag and removal steps as the LikeButton
                // listener but switching the ivLike drawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (memes.get(holder.getAdapterPosition()).getFlag() == 1) {
                        sendLikeStatus("" + memes.get(holder.getAdapterPosition()).getId(), androidId, 0);
                        isUnliked = true;
                        holder.binding.tvLike.setText("Like");
                        holder.binding.ivLike.setImageResource(R.drawable.ic_favorite_border);
                        memes.get(holder.getAdapterPosition()).setFlag(0);
                        if (activity instanceof LikedActivity) {
                            memes.remove(holder.getAdapterPosition());
                            notifyItemRemoved(holder.getAdapterPosition());
                            ((LikedActivity) activity).refreshMemesTab();
                            activity.sendBroadcast(new Intent("BROADCAST_LIKE_MEMES").putExtra("isUnLikedMemes", isUnliked));
                        }
                    } else {
                        playSound(R.raw.water);
                        sendLikeStatus("" + memes.get(holder.getAdapterPosition()).getId(), androidId, 1);
                        holder.binding.tvLike.setText("Liked");
                        holder.binding.ivLike.setImageResource(R.drawable.ic_favorite_red);
                        isUnliked = false;
                        memes.get(holder.getAdapterPosition()).setFlag(1);
                    }
                } else {
                    holder.binding.likeButton.performClick();
                }
            }
        });

        // Shares the image, first downloading it if it is not on disk. When the file exists, the
        // chooser opens at once. Otherwise the permissions are checked, then the file is
        // downloaded behind a progress dialog and shared from onDownloadComplete.
        holder.binding.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pendingAction.equalsIgnoreCase("llShare") || pendingAction.equalsIgnoreCase("llDownload")) {
                    return;
                }
                playSound(R.raw.water);
                pendingAction = "llShare";

                // The share path opens the chooser right away, so pendingAction is set and cleared
                // within this one call.
                if (file.exists()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing by " + activity.getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + "\n\nClick here to install:\n" + activity.getResources().getString(R.string.app_playstore_path) + "\n");
                    shareIntent.setType("image/*");
                    // The file path is rebuilt from the row's current adapter position. The
                    // FileProvider authority is the package name plus ".provider" and has to match
                    // a provider declared for the app, or getUriForFile throws.
                    File imageFile = new File(MemeAdapter.this.getMemesDirectory() + memes.get(holder.getAdapterPosition()).getImageName());
                    Uri imgUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);

                    // The host activity is asked to prepare its share-back ad before the chooser
                    // opens; other host types skip this step.
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).loadShareBackAd();
                    } else if (activity instanceof LikedActivity) {
                        ((LikedActivity) activity).loadShareBackAd();
                    }
                    activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.app_name)), permissionRequestCode);
                    pendingAction = "";

                } else {

                    // When a permission is missing, the request is sent and pendingAction is
                    // cleared, so the user has to tap share again after granting it.
                    if (lacksPermissions(activity, permissions)) {
                        ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
                        pendingAction = "";
                    } else {

                        // The share icon is swapped for an inline spinner until the download ends,
                        // fails or is cancelled.
                        holder.binding.shareContent.setVisibility(View.GONE);
                        holder.binding.shareProgress.setVisibility(View.VISIBLE);

                        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
                        try {

                            final DownloadProgressBinding progressBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_download_file, null, false);
                            // The dialog cannot be dismissed by back or outside taps. It closes
                            // only on completion, error, a failed start or the cancel button.
                            dialog.setCancelable(false);
                            dialog.setContentView(progressBinding.getRoot());
                            dialog.show();

                            // Downloads the current item's URL into the memes folder under its
                            // image name. The returned id is stored for the cancel button.
                            downloadId = PRDownloader.download(memes.get(holder.getAdapterPosition()).getUrl(), MemeAdapter.this.getMemesDirectory(), memes.get(holder.getAdapterPosition()).getImageName())
                                    .build()
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            long totalBytes = progress.totalBytes;
                                            long downloadedBytes = progress.currentBytes;
                                            // Whole percent from the byte counts. Example: 250000
                                            // of 1000000 bytes gives 250000*100/1000000 = 25.
                                            long percent = downloadedBytes * 100 / totalBytes;
                                            progressBinding.progressBar.setProgress((int) percent);
                                            Log.e("DownloadProg>>>", "" + percent);
                                        }
                                    }).start(new OnDownloadListener() {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onDownloadComplete() {

                                            // Marks the row downloaded, restores the share icon
                                            // and closes the dialog before building the share
                                            // intent, the same as the already-downloaded path.
                                            holder.binding.ivDownload.setImageResource(R.drawable.ic_downloaded_file);
                                            holder.binding.tvDownload.setText("Downloaded");

                                            holder.binding.shareContent.setVisibility(View.VISIBLE);
                                            holder.binding.shareProgress.setVisibility(View.GONE);

                                            dialog.dismiss();

                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing by " + activity.getResources().getString(R.string.app_name));
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + "\n\nClick here to install:\n" + activity.getResources().getString(R.string.app_playstore_path) + "\n");
                                            shareIntent.setType("image/*");
                                            File imageFile = new File(MemeAdapter.this.getMemesDirectory() + memes.get(holder.getAdapterPosition()).getImageName());
                                            Uri imgUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile);

                                            // The finished file is scanned so the media store
                                            // lists it.
                                            scanMediaFile(activity, new File(getMemesDirectory() + memes.get(holder.getAdapterPosition()).getImageName()));

                                            // Cleared before the chooser opens, so other rows
                                            // accept taps again while the chooser is showing.
                                            pendingAction = "";
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);

                                            if (activity instanceof HomeActivity) {
                                                ((HomeActivity) activity).loadShareBackAd();
                                            } else if (activity instanceof LikedActivity) {
                                                ((LikedActivity) activity).loadShareBackAd();
                                            }
                                            activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.app_name)), permissionRequestCode);
                                        }

                                        @Override
                                        public void onError(Error anError) {
                                            holder.binding.shareContent.setVisibility(View.VISIBLE);
                                            holder.binding.shareProgress.setVisibility(View.GONE);
                                            pendingAction = "";
                                            dialog.dismiss();
                                            Toast.makeText(activity, "Failed to downloaded!", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            // Cancels by the stored downloadId and restores the same row state as
                            // the error path.
                            progressBinding.cancelLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PRDownloader.cancel(downloadId);
                                    dialog.dismiss();
                                    Toast.makeText(activity, "Downloading Cancelled!", Toast.LENGTH_SHORT).show();
                                    holder.binding.shareContent.setVisibility(View.VISIBLE);
                                    holder.binding.shareProgress.setVisibility(View.GONE);
                                    pendingAction = "";
                                }
                            });

                        } catch (Exception e) {
                            // Any exception while building the dialog or starting the download
                            // resets pendingAction and the row, so later taps are not blocked. It
                            // is then logged locally and to Crashlytics.
                            pendingAction = "";
                            dialog.dismiss();
                            holder.binding.shareContent.setVisibility(View.VISIBLE);
                            holder.binding.shareProgress.setVisibility(View.GONE);
                            Log.e("DownloadError>>>", e.getMessage());
                            com.crashlytics.android.Crashlytics.log("SaveMemes>>>" + e.getMessage());
                        }
                    }
                }
            }
        });

        // Downloads the image when it is not on disk; otherwise it only shows a toast. It uses the
        // same dialog, progress and cancel flow as share, but ends with a success toast instead of
        // a chooser.
        holder.binding.llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingAction.equalsIgnoreCase("llShare") || pendingAction.equalsIgnoreCase("llDownload")) {
                    return;
                }
                // Sound and pendingAction are only set when a download is actually needed.
                if (!file.exists()) {
                    playSound(R.raw.water);
                    pendingAction = "llDownload";

                    // As with share, a missing permission triggers the request and clears
                    // pendingAction, so the user has to tap again after granting it.
                    if (lacksPermissions(activity, permissions)) {
                        ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
                        pendingAction = "";
                    } else {
                        holder.binding.downloadContent.setVisibility(View.GONE);
                        holder.binding.downloadProgress.setVisibility(View.VISIBLE);
                        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
                        try {

                            final DownloadProgressBinding progressBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_download_file, null, false);
                            dialog.setCancelable(false);
                            dialog.setContentView(progressBinding.getRoot());
                            dialog.show();

                            downloadId = PRDownloader.download(memes.get(holder.getAdapterPosition()).getUrl(), MemeAdapter.this.getMemesDirectory(), memes.get(holder.getAdapterPosition()).getImageName())
                                    .build()
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            long totalBytes = progress.totalBytes;
                                            long downloadedBytes = progress.currentBytes;
                                            long percent = downloadedBytes * 100 / totalBytes;
                                            progressBinding.progressBar.setProgress((int) percent);
                                            Log.e("DownloadProg>>>", "" + percent);
                                        }
                                    }).start(new OnDownloadListener() {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onDownloadComplete() {

                                            holder.binding.downloadContent.setVisibility(View.VISIBLE);
                                            holder.binding.downloadProgress.setVisibility(View.GONE);
                                            // The completion, error and cancel paths all make
                                            // ivDownload visible again, so the icon comes back
                                            // whatever ends the download.
                                            holder.binding.tvDownload.setText("Downloaded");
                                            holder.binding.ivDownload.setVisibility(View.VISIBLE);
                                            holder.binding.ivDownload.setImageResource(R.drawable.ic_downloaded_file);
                                            pendingAction = "";

                                            // The file path is rebuilt from the current adapter
                                            // position and sent to the media scanner.
                                            scanMediaFile(activity, new File(getMemesDirectory() + memes.get(holder.getAdapterPosition()).getImageName()));

                                            dialog.dismiss();
                                            Toast.makeText(activity, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onError(Error anError) {
                                            holder.binding.downloadContent.setVisibility(View.VISIBLE);
                                            holder.binding.downloadProgress.setVisibility(View.GONE);
                                            holder.binding.ivDownload.setVisibility(View.VISIBLE);
                                            pendingAction = "";
                                            dialog.dismiss();
                                            Toast.makeText(activity, "Failed to download!", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            progressBinding.cancelLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PRDownloader.cancel(downloadId);
                                    dialog.dismiss();
                                    Toast.makeText(activity, "Downloading Cancelled!", Toast.LENGTH_SHORT).show();
                                    holder.binding.downloadContent.setVisibility(View.VISIBLE);
                                    holder.binding.ivDownload.setVisibility(View.VISIBLE);
                                    holder.binding.downloadProgress.setVisibility(View.GONE);
                                    pendingAction = "";
                                }
                            });

                        } catch (Exception e) {
                            pendingAction = "";
                            dialog.dismiss();
                            holder.binding.downloadContent.setVisibility(View.VISIBLE);
                            holder.binding.downloadProgress.setVisibility(View.GONE);
                            Log.e("DownloadError>>>", e.getMessage());
                            com.crashlytics.android.Crashlytics.log("SaveMemes>>>" + e.getMessage());
                        }
                    }
                } else {
                    pendingAction = "";
                    Toast.makeText(activity, "File already downloaded!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return memes.size();
    }

    /**
     * Returns "<external storage>/<app_main_name>/Memes - <app_main_name>/" and creates it if
     * missing. For a name "X" this is ".../X/Memes - X/". It runs on every bind and on every share
     * or download.
     */
    private String getMemesDirectory() {

        File mediaStorage = new File(Environment.getExternalStorageDirectory() + File.separator +
                activity.getResources().getString(R.string.app_main_name) + File.separator + "Memes" + " - " +
                activity.getResources().getString(R.string.app_main_name) + File.separator);

        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }

        // getPath drops the trailing separator, so it is added back; callers append file names
        // directly.
        return mediaStorage.getPath() + File.separator;
    }

    /**
     * Plays a short raw sound when the sound preference is on. A new MediaPlayer is created on
     * each call and released in its completion callback. If MediaPlayer.create returns null, the
     * resulting exception is caught and printed, so no sound plays and nothing crashes.
     */
    private void playSound(int sound) {
        if (AppPreferences.isSoundOn(activity)) {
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
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchRemoteConfig() {
        // In seconds: a fetch within one hour of the last successful one is answered from the
        // cached values.
        long cacheExpiration = 3600;
        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // fetch ends. On success, activateFetched makes later getString calls return the fetched
        // values.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                } else {
                    Log.d("TAG", "task unsuccess");
                }
            }
        });
    }

    /**
     * Loads a Facebook native ad when isFacebookInstalled passes, and otherwise loads AdMob. A
     * Facebook load error only hides the ad area; it does not fall back to AdMob.
     */
    private void loadNativeAd(final MemeItemBinding binding){
        if(isFacebookInstalled()) {
            final NativeAd fbAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_memes_list_native));
            fbAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // fbAd is this call's own ad, so each row is filled with the ad it asked for,
                    // even when another row's load starts before this one ends.
                    if (fbAd == null || fbAd != ad) {
                        return;
                    }
                    binding.adLayout.setVisibility(View.VISIBLE);
                    bindFacebookAd(fbAd, binding);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    binding.adLayout.setVisibility(View.GONE);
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
            // MediaCacheFlag.ALL asks for all media to be cached before onAdLoaded fires.
            fbAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }else {
            loadAdmobAd(binding);
        }
    }

    /**
     * Tests whether the package "com.facebook.katana" is installed: getApplicationInfo throws
     * NameNotFoundException when it is not, which is mapped to false.
     */
    private boolean isFacebookInstalled() {

        PackageManager pm = activity.getPackageManager();
        try {
            pm.getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

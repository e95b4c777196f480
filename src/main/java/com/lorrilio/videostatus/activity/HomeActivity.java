/*
 * Serves as the app's home screen: a three-page tab pager, a navigation drawer, a search box, a
 * sort dialog and back-button handling that leads through a rating prompt or an exit dialog.
 * onCreate builds the UI, keeps a privacy-policy consent flag in a small SQLite table, and keeps
 * per-day launch counters in SharedPreferences that decide when the search box and the rating
 * prompt appear. It then starts a Firebase Remote Config fetch, and a successful fetch loads the
 * banner ad. The value "ad_network_vs" and which packages are installed decide whether the banner,
 * the exit native ad and the share-back interstitial come from the Facebook ads SDK or from Google
 * Mobile Ads. The static tab reference lets other classes switch tabs once onCreate has run.
 */
package com.lorrilio.videostatus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilio.videostatus.adapter.StatusPagerAdapter;
import com.lorrilio.videostatus.common.AppState;
import com.lorrilio.videostatus.databinding.NativeAdDialogBinding;
import com.lorrilio.videostatus.databinding.SortDialogBinding;
import com.lorrilio.videostatus.fragment.VideoMainFragment;
import com.lorrilio.videostatus.tablayout.CustomTabLayout;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Home Screen Of Application
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Static so that selectVideosTab, selectStatusTab and selectMemesTab can be called without an
     * instance. It is assigned near the end of onCreate, so those calls throw NullPointerException
     * before then. It refers to the tab view of the most recently created instance.
     */
    public static CustomTabLayout tabLayout;
    /**
     * Opened in onCreate and closed in onDestroy; it holds the privacy_policy_nvs table that
     * records consent.
     */
    SQLiteDatabase database;
    /**
     * Shared by both reads of privacy_policy_nvs, and each read closes it.
     */
    Cursor cursor;
    /**
     * Holds the last submitted search text. The close listener clears it, and setupSearchView
     * restores it when it is non-empty.
     */
    private String searchQuery = "";
    /**
     * State of the two-step rating dialog in onBackPressed: an empty rateStep means the first
     * question is showing. These fields are not reset between dialogs shown by the same activity
     * instance.
     */
    String rateChoice = "", rateStep = "";
    /**
     * Ensures loadShareBackAd calls MobileAds.initialize only once per activity instance.
     */
    boolean adsInitialized = false;
    Handler handler;
    com.lorrilio.videostatus.databinding.DrawerHomeBinding binding;
    Activity context;
    /**
     * Filled from the last row of privacy_policy_nvs; "false" means consent is not yet recorded
     * and "true" means it has been saved.
     */
    String privacyPolicyValue = "";
    /**
     * Primary key of the row that savePrivacyPolicyAccepted updates; it stays 0 until a row has
     * been read.
     */
    int privacyPolicyId = 0;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    public StatusPagerAdapter pagerAdapter;
    public ImageView sortButton;
    public SearchView searchView;
    /**
     * Preferences file "MP" holds Date, Count, Rate, CatName, SDCount, Remove_Ads and IsSound.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView bannerAd;
    /**
     * A single AdMob native view, inflated once in onCreate and filled when an ad loads. Every
     * exit dialog reuses it, which is why it is detached from its old parent before each add.
     */
    UnifiedNativeAdView exitAdMobNativeAd;
    /**
     * Requested in loadExitAd; the exit dialog binds it only after it reports isAdLoaded.
     */
    private NativeAd exitNativeAd;

    /**
     * Share-back interstitials. onActivityResult shows whichever one exists and has loaded once
     * the share chooser returns.
     */
    private com.facebook.ads.InterstitialAd shareBackInterstitial;
    InterstitialAd shareBackAdMob;

    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Request code passed to every runtime permission request in this activity.
     */
    int permissionRequestCode = 1234;
    /**
     * INTERNET and ACCESS_NETWORK_STATE are normal permissions granted at install, so on API 23
     * and later only the two storage permissions can ever be reported missing.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Walks every row and leaves the last row's id and value in the fields. It returns true when
     * that value is still "", which is the case for an empty table because the fields keep their
     * initial values. As a side effect, the fields set here are what the rest of the class uses.
     */
    private boolean isPrivacyPolicyMissing() {
        cursor = database.rawQuery("SELECT * FROM privacy_policy_nvs", null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    privacyPolicyId = cursor.getInt(0);
                    privacyPolicyValue = cursor.getString(1);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        return privacyPolicyValue.isEmpty();
    }

    /**
     * Asks the package manager about the literal package; NameNotFoundException means it is not
     * installed. Flags of 0 request no extra metadata. The result chooses the exit-ad network and
     * gates the status downloader.
     */
    private boolean isWhatsAppInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.whatsapp", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Scales by the display density; for example, 40 dp at density 3.0 gives 120 px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the name is not found, and in that case the method returns 0 and the spacers that use it get
     * no height.
     */
    private int getStatusBarHeight(Activity act) {
        int result = 0;
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = act.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Binds an already loaded Facebook native ad into the exit dialog. unregisterView first
     * releases any earlier registration, so the same ad object can be registered again when the
     * dialog opens a second time. The inflated layout is appended to the container, and
     * showExitDialog calls this once per newly inflated dialog binding.
     */
    private void bindFacebookNativeAd(NativeAd nativeAd, NativeAdDialogBinding adBinding) {
        // Inflate Native Ad into Container
        nativeAd.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_native_ad, adBinding.nativeAdContainer, false);
        adBinding.nativeAdContainer.addView(adView);

        // Add the Ad Choices icon
        LinearLayout nativeAdContainer = adView.findViewById(R.id.native_ad_unit);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is built against the outer container and inserted at index 0 so it
        // comes first in its row.
        AdChoicesView adOptionsView = new AdChoicesView(context, nativeAd, adBinding.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Set Native Ad Unit Visible
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * native ad.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private void populateAdMobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Every asset view must be assigned here, before its getter is used below and before
        // setNativeAd registers the views with the ad at the end.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Set the headline.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The remaining assets are hidden when missing.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    // Returns true when at least one of the permissions is not granted yet.
    private boolean isAnyPermissionMissing(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so this returns false; a null
        // context or a null array also returns false. It returns at the first permission that is
        // not granted.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes "true" into the row with the given id. The where clause is built by concatenation, so
     * id 1 gives "p_id=1". Because AUTOINCREMENT ids start at 1, an id of 0 matches no row.
     */
    private void savePrivacyPolicyAccepted(int privacyPolicyId) {
        ContentValues cv = new ContentValues();
        cv.put("policy_value", "true");
        database.update("privacy_policy_nvs", cv, "p_id" + "=" + privacyPolicyId, null);
    }

    /**
     * Plays a raw sound only when AppPreferences reports sound on. Each call creates its own
     * player, and the completion listener releases it when playback ends. MediaPlayer.create
     * returns null when the resource cannot be prepared; the NullPointerException that follows
     * lands in the catch and is only printed.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(context)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, soundId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(context, soundId);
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

    /**
     * Tab indexes follow the tabList order built in onCreate: 0 Videos, 1 Status, 2 Memes.
     */
    public static void selectVideosTab() {
        tabLayout.getTabAt(0).select();
    }

    /**
     * Index 1 is the "Status" tab.
     */
    public static void selectStatusTab() {
        tabLayout.getTabAt(1).select();
    }

    /**
     * Index 2 is the "Memes" tab.
     */
    public static void selectMemesTab() {
        tabLayout.getTabAt(2).select();
    }

    /**
     * Fetches with a 3600-second cache expiry, so a fetch within an hour of a successful one is
     * served from cache. On success it activates the values, logs three of them and loads the
     * banner. When app_status_vs is anything other than "true" (ignoring case), it starts
     * AppStatusActivity with new_app_link_vs passed as "AppLink". On failure it only logs, so no
     * banner is loaded in that session.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(3600l).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                if (task.isSuccessful()) {
                    // Activation must come first; until then getString returns previously
                    // activated values or the XML defaults, and loadBannerAd reads ad_network_vs
                    // right after this.
                    remoteConfig.activateFetched();
                    Log.e("AdsConfig>>>", remoteConfig.getString("ad_network_vs"));
                    Log.e("AdsShow>>>", remoteConfig.getString("show_vs"));
                    Log.e("AdsDuration>>>", remoteConfig.getString("duration_vs"));
                    loadBannerAd();
                    if (!remoteConfig.getString("app_status_vs").equalsIgnoreCase("true")) {
                        Intent appStatusIntent = new Intent(context, AppStatusActivity.class);
                        appStatusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        appStatusIntent.putExtra("AppLink", remoteConfig.getString("new_app_link_vs"));
                        startActivity(appStatusIntent);
                    }
                } else {
                    Log.d("TAG", "task unsuccess");

                }


            }
        });
    }

    /**
     * The Facebook banner is used only when the config says "facebook" and the literal Facebook
     * package is installed. Any other value, including "google", uses the AdMob banner declared in
     * the layout. The Facebook banner is created in code, added to banner_container, and that
     * container is shown once the ad loads. The AdMob view is shown on load and hidden on failure.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            bannerAd = new AdView(context, getResources().getString(R.string.fb_home_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
            bannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    super.onError(ad, error);
                    Log.e("Facebook Error : ", "onAdFailedToLoad : " + error.getErrorMessage());
                }
            });

        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            binding.appBarHome.adView.loadAd(adRequest);
            binding.appBarHome.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.appBarHome.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("onAdFailedToLoad : ", "" + errorCode);
                    binding.appBarHome.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same package-manager lookup as isWhatsAppInstalled, for a different literal package;
     * loadBannerAd, showExitDialog and loadShareBackAd use it to choose the ad network.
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
     * Builds a fresh dialog on each call and shows it unless the activity is finishing. When
     * Remove_Ads is true, the ad frame is hidden. Otherwise "google" uses the AdMob view. Any
     * other value uses the Facebook native ad when that package is installed, hiding the container
     * if the ad has not loaded yet, and falls back to the AdMob view when the package is absent.
     * The AdMob view stays empty if its ad never loaded.
     */
    private void showExitDialog() {
        NativeAdDialogBinding dialogBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_layout_exit_app, null, false);
        final Dialog exitDialog = new Dialog(context, R.style.MyAlertDialog);
        exitDialog.setContentView(dialogBinding.getRoot());
        exitDialog.setCancelable(true);
        if (!isFinishing()) {
            exitDialog.show();
        }

        if (!preferences.getBoolean("Remove_Ads", false)) {
            if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("google")) {
                // A view can have only one parent, so addView would throw IllegalStateException
                // while the view is still attached to an earlier dialog's container.
                if (exitAdMobNativeAd.getParent() != null) {
                    ((ViewGroup) exitAdMobNativeAd.getParent()).removeView(exitAdMobNativeAd);
                }
                dialogBinding.admobContainer.addView(exitAdMobNativeAd);
            } else {
                if (isFacebookInstalled()) {
                    if (exitNativeAd != null && exitNativeAd.isAdLoaded()) {
                        dialogBinding.nativeAdContainer.setVisibility(View.VISIBLE);
                        bindFacebookNativeAd(exitNativeAd, dialogBinding);
                    } else {
                        dialogBinding.nativeAdContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (exitAdMobNativeAd.getParent() != null) {
                        ((ViewGroup) exitAdMobNativeAd.getParent()).removeView(exitAdMobNativeAd);
                    }
                    dialogBinding.admobContainer.addView(exitAdMobNativeAd);
                }
            }
        } else {
            dialogBinding.frameAdContainer.setVisibility(View.GONE);
        }


        // Setting even a null listener makes the card clickable, so taps on the card are consumed
        // and do not reach the rootLayout listener below, which would dismiss the dialog.
        dialogBinding.mainCard.setOnClickListener(null);
        dialogBinding.noCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                exitDialog.dismiss();
            }
        });
        // A tap on the area outside the card dismisses the dialog, the same as "no".
        dialogBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                exitDialog.dismiss();
            }
        });
        dialogBinding.yesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                exitDialog.dismiss();
                // Confirming exit brings up the launcher's home screen, finishes this activity,
                // and then System.exit(0) ends the whole process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
            }
        });
    }

    private void setupSearchView() {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Caps the width at the screen width minus 40 dp; for example, 1080 px at density 3.0
        // gives 1080 − 120 = 960 px.
        binding.appBarHome.searchView.setMaxWidth(displaymetrics.widthPixels - (int) dpToPx(40l));

        AutoCompleteTextView searchTextView = binding.appBarHome.searchView.findViewById(R.id.search_src_text);

        // Uses reflection to set TextView's private cursor drawable. Any failure is swallowed, and
        // because setTextColor sits after the field lookup in the same try, a missing field also
        // skips the text color.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            searchTextView.setTextColor(getResources().getColor(R.color.black_light));
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception ignored) {
        }

        ImageView closeButtonImage = binding.appBarHome.searchView.findViewById(R.id.search_close_btn);
        // MULTIPLY tints the close icon with the given color.
        closeButtonImage.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.black_light), PorterDuff.Mode.MULTIPLY);

        // Restores a non-empty stored query in lowercase and expands the view so it is visible;
        // setQuery's second argument true also submits it.
        if (!TextUtils.isEmpty(searchQuery)) {
            binding.appBarHome.searchView.setQuery(searchQuery.toLowerCase(), true);
            binding.appBarHome.searchView.setIconified(false);
        }
        binding.appBarHome.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting opens VideoListActivity with the text and a "random" sort. Returning
                // false lets SearchView also run its default submit handling.
                searchQuery = query;
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("SearchString", searchQuery);
                intent.putExtra("SortBy", "random");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        // Closing clears the stored query; returning false lets the view collapse as usual.
        binding.appBarHome.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (!TextUtils.isEmpty(searchQuery)) {
                    searchQuery = "";
                }
                return false;
            }
        });
    }

    /**
     * Initializes Mobile Ads and loads one unified native ad from the exit ad unit into
     * exitAdMobNativeAd. That view must already be inflated, and onCreate inflates it before
     * calling here. Video is configured to start unmuted. Failures are only logged, leaving the
     * view empty for the exit dialog.
     */
    private void loadAdMobExitAd() {
        com.google.android.gms.ads.MobileAds.initialize(context, context.getString(R.string.app_id));
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, context.getString(R.string.gl_exit_native));

        // Native ad loaded listener.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                populateAdMobNativeAd(unifiedNativeAd, exitAdMobNativeAd);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("onAdFailedToLoad : ", "" + errorCode);
            }
        }).build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    private void loadExitAd() {
        // When isWhatsAppInstalled is true, a Facebook native ad is requested with
        // MediaCacheFlag.ALL, so its media is cached before the ad counts as loaded; otherwise the
        // AdMob exit ad is loaded instead. The listener only logs errors, and showExitDialog later
        // checks isAdLoaded.
        if (isWhatsAppInstalled()) {
            exitNativeAd = new NativeAd(context, getResources().getString(R.string.fb_exit_native));
            exitNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (exitNativeAd != null && exitNativeAd != ad) {

                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    Log.e("NAtiveAd>>>", error.getErrorMessage());
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                }
            });
            // Request an ad
            exitNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        } else {
            loadAdMobExitAd();
        }
    }

    /**
     * Opens the privacy policy URL from resources with ACTION_VIEW in whatever app handles it.
     */
    private void openPrivacyPolicy() {
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
        privacyIntent.setData(Uri.parse(getResources().getString(R.string.privacy_policy_url)));
        startActivity(privacyIntent);
    }

    /**
     * Starts loading the share-back interstitial before the chooser opens, so the ad can load
     * while the user picks a target. Request code 100 routes the return to onActivityResult, which
     * shows the ad. The shared text is share_text, a blank line, then the store path.
     */
    private void shareApp() {
        loadShareBackAd();
        String shareText = getString(R.string.share_text) + "\n\n" + getResources().getString(R.string.app_playstore_path);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivityForResult(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.app_name)), 100);
    }

    /**
     * Tries the market: scheme first; when no installed app handles it, ActivityNotFoundException
     * falls back to the web URL.
     */
    private void rateOnPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip")));
        }
    }

    /**
     * The dialog is not cancelable, so the user must tap one of its two buttons. Both buttons
     * write "true" to the current policy row through savePrivacyPolicyAccepted. Only the give
     * button also requests any missing permissions.
     */
    private void showPrivacyPolicyDialog() {
        final Dialog policyDialog = new Dialog(context, R.style.MyAlertDialog);
        policyDialog.setContentView(R.layout.dialog_privacy_pliocy);
        policyDialog.setCancelable(false);
        // The dialog was just created, so this check passes and the dialog is shown.
        if (!policyDialog.isShowing()) {
            policyDialog.show();
        }
        TextView declineBtn, giveBtn;
        declineBtn = policyDialog.findViewById(R.id.tv_policy_decline);
        giveBtn = policyDialog.findViewById(R.id.tv_give_per_dialog);
        declineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                policyDialog.dismiss();
                savePrivacyPolicyAccepted(privacyPolicyId);
            }
        });
        giveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                policyDialog.dismiss();
                savePrivacyPolicyAccepted(privacyPolicyId);

                if (isAnyPermissionMissing(context, requiredPermissions)) {
                    android.support.v4.app.ActivityCompat.requestPermissions(context, requiredPermissions, permissionRequestCode);
                }
            }
        });
    }

    public void showSortDialog() {
        SortDialogBinding sBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_layout_sort_video, null, false);
        final Dialog sortDialog = new Dialog(context, R.style.MyAlertDialog);
        sortDialog.setCancelable(true);
        sortDialog.setContentView(sBinding.getRoot());
        sortDialog.show();
        sBinding.closeDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });

        // Pre-selects the stored choice before the listener is attached, so this initial check
        // does not dismiss the dialog or re-filter.
        sBinding.sortRadioGroup.check(AppState.selectedSortId);
        sBinding.sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The dialog closes as soon as a choice is made. The chosen id is stored in
                // AppState.selectedSortId so the next dialog opens on it. The filter is applied to
                // the page-0 fragment cast to VideoMainFragment, and any id not matched below
                // falls through to "random".
                sortDialog.dismiss();
                playSound(R.raw.button_tap);
                RadioButton radioButton = radioGroup.findViewById(id);
                AppState.selectedSortId = radioButton.getId();
                if (id == 1) {

                } else if (radioButton.getId() == R.id.rb_sort_latest) {
                    ((VideoMainFragment) pagerAdapter.getExistingFragment(0)).applyFilter("latest");
                } else if (radioButton.getId() == R.id.rb_sort_popular) {
                    ((VideoMainFragment) pagerAdapter.getExistingFragment(0)).applyFilter("popular");
                } else if (radioButton.getId() == R.id.rb_sort_oldest) {
                    ((VideoMainFragment) pagerAdapter.getExistingFragment(0)).applyFilter("oldest");
                } else {
                    ((VideoMainFragment) pagerAdapter.getExistingFragment(0)).applyFilter("random");
                }
            }
        });
    }

    /**
     * Chooses the network the same way loadBannerAd does. Each call creates a new interstitial
     * that replaces the previous reference. Exceptions from creating the Facebook ad are printed
     * and logged to Crashlytics. The AdMob path initializes Mobile Ads at most once per instance
     * through adsInitialized.
     */
    public void loadShareBackAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            try {
                shareBackInterstitial = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_share_back_inter));
                shareBackInterstitial.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
                com.crashlytics.android.Crashlytics.log("FBAds>>>" + e.getMessage());
            }
        } else {
            if (!adsInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;
            Log.e("AdsType>>>", "GoogleAds");
            shareBackAdMob = new InterstitialAd(this);
            shareBackAdMob.setAdUnitId(getString(R.string.gl_share_back_inter));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            shareBackAdMob.loadAd(adRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request codes 100 (the share chooser) and 123. The result code is ignored, so
        // the ad shows whether the user shared or cancelled. AdMob is checked first, and the
        // Facebook ad is shown only when there is no loaded AdMob ad.
        if (requestCode == 100 || requestCode == 123) {
            if (shareBackAdMob != null && shareBackAdMob.isLoaded()) {
                shareBackAdMob.show();
            } else {
                if (shareBackInterstitial != null && shareBackInterstitial.isAdLoaded()) {
                    shareBackInterstitial.show();
                }
            }
        }
    }

    /**
     * Back presses are handled in order: close an open drawer, then collapse an expanded search,
     * then show the rating prompt if it is due, otherwise show the exit dialog. super is never
     * called, so back never closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers();
        } else {
            if (!binding.appBarHome.searchView.isIconified()) {
                binding.appBarHome.searchView.setIconified(true);
            } else {
                // The rating prompt appears only while Rate is still "false", which is written on
                // the very first launch, and Count (distinct launch days) is above 2, that is,
                // from the third different day. Every path through the dialog that closes it sets
                // Rate to "true", so it is not shown again.
                if (preferences.getString("Rate", "").equalsIgnoreCase("false")
                        && preferences.getInt("Count", 0) > 2) {
                    final Dialog rateDialog = new Dialog(context, R.style.MyAlertDialog);
                    rateDialog.setCancelable(false);
                    rateDialog.setContentView(R.layout.dialog_layout_rate_app);
                    rateDialog.show();

                    final Button noButton = rateDialog.findViewById(R.id.btn_dialog_no);
                    final Button yesButton = rateDialog.findViewById(R.id.btn_dialog_yes);
                    final TextView titleText = rateDialog.findViewById(R.id.tv_dialog_title);

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(View view) {
                            // Sound needs both the IsSound preference (default true) and the
                            // AppPreferences sound setting checked inside playSound.
                            if (preferences.getBoolean("IsSound", true)) {
                                playSound(R.raw.button_tap);
                            }

                            // Tapping No at the first question switches to the feedback question
                            // and sets rateStep to "Feedback". Tapping No at any later step closes
                            // the dialog and records Rate as "true". For example: No, then No
                            // closes the dialog.
                            if (rateChoice.equalsIgnoreCase("")) {
                                noButton.setText("No, thanks");
                                yesButton.setText("Ok, sure");
                                titleText.setText("Would you mind giving us some feedback?");
                                rateChoice = "No";
                                rateStep = "Feedback";
                            } else {
                                rateDialog.dismiss();
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("Rate", "true");
                                editor.apply();
                            }
                        }
                    });

                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(View view) {
                            if (preferences.getBoolean("IsSound", true)) {
                                playSound(R.raw.button_tap);
                            }
                            // Tapping Yes first switches to the store-rating question. Yes then
                            // sets Rate and opens the store. After the feedback question, Yes sets
                            // Rate, goes to the home screen and ends the process.
                            if (rateStep.equalsIgnoreCase("")) {
                                noButton.setText("No, thanks");
                                yesButton.setText("Ok, sure");
                                titleText.setText("How about a rating on the Play Store, then?");
                                rateStep = "Yes";
                                rateChoice = "Yes";
                            } else if (rateStep.equalsIgnoreCase("Yes")) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("Rate", "true");
                                editor.apply();
                                rateDialog.dismiss();
                                rateOnPlayStore();
                            } else if (rateStep.equalsIgnoreCase("Feedback")) {
                                rateDialog.dismiss();
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("Rate", "true");
                                editor.apply();

                                if (handler != null) {
                                    handler = null;
                                }
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                System.exit(0);
                            }
                        }
                    });
                } else {
                    showExitDialog();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // On KitKat the status bar becomes translucent, and a primary-colored view of status-bar
        // height is added to the decor view to tint it. From Lollipop on, the color is set
        // directly. Older versions get neither treatment.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = getStatusBarHeight(this);
            View statusBarView = new View(this);
            statusBarView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            statusBarView.getLayoutParams().height = height;
            ((ViewGroup) window.getDecorView())
                    .addView(statusBarView);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_home);
        preferences = getSharedPreferences("MP", MODE_PRIVATE);

        // The app bar's own spacer is given the status-bar height so the toolbar is not drawn
        // under the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            binding.appBarHome.statusBar.setLayoutParams(layoutParams);
            binding.appBarHome.statusBar.setVisibility(View.VISIBLE);
        }

        setupSearchView();

        // The table holds at most one consent row in practice, because a row is inserted only when
        // the read finds none.
        database = openOrCreateDatabase("NVSData", MODE_PRIVATE, null);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + "privacy_policy_nvs" +
                        " (p_id INTEGER PRIMARY KEY AUTOINCREMENT, policy_value TEXT);"
        );

        // On first run one "false" row is inserted. The fields still hold id 0 and an empty value
        // afterwards, which is why the table is read again further down.
        if (isPrivacyPolicyMissing()) {
            ContentValues cv = new ContentValues(1);
            cv.put("policy_value", "false");
            database.insert("privacy_policy_nvs", "", cv);
        }
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(context, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        sortButton = binding.appBarHome.navSortButton;
        searchView = binding.appBarHome.searchView;

        // The "new" badge stays hidden once the status downloader has been opened three times.
        if (preferences.getInt("SDCount", 0) >= 3) {
            binding.cvNewSymbol.setVisibility(View.GONE);
        }

        binding.appBarHome.navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.drawerLayout.openDrawer(Gravity.START);
            }
        });

        binding.layoutNavMain.setOnClickListener(null);
        binding.appBarHome.navSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                showSortDialog();
            }
        });

        binding.llUploadVideoNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                // When a permission is missing, only the request is made; the user has to tap the
                // item again after granting.
                if (isAnyPermissionMissing(context, requiredPermissions)) {
                    android.support.v4.app.ActivityCompat.requestPermissions(context, requiredPermissions, permissionRequestCode);
                } else {
                    binding.drawerLayout.closeDrawers();
                    Intent intent = new Intent(context, UploadVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        binding.llStatusDownloaderNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                if (isAnyPermissionMissing(context, requiredPermissions)) {
                    android.support.v4.app.ActivityCompat.requestPermissions(context, requiredPermissions, permissionRequestCode);
                } else {
                    if (isWhatsAppInstalled()) {
                        binding.drawerLayout.closeDrawers();
                        Intent intent = new Intent(context, DashboardSDActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // Counts each opening. On the third (2 → 3) the badge is hidden
                        // immediately, and later launches hide it through the SDCount check above.
                        int sdCount = preferences.getInt("SDCount", 0);
                        sdCount += 1;
                        if (sdCount == 3) {
                            binding.cvNewSymbol.setVisibility(View.GONE);
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("SDCount", sdCount);
                        editor.apply();

                    } else {
                        Toast.makeText(context, "Watsapp not installed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The switch starts from the stored sound setting and writes every change back to
        // AppPreferences.
        binding.switchSounds.setChecked(AppPreferences.isSoundOn(context));
        binding.switchSounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPreferences.setSoundOn(context, isChecked);
            }
        });

        binding.llLikedNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.drawerLayout.closeDrawers();
                Intent intent = new Intent(context, LikedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        binding.llDownloadedNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                if (isAnyPermissionMissing(context, requiredPermissions)) {
                    android.support.v4.app.ActivityCompat.requestPermissions(context, requiredPermissions, permissionRequestCode);
                } else {
                    binding.drawerLayout.closeDrawers();
                    Intent intent = new Intent(context, DownloadedActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        binding.llPrivacyPolicyNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.drawerLayout.closeDrawers();
                openPrivacyPolicy();
            }
        });

        binding.llShareAppNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.drawerLayout.closeDrawers();
                shareApp();
            }
        });

        binding.llRateAppNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.drawerLayout.closeDrawers();
                rateOnPlayStore();
            }
        });

        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("Videos");
        tabList.add("Status");
        tabList.add("Memes");

        // An offscreen limit of 3 with three pages means no page is destroyed when it leaves the
        // screen.
        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), tabList);
        binding.appBarHome.contentHome.viewPager.setAdapter(pagerAdapter);
        binding.appBarHome.contentHome.viewPager.setOffscreenPageLimit(3);
        binding.appBarHome.tabLayout.setupWithViewPager(binding.appBarHome.contentHome.viewPager);
        // The search box shows only on the Videos tab, and only when that fragment's currentPage
        // is 0 and the search day count is above 2; the other tabs hide it.
        binding.appBarHome.tabLayout.addOnTabSelectedListener(new CustomTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomTabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (((VideoMainFragment) pagerAdapter.getExistingFragment(0)).currentPage == 0) {

                        if (AppPreferences.getSearchCount(context) > 2) {
                            binding.appBarHome.searchView.setVisibility(View.VISIBLE);
                        } else {
                            binding.appBarHome.searchView.setVisibility(View.GONE);
                        }
                    } else {
                        searchView.setVisibility(View.GONE);
                    }
                } else if (tab.getPosition() == 1) {
                    searchView.setVisibility(View.GONE);
                } else {
                    searchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(CustomTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(CustomTabLayout.Tab tab) {

            }
        });
        // Published only after the tab layout is fully set up, which enables the static tab
        // selectors.
        tabLayout = binding.appBarHome.tabLayout;

        // Read again so that privacyPolicyId and privacyPolicyValue reflect a row inserted just
        // above.
        cursor = database.rawQuery("SELECT * FROM privacy_policy_nvs", null);


        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    privacyPolicyId = cursor.getInt(0);
                    privacyPolicyValue = cursor.getString(1);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        // When consent is still "false" and a permission is missing, the policy dialog is shown.
        // When all permissions are already granted, consent is recorded silently. Below API 23 the
        // second branch is always taken.
        if (privacyPolicyValue.equals("false")) {
            if (isAnyPermissionMissing(context, requiredPermissions)) {
                showPrivacyPolicyDialog();
            } else {
                savePrivacyPolicyAccepted(privacyPolicyId);
            }
        }

        Calendar cal = Calendar.getInstance();
        // Only equality with the stored day string is checked, so any change of day string counts
        // as a new day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = sdf.format(cal.getTime());
        Log.e("Today'sDate>>>", currentDate);

        // Count goes up once per distinct day the activity is created, and CatName is reset on
        // each new day. The first launch writes Count 1 and Rate "false". For example, a stored
        // Count of 2 on a new day becomes 3, which makes the rating prompt eligible.
        if (preferences.getString("Date", null) != null) {
            if (!preferences.getString("Date", "").equalsIgnoreCase(currentDate)) {
                preferencesEditor = preferences.edit();
                preferencesEditor.putString("Date", currentDate);
                preferencesEditor.putString("CatName", "Picture Status");
                int count = preferences.getInt("Count", 0);
                count += 1;

                preferencesEditor.putInt("Count", count);
                preferencesEditor.apply();
            }
        } else {
            preferencesEditor = preferences.edit();
            preferencesEditor.putString("Date", currentDate);
            preferencesEditor.putString("CatName", "Picture Status");
            preferencesEditor.putInt("Count", 1);
            preferencesEditor.putString("Rate", "false");
            preferencesEditor.apply();
        }

        // A separate per-day counter controls the search box: day one sets 1, day two 2, and day
        // three 3, at which point search becomes visible.
        if (AppPreferences.getSearchDate(context) != null) {
            if (!AppPreferences.getSearchDate(context).equalsIgnoreCase(currentDate)) {
                AppPreferences.setSearchDate(context, currentDate);
                int count = AppPreferences.getSearchCount(context);
                count += 1;
                AppPreferences.setSearchCount(context, count);
            }
        } else {
            AppPreferences.setSearchDate(context, currentDate);
            AppPreferences.setSearchCount(context, 1);

        }

        if (AppPreferences.getSearchCount(context) > 2) {
            binding.appBarHome.searchView.setVisibility(View.VISIBLE);
        } else {
            binding.appBarHome.searchView.setVisibility(View.GONE);
        }

        // The settings builder sets no options. The XML defaults supply values until a fetch has
        // been activated.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);

        fetchRemoteConfig();

        // Inflated with no parent because showExitDialog attaches it later; it must exist before
        // loadAdMobExitAd's listener fills it.
        exitAdMobNativeAd = (UnifiedNativeAdView) context.getLayoutInflater()
                .inflate(R.layout.layout_admob_native_ad, null);

        // The fetch above is asynchronous, so this decision uses defaults or previously activated
        // values. "google", or the literal package being absent, loads the AdMob exit ad.
        // Otherwise loadExitAd runs and, since the package is installed, requests the Facebook ad.
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("google") || !isWhatsAppInstalled()) {
            loadAdMobExitAd();
        } else {
            loadExitAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the AdMob banner declared in the layout; the Facebook banner has no resume call.
        if (binding.appBarHome.adView != null) {
            binding.appBarHome.adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database handle opened in onCreate and destroys the Facebook banner if one
        // was created.
        if (database != null) {
            database.close();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}

/*
 * Hosts a two-tab screen, Recent at index 0 and Downloaded at index 1, where the user selects
 * media items to copy into the app's save folder, share or delete. Selection is tracked both here
 * (selectedRecent, selectedDownloaded, selectionMode and the static selectedCount) and in static
 * flags of DashboardVideoAdapter and SdVideoAdapter. The handlers that end a selection keep these
 * in step: they clear the list, zero the count, reset the adapter flags and reload or refresh the
 * tab's fragment. onCreate wires the layout, tabs and buttons and then fetches Firebase Remote
 * Config. Only a successful fetch loads the banner and interstitial ads, and the fetched values
 * choose their network and when they are shown.
 */
package com.lorrilio.videostatus.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilio.videostatus.adapter.CustomTabPagerAdapter;
import com.lorrilio.videostatus.adapter.DashboardVideoAdapter;
import com.lorrilio.videostatus.adapter.SdVideoAdapter;
import com.lorrilio.videostatus.databinding.CustomTabBinding;
import com.lorrilio.videostatus.databinding.DashboardBinding;
import com.lorrilio.videostatus.fragment.DownloadedImagesVideosFragment;
import com.lorrilio.videostatus.fragment.NewFragment;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DashboardSDActivity extends AppCompatActivity {

    /**
     * Count of selected items, public and static so other classes can reach it; onItemSelected
     * raises it by one per call, select-all sets it to the list size, and the paths that end a
     * selection reset it to 0.
     */
    public static int selectedCount;
    Activity activity;
    DashboardBinding binding;
    /**
     * Set after Mobile Ads is first initialized, so loadInterstitialAd and loadShareInterstitial
     * initialize it at most once between them in this activity.
     */
    boolean adsInitialized = false;
    /**
     * Created in setupViewPager; the handlers below fetch the tab fragments from it by index and
     * cast them to the expected fragment type.
     */
    public CustomTabPagerAdapter pagerAdapter;
    public TextView selectedCountText;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    InterstitialAd interstitialAd;
    InterstitialAd shareInterstitialAd;
    AdView bannerAdView;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private com.facebook.ads.InterstitialAd fbShareAd;
    /**
     * Request code sent with the share intent; onActivityResult matches it to show a share
     * interstitial when the user comes back.
     */
    private final int shareRequestCode = 123;

    /**
     * Items selected on the Recent tab; the save handler and the share handler on tab 0 act on
     * this list.
     */
    public ArrayList<LocalVideo> selectedRecent = new ArrayList<>();
    /**
     * Items selected on the Downloaded tab; the delete handler and the share handler on tab 1 act
     * on this list.
     */
    public ArrayList<LocalVideo> selectedDownloaded = new ArrayList<>();
    /**
     * Toggles the select-all button between selecting every item (false) and clearing the
     * selection (true).
     */
    boolean selectionMode = false;

    /**
     * Plays a raw sound resource only when the sound preference is on, creating a new MediaPlayer
     * per tap. The completion listener releases each player once playback ends, and any exception
     * is printed rather than thrown.
     */
    private void playTapSound(int tapSound) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, tapSound);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, tapSound);
                } else {
                    mp.start();
                }

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
     * Looks up the platform status_bar_height dimension in pixels. getIdentifier returns 0 for a
     * missing resource, and in that case this returns 0, so callers get a zero-height view rather
     * than an exception.
     */
    private int getStatusBarHeight(Activity activity) {
        int result;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // KitKat has no status bar color API, so a colored view is drawn behind the translucent status bar
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusbarHeight = getStatusBarHeight(this);
            View statusbarView = new View(this);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            statusbarView.setLayoutParams(params);
            statusbarView.getLayoutParams().height = statusbarHeight;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusbarView);
            statusbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // From Lollipop on, the window must draw the system bar backgrounds for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        // Data binding inflates the layout and generates the typed view references used through
        // binding; activity is set right after and is the context the listeners below use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard_sd);
        activity = this;

        // The layout's statusBar spacer takes the status bar height only on KitKat, which pushes
        // the content below the translucent status bar set above.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.statusBar.setLayoutParams(params);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        selectedCountText = binding.selectedCountText;
        // The selection menu starts hidden; onItemSelected and showDefaultControls show it once a
        // selection begins.
        binding.menuLayout.setVisibility(View.GONE);
        setSupportActionBar(binding.toolbar);
        // Order matters: the adapter must be set before setupWithViewPager creates one tab per
        // page, and setupTabs further down needs those tabs to exist.
        setupViewPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        // Selection state: 1 selects all items, 2 clears the selection
        binding.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                // The list to act on is chosen by DashboardVideoAdapter.selectionActive, not by
                // the tab position: when that flag is set the Recent list is used, otherwise the
                // Downloaded list.
                if (!selectionMode) {
                    if (DashboardVideoAdapter.selectionActive) {
                        DashboardVideoAdapter.selectionState = 1;
                        NewFragment fragment = (NewFragment) pagerAdapter.getExistingFragment(0);
                        fragment.updateEmptyState();
                        selectedRecent.clear();
                        // The selection becomes every item of the fragment's list, so the count
                        // shown equals that list's size; for example, 7 items on Recent show 7.
                        selectedRecent.addAll(((NewFragment) pagerAdapter.getExistingFragment(0)).items);
                        selectionMode = true;
                        selectedCount = selectedRecent.size();
                        selectedCountText.setText(String.valueOf(selectedCount));
                    } else {
                        // On the Downloaded tab, SdVideoAdapter.selectionState carries the same values
                        // used for the Recent tab: 1 selects all, 2 clears and 0 resets.
                        SdVideoAdapter.selectionState = 1;
                        ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();
                        ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();
                        selectedDownloaded.clear();
                        selectedDownloaded.addAll(((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).mediaItems);
                        selectionMode = true;
                        selectedCount = selectedDownloaded.size();
                        selectedCountText.setText(String.valueOf(selectedCount));
                    }
                } else if (selectionMode) {
                    if (DashboardVideoAdapter.selectionActive) {
                        DashboardVideoAdapter.selectionState = 2;
                        NewFragment fragment = (NewFragment) pagerAdapter.getExistingFragment(0);
                        fragment.updateEmptyState();
                        selectedRecent.clear();
                        selectedCount = 0;
                        selectedCountText.setText(String.valueOf(selectedCount));
                        selectionMode = false;
                    } else {
                        SdVideoAdapter.selectionState = 2;
                        ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();
                        selectedDownloaded.clear();
                        selectionMode = false;
                        selectedCount = 0;
                        selectedCountText.setText(String.valueOf(selectedCount));
                    }
                }
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                saveSelectedFiles();
                // The help button is shown again whether saveSelectedFiles copied files, returned
                // early or failed.
                binding.helpButton.setVisibility(View.VISIBLE);
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                Intent intent = new Intent();
                // One ACTION_SEND_MULTIPLE intent carries a subject, the share text with the store
                // path, and a list of content URIs for the selected files.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing by " + getResources().getString(R.string.app_name));
                String shareString = activity.getResources().getString(R.string.share_text_sd);
                shareString += "\n\nClick here to install:\n" + activity.getResources().getString(R.string.app_playstore_path) + "\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareString);

                // Any MIME type, because the selection may contain both images and videos.
                intent.setType("*/*");
                ArrayList<Uri> files = new ArrayList<Uri>();
                // The selected tab decides which list is shared. Each path becomes a content URI
                // through FileProvider under the authority packageName + ".provider", which must
                // match a provider declared for the app; on newer Android versions plain file URIs
                // cannot be passed to other apps.
                if (binding.tabLayout.getSelectedTabPosition() == 0) {

                    for (LocalVideo video : selectedRecent) {
                        File file = new File(video.getPath());
                        Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                        files.add(fileUri);
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                    // The URI list is built first, but the share intent is started only when
                    // selectedCount is positive; the count is checked, not the size of the list.
                    if (selectedCount <= 0) {
                        Toast.makeText(activity, "No files selected!", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivityForResult(intent, shareRequestCode);
                    }

                } else {
                    for (LocalVideo video : selectedDownloaded) {
                        File file = new File(video.getPath());
                        Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                        files.add(fileUri);
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    if (selectedCount <= 0) {
                        Toast.makeText(activity, "No files selected!", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivityForResult(intent, shareRequestCode);
                    }
                }

                // A share interstitial is requested on each press, even when nothing was selected;
                // onActivityResult shows it after the share returns.
                loadShareInterstitial();
            }
        });

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);

                // Delete acts only on the Downloaded selection and asks for confirmation with its
                // size; for example, 3 selected items show "delete 3 file(s)".
                if (selectedDownloaded.size() > 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Do you want to delete " + selectedDownloaded.size() + " file(s)?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For each item the file is deleted, the item is removed from the
                            // fragment's mediaItems through ArrayList.remove (matched by equals),
                            // and the file is passed to FileUtils.scanMediaFile.
                            for (int i = 0; i < selectedDownloaded.size(); i++) {
                                File file = new File(selectedDownloaded.get(i).getPath());
                                file.delete();
                                ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).mediaItems.remove(selectedDownloaded.get(i));
                                FileUtils.scanMediaFile(activity, file);
                            }

                            Toast.makeText(activity, "Deleted successfully!", Toast.LENGTH_SHORT).show();
                            // After the loop the Downloaded selection state is fully reset, the
                            // Downloaded tab is refreshed, the Recent tab is reloaded, and the
                            // menu is swapped back for the title.
                            selectedCount = 0;
                            selectionMode = false;
                            SdVideoAdapter.selectionActive = false;
                            SdVideoAdapter.selectionVisible = false;
                            SdVideoAdapter.selectionState = 0;
                            ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();

                            selectedDownloaded.clear();
                            ((NewFragment) pagerAdapter.getExistingFragment(0)).reload();
                            binding.menuLayout.setVisibility(View.GONE);
                            binding.appTitleText.setVisibility(View.VISIBLE);
                            binding.helpButton.setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setNegativeButton("No", null).show();
                } else {
                    Toast.makeText(activity, "No files selected!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Replaces each tab's view with a custom icon and title view; this only works after
        // setupWithViewPager has created the tabs.
        setupTabs(activity, binding.viewPager, binding.tabLayout);

        // Changing tabs ends any selection: the flags of the adapter that has one are reset, its
        // list is cleared, and its fragment is reloaded or refreshed before the new tab is
        // highlighted.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.menuLayout.setVisibility(View.GONE);
                binding.appTitleText.setVisibility(View.VISIBLE);
                binding.helpButton.setVisibility(View.VISIBLE);
                selectedCount = 0;
                selectionMode = false;
                // The Recent adapter's flag is checked before the Downloaded adapter's, and only
                // the first one found active is reset.
                if (DashboardVideoAdapter.selectionActive) {
                    DashboardVideoAdapter.selectionActive = false;
                    DashboardVideoAdapter.selectionVisible = false;
                    DashboardVideoAdapter.selectionState = 0;
                    NewFragment fragment = (NewFragment) pagerAdapter.getExistingFragment(0);
                    selectedRecent.clear();
                    fragment.reload();
                } else if (SdVideoAdapter.selectionActive) {
                    SdVideoAdapter.selectionActive = false;
                    SdVideoAdapter.selectionVisible = false;
                    SdVideoAdapter.selectionState = 0;
                    selectedDownloaded.clear();
                    ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();
                }

                // The Downloaded fragment refreshes its empty state each time its tab is selected,
                // even when no selection was active.
                if (tab.getPosition() == 1)
                    ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();

                // highlightTab and dimTab restyle the custom tab views that setupTabs installed as
                // the selection moves between tabs.
                pagerAdapter.highlightTab(activity, binding.tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pagerAdapter.dimTab(binding.tabLayout, tab.getPosition());
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound(R.raw.button_tap);
                // Reopens the intro slides; with CLEAR_TOP, if an intro is already in the task,
                // the activities above it are cleared instead of a new intro being stacked on top.
                Intent intent = new Intent(activity, AppIntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Remote Config gets default settings and the defaults from the remote_config XML, so
        // getString returns those defaults until fetched values are activated.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);
        fetchRemoteConfig();

    }

    /**
     * Fetches with a cache expiration of 3600 seconds, so values cached less than an hour ago are
     * reused. The listener is tied to this activity and is removed when the activity stops. Ads
     * load only after a successful fetch and activation; on failure only the failure message is
     * logged.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(3600).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                String message = "task unsuccess";
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    loadBannerAd();
                    loadInterstitialAd();
                    message = "task success";
                    Log.d("TAG", message);
                    // After a successful fetch the log shows the ad_network_tvs value in place of
                    // a status message.
                    message = remoteConfig.getString("ad_network_tvs");
                }
                Log.d("TAG", message);
            }
        });
    }

    private void loadInterstitialAd() {
        // An ad_network_vs value of facebook, in any letter case, picks the Facebook ads SDK, but
        // only when isFacebookInstalled finds the package; any other value, or a missing package,
        // falls back to Google Mobile Ads.
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {

            fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_status_down_inter));
            fbInterstitialAd.loadAd();

            try {
                fbInterstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        // The ad is shown as soon as it loads, only if show_vs is the string true
                        // and more than duration_vs milliseconds have passed since the last ad.
                        // For example, with duration_vs 60000 and the last ad 30000 ms ago,
                        // nothing is shown. The last-ad time is stored whenever the interval check
                        // passes, even if the ad could not be shown.
                        if (remoteConfig.getString("show_vs").equals("true")) {
                            if (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                                    fbInterstitialAd.show();
                                }
                                AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Mobile Ads is initialized with the app id only on the first Google ad load in this
            // activity.
            if (!adsInitialized)
                com.google.android.gms.ads.MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_id));
            adsInitialized = true;

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.gl_status_down_inter));
            final AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (remoteConfig.getString("show_vs").equals("true")) {
                        // Same show rule as the Facebook branch; duration_vs must parse as a long,
                        // because Long.parseLong throws NumberFormatException otherwise.
                        if (System.currentTimeMillis() - AppPreferences.getLastAdDate(activity) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            AppPreferences.setLastAdDate(activity, System.currentTimeMillis());
                        }
                    }
                }
            });

            // The listener is attached before loadAd, so the load callback always finds it in
            // place.
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The banner follows the same network choice. The Facebook banner is added to
     * banner_container, and that container is made visible when the ad loads; the Google banner is
     * the layout's adView, shown on load and hidden on failure.
     */
    private void loadBannerAd() {

        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {
            bannerAdView = new AdView(activity, getResources().getString(R.string.fb_status_down_banner), AdSize.BANNER_HEIGHT_50);
            final LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAdView);
            bannerAdView.loadAd();

            bannerAdView.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });

        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);

            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Reports whether the package named below is installed by asking PackageManager for its info;
     * NameNotFoundException means it is absent.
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
     * Copies each selected Recent item into the save folder and skips any item whose getName()
     * already exists there, so a file at that target name is left as it is.
     */
    private void saveSelectedFiles() {

        // A null or empty selection stops here with a toast, before any folder is created.
        if (selectedRecent == null || selectedRecent.size() <= 0 || selectedRecent.size() <= 0) {
            Toast.makeText(activity, "No files selected!", Toast.LENGTH_LONG).show();
            return;
        }

        String destinationPath = getSaveDirectory();
        try {
            for (LocalVideo video : selectedRecent) {
                String sourcePath = video.getPath();
                String targetPath = getSaveDirectory() + video.getName();
                File targetFile = new File(targetPath);
                if (!(targetFile.exists())) {

                    File source = new File(sourcePath);
                    File targetDir = new File(destinationPath);
                    org.apache.commons.io.FileUtils.copyFileToDirectory(source, targetDir);
                    // The scanned path is the save folder plus the source's last path segment,
                    // which is the name copyFileToDirectory gives the copy; for example, source
                    // /x/y/clip.mp4 gives the save folder followed by clip.mp4.
                    FileUtils.scanMediaFile(activity, new File(destinationPath + sourcePath.substring(sourcePath.lastIndexOf('/') + 1)));
                }
            }
            // The success toast and the reset below run only when every copy completed; the Recent
            // selection flags are reset, and both tabs are reloaded.
            Toast.makeText(activity, "Files downloaded successfully!", Toast.LENGTH_SHORT).show();

            selectedRecent.clear();
            selectedCount = 0;
            selectionMode = false;
            binding.menuLayout.setVisibility(View.GONE);
            binding.appTitleText.setVisibility(View.VISIBLE);
            DashboardVideoAdapter.selectionActive = false;
            DashboardVideoAdapter.selectionVisible = false;
            DashboardVideoAdapter.selectionState = 0;
            DownloadedImagesVideosFragment fragment = (DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1);
            fragment.reload();
            ((NewFragment) pagerAdapter.getExistingFragment(0)).reload();
        } catch (IOException e) {
            // An IOException from any copy shows this toast and leaves the selection as it was;
            // files copied before the failure stay in the folder.
            Toast.makeText(activity, "Files not downloaded!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds external storage/app_main_name/Status Downloader - app_main_name, creates the folders
     * when missing, and returns the path with a trailing separator so callers can append a file
     * name directly.
     */
    private String getSaveDirectory() {
        File dir = new File(android.os.Environment.getExternalStorageDirectory() + File.separator
                + activity.getResources().getString(R.string.app_main_name) + File.separator + "Status Downloader - " + activity.getResources().getString(R.string.app_main_name) + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }

    /**
     * The title order fixes the tab indices, and the rest of the class casts fragment 0 to
     * NewFragment and fragment 1 to DownloadedImagesVideosFragment, so a change in this order
     * needs those casts changed too.
     */
    public void setupViewPager(ViewPager viewPager) {

        ArrayList<String> titles = new ArrayList<>();
        titles.add("Recent");
        titles.add("Downloaded");

        pagerAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Gives each page a custom tab with its icon and its page title; the tab for the current page
     * gets the primary color and the others a fixed color.
     */
    private void setupTabs(Activity context, ViewPager viewPager, TabLayout tabLayout) {

        for (int index = 0; index < viewPager.getAdapter().getCount(); index++) {
            CustomTabBinding customTabBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_tab_view, null, false);
            if (index == 0) {
                customTabBinding.customTabIcon.setImageResource(R.drawable.ic_recent);
            } else if (index == 1) {
                customTabBinding.customTabIcon.setImageResource(R.drawable.ic_downloaded_file);
            }

            if (index == viewPager.getCurrentItem()) {
                customTabBinding.customTabText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                customTabBinding.customTabIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            } else {
                customTabBinding.customTabText.setTextColor(Color.parseColor("#AAAAAA"));
                customTabBinding.customTabIcon.setColorFilter(Color.parseColor("#AAAAAA"));
            }

            customTabBinding.customTabText.setText(viewPager.getAdapter().getPageTitle(index));

            tabLayout.getTabAt(index).setCustomView(customTabBinding.getRoot());
        }
    }

    /**
     * Preloads a share interstitial on the same network choice as the other ads without showing
     * it; onActivityResult shows it once the share returns, and each call replaces the previous ad
     * object.
     */
    public void loadShareInterstitial() {

        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isFacebookInstalled()) {

            try {
                fbShareAd = new com.facebook.ads.InterstitialAd(activity, getResources().getString(R.string.fb_share_back_inter));
                fbShareAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            if (!adsInitialized)
                com.google.android.gms.ads.MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_id));
            adsInitialized = true;

            shareInterstitialAd = new InterstitialAd(this);
            shareInterstitialAd.setAdUnitId(getString(R.string.gl_share_back_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            shareInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the selection menu with delete and without save, and hides the title and help button.
     */
    public void showDefaultControls() {
        binding.menuLayout.setVisibility(View.VISIBLE);
        binding.appTitleText.setVisibility(View.GONE);
        binding.saveButton.setVisibility(View.GONE);
        binding.helpButton.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the menu with save and without delete and counts one more selected item;
     * selectedCountText is not updated here.
     */
    public void onItemSelected() {

        binding.menuLayout.setVisibility(View.VISIBLE);
        binding.saveButton.setVisibility(View.VISIBLE);
        binding.helpButton.setVisibility(View.GONE);
        binding.appTitleText.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.GONE);
        selectedCount++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the share request shows an ad here, whatever resultCode is; whichever network's
        // share ad has finished loading is shown.
        if (requestCode == shareRequestCode) {
            if (shareInterstitialAd != null && shareInterstitialAd.isLoaded()) {
                shareInterstitialAd.show();
            }
            if (fbShareAd != null && fbShareAd.isAdLoaded()) {
                fbShareAd.show();
            }
        }
    }

    /**
     * Back first ends an active selection on the current tab and keeps the screen open; only with
     * no active selection does it fall through to the default behavior.
     */
    @Override
    public void onBackPressed() {

        if (binding.tabLayout.getSelectedTabPosition() == 0) {
            if (DashboardVideoAdapter.selectionActive) {
                selectedRecent.clear();
                selectionMode = false;
                selectedCount = 0;
                DashboardVideoAdapter.selectionVisible = false;
                DashboardVideoAdapter.selectionState = 0;
                DashboardVideoAdapter.selectionActive = false;
                NewFragment fragment = (NewFragment) pagerAdapter.getExistingFragment(0);
                fragment.reload();
                binding.menuLayout.setVisibility(View.GONE);
                binding.appTitleText.setVisibility(View.VISIBLE);
                binding.helpButton.setVisibility(View.VISIBLE);
                return;
            }
        } else if (binding.tabLayout.getSelectedTabPosition() == 1) {
            if (SdVideoAdapter.selectionActive) {
                selectedDownloaded.clear();
                selectionMode = false;
                selectedCount = 0;
                SdVideoAdapter.selectionVisible = false;
                SdVideoAdapter.selectionState = 0;
                SdVideoAdapter.selectionActive = false;
                ((DownloadedImagesVideosFragment) pagerAdapter.getExistingFragment(1)).updateEmptyState();
                binding.menuLayout.setVisibility(View.GONE);
                binding.appTitleText.setVisibility(View.VISIBLE);
                binding.helpButton.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // A tab position other than 0 or 1, such as when no tab is selected, makes the press
            // do nothing.
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The ad views are destroyed with the activity: the layout's Google banner and, when it
        // was created, the Facebook banner.
        if (binding.adView != null)
            binding.adView.destroy();

        if (bannerAdView != null)
            bannerAdView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are passed on only to the layout's Google banner, not to the Facebook
        // banner.
        if (binding.adView != null)
            binding.adView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (binding.adView != null)
            binding.adView.resume();

    }
}

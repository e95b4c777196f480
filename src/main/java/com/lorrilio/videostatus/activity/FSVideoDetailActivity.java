/*
 * Plays one video from its URL with ExoPlayer and sizes the player box to the video's aspect. It
 * also saves the file through DownloadManager, shares the saved file to a chosen app, reports the
 * video and lists related videos. onCreate rebuilds the VideoItem from intent JSON, then starts
 * the remote-config fetch (which loads the ads), the related-videos request and the layout sizing
 * that ends by creating the player. A share tap before the file exists stores the target in
 * shareTarget and clicks save; a polling thread clicks that share button again once the download
 * succeeds. DownloadStore keeps the download id by video id, so onResume can restart the progress
 * tracking that onPause stopped by interrupting downloadThread.
 */
package com.lorrilio.videostatus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorrilio.videostatus.adapter.FSVideoAdapter;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.databinding.ReportVideoBinding;
import com.lorrilio.videostatus.databinding.VideoDetailBinding;
import com.lorrilio.videostatus.model.MediaInfo;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.model.VideoListResponse;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.DownloadStore;
import com.lorrilio.videostatus.utils.FileUtils;
import com.lorrilio.videostatus.utils.NetworkUtils;
import com.facebook.ads.AdView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.InterstitialAd;

import retrofit2.Response;

import java.io.File;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * One onClick dispatches by view id for save, cancel, report and the share buttons. The back
 * button and the player's own play, pause and replay buttons get separate anonymous listeners.
 */
public class FSVideoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference file "MP", opened in onCreate. trackDownload writes the keys VideoDID and VName
     * to it, and onClick reads IsSound from it before the tap sound.
     */
    SharedPreferences preferences;
    DownloadManager downloadManager;
    VideoDetailBinding binding;
    VideoItem videoObject;
    SimpleExoPlayerView playerView;
    SimpleExoPlayer player;
    /**
     * Both flags are set by the player state listener. isEnded makes togglePlayback do nothing
     * until replay clears it, and both flags decide whether a share tap pauses playback first.
     */
    boolean isBuffering = false;
    boolean isEnded = false;
    /**
     * These fields are copied from videoObject in onCreate and are not refreshed afterwards.
     */
    int categoryId;
    int videoId;
    String fileName;
    String videoName;
    String sizeMb;
    String duration;
    String views;
    /**
     * Comes from enqueue in the save branch or, after a restart, from the DownloadStore record in
     * onResume. The cancel branch removes whatever id is held here, so it refers to the most
     * recent download started or restored.
     */
    private long downloadId;
    /**
     * Shared by both polling threads and their UI runnables. Each runnable reads the field when it
     * runs, not when it was posted, so it can see a status written by a later poll.
     */
    private int downloadStatus;
    /**
     * Both values are in pixels: screenHeight is the display height, and serverHeight is the
     * video's reported height treated as dp and passed through dpToPx.
     */
    private int screenHeight;
    private int serverHeight;
    /**
     * 0 means no share is waiting. A share tap on a file that is not yet saved sets an
     * AppConstants target here. The same value is stored in the download record, and the
     * share-after-download runnable resets it to 0 after one share.
     */
    private int shareTarget = 0;
    /**
     * Null whenever no tracking thread is attached. onPause interrupts the thread and clears the
     * field, and onResume starts tracking again only while the field is null.
     */
    private Thread downloadThread;
    /**
     * True when the intent carried isNotification or when the video came from the plain "data"
     * extra. It chooses the notify-back ad over the detail ad, and it makes back navigate to
     * HomeActivity instead of the default back behavior.
     */
    boolean fromNotification = false;
    Activity activityContext;
    private com.facebook.ads.InterstitialAd shareFbAd;
    InterstitialAd shareAdMob;
    private com.facebook.ads.InterstitialAd notifyBackFbAd;
    InterstitialAd notifyBackAdMob;
    AdView bannerAd;
    private com.facebook.ads.InterstitialAd detailFbAd;
    InterstitialAd detailAdMob;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    /**
     * Keeps MobileAds.initialize to one call per activity instance across the share, notify-back
     * and detail ad loaders.
     */
    boolean adsInitialized = false;
    ImageView playButton, pauseButton, replayButton;

    /**
     * Scales by the system display density and truncates toward zero. For example, 215 dp at
     * density 2.625 gives 564.375, returned as 564.
     */
    private int dpToPx(float value) {
        float px = value * Resources.getSystem().getDisplayMetrics().density;
        return (int) px;
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name. If the identifier is not found, the
     * method returns 0 and any view sized from it collapses.
     */
    private int getStatusBarHeight(final Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // API 19 only: the status bar becomes translucent and a view colored with colorPrimary, as
        // tall as the status bar, is added to the decor view to paint behind it. API 21 and up
        // color the bar directly. API 20 and below 19 get neither.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            final Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(FSVideoDetailActivity.this);
            View statusBarView = new View(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(lp);
            statusBarView.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(statusBarView);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // All later view access goes through this binding, so it must be created before any
        // binding field is read.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fsvideo_detail);
        // Keeps the display on while this window is visible, so the screen does not time out
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On API 19 the translucent status bar overlaps the content, so the layout's own spacer
        // view is given the status bar height and shown to push content down.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activityContext));
            binding.statusBar.setLayoutParams(layoutParams);
            binding.statusBar.setVisibility(View.VISIBLE);
        }
        preferences = getSharedPreferences("MP", MODE_PRIVATE);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        playerView = binding.playerView;

        fromNotification = getIntent().getBooleanExtra("isNotification", false);

        // Gson returns null for a null string, so a missing "video_object" extra falls through to
        // the "data" extra. The "data" path is treated as a notification launch even when
        // isNotification was absent.
        videoObject = new com.google.gson.Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
        Bundle data = getIntent().getExtras();
        if (videoObject != null) {
            categoryId = videoObject.getCategoryId();
            videoId = videoObject.getId();
            videoName = videoObject.getTitle();
            sizeMb = videoObject.getSize();
            duration = videoObject.getDuration();
            views = videoObject.getViews();
        } else if (data != null) {
            videoObject = new com.google.gson.Gson().fromJson(data.getString("data"), VideoItem.class);
            fromNotification = true;
            categoryId = videoObject.getCategoryId();
            videoId = videoObject.getId();
            videoName = videoObject.getTitle();
            sizeMb = videoObject.getSize();
            duration = videoObject.getDuration();
            views = videoObject.getViews();
        }
        binding.backButton.setColorFilter(ContextCompat.getColor(activityContext, R.color.white));
        binding.titleText.setText(videoName);
        binding.durationText.setText(duration);
        // The size string is shown with " MB" appended as it is; it is not parsed or converted.
        binding.sizeText.setText(sizeMb + " MB");
        binding.viewsText.setText(views);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // serverHeight is read by adjustVideoLayout, so it must be set before that call at the end
        // of onCreate.
        serverHeight = dpToPx(videoObject.getHeight());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.relatedVideosList.setLayoutManager(layoutManager);
        binding.relatedVideosList.setNestedScrollingEnabled(false);
        // Save, share, cancel and the existence checks all use this name inside
        // getVideoDirectory(). A file saved under a different title or id pattern would not be
        // recognized as downloaded.
        fileName = FileUtils.buildFileName(videoObject.getTitle() + "-" + videoId);
        final File file = new File(getVideoDirectory() + fileName);
        // The save icon reflects only whether the file exists now. A download still running shows
        // the plain download icon until onResume restarts tracking.
        if (file.exists()) {
            binding.saveButton.setImageResource(R.drawable.ic_downloaded_file);
        } else {
            binding.saveButton.setImageResource(R.drawable.ic_file_download);
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed is overridden below, so this button follows the same ad-or-home
                // path for notification launches.
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });
        binding.saveButton.setOnClickListener(this);
        binding.cancelDownloadButton.setOnClickListener(this);
        binding.whatsappButton.setOnClickListener(this);
        binding.facebookButton.setOnClickListener(this);
        binding.hikeButton.setOnClickListener(this);
        binding.instaButton.setOnClickListener(this);
        binding.messengerButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.reportImage.setOnClickListener(this);

        // Defaults come from R.xml.remote_config, so getString returns those values until a fetch
        // is activated.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);
        // The fetch is asynchronous. Related videos and the player start right away without
        // waiting for it, and only the ads depend on its result.
        fetchRemoteConfig();
        loadRelatedVideos("" + categoryId,"" + videoId);
        adjustVideoLayout();
    }

    private void fetchRemoteConfig() {
        // In seconds: values fetched less than an hour ago are reused instead of asking the server
        // again.
        long cacheExpiration = 3600; // 1 hour
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(FSVideoDetailActivity.this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activate the fetched config values before reading them.
                            remoteConfig.activateFetched();
                            // Ads are requested only after a successful fetch. When the fetch
                            // fails, this activity loads no ads, and back from a notification goes
                            // straight to HomeActivity.
                            loadBannerAd();
                            if (fromNotification) {
                                loadNotifyBackAd();
                            } else {
                                loadDetailAd();
                            }
                        } else {
                            Log.d("TAG", "task unsuccess");
                        }
                    }
                });
    }

    /**
     * Reserves 215 dp below the video for the other controls and sets the aspect container height.
     * Example at density 2 on a 1080x1920 screen: a 360x640 dp video gives serverWidth 720 and
     * serverHeight 1280; the remaining height is 1920-430=1490, which exceeds 1280, so the
     * container gets 1490. A 640x360 video takes the landscape branch with 1080*720/1280 = 607.
     */
    private void adjustVideoLayout() {
        int controllerHeight = dpToPx(215f);
        final int remainHeight = screenHeight - controllerHeight;
        int serverWidth = dpToPx(videoObject.getWidth());

        // remainWidth is only written to the log; none of the branches uses it.
        int remainWidth = remainHeight * serverWidth / serverHeight;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int scaledHeight = screenWidth * serverHeight / serverWidth;
        Log.i("Params>>>", "RemainHeight : " + remainHeight);
        Log.i("Params>>>", "RemainWidth : " + remainWidth);
        Log.i("Params>>>", "ServerHeight : " + serverHeight);
        Log.i("Params>>>", "ServerWidth : " + serverWidth);
        // Tall video (H > W) that does not fit into the remaining height
        if (remainHeight < serverHeight && serverHeight > serverWidth) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, remainHeight);
            binding.aspectLayout.setLayoutParams(layoutParams);
        } else if (serverHeight <= serverWidth) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scaledHeight);
            binding.aspectLayout.setLayoutParams(layoutParams);
        } else if (remainHeight > serverHeight) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, remainHeight);
            binding.aspectLayout.setLayoutParams(layoutParams);
        }
        // The player is created only after the container has its final size.
        initPlayer();
    }

    private void initPlayer() {
        // Each call creates a new player, so this must run once per activity. onDestroy releases
        // the instance held in player.
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        playerView.setBackgroundColor(Color.BLACK);

        MediaSource mediaSource = buildMediaSource(Uri.parse(videoObject.getVideoUrl()));

        // These ids belong to the custom controller layout inside the player view. findViewById
        // returns null if that layout lacks them, and the listener calls below would then throw.
        replayButton = playerView.findViewById(R.id.ib_replay_video);
        playButton = playerView.findViewById(R.id.ib_play_video);
        pauseButton = playerView.findViewById(R.id.ib_pause_video);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
            }
        });

        DefaultTimeBar exoProgress = playerView.findViewById(R.id.exo_progress);
        // Only the end of a drag seeks; start and move are ignored, so the video keeps playing at
        // its old position while the user drags.
        exoProgress.setListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar tb) {

            }

            @Override
            public void onScrubMove(TimeBar tb, long position) {

            }

            @Override
            public void onScrubStop(TimeBar tb, long position, boolean canceled) {

                replayButton.setVisibility(View.GONE);
                player.seekTo(position);
            }
        });
        // Prepares with resetPosition true and resetState false, so playback starts at the
        // beginning of the new source.
        player.prepare(mediaSource, true, false);
        try {
            replayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replayButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    // playWhenReady is left unchanged, so the video restarts from 0 only if it is
                    // still true from when it ended. Clearing isEnded lets togglePlayback act
                    // again.
                    player.seekTo(0L);
                    isEnded = false;
                }
            });
        } catch (Exception e) {
            Log.e("ReplayButton>>>", e.getMessage());
        }
        // The controller stays disabled until the first STATE_READY, where it is turned on, kept
        // from hiding on touch and shown. The 2000 ms timeout still hides it after inactivity.
        playerView.setControllerShowTimeoutMs(2000);
        playerView.setUseController(false);
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Each state sets the spinner and the play, pause and replay buttons together, so
                // exactly one of them, or none during buffering, is visible.
                if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                    binding.playerProgress.setVisibility(View.GONE);
                    replayButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    isEnded = true;
                } else if (player.getPlaybackState() == ExoPlayer.STATE_BUFFERING) {
                    binding.playerProgress.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    replayButton.setVisibility(View.GONE);
                    isBuffering = true;
                } else if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
                    binding.playerProgress.setVisibility(View.GONE);
                    playerView.setBackgroundColor(Color.BLACK);
                    playerView.setUseController(true);
                    playerView.setControllerHideOnTouch(false);
                    playerView.showController();
                    // When ready but paused, the play and pause buttons keep whatever visibility
                    // an earlier tap or togglePlayback set. isBuffering is cleared only when
                    // playback will continue.
                    if (player.getPlayWhenReady()) {
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                        isBuffering = false;
                    }
                } else if (player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
                    playerView.setBackgroundColor(Color.BLACK);
                    binding.playerProgress.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
        // Autoplay: combined with the prepare above, the video starts as soon as enough data is
        // buffered.
        player.setPlayWhenReady(true);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Progressive HTTP stream with user agent "ua". The null handler and listener mean load
        // events are not reported to this class.
        return new ExtractorMediaSource(uri, new DefaultHttpDataSourceFactory("ua"), new DefaultExtractorsFactory(), null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_report_video) {
            playSound(R.raw.button_tap);
            showReportDialog();
            // Playback pauses while the report dialog is open; the dialog's dismiss listener
            // resumes it.
            if (player.getPlayWhenReady()) {
                togglePlayback(false);
            }
        } else if (id == R.id.btn_save) {
            // The IsSound flag in the "MP" file is checked here, and playSound checks
            // AppPreferences.isSoundOn as well, so both must be on for the tap sound.
            if (preferences.getBoolean("IsSound", true))
                playSound(R.raw.button_tap);
            File file = new File(getVideoDirectory() + fileName);
            if (file.exists()) {
                Toast.makeText(activityContext, R.string.string_already_downloaded, Toast.LENGTH_SHORT).show();
            } else {
                // Without both permissions this tap only asks for them. onRequestPermissionsResult
                // clicks save again when both are granted, which comes back to this branch. A
                // pending shareTarget survives the round trip.
                if (!hasPermissions(activityContext, storagePermissions)) {
                    ActivityCompat.requestPermissions(activityContext, storagePermissions, storagePermissionCode);
                } else {
                    // Without a network nothing happens and no message is shown; the tap is simply
                    // dropped.
                    if (NetworkUtils.isNetworkAvailable(activityContext)) {
                        // The server's download count is increased before the download is queued,
                        // even if the download later fails or is cancelled.
                        updateVideoCount(videoId);
                        Uri uri = Uri.parse(videoObject.getVideoUrl());
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setVisibleInDownloadsUi(false);
                        // Wi-Fi or mobile data, but never while roaming; DownloadManager holds the
                        // request until such a network is available.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        request.setAllowedOverRoaming(false);
                        request.setTitle("Downloading in " + getVideoFolderName());
                        request.setDescription(fileName);
                        // The destination is the file in getVideoDirectory(), where the file-exists
                        // checks look (from API 29 a public-dir destination must be a standard
                        // folder).
                        request.setDestinationUri(Uri.fromFile(new File(getVideoDirectory() + fileName)));
                        // enqueue returns at once; the transfer runs in the DownloadManager
                        // service and outlives this activity.
                        downloadId = downloadManager.enqueue(request);
                        // The download id goes into the time field and the share target into
                        // count. onResume looks this record up by videoId to find the download
                        // again after a restart.
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setTime(downloadId);
                        mediaInfo.setName(fileName);
                        mediaInfo.setId(videoId);
                        mediaInfo.setCount(shareTarget);
                        DownloadStore.saveDownload(activityContext, mediaInfo);

                        // Starts the progress UI thread. It is separate from the share thread
                        // below, and each thread runs its own queries.
                        trackDownload(downloadId);

                        // A second poller runs only when a share is waiting. On success it clicks
                        // the stored target's button, and that click finds the file and opens the
                        // share chooser. onPause does not interrupt this thread.
                        if (shareTarget != 0) {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean downloading = true;
                                    while (downloading) {
                                        try {
                                            DownloadManager.Query mQuery = new DownloadManager.Query();
                                            mQuery.setFilterById(downloadId);
                                            Cursor mCursor = downloadManager.query(mQuery);
                                            if (mCursor != null) {
                                                if (mCursor.getCount() > 0) {
                                                    mCursor.moveToFirst();
                                                    int bytesDownloaded = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                                    int totalSize = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                                    downloadStatus = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                                    // Polling stops on a successful or failed status, a
                                                    // removed download or an exception. Each pass runs a
                                                    // fresh query and closes its cursor.
                                                    if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL || downloadStatus == DownloadManager.STATUS_FAILED) {
                                                        downloading = false;
                                                    }
                                                    // The multiplication is done in long, so large files
                                                    // do not overflow int. Example: 3,500,000 of
                                                    // 7,000,000 bytes gives 350,000,000 / 7,000,000 =
                                                    // 50. Here the value is only logged.
                                                    final double progress = (int) ((bytesDownloaded * 100L) / totalSize);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                                                // performClick goes back through onClick. The file
                                                                // now exists, so the share branch runs for that
                                                                // target, and the video is paused if it is still
                                                                // playing.
                                                                if (shareTarget == AppConstants.TARGET_WHATSAPP) {
                                                                    binding.whatsappButton.performClick();
                                                                    if (player != null && !isEnded && !isBuffering && player.getPlayWhenReady()) {
                                                                        togglePlayback(false);
                                                                    }
                                                                } else if (shareTarget == AppConstants.TARGET_HIKE) {
                                                                    binding.hikeButton.performClick();
                                                                    if (player != null && !isEnded && !isBuffering && player.getPlayWhenReady()) {
                                                                        togglePlayback(false);
                                                                    }
                                                                } else if (shareTarget == AppConstants.TARGET_MESSENGER) {
                                                                    binding.messengerButton.performClick();
                                                                    if (player != null && !isEnded && !isBuffering && player.getPlayWhenReady()) {
                                                                        togglePlayback(false);
                                                                    }
                                                                } else if (shareTarget == AppConstants.TARGET_FACEBOOK) {
                                                                    binding.facebookButton.performClick();
                                                                    if (player != null && !isEnded && !isBuffering && player.getPlayWhenReady()) {
                                                                        togglePlayback(false);
                                                                    }
                                                                } else if (shareTarget == AppConstants.TARGET_INSTAGRAM) {
                                                                    binding.instaButton.performClick();
                                                                    if (player != null && !isEnded && !isBuffering && player.getPlayWhenReady()) {
                                                                        togglePlayback(false);
                                                                    }
                                                                } else if (shareTarget == AppConstants.TARGET_SHARE) {
                                                                    binding.shareButton.performClick();
                                                                    if (player != null && !isEnded && !isBuffering && player.getPlayWhenReady()) {
                                                                        togglePlayback(false);
                                                                    }
                                                                }
                                                                // Shared once: runnables of earlier polls that run later see this status too.
                                                                shareTarget = 0;
                                                            }
                                                            Log.e("Progress : ", "" + progress);
                                                        }
                                                    });
                                                } else {
                                                    downloading = false;
                                                }
                                                mCursor.close();
                                            }
                                        } catch (Exception e) {
                                            Log.e("Error : ", e.getLocalizedMessage());
                                            break;
                                        }
                                    }
                                }
                            });
                            thread.start();
                        }
                    }
                }
            }
        } else if (id == R.id.btn_download_cancel) {
            // Cancelling removes the DownloadManager entry, which stops the transfer and deletes
            // any partial file. It also clears the DownloadStore record so onResume does not
            // restart tracking.
            if (downloadManager == null) return;
            downloadManager.remove(downloadId);
            DownloadStore.removeDownload(activityContext, videoId);
            // This resets only the UI. The progress thread stops by itself on its next query, when
            // the removed id returns no row.
            binding.progressLayout.setVisibility(View.GONE);
            binding.downloadProgress.setProgress(0);
            binding.buttonsLayout.setVisibility(View.VISIBLE);
            binding.saveButton.setImageResource(R.drawable.ic_file_download);
            Toast.makeText(activityContext, "Downloading Cancelled!", Toast.LENGTH_SHORT).show();
        } else {
            // Every id not handled above is a share button. An existing file is sent at once;
            // otherwise the target is recorded and a download is started.
            final File file = new File(getVideoDirectory() + fileName);
            if (file.exists()) {
                try {
                    Intent share = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets the receiving app start in its own task. The
                    // caption string goes in EXTRA_TEXT alongside the stream.
                    share.setType("video/*");
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, activityContext.getString(R.string.share_social_media_text));

                    // The authority must match a FileProvider declared in the manifest as package
                    // name plus ".provider", and the file's folder must be covered by that
                    // provider's paths, or getUriForFile throws.
                    Uri fileUri = FileProvider.getUriForFile(activityContext, getPackageName() + ".provider", file);
                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    // Each app-specific branch checks that the package is installed, pauses
                    // playback, limits the intent to that package, loads the share interstitial
                    // and opens the chooser. A missing app only shows a toast.
                    if (id == R.id.btn_wa) {
                        if (isAppInstalled("com.whatsapp")) {
                            if (player != null && !isBuffering && !isEnded) {
                                togglePlayback(false);
                            }
                            share.setPackage("com.whatsapp");
                            loadShareAd();
                            // Request code 123 equals shareRequestCode, so returning from the
                            // chooser reaches onActivityResult, which shows the share interstitial
                            // loaded just before. Changing either value breaks that link.
                            activityContext.startActivityForResult(Intent.createChooser(share, activityContext.getResources().getString(R.string.app_name)), 123);
                        } else {
                            Toast.makeText(activityContext, "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (id == R.id.btn_fb) {
                        if (isAppInstalled("com.facebook.katana")) {
                            if (player != null && !isBuffering && !isEnded) {
                                togglePlayback(false);
                            }
                            share.setPackage("com.facebook.katana");
                            loadShareAd();
                            activityContext.startActivityForResult(Intent.createChooser(share, activityContext.getResources().getString(R.string.app_name)), 123);
                        } else {
                            Toast.makeText(activityContext, "Facebook App not installed!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (id == R.id.btn_hike) {
                        if (isAppInstalled("com.bsb.hike")) {
                            if (player != null && !isBuffering && !isEnded) {
                                togglePlayback(false);
                            }
                            share.setPackage("com.bsb.hike");
                            loadShareAd();
                            activityContext.startActivityForResult(Intent.createChooser(share, activityContext.getResources().getString(R.string.app_name)), 123);
                        } else {
                            Toast.makeText(activityContext, "Hike not installed!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (id == R.id.btn_insta) {
                        // This branch opens the chooser before pausing. The pause still happens,
                        // because the chooser opens asynchronously.
                        if (isAppInstalled("com.instagram.android")) {
                            share.setPackage("com.instagram.android");
                            loadShareAd();
                            activityContext.startActivityForResult(Intent.createChooser(share, activityContext.getResources().getString(R.string.app_name)), 123);
                            if (player != null && !isBuffering && !isEnded) {
                                togglePlayback(false);
                            }
                        } else {
                            Toast.makeText(activityContext, "Instagram not installed!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (id == R.id.btn_messenger) {
                        if (isAppInstalled("com.facebook.orca")) {
                            if (player != null && !isBuffering && !isEnded) {
                                togglePlayback(false);
                            }
                            share.setPackage("com.facebook.orca");
                            loadShareAd();
                            activityContext.startActivityForResult(Intent.createChooser(share, activityContext.getResources().getString(R.string.app_name)), 123);
                        } else {
                            Toast.makeText(activityContext, "Facebook Messenger not installed!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (id == R.id.btn_share) {
                        if (player != null && !isBuffering && !isEnded) {
                            togglePlayback(false);
                        }
                        loadShareAd();
                        activityContext.startActivityForResult(Intent.createChooser(share, activityContext.getResources().getString(R.string.app_name)), 123);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activityContext, "You don't have app to share", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The target is recorded before save is clicked, so the download record and the
                // share poller both see it. A save that stops at the permission request keeps the
                // target for the retry.
                if (id == R.id.btn_wa) {
                    shareTarget = AppConstants.TARGET_WHATSAPP;
                } else if (id == R.id.btn_hike) {
                    shareTarget = AppConstants.TARGET_HIKE;
                } else if (id == R.id.btn_fb) {
                    shareTarget = AppConstants.TARGET_FACEBOOK;
                } else if (id == R.id.btn_insta) {
                    shareTarget = AppConstants.TARGET_INSTAGRAM;
                } else if (id == R.id.btn_messenger) {
                    shareTarget = AppConstants.TARGET_MESSENGER;
                } else if (id == R.id.btn_share) {
                    shareTarget = AppConstants.TARGET_SHARE;
                }
                binding.saveButton.performClick();
            }
        }
    }

    /**
     * Does nothing unless the download is pending or running, so a finished, failed or paused
     * download gets no progress UI. The id and file name are also written to the "MP" preferences.
     */
    private void trackDownload(long downloadId) {
        if (isDownloadRunning(downloadId)) {
            binding.buttonsLayout.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("VideoDID", downloadId);
            editor.putString("VName", fileName);
            editor.apply();
            downloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean downloading = true;
                    // The interrupt flag is checked only at the top of the loop, so one pass
                    // already in progress may still post a UI update after onPause.
                    while (downloading && !Thread.currentThread().isInterrupted()) {
                        try {
                            DownloadManager.Query mQuery = new DownloadManager.Query();
                            mQuery.setFilterById(downloadId);
                            Cursor mCursor = downloadManager.query(mQuery);
                            if (mCursor != null) {
                                // An empty cursor means the id no longer exists, for example after
                                // cancel, and ends polling.
                                if (mCursor.getCount() > 0) {
                                    mCursor.moveToFirst();
                                    int bytesDownloaded = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    int totalSize = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    downloadStatus = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                    if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL || downloadStatus == DownloadManager.STATUS_FAILED) {
                                        downloading = false;
                                    }
                                    final double progress = (int) ((bytesDownloaded * 100L) / totalSize);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success the save icon switches to the downloaded
                                            // icon. On failure the download icon returns. Both
                                            // restore the share buttons and hide the progress row.
                                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                                binding.buttonsLayout.setVisibility(View.VISIBLE);
                                                binding.saveButton.setImageResource(R.drawable.ic_downloaded_file);
                                                binding.saveButton.setEnabled(true);
                                                binding.progressLayout.setVisibility(View.GONE);
                                            } else if (downloadStatus == DownloadManager.STATUS_FAILED) {
                                                binding.buttonsLayout.setVisibility(View.VISIBLE);
                                                binding.progressLayout.setVisibility(View.GONE);
                                                binding.saveButton.setImageResource(R.drawable.ic_file_download);
                                                binding.saveButton.setEnabled(true);
                                            }
                                            // Runs on every pass, including the final one, so the
                                            // bar ends at the last reported percentage.
                                            binding.downloadProgress.setProgress((int) progress);
                                        }
                                    });
                                } else {
                                    downloading = false;
                                }
                                mCursor.close();
                            }
                        } catch (Exception e) {
                            Log.e("DownloadError>>>", e.getLocalizedMessage());
                            break;
                        }
                    }
                }
            });
            downloadThread.start();
        }
    }

    /**
     * Only pending and running downloads count as running. A paused download returns false
     * whatever its reason, and so do success, failure and unknown statuses. The finally block
     * closes the cursor on every path.
     */
    private boolean isDownloadRunning(long downloadId) {
        DownloadManager.Query mQuery = new DownloadManager.Query().setFilterById(downloadId);
        Cursor mCursor = downloadManager.query(mQuery);
        try {
            if (mCursor.moveToFirst()) {
                int status = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        return true;
                    case DownloadManager.STATUS_PAUSED:
                        int pausedReason = mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        switch (pausedReason) {
                            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                            case DownloadManager.PAUSED_UNKNOWN:
                                return false;
                            default:
                                return false;
                        }
                    case DownloadManager.STATUS_SUCCESSFUL:
                    case DownloadManager.STATUS_FAILED:
                    case DownloadManager.ERROR_UNKNOWN:
                    default:
                        return false;
                }
            } else {
                return false;
            }
        } finally {
            mCursor.close();
        }
    }

    /**
     * All three request codes share the value 123. Permission results arrive in
     * onRequestPermissionsResult and chooser results in onActivityResult, so the shared value does
     * not mix them up. shareRequestCode must stay equal to the chooser code.
     */
    private final int shareRequestCode = 123;
    int storagePermissionCode = 123;
    /**
     * onRequestPermissionsResult treats the first two grant results as these two permissions, so
     * their order and count here must stay as they are.
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or the permission array is null. An empty array also returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionCode) {
            // Only a grant of both permissions continues the save. A denial, or a result with
            // fewer than two entries, ends the flow silently.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                binding.saveButton.performClick();
            }
        }
    }

    /**
     * Creates the missing folder levels with mkdirs. Returns the path with a trailing separator so
     * that a file name can be appended directly.
     */
    private String getVideoDirectory() {
        // Two folder names are used: below API 19 "<external storage>/<app_main_name>/Videos By
        // <app_main_name>/", otherwise the "Videos - " form. getVideoFolderName builds the same
        // relative name, so the two methods must change together.
        File appDirectory;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + activityContext.getResources().getString(R.string.app_main_name) + File.separator + "Videos By " + activityContext.getResources().getString(R.string.app_main_name) + File.separator);
        } else {
            appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + activityContext.getResources().getString(R.string.app_main_name) + File.separator + "Videos - " + activityContext.getResources().getString(R.string.app_main_name) + File.separator);
        }
        // mkdirs failing, for example without storage permission, is not checked. The path is
        // still returned and later file operations on it fail instead.
        if (!appDirectory.exists()) {
            appDirectory.mkdirs();
        }
        return appDirectory.getPath() + File.separator;
    }

    /**
     * Used only for the download notification title; the real destination comes from
     * getVideoDirectory.
     */
    private String getVideoFolderName() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return activityContext.getResources().getString(R.string.app_main_name) + File.separator
                    + "Videos By "
                    + activityContext.getResources().getString(R.string.app_main_name);
        else return activityContext.getResources().getString(R.string.app_main_name)
                + File.separator
                + "Videos - "
                + activityContext.getResources().getString(R.string.app_main_name);
    }

    /**
     * true resumes playback and shows the pause button; false pauses and shows the play button.
     * Both do nothing after the video has ended, so the replay button stays the only control.
     */
    public void togglePlayback(boolean showPlayButton) {
        if (!isEnded) {
            if (showPlayButton) {
                player.setPlayWhenReady(true);
                playButton.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
                binding.playerProgress.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
            } else {
                player.setPlayWhenReady(false);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asking for application info of the package succeeds only when it is installed.
     * NameNotFoundException means it is absent.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed count update is neither retried nor
     * reported. Without a network no request is made.
     */
    private void updateVideoCount(int itemId) {
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            ApiService service = ApiClients.createApiV5Client().create(ApiService.class);
            service.updateDownloadCount(itemId).enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable t) {

                }
            });
        }
    }

    /**
     * A new MediaPlayer is made for each tap and released when it completes. MediaPlayer.create
     * returns null when it cannot load the resource; the call on it then throws and is caught
     * here.
     */
    private void playSound(int resId) {
        if (AppPreferences.isSoundOn(activityContext)) {
            MediaPlayer mp = MediaPlayer.create(activityContext, resId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activityContext, resId);
                }
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    private void showReportDialog() {
        // The layout is inflated with no parent, so the dialog's content view gives the root its
        // layout parameters.
        ReportVideoBinding reportVideoBinding = DataBindingUtil.inflate(LayoutInflater.from(activityContext), R.layout.dialog_layout_report_video, null, false);
        final Dialog dialog = new Dialog(activityContext, R.style.MyAlertDialog);
        dialog.setContentView(reportVideoBinding.getRoot());
        dialog.show();

        // Closing the dialog in any way resumes playback whenever the player is paused at that
        // moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!player.getPlayWhenReady()) {
                    togglePlayback(true);
                }
            }
        });

        // A tap on the outer root dismisses the dialog.
        reportVideoBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setOnClickListener makes a view clickable even with a null listener, so taps inside the
        // card are consumed and never reach the root's dismiss handler.
        reportVideoBinding.mainLayout.setOnClickListener(null);
        reportVideoBinding.reportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the error that an empty submit set.
                reportVideoBinding.reportTextInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        reportVideoBinding.sendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty text is refused; spaces alone pass as a comment.
                if (reportVideoBinding.reportEditText.getText().toString().equalsIgnoreCase("")) {
                    reportVideoBinding.reportTextInputLayout.setErrorEnabled(true);
                    reportVideoBinding.reportTextInputLayout.setError("Please tell us problem!");
                    reportVideoBinding.reportTextInputLayout.requestFocus();
                } else {
                    String reportType = "other";
                    if (reportVideoBinding.copyrightRadio.isChecked()) {
                        reportType = "copyright";
                    } else if (reportVideoBinding.sexualRadio.isChecked()) {
                        reportType = "sexual";
                    }
                    String comment = reportVideoBinding.reportEditText.getText().toString();
                    // The toast appears before the request is sent and also when reportVideo skips
                    // the request for lack of a network.
                    Toast.makeText(activityContext, "Video has been reported!", Toast.LENGTH_SHORT).show();
                    reportVideo(videoId, reportType, comment);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the id, type, comment and the fixed model "video_status". The empty callbacks mean the
     * result is never checked.
     */
    private void reportVideo(int itemId, String report_type, String report_comment) {
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            String model = "video_status";
            ApiService service = ApiClients.createApiV5Client().create(ApiService.class);
            service.reportVideo(itemId, report_type, report_comment, model).enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (downloadThread != null) {
            // The field is cleared before the interrupt so that onResume sees null and starts a
            // fresh tracker. The old thread stops at its next loop check.
            Thread moribund = downloadThread;
            downloadThread = null;
            moribund.interrupt();
        }
        if (player != null && !isEnded) {
            // Playback pauses when the activity leaves the foreground, unless the video has ended.
            togglePlayback(false);
        }
        if (binding.adView != null) binding.adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (downloadThread == null) {
            // The DownloadStore record, saved on enqueue and removed on cancel, tells whether this
            // video has a download to follow. trackDownload starts a thread only if it is still
            // running, so downloadThread may stay null.
            MediaInfo mediaInfo = DownloadStore.getDownload(activityContext, videoId);
            if (mediaInfo != null) {
                downloadId = mediaInfo.getTime();
                trackDownload(downloadId);
            }
        }
        if (player != null && !isEnded) {
            // Playback resumes on return even if the user had paused it before leaving; only an
            // ended video stays stopped.
            togglePlayback(true);
        }
        if (binding.adView != null) binding.adView.resume();
    }

    /**
     * Both ids are sent as strings. A successful, non-empty list fills the recycler; an empty or
     * failed answer shows the warning text. The progress indicator is hidden either way, and
     * without a network the retry panel is shown instead.
     */
    private void loadRelatedVideos(String categoryId, String videoId) {
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            ApiService service = ApiClients.createApiV5Client().create(ApiService.class);
            service.getRelatedVideos(categoryId, videoId).enqueue(new retrofit2.Callback<VideoListResponse>() {
                @Override
                public void onResponse(retrofit2.Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // The null check on the body comes before getData is called.
                    if (response.body() != null && response.isSuccessful() && response.body().getData().size() > 0) {
                        binding.relatedVideosList.setVisibility(View.VISIBLE);
                        binding.relatedVideosList.setAdapter(new FSVideoAdapter(response.body().getData(), R.layout.row_layout_video_related_list, activityContext));
                    } else {
                        binding.warningText.setVisibility(View.VISIBLE);
                    }
                    setProgressVisible(false);
                }

                @Override
                public void onFailure(retrofit2.Call<VideoListResponse> call, Throwable t) {
                    setProgressVisible(false);
                    binding.warningText.setVisibility(View.VISIBLE);
                    // Failures are also logged to Crashlytics with the throwable's message.
                    com.crashlytics.android.Crashlytics.log("RelatedVideo>>>" + t.getMessage());
                }
            });
        } else {
            showRetryPanel();
        }
    }

    public void setProgressVisible(boolean visible) {
        binding.detailProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The Facebook interstitial is used when remote key ad_network_vs equals "facebook", ignoring
     * case, and the Facebook app is installed; otherwise AdMob. The ad is only loaded here.
     * onActivityResult shows it after the chooser returns.
     */
    public void loadShareAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isAppInstalled("com.facebook.katana")) {
            try {
                shareFbAd = new com.facebook.ads.InterstitialAd(activityContext, getResources().getString(R.string.fb_share_back_inter));
                shareFbAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!adsInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            // The flag is set after the first AdMob path, so later loaders in this activity skip
            // initialize.
            adsInitialized = true;
            shareAdMob = new InterstitialAd(this);
            shareAdMob.setAdUnitId(getString(R.string.gl_share_back_inter));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            shareAdMob.loadAd(adRequest);
        }
    }

    /**
     * The retry button relaunches this activity with CLEAR_TOP. It rebuilds the extras so a
     * notification payload becomes a video_object extra with isNotification true, and the flag
     * survives the relaunch.
     */
    @SuppressLint("SetTextI18n")
    public void showRetryPanel() {
        binding.noInternetBinding.rootLayout.setVisibility(View.VISIBLE);
        binding.noInternetBinding.cvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                binding.noInternetBinding.rootLayout.setVisibility(View.GONE);
                setProgressVisible(true);
                // When the network is still missing, the panel is shown again and the progress
                // indicator stays visible.
                if (NetworkUtils.isNetworkAvailable(activityContext)) {
                    Intent intent = new Intent(activityContext, FSVideoDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    videoObject = new com.google.gson.Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
                    Bundle data = getIntent().getExtras();
                    if (videoObject != null) {
                        intent.putExtra("video_object", new com.google.gson.Gson().toJson(videoObject));
                    } else {
                        videoObject = new com.google.gson.Gson().fromJson(data.getString("data"), VideoItem.class);
                        intent.putExtra("isNotification", true);
                        intent.putExtra("video_object", new com.google.gson.Gson().toJson(videoObject));
                    }
                    startActivity(intent);
                } else {
                    binding.noInternetBinding.rootLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If both ads are loaded, AdMob is shown first. If neither has finished loading, returning
        // from the chooser shows nothing.
        if (requestCode == shareRequestCode) {
            if (shareAdMob != null && shareAdMob.isLoaded()) {
                shareAdMob.show();
            } else if (shareFbAd != null && shareFbAd.isAdLoaded()) {
                shareFbAd.show();
            }
        }
    }

    /**
     * Loaded only for notification launches. Closing either network's ad opens HomeActivity with
     * CLEAR_TOP, the same place onBackPressed goes when no ad is ready.
     */
    private void loadNotifyBackAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isAppInstalled("com.facebook.katana")) {
            notifyBackFbAd = new com.facebook.ads.InterstitialAd(activityContext, getResources().getString(R.string.fb_notify_back_inter));
            notifyBackFbAd.loadAd();
            try {
                // The listener is attached after loadAd was called, so it handles a dismissal but
                // may miss a very fast load callback.
                notifyBackFbAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        super.onInterstitialDismissed(ad);
                        Intent intent = new Intent(activityContext, HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!adsInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;
            notifyBackAdMob = new InterstitialAd(this);
            notifyBackAdMob.setAdUnitId(getString(R.string.gl_notify_back_inter));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            notifyBackAdMob.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(activityContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            notifyBackAdMob.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial as soon as it loads, but only if show_vs is "true" and more than
     * duration_vs milliseconds have passed since the last shown ad. With "600000" it appears at
     * most once every ten minutes, and the time is stored in AppPreferences.
     */
    private void loadDetailAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isAppInstalled("com.facebook.katana")) {
            detailFbAd = new com.facebook.ads.InterstitialAd(activityContext, getResources().getString(R.string.fb_video_detail_inter));
            detailFbAd.loadAd();
            try {
                detailFbAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        super.onAdLoaded(ad);
                        if (remoteConfig.getString("show_vs").equalsIgnoreCase("true")
                                && System.currentTimeMillis() - AppPreferences.getLastAdDate(activityContext) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                            if (detailFbAd != null && detailFbAd.isAdLoaded()) {
                                detailFbAd.show();
                            }
                            AppPreferences.setLastAdDate(activityContext, System.currentTimeMillis());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!adsInitialized) {
                com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            }
            adsInitialized = true;
            detailAdMob = new InterstitialAd(this);
            detailAdMob.setAdUnitId(getString(R.string.gl_video_detail_inter));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            detailAdMob.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (remoteConfig.getString("show_vs").equalsIgnoreCase("true")
                            && System.currentTimeMillis() - AppPreferences.getLastAdDate(activityContext) > Long.parseLong(remoteConfig.getString("duration_vs"))) {
                        if (detailAdMob != null && detailAdMob.isLoaded()) {
                            detailAdMob.show();
                        }
                        AppPreferences.setLastAdDate(activityContext, System.currentTimeMillis());
                    }
                }
            });
            detailAdMob.loadAd(adRequest);
        }
    }

    /**
     * The Facebook banner is created in code and added to banner_container, which is shown only
     * once an ad loads. The AdMob branch uses the adView from the layout and hides it again on a
     * load failure.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_vs").equalsIgnoreCase("facebook") && isAppInstalled("com.facebook.katana")) {
            bannerAd = new AdView(activityContext, getResources().getString(R.string.fb_video_detail_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = findViewById(R.id.banner_container);
            bannerContainer.addView(bannerAd);
            bannerAd.loadAd();
            bannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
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

    @Override
    public void onBackPressed() {
        // A notification launch has no previous screen here. The notify-back ad is shown and its
        // close listener opens HomeActivity; when no ad is loaded, HomeActivity opens directly.
        // Other launches use the default back behavior.
        if (fromNotification) {
            if (notifyBackAdMob != null && notifyBackAdMob.isLoaded()) {
                notifyBackAdMob.show();
            } else if (notifyBackFbAd != null && notifyBackFbAd.isAdLoaded()) {
                notifyBackFbAd.show();
            } else {
                Intent intent = new Intent(activityContext, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the decoder and network resources. Setting player to null makes the null
        // checks elsewhere skip it.
        if (player != null) {
            player.release();
            player = null;
        }
        // Each ad object this activity created or bound is destroyed: the layout banner, the
        // Facebook banner and the Facebook detail interstitial.
        if (binding.adView != null) binding.adView.destroy();
        if (bannerAd != null) bannerAd.destroy();
        if (detailFbAd != null) detailFbAd.destroy();
    }
}

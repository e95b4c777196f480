/*
 * Lists the files in an app-named folder on external storage in a RecyclerView, newest first, and
 * shows an empty layout when there are none. onCreateView must set activity and build the adapter
 * before loadVideos runs, because getSavePath reads activity's resources and loadVideos notifies
 * the adapter. The videos list is handed to the adapter and refilled in place. View setup also
 * reads a saved download id and asks DownloadManager whether that download is running. A floating
 * button scrolls back to the top, and a card leads back to the videos tab.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.adapter.DownloadedVideoListAdapter;
import com.lorrilio.videostatus.databinding.DownloadedVideoListBinding;
import com.lorrilio.videostatus.model.DownloadedVideoFile;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedVideosFragment extends android.support.v4.app.Fragment {

    DownloadedVideoListBinding binding;
    Activity activity;
    DownloadedVideoListAdapter adapter;

    /**
     * The adapter holds this same list instance, so changes here reach the screen after a notify
     * call.
     */
    private ArrayList<DownloadedVideoFile> videos = new ArrayList<DownloadedVideoFile>();

    private DownloadManager downloadManager;
    private SharedPreferences prefs;
    private Cursor cursor;
    private long downloadId;
    private boolean downloadRunning = false;

    /**
     * Builds <external storage>/<app_main_name>/Videos - <app_main_name>/ and tries to create it.
     * The mkdirs result is ignored, so the path, with a trailing separator, is returned even if
     * creation failed.
     */
    private String getSavePath() {

        File directory = new File(Environment.getExternalStorageDirectory() + File.separator
                + activity.getResources().getString(R.string.app_main_name) + File.separator + "Videos - "
                + activity.getResources().getString(R.string.app_main_name) + File.separator);

        if (!directory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        return directory.getPath() + File.separator;
    }

    /**
     * Each call clears the list the adapter holds and fills it again, so a second call on the same
     * instance lists every file once.
     */
    private void loadVideos() {
        videos.clear();
        File directory = new File(getSavePath());
        // The else branch runs only when the folder still does not exist after getSavePath, for
        // example when creation failed.
        if (directory.exists()) {
            File[] files = directory.listFiles();

            // listFiles returns null when the path is not a readable directory; both blocks then
            // skip, the list stays empty and the empty layout is shown.
            if (files != null) {
                // newest files first
                Arrays.sort(files, new Comparator() {
                    // Compares the timestamps instead of returning their difference, which is a
                    // long and would not fit the int result. For 2000 against 1000 it returns -1,
                    // so the file stamped 2000 comes first.
                    public int compare(Object o1, Object o2) {

                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }

                });
            }

            if (files != null) {
                for (File file : files) {
                    // Every entry listFiles returns is added, with no filtering by type.
                    DownloadedVideoFile video = new DownloadedVideoFile(file.getAbsolutePath(), file.getName());
                    videos.add(video);
                }
            }

            adapter.notifyDataSetChanged();
            binding.videosProgress.setVisibility(View.GONE);

            // This method only ever shows the empty layout and never hides it.
            if (videos.size() == 0) {
                binding.noDownloadedLayout.setVisibility(View.VISIBLE);
            }

        } else {
            directory.mkdir();
            binding.videosProgress.setVisibility(View.GONE);
            binding.noDownloadedLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds its own player, which the completion listener releases once the clip ends.
     * If create returns null, the resulting exception is caught and printed, and no sound plays.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_downloaded_videos, container, false);

        activity = getActivity();
        prefs = getActivity().getSharedPreferences("MP", Context.MODE_PRIVATE);

        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // A value of 0 is the default for a missing key and means no download id has been saved.
        downloadId = prefs.getLong("VideoDID", 0);

        if (downloadId != 0) //if id exists than apply query
        {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // A query filtered by one id returns at most one row. downloadRunning becomes true
            // only when that row's status is STATUS_RUNNING; any other status leaves it false. The
            // cursor is closed once the status has been read.
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    if (DownloadManager.STATUS_RUNNING == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        downloadRunning = true;
                    }
                }
            }
            if (cursor != null) cursor.close();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.videosList.setLayoutManager(layoutManager);
        // The adapter must exist before loadVideos, which calls notifyDataSetChanged on it.
        adapter = new DownloadedVideoListAdapter(videos, R.layout.row_layout_downloaded_video_list, activity);
        binding.videosList.setAdapter(adapter);

        binding.videosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll event: the button shows once the first visible row index is
                // 11 or more and hides for 0 to 10.
                if (layoutManager.findFirstVisibleItemPosition() > 10) {
                    binding.videosFab.show();
                } else {
                    binding.videosFab.hide();
                }
            }
        });

        binding.videosFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                binding.videosList.scrollToPosition(0);
            }
        });

        binding.backToHomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static tab selection runs before the back press leaves this screen.
                HomeActivity.selectVideosTab();
                activity.onBackPressed();
            }
        });

        // The folder is listed synchronously, before the view is returned.
        loadVideos();

        return binding.getRoot();
    }

    /**
     * Callable by others after items are removed. It needs onCreateView to have run so that
     * adapter and binding are set, and it shows the empty layout only when no items remain.
     */
    public void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            binding.noDownloadedLayout.setVisibility(View.VISIBLE);
        }
    }

}

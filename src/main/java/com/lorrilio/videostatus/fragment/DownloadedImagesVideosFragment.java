/*
 * Lists the images and videos in the app's download folder on external storage as a two-column
 * staggered grid, newest first. onCreateView builds the grid and an SdVideoAdapter over the shared
 * mediaItems list, and registers two broadcast receivers that each reload the list from disk. It
 * then runs loadFiles for the first fill. onDestroyView unregisters both receivers. A floating
 * button appears once the first column has scrolled past item 5, and tapping it scrolls back to
 * the top with a tap sound.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.adapter.SdVideoAdapter;
import com.lorrilio.videostatus.databinding.DownloadedImagesVideosBinding;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedImagesVideosFragment extends Fragment {
    DownloadedImagesVideosBinding binding;
    BroadcastReceiver saveReceiver;
    BroadcastReceiver deleteReceiver;

    private RecyclerView.LayoutManager layoutManager;
    private SdVideoAdapter adapter;
    /**
     * The adapter holds this same list, so it is only ever changed in place, by clear and add.
     * Replacing it would leave the adapter showing the old list.
     */
    public ArrayList<LocalVideo> mediaItems = new ArrayList<>();

    /**
     * The receivers only react to broadcasts whose action equals these strings; senders must use
     * the same values to trigger a reload.
     */
    String saveAction = "BROADCAST_SAVE";
    String deleteAction = "BROADCAST_DELETE";
    /**
     * Each is set true after the matching receiver has run its reload.
     */
    boolean saveReceived = false;
    boolean deleteReceived = false;
    private Activity activity;

    /**
     * Converts dp to pixels using the display density; for example, 5 dp at density 3.0 gives 15
     * px. It needs activity, which is set in onCreateView.
     */
    private float dpToPx(float dp) {
        Resources resources = activity.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }

    private void loadFiles() {
        // Folder is external storage / app_name / "Status Downloader - " + app_name, and it is
        // created with its parents if missing.
        File downloadDirectory = new File(
                Environment.getExternalStorageDirectory() + File.separator +
                                activity.getResources().getString(R.string.app_name) + File.separator +
                                "Status Downloader - " + activity.getResources().getString(R.string.app_name));

        if (!downloadDirectory.exists())
            downloadDirectory.mkdirs();

        // listFiles returns null when the path is not a readable directory. Null and an empty
        // array both end in the empty state below.
        File[] files = downloadDirectory.listFiles();
        if (files != null) {
            // newest files first
            Arrays.sort(files, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {

                    // Larger lastModified sorts first, giving newest-first order. Equal times
                    // return 0, and Arrays.sort on objects is stable, so those files keep their
                    // listing order.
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

        if (files != null && files.length > 0) {

            for (File file : files) {
                // Only these five extensions are listed. A folder holding only other files still
                // ends with an empty mediaItems and the empty layout.
                if (file.getName().endsWith(".jpg") ||
                        file.getName().endsWith(".png") ||
                        file.getName().endsWith(".gif")) {

                    // Bounds-only decoding reads the image size without allocating a bitmap. If
                    // decoding fails, both dimensions come back as -1 and are stored as they are.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;
                    LocalVideo item = new LocalVideo(file.getName(), file.getAbsolutePath(), imageHeight, imageWidth);
                    mediaItems.add(item);
                } else if (file.getName().endsWith(".mp4") ||
                        file.getName().endsWith(".3gp")) {
                    // videos get a square cell of half the screen width
                    int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
                    int height = width;
                    // Trace: a 1080 px wide screen at density 3.0 gives 540 − 15 = 525 px for both
                    // the width and the height.
                    int padding = (int) dpToPx(5);
                    LocalVideo item = new LocalVideo(file.getName(), file.getAbsolutePath(), width - padding, height - padding);
                    mediaItems.add(item);
                }
            }

            // Removing the layout manager and adapter, then setting them again, makes the
            // RecyclerView drop its current item views and lay out every cell anew with the new
            // sizes.
            binding.downloadedRecyclerView.setLayoutManager(null);
            binding.downloadedRecyclerView.setAdapter(null);


            adapter.notifyDataSetChanged();
            binding.downloadedRecyclerView.setLayoutManager(layoutManager);
            binding.downloadedRecyclerView.setAdapter(adapter);

            // The files may all have been skipped, so emptiness is decided by mediaItems, not by
            // the file count.
            binding.emptyCenterLayout.setVisibility(mediaItems.isEmpty() ? View.VISIBLE : View.GONE);
            binding.downloadedRecyclerView.setVisibility(mediaItems.isEmpty() ? View.GONE : View.VISIBLE);

        } else {
            // Reached when listFiles gave null or no entries.
            binding.emptyCenterLayout.setVisibility(View.VISIBLE);
            binding.downloadedRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_downloaded, container, false);
        activity = getActivity();

        // Two vertical columns. Staggered, so cells of different heights from the stored sizes
        // pack without gaps.
        final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager = gridLayoutManager;
        binding.downloadedRecyclerView.setLayoutManager(layoutManager);
        adapter = new SdVideoAdapter(mediaItems, R.layout.row_layout_downloaded_images_videos, getActivity());
        binding.downloadedRecyclerView.setAdapter(adapter);

        binding.downloadedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns one position per column, and passing null lets the layout manager
                // allocate the array. Only the first column's position is tested.
                int[] firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems[0] > 5) {
                    binding.fab.show();
                } else {
                    binding.fab.hide();
                }
            }
        });

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.downloadedRecyclerView.scrollToPosition(0);
            }
        });

        // Each save or delete broadcast clears the list and rereads the whole folder.
        saveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reload();
                saveReceived = true;
            }
        };

        // Registered on the activity, not the fragment, so each must be unregistered on that same
        // activity in onDestroyView.
        activity.registerReceiver(saveReceiver, new IntentFilter(saveAction));

        deleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reload();
                deleteReceived = true;
            }
        };

        activity.registerReceiver(deleteReceiver, new IntentFilter(deleteAction));

        // Cleared first as in reload, since the list outlives a recreated view.
        mediaItems.clear();
        loadFiles();
        return binding.getRoot();
    }

    /**
     * The empty layout is shown exactly when adapter.getItemCount() returns 0.
     */
    public void updateEmptyState() {
        // requestLayout makes the grid re-measure after the data change, before the empty layout
        // is toggled from the adapter's count.
        adapter.notifyDataSetChanged();
        layoutManager.requestLayout();
        binding.emptyCenterLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is notified right after clearing, so it sees an empty list before loadFiles
     * refills it.
     */
    public void reload() {
        mediaItems.clear();
        adapter.notifyDataSetChanged();
        loadFiles();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before onCreateView assigned the receivers.
        if (deleteReceiver != null) {
            activity.unregisterReceiver(deleteReceiver);
        }

        if (saveReceiver != null) {
            activity.unregisterReceiver(saveReceiver);
        }
    }

    /**
     * Plays a raw sound only when the sound setting is on, and each player releases itself on
     * completion. MediaPlayer.create returns null on failure, and the resulting exception is
     * caught and printed.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundId);
            try {
                if (mediaPlayer.isPlaying()) {
                    // This branch stops and releases the first player, then plays the sound on a
                    // fresh one.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    MediaPlayer newMediaPlayer = MediaPlayer.create(activity, soundId);
                    newMediaPlayer.start();
                    newMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Frees the player's native resources once the sound ends.
                            mediaPlayer.release();
                        }
                    });
                } else {
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}

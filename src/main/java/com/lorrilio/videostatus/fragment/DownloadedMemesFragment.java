/*
 * Shows the saved meme images from the app's memes folder as a vertical list, newest first,
 * through a DownloadedImageAdapter. onCreateView sets up the list, the scroll-to-top button and
 * the back-to-home card, then calls loadMemes. That is the only caller of loadMemes, so the folder
 * is read once per created view. The adapter is created inside loadMemes, so updateEmptyState
 * depends on that load having built one.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.adapter.DownloadedImageAdapter;
import com.lorrilio.videostatus.databinding.DownloadedMemesBinding;
import com.lorrilio.videostatus.model.DownloadedImage;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedMemesFragment extends Fragment {
    DownloadedMemesBinding binding;

    DownloadedImageAdapter adapter;
    /**
     * Shared with the adapter and refilled by loadMemes, which clears it first so a recreated view
     * does not duplicate entries.
     */
    ArrayList<DownloadedImage> memeItems = new ArrayList<>();
    Activity activity;

    private void loadMemes() {
        // getMemesFolderPath creates the folder when it is missing, so the else branch below is
        // reached only if that creation failed.
        File memesDirectory = new File(getMemesFolderPath());
        memeItems.clear();
        if (memesDirectory.exists()) {
            File[] files = memesDirectory.listFiles();
            // An unreadable folder gives null, which is treated as empty.
            if (files == null) files = new File[0];

            // Ascending by modification time: oldest first until the reverse below.
            java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file : files) {
                // Every file is decoded for its bounds, whatever its extension. A file that is not
                // an image is still listed, with -1 for both dimensions.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                DownloadedImage item = new DownloadedImage(file.getAbsolutePath(), imageHeight, imageWidth);
                memeItems.add(item);
            }
            // Sorted oldest first above, so this reverse lists the newest first.
            Collections.reverse(memeItems);
            // A new adapter over memeItems is created on each load, and the progress bar is hidden
            // once it is attached.
            adapter = new DownloadedImageAdapter(memeItems, R.layout.row_layout_downloaded_memes, activity);
            binding.memesRecyclerView.setAdapter(adapter);
            binding.memesProgressBar.setVisibility(View.GONE);
            if (memeItems.size() == 0) {
                // Only the visible state is set here; no branch in this class sets the empty
                // layout back to GONE.
                binding.noDownloadedLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // mkdir creates only the last path level and reports failure by its return value,
            // without throwing.
            memesDirectory.mkdir();
            binding.noDownloadedLayout.setVisibility(View.VISIBLE);
            binding.memesProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds external storage / app_main_name / "Memes - " + app_main_name, creates it with its
     * parents if missing, and returns the path with a trailing separator.
     */
    private String getMemesFolderPath() {
        File memesDirectory = new File(Environment.
                getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_main_name) + File.separator + "Memes - " +
                activity.getResources().getString(R.string.app_main_name) + File.separator);

        if (!memesDirectory.exists())
            memesDirectory.mkdirs();

        return memesDirectory.getPath() + File.separator;
    }

    /**
     * adapter is assigned only in loadMemes' branch for an existing folder, so this requires that
     * branch to have run.
     */
    public void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            binding.noDownloadedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_downloaded_memes, container, false);

        activity = getActivity();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.memesRecyclerView.setLayoutManager(layoutManager);

        binding.memesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the first visible row is past position 5, and hides again
                // at or above it.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    binding.memesFab.show();
                } else {
                    binding.memesFab.hide();
                }
            }
        });

        binding.memesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                binding.memesRecyclerView.scrollToPosition(0);
            }
        });

        binding.backToHomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the home screen's memes tab, then leaves this screen through the back
                // action.
                HomeActivity.selectMemesTab();
                activity.onBackPressed();
            }
        });

        loadMemes();
        return binding.getRoot();
    }

    /**
     * Plays a raw sound only when the sound setting is on; each player releases itself on
     * completion, and failures are caught and printed.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundId);
            try {
                if (mediaPlayer.isPlaying()) {
                    // This branch replaces the first player with a fresh one.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    MediaPlayer newMediaPlayer = MediaPlayer.create(activity, soundId);
                    newMediaPlayer.start();
                    newMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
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

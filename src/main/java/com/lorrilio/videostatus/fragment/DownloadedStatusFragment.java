/*
 * Shows the saved status images from the folder named by FileUtils.getStatusDirectory as a
 * vertical list, newest first, in the views of QuotesListBinding. onCreateView sets up the list,
 * the scroll-to-top button and the back-to-home card, then calls loadStatuses. That is the only
 * caller of loadStatuses, so the folder is read once per created view. The adapter exists only
 * after a load from an existing folder, which updateEmptyState relies on.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.adapter.DownloadedImageAdapter;
import com.lorrilio.videostatus.databinding.QuotesListBinding;
import com.lorrilio.videostatus.model.DownloadedImage;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedStatusFragment extends Fragment {
    QuotesListBinding binding;

    DownloadedImageAdapter adapter;
    /**
     * Shared with the adapter. loadStatuses clears it before refilling, so reloading never
     * duplicates entries.
     */
    ArrayList<DownloadedImage> statusItems = new ArrayList<>();
    Activity activity;

    private void loadStatuses() {
        // When the folder is missing, the else branch creates it and shows the empty layout
        // instead of a list.
        File statusDirectory = new File(FileUtils.getStatusDirectory(activity));
        statusItems.clear();
        if (statusDirectory.exists()) {
            File[] files = statusDirectory.listFiles();
            // A null listing, from an unreadable folder, is treated as no files.
            if (files == null) files = new File[0];

            // Oldest first by modification time, turned into newest first by the reverse after the
            // loop.
            java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file : files) {
                // Reads only the header to get each image's size; any file is included, and one
                // that fails to decode is stored with -1 dimensions.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                DownloadedImage item = new DownloadedImage(file.getAbsolutePath(), imageHeight, imageWidth);
                statusItems.add(item);
            }
            // Sorted oldest first above, so this reverse lists the newest first.
            Collections.reverse(statusItems);
            // Reuses the meme row layout for status images. A fresh adapter replaces any earlier
            // one on each load.
            adapter = new DownloadedImageAdapter(statusItems, R.layout.row_layout_downloaded_memes, activity);
            binding.quotesList.setAdapter(adapter);
            binding.quotesProgress.setVisibility(View.GONE);
            // The empty layout is only made visible here, never hidden again in this class.
            if (statusItems.size() == 0) {
                binding.noDownloadedLayout.setVisibility(View.VISIBLE);
            }

        } else {
            // Creates only the last level of the path, returning false rather than throwing if it
            // cannot.
            statusDirectory.mkdir();
            binding.noDownloadedLayout.setVisibility(View.VISIBLE);
            binding.quotesProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the adapter from loadStatuses, so it needs a load from an existing folder to have run
     * first.
     */
    public void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            binding.noDownloadedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_downloaded_status, container, false);

        activity = getActivity();
        // Tells the host that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.quotesList.setLayoutManager(layoutManager);

        binding.quotesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With more than five rows scrolled off the top the button shows; otherwise it
                // hides.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    binding.quotesFab.show();
                } else {
                    binding.quotesFab.hide();
                }
            }
        });

        binding.quotesFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                // The sound plays before the jump back to the first row.
                binding.quotesList.scrollToPosition(0);
            }
        });

        binding.backToHomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the home screen's status tab, then leaves through the back action.
                HomeActivity.selectStatusTab();
                activity.onBackPressed();
            }
        });

        loadStatuses();
        return binding.getRoot();
    }

    /**
     * Plays a raw sound when the sound setting is on; each player releases itself on completion,
     * and exceptions, including a null from create, are caught and printed.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    MediaPlayer newMediaPlayer = MediaPlayer.create(activity, soundId);
                    newMediaPlayer.start();
                    newMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Releases the replacement player once its sound completes.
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

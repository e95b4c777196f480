/*
 * Lists the image and video files in one folder of external storage, newest first, in a two-column
 * staggered grid. onCreateView builds the binding, grid and adapter, then clears items and calls
 * loadLocalFiles. That method fills items, notifies the adapter, switches between the empty panel
 * and the list, and hides the progress bar. reload repeats the load from an empty list, and
 * updateEmptyState refreshes the adapter and the empty panel. Every method here needs onCreateView
 * to have set binding, activity and adapter first.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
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

import com.lorrilio.videostatus.adapter.DashboardVideoAdapter;
import com.lorrilio.videostatus.databinding.NewImagesBinding;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class NewFragment extends Fragment {

    NewImagesBinding binding;
    /**
     * Holds the entries handed to the adapter; it is cleared before each load so entries do not
     * repeat across loads.
     */
    public ArrayList<LocalVideo> items = new ArrayList<>();
    private Activity activity;
    private RecyclerView.LayoutManager layoutManager;
    private DashboardVideoAdapter adapter;

    /**
     * Converts density-independent pixels to pixels for the current screen, e.g. 5dp at density 3
     * gives 15px; it reads activity, so it works only after onCreateView.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    private void loadLocalFiles() {
        // The path is the external storage root plus the string resource string_path_whatsapp; a
        // missing or unreadable folder makes listFiles return null, which leads to the empty panel
        // below.
        File targetDirectory = new File(Environment.getExternalStorageDirectory()
                + File.separator + activity.getResources().getString(R.string.string_path_whatsapp) + File.separator);
        File[] files = targetDirectory.listFiles();

        if (files != null) {
            // newest first
            Arrays.sort(files, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {

                    // Returns -1 when lhs is newer, so a file modified at time 200 sorts before
                    // one modified at 100; equal times return 0 and the stable sort keeps their
                    // listing order.
                    if (((File) lhs).lastModified() > ((File) rhs).lastModified()) {
                        return -1;
                    } else if (((File) lhs).lastModified() < ((File) rhs).lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            });
        }

        if (files != null && files.length > 0) {

            // Only names ending in .jpg, .png or .gif (images) or .mp4 or .3gp (videos) become
            // entries; the match is case-sensitive, so a name ending in .JPG is skipped like any
            // other file.
            for (File file : files) {
                LocalVideo video = null;
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif")) {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory
                    //the size data is available in the outWidth and outHeight fields
                    BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);

                    // The third and fourth arguments take the decoded height then width; a file
                    // that cannot be decoded leaves -1 in both fields.
                    video = new LocalVideo(file.getName(), file.getAbsolutePath(), bitmapOptions.outHeight, bitmapOptions.outWidth);
                    items.add(video);
                } else if (file.getName().endsWith(".mp4") || file.getName().endsWith(".3gp")) {
                    // Videos are not decoded, so each gets a square of half the screen width less
                    // 5dp; e.g. a 1080px-wide screen at density 3 gives 540 - 15 = 525 for both
                    // sides.
                    int size = (activity.getResources().getDisplayMetrics().widthPixels / 2) - (int) dpToPx(5);
                    video = new LocalVideo(file.getName(), file.getAbsolutePath(), size, size);
                    items.add(video);
                }
            }

            adapter.notifyDataSetChanged();
            // The empty panel also shows when the folder held files but none matched an extension.
            binding.emptyCenterLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            binding.rvNewImagesVideos.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // This path does not notify the adapter, so callers that cleared items must notify it
            // themselves, as reload does.
            binding.emptyCenterLayout.setVisibility(View.VISIBLE);
            binding.rvNewImagesVideos.setVisibility(View.GONE);
        }
        binding.progressNewStory.setVisibility(View.GONE);
    }

    /**
     * Plays only when the sound preference is on; the completion listener releases the player
     * after playback, and any exception, including one from a null player when create fails, is
     * printed and ignored.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer buttonMedia = MediaPlayer.create(activity, soundId);
            try {
                if (buttonMedia.isPlaying()) {
                    buttonMedia.stop();
                    buttonMedia.release();
                    buttonMedia = MediaPlayer.create(activity, soundId);
                }
                buttonMedia.start();
                buttonMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new, container, false);
        activity = getActivity();

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvNewImagesVideos.setLayoutManager(layoutManager);

        adapter = new DashboardVideoAdapter(items, R.layout.row_layout_new_images_videos, getActivity());

        binding.rvNewImagesVideos.setAdapter(adapter);

        binding.rvNewImagesVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPositions returns one position per column and only the first
                // column's value is checked, so the button shows from position 6 onward and hides
                // at 5 or less.
                if (((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)[0] > 5) {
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
                binding.rvNewImagesVideos.scrollToPosition(0);
            }
        });

        // Cleared first as in reload, since the list outlives a recreated view.
        items.clear();
        loadLocalFiles();

        return binding.getRoot();
    }

    /**
     * Re-notifies the adapter and requests a new layout, then shows the empty panel only when the
     * adapter reports zero items; the list's own visibility is left unchanged.
     */
    public void updateEmptyState() {

        //update layout
        adapter.notifyDataSetChanged();
        layoutManager.requestLayout();
        if (adapter.getItemCount() == 0) {
            binding.emptyCenterLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyCenterLayout.setVisibility(View.GONE);
        }
    }

    public void reload() {
        items.clear();
        // Notifying before the load makes the grid drop old entries even when the load then finds
        // no files, since that path does not notify.
        adapter.notifyDataSetChanged();
        loadLocalFiles();
    }
}

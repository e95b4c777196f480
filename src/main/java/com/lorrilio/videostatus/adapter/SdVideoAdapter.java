/*
 * Lists local images and videos in a two-column grid and runs a multi-select mode shared with the
 * host DashboardSDActivity. The selection flags are static, while the selected items, their count
 * and the count label live on the activity. A long press enters selection mode, after which taps
 * toggle an item's marker and its place in the activity's list. Outside that mode a tap opens
 * VideoSliderActivity with the whole list serialized as JSON. Each bind recomputes the card size,
 * loads a thumbnail by file extension, and restores the marker from the activity's selection.
 */
package com.lorrilio.videostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.DashboardSDActivity;
import com.lorrilio.videostatus.activity.VideoSliderActivity;
import com.lorrilio.videostatus.databinding.DownloadedItemBinding;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class SdVideoAdapter extends RecyclerView.Adapter<SdVideoAdapter.SdVideoHolder> {

    private final int requestCode = 123;
    /**
     * These three are static, so every adapter instance and the activity see one selection mode,
     * and the values persist until something else resets them.
     */
    public static boolean selectionVisible;
    public static int selectionState;
    public static boolean selectionActive;
    ArrayList<LocalVideo> items;
    int layoutId;
    Activity activity;

    public SdVideoAdapter(ArrayList<LocalVideo> items, int layoutId, Activity activity) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
    }

    /**
     * Converts with the display density; at density 2, 5 dp becomes 10 px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SdVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SdVideoHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final SdVideoHolder holder, final int position) {

        final LocalVideo video = items.get(holder.getAdapterPosition());
        final String path = video.getPath();

        // Column width is half the screen minus 5 dp, and height is that width times the item's
        // width over its height. On a 1080 px screen at density 2 with a 720 by 1280 item, that
        // gives 540 - 10 = 530, then 530 * 720 / 1280 = 298 px. A stored height of zero throws
        // ArithmeticException.
        int gridViewWidth = activity.getResources().getDisplayMetrics().widthPixels / 2;
        gridViewWidth = gridViewWidth - ((int) dpToPx(5));
        int imageHeight = items.get(position).getHeight();
        int newHeight = (gridViewWidth * items.get(position).getWidth()) / imageHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridViewWidth, newHeight);
        // Margins of 5 dp left and right and 10 dp below are added outside the computed width.
        layoutParams.setMargins((int) dpToPx(5), 0, (int) dpToPx(5), (int) dpToPx(10));
        holder.binding.rootCard.setLayoutParams(layoutParams);
        holder.binding.rootCard.setCardElevation(dpToPx(5));

        // Extensions in neither list leave the thumbnail and play icon as the recycled view had
        // them.
        String extension = FileUtils.getFileExtension(path);

        if (Arrays.asList(FileUtils.IMAGE_EXTENSIONS).contains(extension)) {
            ImageLoader.with(activity).load(Uri.fromFile(new File(video.getPath()))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).into(holder.binding.thumbImage);

            holder.binding.playThumbImage.setVisibility(View.GONE);
        } else if (Arrays.asList(FileUtils.VIDEO_EXTENSIONS).contains(extension)) {
            // asBitmap makes Glide decode a single frame of the video as the thumbnail, and the
            // play icon marks the card as a video.
            ImageLoader.with(activity).asBitmap().load(Uri.fromFile(new File(video.getPath())))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.binding.thumbImage);

            holder.binding.playThumbImage.setVisibility(View.VISIBLE);
            holder.binding.playThumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // selectionState 1 shows the marker and 2 hides it. Any other value keeps whatever visibility
        // the recycled view carried.
        if (selectionVisible) {
            if (selectionState == 1) {
                holder.binding.selectedImage.setVisibility(View.VISIBLE);
            } else if (selectionState == 2) {
                holder.binding.selectedImage.setVisibility(View.GONE);
            }
        } else {
            holder.binding.selectedImage.setVisibility(View.GONE);
        }

        // Rechecks the first selectedCount entries of the activity's list by name, ignoring case,
        // and overrides the marker set above. selectedCount must not exceed the list's size, or
        // get throws.
        if (((DashboardSDActivity) activity).selectedDownloaded.size() > 0) {
            for (int i = 0; i < DashboardSDActivity.selectedCount; i++) {
                if (video.getName().equalsIgnoreCase(((DashboardSDActivity) activity).selectedDownloaded.get(i).getName())) {
                    holder.binding.selectedImage.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.binding.selectedImage.setVisibility(View.GONE);
                }
            }
        }

        holder.binding.rootCard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);

                // In selection mode the marker's visibility is the toggle state. If it is visible,
                // a tap hides it, removes the item and decrements the count; otherwise it does the
                // reverse.
                if (selectionActive) {
                    if (holder.binding.selectedImage.getVisibility() == View.VISIBLE) {
                        holder.binding.selectedImage.setVisibility(View.GONE);
                        ((DashboardSDActivity) activity).selectedDownloaded.remove(items.get(holder.getAdapterPosition()));
                        DashboardSDActivity.selectedCount--;
                        ((DashboardSDActivity) activity).selectedCountText.setText("" + DashboardSDActivity.selectedCount);
                    } else {
                        holder.binding.selectedImage.setVisibility(View.VISIBLE);
                        ((DashboardSDActivity) activity).selectedDownloaded.add(items.get(holder.getAdapterPosition()));
                        DashboardSDActivity.selectedCount++;
                        ((DashboardSDActivity) activity).selectedCountText.setText("" + DashboardSDActivity.selectedCount);
                    }

                    // Keeps the item's own selected flag in step with the marker just toggled.
                    items.get(holder.getAdapterPosition()).setSelected(holder.binding.selectedImage.getVisibility() == View.VISIBLE);
                } else {
                    // If a VideoSliderActivity is already in the task, CLEAR_TOP clears the
                    // activities above it. The whole list is sent as Gson JSON along with the
                    // tapped item's position, name and path.
                    Intent intent = new Intent(activity, VideoSliderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Position", holder.getAdapterPosition());
                    intent.putExtra("FileName", items.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("FilePath", items.get(holder.getAdapterPosition()).getPath());
                    intent.putExtra("VideoObject", new com.google.gson.Gson().toJson(items));
                    intent.putExtra("isDownloadScreen", true);
                    activity.startActivity(intent);
                }
            }
        });

        holder.binding.rootCard.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onLongClick(View v) {
                // Only the first long press enters selection mode. It turns on both flags, selects
                // this item and rebinds every row so each marker is recomputed, then shows the
                // activity's controls.
                if (!selectionActive) {
                    selectionVisible = true;
                    selectionActive = true;
                    ((DashboardSDActivity) activity).selectedDownloaded.add(items.get(holder.getAdapterPosition()));
                    DashboardSDActivity.selectedCount++;
                    ((DashboardSDActivity) activity).selectedCountText.setText(DashboardSDActivity.selectedCount + "");
                    holder.binding.selectedImage.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                    ((DashboardSDActivity) activity).showDefaultControls();
                    return true;
                } else {
                    // Returning false leaves the long press unconsumed, so the view still delivers
                    // a click and the tap handler toggles the item.
                    return false;
                }
            }
        });
    }

    public SdVideoHolder createHolder(ViewGroup parent, int viewType) {
        DownloadedItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                layoutId, parent, false);

        return new SdVideoHolder(binding);
    }

    /**
     * Creates a player on each call and starts it only when it is not already playing, which holds
     * for a newly created player. The completion listener releases it, and a null from a failed
     * create throws inside the try and is only printed.
     */
    public void playSound(int id) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, id);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, id);
                } else {
                    mp.start();
                }
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class SdVideoHolder extends RecyclerView.ViewHolder {

        DownloadedItemBinding binding;

        SdVideoHolder(DownloadedItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Binds a grid of video cards from a list of VideoItem objects, sizing each thumbnail to about
 * half the screen width while keeping the video's aspect ratio. What the title line shows depends
 * on a saved search count, and the thumbnail is loaded from getImage320. Tapping a card plays a
 * click sound when enabled and opens the full-screen detail screen with the video passed as JSON.
 */
package com.lorrilio.videostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.FSVideoDetailActivity;
import com.lorrilio.videostatus.databinding.VideoListAdBinding;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoAdapter extends RecyclerView.Adapter {

    private int layoutId;
    private Activity activity;
    private ArrayList<VideoItem> items;

    public VideoAdapter(ArrayList<VideoItem> items, int layoutId, Activity activity) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
    }

    /**
     * A freshly created player is started in the else branch and released by the completion
     * listener. Any exception is printed, and the tap carries on without sound.
     */
    private void playSound(int sound) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, sound);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, sound);
                } else {
                    mp.start();
                }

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

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(final ViewHolder holder, final int position) {
        final VideoListAdBinding binding = holder.binding;
        final VideoItem video = items.get(position);

        //Binding view width
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Half the screen width minus 39 pixels gives each card's width; on a 1080 pixel wide
        // screen that is 540 - 39 = 501.
        int viewWidth = (screenWidth / 2) - 39;
        // Scales the video's height by the same factor, multiplying before dividing so integer
        // division loses less. For example, a video 720 wide and 1280 high at width 501 gives 1280
        // * 501 / 720 = 890.
        int height = (video.getHeight() * viewWidth) / video.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, height);
        binding.thumbFrame.setLayoutParams(params);

        //Binding title and category name
        int searchCount = AppPreferences.getSearchCount(activity);
        // With a search count of 0, 1 or 2, the title line shows only the hashtagged category and
        // the separate category line is hidden. From 3 on, the real title shows and the category
        // appears on its own line.
        if (searchCount <= 2) {
            binding.titleText.setText("#" + video.getCategoryName());
            binding.categoryNameText.setVisibility(View.GONE);
        } else {
            binding.categoryNameText.setVisibility(View.VISIBLE);
            binding.titleText.setText(video.getTitle());
            binding.categoryNameText.setText("#" + video.getCategoryName());
        }

        //Binding details
        binding.durationText.setText(video.getDuration());
        binding.detailSize.setText(video.getSize() + " MB");
        // Concatenating with an empty string always hands setText a CharSequence, so the
        // resource-id overload is never chosen whatever getShortViews returns.
        binding.viewsText.setText("" + video.getShortViews());

        // The thumbnail is center-cropped into the sized frame, cached on disk in every form and
        // kept out of the memory cache. A rebound card therefore reads it back from disk or the
        // network.
        ImageLoader.with(activity)
                .load(video.getImage320())
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(binding.thumbImage);

        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                Intent intent = new Intent(activity, FSVideoDetailActivity.class);
                // With CLEAR_TOP, if a detail activity is already in the task, the activities
                // above it are closed and that one is reused instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isNotification", false);
                // The whole item is serialized to JSON with Gson so it travels as one string
                // extra; isNotification is always false from this adapter.
                intent.putExtra("video_object", new com.google.gson.Gson().toJson(video));
                activity.startActivity(intent);
            }
        });

    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and does not attach to the parent, leaving that to
        // RecyclerView.
        VideoListAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new ViewHolder(binding);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        VideoListAdBinding binding;

        ViewHolder(VideoListAdBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

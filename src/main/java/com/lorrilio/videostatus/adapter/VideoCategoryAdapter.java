/*
 * Binds category cards from a list of VideoCategory objects, each showing the category's name and
 * its image200 picture. Tapping a card plays a click sound when the sound setting is on and
 * records "Category" in the static AppConstants.videoListSource field. It then opens the video
 * list screen with the category's id, name and sort order as extras. The field is set before
 * startActivity, so it already holds this value when the list screen starts.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.VideoListActivity;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.databinding.CategoryCardBinding;
import com.lorrilio.videostatus.model.VideoCategory;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoCategoryAdapter extends RecyclerView.Adapter {

    private int layoutId;
    private Activity activity;
    private ArrayList<VideoCategory> items;

    public VideoCategoryAdapter(ArrayList<VideoCategory> items, int layoutId, Activity activity) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // The category is captured as final so the click listener opens the one this row was bound
        // to.
        final VideoCategory category = items.get(position);
        holder.binding.categoryNameText.setText(category.getName());

        // Disk caching of every form, with the memory cache skipped, means each rebind reads the
        // image back from disk or the network.
        ImageLoader.with(activity)
                .load(items.get(position).getImage200())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(holder.binding.categoryImage);

        holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                // Static shared state: anything that reads it next sees "Category" until other
                // code overwrites it.
                AppConstants.videoListSource = "Category";
                Intent intent = new Intent(activity, VideoListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id becomes a string by concatenation, so this extra is always a String
                // whatever getId returns, and the receiver must read it as one.
                intent.putExtra("CatID", "" + category.getId());
                intent.putExtra("CatName", category.getName());
                intent.putExtra("SortBy", category.getSortBy());
                activity.startActivity(intent);
            }
        });

    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater without attaching to the parent; RecyclerView adds
        // the view itself.
        CategoryCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
        return new ViewHolder(binding);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CategoryCardBinding binding;

        ViewHolder(CategoryCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Creates a player for each tap. The else branch starts it, and the completion listener
     * releases it. Any exception is printed, and the tap goes on without sound.
     */
    public void playSound(int sound) {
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
}

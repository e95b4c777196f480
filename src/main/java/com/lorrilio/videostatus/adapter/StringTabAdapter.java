/*
 * Shows a row of text tabs from a list of strings and highlights one selected tab, starting with
 * the first. Tapping a tab plays a click sound when the sound setting is on and tells the owning
 * VideoMainFragment to switch to that page. It then rebinds every row so only the tapped tab keeps
 * the active style.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.databinding.TagItemBinding;
import com.lorrilio.videostatus.fragment.VideoMainFragment;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class StringTabAdapter extends RecyclerView.Adapter {
    private ArrayList<String> items;
    private int layoutId;
    private Activity activity;
    /**
     * Index of the highlighted tab; bindItem compares each row against it, and only a tap changes
     * it.
     */
    private int selectedPosition = 0;
    private VideoMainFragment callback;

    public StringTabAdapter(ArrayList<String> items, int layoutId, Activity activity, VideoMainFragment videoMainFragment) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
        this.callback = videoMainFragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder built for
        // one tab at another position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        holder.binding.tvTag.setText(items.get(position));

        // The selected row gets the active border and white text, and every other row gets the
        // inactive border and grey text. Because both branches set both properties, each bind
        // fully resets a row.
        if (selectedPosition == position) {
            holder.binding.rootLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_active_tab));
            holder.binding.tvTag.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.binding.rootLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_inactive_tab));
            holder.binding.tvTag.setTextColor(activity.getResources().getColor(R.color.grey));
        }

        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                // getAdapterPosition is read at click time rather than using the bound position,
                // so it follows any shift in the list since binding.
                callback.setCurrentPage(holder.getAdapterPosition());
                selectedPosition = holder.getAdapterPosition();
                // Rebinding all rows moves the highlight: the old tab falls back to the inactive
                // style and the new one takes the active style.
                notifyDataSetChanged();
                // Sets the active border on the tapped row right away, without waiting for the
                // rebind.
                holder.binding.rootLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_active_tab));
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        TagItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * Creates a fresh player for each tap and releases it through the completion listener once
     * playback ends. The isPlaying branch recreates the player before starting it. Any exception
     * is printed, and the tap goes on without sound.
     */
    private void playSound(int sound) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, sound);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, sound);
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

    class ViewHolder extends RecyclerView.ViewHolder {
        TagItemBinding binding;

        ViewHolder(TagItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

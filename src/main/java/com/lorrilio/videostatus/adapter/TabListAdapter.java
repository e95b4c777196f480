/*
 * Shows a row of tabs built from key-value pairs, with each value as the tab text and the first
 * tab selected at start. Tapping a tab plays a click sound when the sound setting is on and passes
 * that pair's key to the owning StatusFragment as the language. It then rebinds every row so only
 * the tapped tab keeps the active style.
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
import com.lorrilio.videostatus.fragment.StatusFragment;
import com.lorrilio.videostatus.model.KeyValue;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class TabListAdapter extends RecyclerView.Adapter {
    private ArrayList<KeyValue> items;
    private int layoutId;
    private Activity activity;
    /**
     * Index of the highlighted tab; bindItem compares each row against it, and only a tap changes
     * it.
     */
    private int selectedPosition = 0;
    private StatusFragment callback;

    public TabListAdapter(ArrayList<KeyValue> items, int layoutId, Activity activity, StatusFragment statusFragment) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
        this.callback = statusFragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never recycled from one tab to
        // another.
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
        // The value is what the user reads; the key is only used when the tab is tapped.
        holder.binding.tvTag.setText(items.get(position).getValue());

        // Both branches set the border and the text color, so a rebound row never keeps the style
        // of its earlier state.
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
                // Looks the pair up by the holder's position at click time, so the key sent
                // matches the row tapped even if the list shifted after binding.
                callback.setLanguage(items.get(holder.getAdapterPosition()).getKey());
                selectedPosition = holder.getAdapterPosition();
                // Rebinding every row clears the old highlight and applies the active style to the
                // new selection.
                notifyDataSetChanged();
                // Gives the tapped row its active border immediately rather than after the rebind.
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
     * Creates a player for each tap, recreating it first if it reports playing, then starts it and
     * releases it through the completion listener. Any exception is printed, and the tap carries
     * on without sound.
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

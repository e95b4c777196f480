/*
 * Draws a row of selectable tabs from key/value pairs and reports a tap to the owning
 * LikedStatusFragment by key. selectedPosition, starting at 0, marks the highlighted tab. A tap
 * passes the key to changeLanguage, moves selectedPosition and rebinds every tab, so only the new
 * one shows the active border and white text.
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
import com.lorrilio.videostatus.fragment.LikedStatusFragment;
import com.lorrilio.videostatus.model.KeyValue;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
	/**
	 * selectedPosition is the adapter position of the highlighted tab. It starts at 0, so the
	 * first tab is active before any tap.
	 */
	private int layoutId, selectedPosition = 0;
	private Activity activity;
	private LikedStatusFragment listener;
	private ArrayList<KeyValue> items;

	public TabAdapter(ArrayList<KeyValue> items, int layoutId, Activity activity, LikedStatusFragment listener) {
		this.items = items;
		this.layoutId = layoutId;
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Unlike the other adapters, start() runs after the check on whichever player mp refers to,
	 * and that player is released when it completes.
	 */
	private void playTapSound(int resId) {
		if (AppPreferences.isSoundOn(activity)) {
			MediaPlayer mp = MediaPlayer.create(activity, resId);
			try {
				if (mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = MediaPlayer.create(activity, resId);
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

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type. RecyclerView pools holders by type, so a tab's
		// holder is only ever reused at the same position.
		return position;
	}

	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final TabViewHolder holder, int position) {
		bindTab(holder, position);
	}

	public void bindTab(final TabViewHolder holder, int position) {
		holder.binding.tvTag.setText(items.get(position).getValue());
		// The selected tab gets the active border and white text. Every other tab gets the
		// inactive border and grey text.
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
				playTapSound(R.raw.button_tap);
				// The listener receives the tapped tab's key before the highlight moves.
				listener.changeLanguage(items.get(holder.getAdapterPosition()).getKey());
				selectedPosition = holder.getAdapterPosition();
				notifyDataSetChanged();
				// Sets the active border on the tapped tab at once. The rebind from
				// notifyDataSetChanged applies the same drawable.
				holder.binding.rootLayout.setBackground(activity.getResources().getDrawable(R.drawable.border_active_tab));
			}
		});
	}

	@Override
	public long getItemId(int position) {
		// Position as id. RecyclerView only consults it when stable ids are enabled.
		return position;
	}

	public TabViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		TagItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
		return new TabViewHolder(binding);
	}

	class TabViewHolder extends RecyclerView.ViewHolder {
		TagItemBinding binding;

		TabViewHolder(TagItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}

/*
 * Shows remote video items as rows with a network thumbnail, title, size, duration and view count,
 * and opens a detail screen for the tapped item. bindVideo fills the row from one VideoItem and
 * captures that item in the click listener. The listener serializes the item to JSON for the
 * detail activity. The holder only wraps the row's data-binding object.
 */
package com.lorrilio.videostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.FSVideoDetailActivity;
import com.lorrilio.videostatus.databinding.RelatedVideoItemBinding;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class FSVideoAdapter extends RecyclerView.Adapter<FSVideoAdapter.FSVideoViewHolder> {
	private int layoutId;
	private Activity activity;
	private ArrayList<VideoItem> videos;

	public FSVideoAdapter(ArrayList<VideoItem> videos, int layoutId, Activity activity) {
		this.videos = videos;
		this.layoutId = layoutId;
		this.activity = activity;
	}

	/**
	 * Plays the tap sound once when sounds are on. A new player is not playing, so it is started
	 * and released on completion. A null from create is caught as an exception.
	 */
	private void playTapSound(int resId) {
		if (AppPreferences.isSoundOn(activity)) {
			MediaPlayer mp = MediaPlayer.create(activity, resId);
			try {
				if (mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = MediaPlayer.create(activity, resId);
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
		return videos.size();
	}

	@Override
	public FSVideoAdapter.FSVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(FSVideoAdapter.FSVideoViewHolder holder, int position) {
		bindVideo(holder, position);
	}

	@SuppressLint("SetTextI18n")
	public void bindVideo(final FSVideoAdapter.FSVideoViewHolder holder, int position) {
		final VideoItem video = videos.get(position);

		// The 320 image URL is cached on disk but not in memory, and it is shown without a fade.
		ImageLoader.with(activity)
				.load(video.getImage320())
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
				.skipMemoryCache(true)
				.dontAnimate()
				.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
					@Override
					public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
						holder.binding.progressBar.setVisibility(View.GONE);
						return false;
					}

					@Override
					public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
						holder.binding.progressBar.setVisibility(View.GONE);
						return false;
					}
				}).into(holder.binding.thumbImage);

		holder.binding.titleText.setText(video.getTitle());
		// Builds the visible text by plain concatenation; for example, a size of 12 shows as "12
		// MB", and the duration is turned into text by joining it to an empty string.
		holder.binding.sizeText.setText(video.getSize() + " MB");
		holder.binding.durationText.setText("" + video.getDuration());
		holder.binding.viewsText.setText(video.getShortViews() + " views");
		// The listener captures the item from this bind. Rebinding a recycled holder replaces the
		// listener, so a tap always opens the row's current item.
		holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playTapSound(R.raw.button_tap);
				Intent intent = new Intent(activity, FSVideoDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isNotification", false);
				// The detail screen gets the whole item as JSON under "video_object", with
				// isNotification set to false.
				intent.putExtra("video_object", new Gson().toJson(video));
				activity.startActivity(intent);
			}
		});
	}

	public FSVideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		RelatedVideoItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
		return new FSVideoViewHolder(binding);
	}

	class FSVideoViewHolder extends RecyclerView.ViewHolder {
		RelatedVideoItemBinding binding;

		FSVideoViewHolder(RelatedVideoItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}

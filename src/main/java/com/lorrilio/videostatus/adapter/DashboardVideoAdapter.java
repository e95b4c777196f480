/*
 * Shows local image and video files as a two-column grid of cards and lets the user open one in a
 * slider screen or, after a long press, pick several at once. Binding sizes each card from the
 * screen width, loads a thumbnail, and sets the selection tick from three static flags and from
 * the host DashboardSDActivity's selectedRecent list and selectedCount. The tap and long-press
 * listeners update that same list and count, so the activity and the adapter share selection
 * state. The host activity must be a DashboardSDActivity, or the casts throw.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.DashboardSDActivity;
import com.lorrilio.videostatus.activity.VideoSliderActivity;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DashboardVideoAdapter extends RecyclerView.Adapter<DashboardVideoAdapter.DashboardVideoViewHolder> {

	int layoutId;
	/**
	 * Static, so every instance of this adapter shares it. While it is true, bound rows hide their
	 * item layout and become candidates for a selection tick; the long press sets it.
	 */
	public static boolean selectionVisible;
	/**
	 * Static. While it is true, a tap toggles the row's selection instead of opening the slider.
	 */
	public static boolean selectionActive;
	/**
	 * Static override for ticks during selection: 1 shows every bound row's tick, 2 hides every
	 * one, and any other value leaves the per-row result.
	 */
	public static int selectionState;
	/**
	 * Adapter position of the row whose long press started selection mode, so that row shows its
	 * tick after the rebind.
	 */
	private int longPressPosition = 0;
	Activity activity;
	ArrayList<LocalVideo> videos;
	private Set<DashboardVideoViewHolder> viewHolders = new HashSet<>();

	public DashboardVideoAdapter(ArrayList<LocalVideo> videos, int layoutId, Activity activity) {
		this.videos = videos;
		this.layoutId = layoutId;
		this.activity = activity;
	}

	/**
	 * Converts density-independent pixels to pixels with the screen density; for example, 5 dp at
	 * density 3.0 gives 15 px.
	 */
	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
	}

	/**
	 * MediaPlayer.create returns a prepared player that is not yet playing, so the else branch
	 * normally starts it, and the completion listener releases it after one play. If create
	 * returns null, the NullPointerException from isPlaying is caught and printed.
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
	public DashboardVideoAdapter.DashboardVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(DashboardVideoAdapter.DashboardVideoViewHolder holder, int position) {
		bindVideo(holder, position);
	}

	class DashboardVideoViewHolder extends RecyclerView.ViewHolder {
		CardView card;
		ImageView thumbnail, selectedIcon, playIcon;
		ImageButton repostButton, saveButton, shareButton;
		RelativeLayout itemLayout;

		DashboardVideoViewHolder(View view) {
			super(view);
			thumbnail = view.findViewById(R.id.iv_new_thumb);
			selectedIcon = view.findViewById(R.id.iv_new_selected);
			playIcon = view.findViewById(R.id.iv_play_new_thumb);
			card = view.findViewById(R.id.cv_new_images);
			saveButton = view.findViewById(R.id.ib_save_item);
			shareButton = view.findViewById(R.id.ib_share_item);
			repostButton = view.findViewById(R.id.ib_repost_item);
			itemLayout = view.findViewById(R.id.rl_new_item_layout);
		}
	}

	public DashboardVideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new DashboardVideoViewHolder(view);
	}

	/**
	 * Fills one card: its size, its thumbnail, its tick state, and click and long-click listeners
	 * that read the holder's current adapter position when they fire.
	 */
	public void bindVideo(final DashboardVideoAdapter.DashboardVideoViewHolder holder, int position) {

		LocalVideo video = videos.get(position);
		String path = video.getPath();

		// two columns, each card shrunk by its margin
		int newWidth = activity.getResources().getDisplayMetrics().widthPixels / 2 - (int) dpToPx(5f);

		// The card height is the item's width times the card width divided by the item's height. A
		// 1080 by 1920 item in a 535 px column gives 1080 × 535 / 1920 = 300 px, truncated by
		// integer division. A height of 0 throws ArithmeticException.
		int height = videos.get(position).getHeight();
		int newHeight = videos.get(position).getWidth() * newWidth / height;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight); // here newHeight and newWidth are calculated above
		// Margins are 5 dp on the left and right and 10 dp below, converted with the same density
		// as the width.
		layoutParams.setMargins((int) dpToPx(5f), 0, (int) dpToPx(5f), (int) dpToPx(10f));
		holder.card.setLayoutParams(layoutParams);
		holder.card.setCardElevation(dpToPx(5f));
		String extension = FileUtils.getFileExtension(path);
		// The file extension picks the loader. Images load directly and hide the play icon, while
		// videos load as a bitmap and show it. Both cache on disk but skip the memory cache. A
		// path in neither list keeps whatever thumbnail and icon the recycled holder last had.
		if (Arrays.asList(FileUtils.IMAGE_EXTENSIONS).contains(extension)) {
			ImageLoader.with(activity)
					.load(Uri.fromFile(new File(video.getPath())))
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
					.skipMemoryCache(true)
					.into(holder.thumbnail);
			holder.playIcon.setVisibility(View.GONE);
		} else if (Arrays.asList(FileUtils.VIDEO_EXTENSIONS).contains(extension)) {
			ImageLoader.with(activity)
					.asBitmap()
					.load(Uri.fromFile(new File(video.getPath())))
					.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
					.skipMemoryCache(true)
					.into(holder.thumbnail);
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// In selection mode the action row is hidden, and the long-pressed row gets its tick;
		// selectionState 1 or 2 then forces the tick on or off. Outside selection mode the tick is
		// cleared.
		if (DashboardVideoAdapter.selectionVisible) {
			holder.itemLayout.setVisibility(View.GONE);
			if (longPressPosition == holder.getAdapterPosition()) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			}
			if (DashboardVideoAdapter.selectionState == 1) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else if (DashboardVideoAdapter.selectionState == 2) {
				holder.selectedIcon.setVisibility(View.GONE);
			}
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

		// When the activity has selections, the first selectedCount entries are compared with this
		// item by name, ignoring case. The tick ends visible if any entry matches, because the
		// loop breaks there, and hidden otherwise.
		if (((DashboardSDActivity) activity).selectedRecent.size() > 0) {
			for (int i = 0; i < DashboardSDActivity.selectedCount; i++) {
				if (video.getName().equalsIgnoreCase(((DashboardSDActivity) activity).selectedRecent.get(i).getName())) {
					holder.selectedIcon.setVisibility(View.VISIBLE);
					break;
				} else {
					holder.selectedIcon.setVisibility(View.GONE);
				}
			}
		}

		holder.card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				playTapSound(R.raw.button_tap);
				// In selection mode the tick's visibility is the record of whether this row is
				// selected. A tap flips it, adds or removes the item in selectedRecent, moves
				// selectedCount by one, and shows the new count.
				if (DashboardVideoAdapter.selectionActive) {
					if (holder.selectedIcon.getVisibility() == View.VISIBLE) {
						holder.selectedIcon.setVisibility(View.GONE);
						((DashboardSDActivity) activity).selectedRecent.remove(videos.get(holder.getAdapterPosition()));
						DashboardSDActivity.selectedCount--;
					} else {
						holder.selectedIcon.setVisibility(View.VISIBLE);
						((DashboardSDActivity) activity).selectedRecent.add(videos.get(holder.getAdapterPosition()));
						DashboardSDActivity.selectedCount++;
					}

					((DashboardSDActivity) activity).selectedCountText.setText(String.valueOf(DashboardSDActivity.selectedCount));
				} else {
					// Outside selection mode the tap opens the slider with the tapped position,
					// name and path, plus the whole list serialized to JSON.
					Intent intent = new Intent(activity, VideoSliderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("Position", holder.getAdapterPosition());
					intent.putExtra("FileName", videos.get(holder.getAdapterPosition()).getName());
					intent.putExtra("FilePath", videos.get(holder.getAdapterPosition()).getPath());
					intent.putExtra("VideoObject", new Gson().toJson(videos));
					intent.putExtra("isDownloadScreen", false);
					activity.startActivity(intent);
				}
			}
		});

		holder.card.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only the first long press acts. It turns both flags on, notifies the activity,
				// adds the item to the selection and shows the activity's current count.
				if (!DashboardVideoAdapter.selectionActive) {
					DashboardVideoAdapter.selectionVisible = true;
					DashboardVideoAdapter.selectionActive = true;
					((DashboardSDActivity) activity).onItemSelected();
					((DashboardSDActivity) activity).selectedRecent.add(videos.get(holder.getAdapterPosition()));
					((DashboardSDActivity) activity).selectedCountText.setText(String.valueOf(DashboardSDActivity.selectedCount));
					longPressPosition = holder.getAdapterPosition();
					// Rebinds every row, so all rows switch to the selection layout and the
					// long-pressed one shows its tick through longPressPosition.
					notifyDataSetChanged();
					// Returning true consumes the gesture, so no click follows. Once selection is
					// active it returns false, and taps handle the toggling.
					return true;
				}
				return false;
			}
		});
	}
}

/*
 * Lists downloaded video files with a thumbnail, duration, size and title, and handles each row's
 * play, delete and share buttons. Each holder is the single click listener for all its buttons and
 * dispatches on the tapped view's id. Deleting goes through a confirmation dialog, removes the
 * file and its list entry, asks the media scanner to rescan the path, and refreshes the empty view
 * of the host DownloadedActivity's first fragment. Sharing sends the file through a FileProvider
 * URI to one chosen app or to a chooser. The host must be a DownloadedActivity for the casts in
 * the delete and share paths.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.DownloadedActivity;
import com.lorrilio.videostatus.activity.PlayOfflineVideoActivity;
import com.lorrilio.videostatus.databinding.ConfirmDialogBinding;
import com.lorrilio.videostatus.databinding.DownloadedPlayerItemBinding;
import com.lorrilio.videostatus.fragment.DownloadedVideosFragment;
import com.lorrilio.videostatus.model.DownloadedVideoFile;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedVideoListAdapter extends RecyclerView.Adapter<DownloadedVideoListAdapter.DownloadedVideoViewHolder> {
	private int layoutId;
	private Activity activity;
	private ArrayList<DownloadedVideoFile> videos;

	public DownloadedVideoListAdapter(ArrayList<DownloadedVideoFile> videos, int layoutId, Activity activity) {
		this.videos = videos;
		this.layoutId = layoutId;
		this.activity = activity;
	}

	/**
	 * Broadcasts a media-scanner request for the file's URI, so the system media index reflects
	 * the file's current state, including its removal.
	 */
	private void scanFile(Context context, File videoFile) {
		Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri fileContentUri = Uri.fromFile(videoFile);
		mediaScannerIntent.setData(fileContentUri);
		context.sendBroadcast(mediaScannerIntent);
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when no package of that name is installed,
	 * and that exception becomes false.
	 */
	private boolean isAppInstalled(String packageName) {
		try {
			activity.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Plays the tap sound once when sounds are on. A freshly created player is not playing, so it
	 * is started and then released on completion. A null from create ends in the caught exception.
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
	public DownloadedVideoListAdapter.DownloadedVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(DownloadedVideoListAdapter.DownloadedVideoViewHolder holder, int position) {
		bindVideo(holder, position);
	}

	/**
	 * Loads the thumbnail straight from the file path with no disk or memory cache, shows a
	 * half-size preview first, and center-crops it.
	 */
	public void bindVideo(final DownloadedVideoListAdapter.DownloadedVideoViewHolder holder, int position) {
		ImageLoader.with(activity)
				.load(videos.get(position).getPath())
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.thumbnail(0.5f)
				.centerCrop()
				.into(holder.binding.playerView);

		holder.binding.durationText.setText(FileUtils.getVideoDuration(activity, videos.get(position).getPath()));
		// The byte count from File.length() is narrowed to int before formatting. A missing file
		// gives 0.
		holder.binding.sizeText.setText(FileUtils.formatMegabytes((int) new File(videos.get(position).getPath()).length()));
		// After formatTitle, every digit is removed, so "Song 42" would show as "Song ".
		holder.binding.titleText.setText(FileUtils.formatTitle(videos.get(position).getName()).replaceAll("[0-9]", ""));
	}

	public DownloadedVideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		DownloadedPlayerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
		return new DownloadedVideoViewHolder(binding);
	}

	/**
	 * One listener serves all eight registered views. Positions are read with getAdapterPosition
	 * at tap time, so they follow the row after earlier removals.
	 */
	class DownloadedVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		DownloadedPlayerItemBinding binding;

		DownloadedVideoViewHolder(DownloadedPlayerItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			binding.rootLayout.setOnClickListener(this);
			binding.deleteButton.setOnClickListener(this);
			binding.whatsappButton.setOnClickListener(this);
			binding.facebookButton.setOnClickListener(this);
			binding.hikeButton.setOnClickListener(this);
			binding.instagramButton.setOnClickListener(this);
			binding.messengerButton.setOnClickListener(this);
			binding.othersButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			final File videoFile = new File(videos.get(getAdapterPosition()).getPath());
			// A tap on the view with id parentLayout opens the offline player with the file path.
			// The delete button asks for confirmation, and any other id falls through to sharing.
			if (id == R.id.parentLayout) {
				playTapSound(R.raw.button_tap);
				Intent intent = new Intent(activity, PlayOfflineVideoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("FileName", videos.get(getAdapterPosition()).getPath());
				activity.startActivity(intent);
			} else if (id == R.id.list_item_button_delete) {
				playTapSound(R.raw.button_tap);
				final ConfirmDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_delete_file, null, false);
				final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
				dialog.setContentView(dialogBinding.getRoot());
				// The dialog cannot be cancelled, so only the yes or no card closes it.
				dialog.setCancelable(false);
				if (!dialog.isShowing()) {
					dialog.show();
				}

				dialogBinding.yesCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The path is read again at confirm time, because the row may have moved
						// while the dialog was open.
						File video = new File(videos.get(getAdapterPosition()).getPath());
						if (video.exists()) {
							video.delete();
						}
						// The scan runs even if the file was already gone, so the media index
						// still drops it.
						scanFile(activity, video);
						playTapSound(R.raw.button_tap);
						// The entry leaves the backing list before notifyItemRemoved, so the count
						// the RecyclerView sees already matches. Both calls get the same position,
						// because no update has been announced in between.
						videos.remove(getAdapterPosition());
						DownloadedVideoListAdapter.this.notifyItemRemoved(getAdapterPosition());

						// Refreshes the empty view of the first fragment only if that fragment
						// already exists, so deleting the last file can show the empty state.
						if (((DownloadedActivity) activity).adapter.getExistingFragment(0) != null) {
							DownloadedVideosFragment frag = (DownloadedVideosFragment) ((DownloadedActivity) activity).adapter.getExistingFragment(0);
							frag.updateEmptyView();
						}
					}
				});

				dialogBinding.noCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playTapSound(R.raw.button_tap);
						dialog.dismiss();
					}
				});
			} else {
				// Sharing runs only for a file that still exists, and it asks the activity to load
				// its share-back ad first.
				if (videoFile.exists()) {
					((DownloadedActivity) activity).loadShareBackAd();
					try {
						Intent intent = new Intent();
						intent.setType("video/*");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_social_media_text));
						// The content URI comes from the FileProvider whose authority is the
						// package name plus ".provider". FileProvider throws if no such provider
						// covers the file.
						intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", videoFile));
						// Each app button restricts the send intent to its package if that package
						// is installed, and shows a toast otherwise. The remaining button opens a
						// chooser titled with the app name and uses request code 123, so its
						// result returns to the activity's onActivityResult.
						switch (id) {
							case R.id.btn_whatsapp: {
								if (isAppInstalled("com.whatsapp")) {
									intent.setPackage("com.whatsapp");
									activity.startActivity(intent);
								} else {
									Toast.makeText(activity, "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
								}
								break;
							}
							case R.id.btn_hike: {
								if (isAppInstalled("com.bsb.hike")) {
									intent.setPackage("com.bsb.hike");
									activity.startActivity(intent);
								} else {
									Toast.makeText(activity, "Hike not installed!", Toast.LENGTH_SHORT).show();
								}
								break;
							}
							case R.id.btn_facebook: {
								if (isAppInstalled("com.facebook.katana")) {
									intent.setPackage("com.facebook.katana");
									activity.startActivity(intent);
								} else {
									Toast.makeText(activity, "Facebook App not installed!", Toast.LENGTH_SHORT).show();
								}
								break;
							}
							case R.id.btn_instagram: {
								if (isAppInstalled("com.instagram.android")) {
									intent.setPackage("com.instagram.android");
									activity.startActivity(intent);
								} else {
									Toast.makeText(activity, "Instagram not installed!", Toast.LENGTH_SHORT).show();
								}
								break;
							}
							case R.id.btn_messenger: {
								if (isAppInstalled("com.facebook.orca")) {
									intent.setPackage("com.facebook.orca");
									activity.startActivity(intent);
								} else {
									Toast.makeText(activity, "Facebook Messenger not installed!", Toast.LENGTH_SHORT).show();
								}
								break;
							}
							case R.id.btn_others: {
								activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.app_name)), 123);
								break;
							}
						}
					} catch (ActivityNotFoundException e) {
						// Reached when no installed activity accepts the send intent.
						Toast.makeText(activity, "You don't have app to share", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}

/*
 * Shows one item from the host activity's media list, either playing it in an embedded video
 * player or loading it as a still image. It wires save, share, repost, delete and back buttons to
 * act on whichever item `position` points to. The list is taken from the host activity when the
 * view is created. Every button handler reads `videos.get(position)` only at click time, so
 * playVideo or showImage must set position before the buttons are used. Saving copies the file
 * into a per-app folder on external storage, while deleting removes the listed file itself. Both
 * announce the change with a media scan and a broadcast.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.VideoSliderActivity;
import com.lorrilio.videostatus.databinding.VideoPlayerBinding;
import com.lorrilio.videostatus.model.LocalVideo;
import com.lorrilio.videostatus.utils.AppPreferences;
import com.lorrilio.videostatus.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Must be hosted by VideoSliderActivity, because the code casts the activity to it to read
 * videoList, position, isDownloadScreen and isFirstLoad and to call loadShareBackAd.
 */
public class VideoSliderFragment extends Fragment {

    VideoPlayerBinding binding;

    /**
     * Refers to the host activity's videoList, assigned in onCreateView.
     */
    private ArrayList<LocalVideo> videos;
    /**
     * Index into videos of the item on screen; it must stay in range of videos, since every
     * handler indexes with it.
     */
    public int position = 0;
    Activity activity;
    JZVideoPlayerStandard player;
    /**
     * Request code passed with each share chooser started by startActivityForResult.
     */
    private final int requestCode = 123;
    /**
     * Actions of the broadcasts sent after a successful save or delete; neither broadcast carries
     * extras.
     */
    private final String broadcastSave = "BROADCAST_SAVE";
    private final String broadcastDelete = "BROADCAST_DELETE";

    /**
     * Builds external storage / app name / a label followed by the app name again, creating that
     * folder if it does not exist; only the label text differs below API 19. For example, with app
     * name "X" on API 21 the result is <storage>/X/Status Downloader - X/.
     */
    private String getDownloadDirectory() {
        File myDir;
        if (Build.VERSION.SDK_INT < 19) {
            myDir = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_name) +
                    File.separator + "Status Downloader By " + activity.getResources().getString(R.string.app_name) + File.separator);

        } else {
            myDir = new File(Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_name) +
                    File.separator + "Status Downloader - " + activity.getResources().getString(R.string.app_name) + File.separator);
        }
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // File.getPath drops the trailing separator given to the constructor, so one is appended
        // again and callers can concatenate a file name directly.
        return myDir.getPath() + File.separator;
    }

    /**
     * Refreshes the icons for the current position and attaches all four click listeners again;
     * each call replaces the previous listeners, and it runs every time the shown item changes.
     */
    private void setupButtons() {
        // The saved copy is looked up by the item's name, so its presence in the download folder
        // decides which save icon is shown.
        String path = getDownloadDirectory() + videos.get(position).getName();
        File file = new File(path);
        // On the downloads screen the save button is replaced by a delete button
        if (!((VideoSliderActivity) activity).isDownloadScreen) {
            if (file.exists()) {
                binding.saveButton.setImageResource(R.drawable.ic_downloaded_file);
            } else {
                binding.saveButton.setImageResource(R.drawable.ic_save);
            }
        } else {
            binding.saveButton.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.VISIBLE);
        }
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.water);
                String path = getDownloadDirectory();
                try {
                    String src = videos.get(position).getPath();
                    String filePath = getDownloadDirectory() + videos.get(position).getName();
                    File downloadFile = new File(filePath);
                    Toast toast;
                    // The existence check uses getName(), while the copy below keeps the source
                    // file's own name taken from its path.
                    if (!downloadFile.exists()) {
                        org.apache.commons.io.FileUtils.copyFileToDirectory(new File(src), new File(path));
                        // copyFileToDirectory keeps the source file name, so the scanned path is
                        // the folder plus the text after the last '/'; for example, src
                        // /a/b/clip.mp4 gives <folder>clip.mp4.
                        FileUtils.scanMediaFile(activity, new File(path + src.substring(src.lastIndexOf('/') + 1)));
                        Intent intent = new Intent(broadcastSave);
                        activity.sendBroadcast(intent);
                        // The icon switches to the downloaded state only after the copy succeeds.
                        binding.saveButton.setImageResource(R.drawable.ic_downloaded_file);
                        toast = Toast.makeText(activity, "Downloaded successfully!", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(activity, "File already downloaded!", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (IOException e) {
                    Log.e("Download>>>", String.valueOf(e.getMessage()));
                    Toast.makeText(activity, "Failed to download!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(R.raw.water);
                ((VideoSliderActivity) activity).loadShareBackAd();
                // Generic send intent with a subject, the promo text and the file itself as a
                // content URI.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing by " + activity.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text_sd) + "\n\nClick here to install:\n" + activity.getResources().getString(R.string.app_playstore_path) + "\n");
                shareIntent.setType(videos.get(position).getPath().endsWith(".3gp") || videos.get(position).getPath().endsWith(".mp4") ? "video/*" : "image/*");
                File f = new File(videos.get(position).getPath());
                // The URI comes from the app's FileProvider, whose authority must equal the
                // package name plus ".provider" for getUriForFile to resolve it.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", f));
                activity.startActivityForResult(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.app_name)), requestCode);
            }
        });

        binding.repostButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(R.raw.water);
                ((VideoSliderActivity) activity).loadShareBackAd();
                Intent share = new Intent();
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setAction("android.intent.action.SEND");
                // Uses the same extension rule as the share button.
                share.setType(videos.get(position).getPath().endsWith(".3gp") || videos.get(position).getPath().endsWith(".mp4") ? "video/*" : "image/*");
                File f = new File(videos.get(position).getPath());
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", f));
                // Unlike the share button, this sends no subject or text and limits the intent to
                // one target app package.
                share.setPackage("com.whatsapp");
                activity.startActivityForResult(Intent.createChooser(share, activity.getResources().getString(R.string.app_name)), requestCode);
            }
        });

        // Asks for confirmation first; choosing No just dismisses the dialog.
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playSound(R.raw.button_tap);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Do you want to delete this file?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the listed file at the item's path, not a copy in the download
                        // folder.
                        File file = new File(videos.get(position).getPath());
                        // A failed delete stops here, so no scan, broadcast or navigation happens.
                        if (!file.delete()) {
                            Toast.makeText(activity, "Failed to delete!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(activity, "Deleted successful!", Toast.LENGTH_SHORT).show();
                        FileUtils.scanMediaFile(activity, file);
                        Intent intent = new Intent(broadcastDelete);
                        activity.sendBroadcast(intent);
                        // Leaves the screen, since the shown item no longer exists on disk.
                        activity.onBackPressed();
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }
        });
    }

    /**
     * Plays a short raw sound only when the sound preference is on, creating a new MediaPlayer for
     * each call.
     */
    private void playSound(int id) {
        if (AppPreferences.isSoundOn(activity)) {
            final MediaPlayer mp = MediaPlayer.create(activity, id);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    final MediaPlayer newMediaPlayer = MediaPlayer.create(activity, id);
                    newMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                } else {
                    mp.start();
                    // Releasing on completion frees the player created for this tap.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
            } catch (Exception e) {
                // Any playback error is printed and ignored, so the click action that called this
                // still runs.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only on the activity's first load does this show the item at the activity's position and set
     * up the buttons; otherwise no content is shown until playVideo or showImage is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.row_layout_video_slider, container, false);
        activity = getActivity();
        if (activity != null)
            videos = ((VideoSliderActivity) activity).videoList;
        // player stays null until this point, which is what playVideo and releasePlayer check.
        player = binding.player;
        if (((VideoSliderActivity) activity).isFirstLoad()) {
            // Uses the same .3gp/.mp4 rule as the share type to choose between video and image.
            if (videos.get(((VideoSliderActivity) activity).position).getPath().endsWith(".3gp") || videos.get(((VideoSliderActivity) activity).position).getPath().endsWith(".mp4"))
                playVideo(((VideoSliderActivity) activity).position);
            else
                showImage(((VideoSliderActivity) activity).position);
            setupButtons();
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                activity.onBackPressed();
            }
        });
        return binding.getRoot();
    }

    /**
     * Does nothing before onCreateView has set player; after that it calls the library's
     * releaseAllVideos.
     */
    public void releasePlayer() {
        if (player != null)
            cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Hides only the image view; the player's visibility is left as it is.
     */
    public void hideLoading() {
        binding.sliderImage.setVisibility(View.GONE);
    }

    /**
     * Switches to video mode by showing the player, hiding the image and loading the item's path
     * into the player in list-window mode.
     */
    public void playVideo(int position) {
        if (player != null) {
            binding.player.setVisibility(View.VISIBLE);
            binding.sliderImage.setVisibility(View.GONE);
            this.position = position;
            player.setUp(videos.get(position).getPath(), cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_LIST, new Object[0]);
            // The video path is also loaded as an image into the player's thumbnail, skipping the
            // memory cache but caching on disk.
            ImageLoader.with(activity).load(videos.get(position).getPath()).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(player.thumbImageView);
        }
        // Position and buttons are updated even when player is null, so the buttons still act on
        // the requested item.
        this.position = position;
        setupButtons();
    }

    /**
     * Switches to image mode; position is set before setupButtons because that method reads it.
     */
    public void showImage(final int position) {
        this.position = position;
        binding.sliderImage.setVisibility(View.VISIBLE);
        binding.player.setVisibility(View.GONE);
        ImageLoader.with(activity).load(videos.get(position).getPath()).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(binding.sliderImage);
        setupButtons();
    }

    /**
     * Passes the pause on to the player library's goOnPlayOnPause after the superclass call.
     */
    @Override
    public void onPause() {
        super.onPause();
        cn.jzvd.JZVideoPlayer.goOnPlayOnPause();
    }

}

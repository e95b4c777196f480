/*
 * Shows downloaded images in a RecyclerView, with each card sized from the screen width and the
 * image's stored dimensions and loaded without caching. Each card offers share, which sends the
 * file through a FileProvider URI to a chooser. It also offers delete, which asks for confirmation
 * in a dialog, removes the file, requests a media rescan of its path and drops the row. After a
 * delete, the activity's memes and status pages refresh their empty state. Taps may play a short
 * sound when the sound preference is on.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.activity.DownloadedActivity;
import com.lorrilio.videostatus.databinding.ConfirmDialogBinding;
import com.lorrilio.videostatus.databinding.DownloadedMemesItemBinding;
import com.lorrilio.videostatus.fragment.DownloadedMemesFragment;
import com.lorrilio.videostatus.fragment.DownloadedStatusFragment;
import com.lorrilio.videostatus.model.DownloadedImage;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedImageAdapter extends RecyclerView.Adapter<DownloadedImageAdapter.DownloadedImageHolder> {

    /**
     * Request code sent with the share chooser; any result for it arrives in the host activity's
     * onActivityResult.
     */
    private final int requestCode = 123;
    private ArrayList<DownloadedImage> items;
    private int layoutId;
    private Activity activity;

    public DownloadedImageAdapter(ArrayList<DownloadedImage> items, int layoutId, Activity activity) {
        this.items = items;
        this.layoutId = layoutId;
        this.activity = activity;
    }

    /**
     * Broadcasts a scan request for the path so the media store updates its entry. It is used
     * after a delete, whether or not the file existed.
     */
    private void scanFile(Context context, File file) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * Creates a new MediaPlayer on each call and releases it once playback completes, so
     * overlapping taps each get their own player. If create fails it returns null, the next call
     * throws, and the catch only prints the trace.
     */
    private void playSound(int id) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, id);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, id);
                }
                mp.start();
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

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DownloadedImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DownloadedImageHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final DownloadedImageHolder holder, final int position) {

        // Card width is the full screen width, and height is that width times the item's width
        // divided by its height. For a 1080 px screen and a 720 by 1280 item, that gives 1080 *
        // 720 / 1280 = 607 px. Integer division truncates, and a stored height of zero throws
        // ArithmeticException.
        int defaultWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int imageHeight = items.get(position).getHeight();
        int newHeight = (defaultWidth * items.get(position).getWidth()) / imageHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                defaultWidth, newHeight);
        layoutParams.gravity = Gravity.CENTER;
        holder.binding.cardLayout.setLayoutParams(layoutParams);

        // Memory and disk caching are both skipped, so the image is decoded from its path on every
        // bind.
        ImageLoader.with(activity).load(items.get(position).getPath()).skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(holder.binding.memesListImage);

        holder.binding.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.water);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "Sharing by " + activity.getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + "" +
                        "\n\nClick here to install:\n" + activity.getResources().getString(R.string.app_playstore_path) + "\n");
                intent.setType("image/*");
                // The position is read at click time, so the share targets the row the holder
                // shows now, even after earlier rows were removed.
                File file = new File(items.get(holder.getAdapterPosition()).getPath());
                // getUriForFile only resolves if a provider with the authority package name plus
                // .provider is declared and covers this path; otherwise it throws.
                intent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file));
                activity.startActivityForResult(Intent.createChooser(intent,
                        activity.getResources().getString(R.string.app_name)), requestCode);
            }

        });

        holder.binding.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                final ConfirmDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                        R.layout.dialog_delete_file, null, false);

                final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
                dialog.setContentView(binding.getRoot());
                // Not cancelable, so back presses and outside taps leave it open; only the yes and
                // no cards dismiss it.
                dialog.setCancelable(false);

                if (!dialog.isShowing()) {
                    dialog.show();
                }

                binding.yesCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(R.raw.button_tap);
                        dialog.dismiss();

                        // The index comes from holder.getAdapterPosition() at click time, not from the bound
                        // position.
                        File file = new File(items.get(holder.getAdapterPosition()).getPath());
                        if (file.exists()) {
                            file.delete();
                        }

                        scanFile(activity, file);
                        // Both calls read the same index, because the adapter learns of the
                        // removal only at notifyItemRemoved.
                        items.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());

                        // The host must be a DownloadedActivity whose adapter holds a memes page
                        // at 2 and a status page at 1. Each cast runs only while that page is
                        // alive, and a page of another type would throw ClassCastException.
                        if (((DownloadedActivity) activity).adapter.getExistingFragment(2) != null) {
                            ((DownloadedMemesFragment) ((DownloadedActivity) activity).adapter.getExistingFragment(2)).updateEmptyState();
                        }
                        if (((DownloadedActivity) activity).adapter.getExistingFragment(1) != null) {
                            ((DownloadedStatusFragment) ((DownloadedActivity) activity).adapter.getExistingFragment(1)).updateEmptyState();
                        }
                    }
                });

                binding.noCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playSound(R.raw.button_tap);
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Inflates layoutId through data binding, so that layout must generate
     * DownloadedMemesItemBinding. The parent only supplies layout params, and the view is not
     * attached here.
     */
    public DownloadedImageHolder createHolder(ViewGroup parent, int viewType) {
        DownloadedMemesItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                layoutId, parent, false);

        return new DownloadedImageHolder(binding);
    }

    class DownloadedImageHolder extends RecyclerView.ViewHolder {

        DownloadedMemesItemBinding binding;

        DownloadedImageHolder(DownloadedMemesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * A RecyclerView adapter that shows a list of categories as cards and opens a category's status
 * list when a card is tapped. onCreateViewHolder inflates each row from layoutId through data
 * binding, and onBindViewHolder hands each row to bindCategory. bindCategory loads the thumbnail,
 * sets the name and attaches a click handler. On a tap, the handler plays a tap sound if sound is
 * enabled, then starts StatusListActivity with the category id, the category name and the current
 * language.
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
import com.lorrilio.videostatus.activity.StatusListActivity;
import com.lorrilio.videostatus.databinding.CategoryItemBinding;
import com.lorrilio.videostatus.model.CategoryItem;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private ArrayList<CategoryItem> categories;
    /**
     * The generated binding of this layout must be CategoryItemBinding, with categoryImage,
     * categoryNameText and rootCard views, because every row is inflated from it and bindCategory
     * uses those views.
     */
    private int layoutId;
    private Activity context;
    /**
     * Public and read only when a card is tapped, so a new value reaches later taps without
     * rebinding rows.
     */
    public String language;

    public CategoryAdapter(ArrayList<CategoryItem> categories, int layoutId, Activity context, String language) {
        this.categories = categories;
        this.layoutId = layoutId;
        this.context = context;
        this.language = language;
    }

    /**
     * Does nothing unless the sound preference is on. Otherwise it creates a new player for this
     * call only, so taps in quick succession each get their own player.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(context)) {
            MediaPlayer mp = MediaPlayer.create(context, soundId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(context, soundId);
                }

                mp.start();
                // Releasing in the completion callback frees each player once its sound ends,
                // because nothing else keeps a reference to it.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    public void bindCategory (final CategoryViewHolder holder, int position) {
        // Skipping the memory cache while caching everything on disk means rebinding a row reloads
        // the thumbnail from disk rather than the network. The placeholder shows until the load
        // finishes.
        ImageLoader.with(context)
                .load(categories.get(position).getThumbUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.d)
                .into(holder.binding.categoryImage);

        holder.binding.categoryNameText.setText(categories.get(position).getName());

        holder.binding.rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSound(R.raw.button_tap);

                // Reads the position at click time instead of the bound position, so the extras
                // follow the item now shown in this row even after the list shifts.
                int categoryId = categories.get(holder.getAdapterPosition()).getId();
                String categoryName = categories.get(holder.getAdapterPosition()).getName();
                Intent intent = new Intent(context, StatusListActivity.class);
                // If a StatusListActivity is already in the task, the activities above it are
                // cleared, so repeated taps do not stack more copies.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Cat_ID", categoryId);
                intent.putExtra("Cat_Name", categoryName);
                intent.putExtra("Language", language);
                context.startActivity(intent);
            }
        });
    }

    public CategoryViewHolder inflateViewHolder (ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        CategoryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                layoutId, viewGroup, false);
        return new CategoryViewHolder(binding);
    }

    /**
     * Keeps the binding so bindCategory can reach the row's views directly.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        CategoryItemBinding binding;

        CategoryViewHolder(CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Binds a player layout: a JZVideoPlayerStandard player, a slider image, a back image, save,
 * delete, repost and share images, and one linear layout. mapBindings fills nine slots, the root
 * at 0 and the eight ids at 1 to 8. The constructor casts each slot to a field, then stores itself
 * on the root and requests a rebind through invalidateAll. The flags are the only mutable state
 * and are read and written under the binding's lock; with no variables, the rebind only zeroes
 * them.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerStandard;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoPlayerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final JZVideoPlayerStandard player;
    public final ImageView backButton;
    public final ImageView deleteButton;
    public final ImageView repostButton;
    public final ImageView saveButton;
    public final ImageView shareButton;
    public final ImageView sliderImage;
    public final LinearLayout newItemLayout;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The id exo_player_view maps to slot 1, which is read as the JZVideoPlayerStandard
        // player.
        sViewsWithIds.put(R.id.exo_player_view, 1);
        sViewsWithIds.put(R.id.iv_slider_image, 2);
        sViewsWithIds.put(R.id.ib_back_button, 3);
        sViewsWithIds.put(R.id.rl_new_item_layout, 4);
        sViewsWithIds.put(R.id.ib_save_item, 5);
        sViewsWithIds.put(R.id.ib_delete_item, 6);
        sViewsWithIds.put(R.id.ib_repost_item, 7);
        sViewsWithIds.put(R.id.ib_share_item, 8);
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots; each cast below has to match the view type at that slot in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.player = (JZVideoPlayerStandard) bindings[1];
        this.backButton = (ImageView) bindings[3];
        this.deleteButton = (ImageView) bindings[6];
        this.repostButton = (ImageView) bindings[7];
        this.saveButton = (ImageView) bindings[5];
        this.shareButton = (ImageView) bindings[8];
        this.sliderImage = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used on the root.
        this.rootLayout.setTag(null);
        this.newItemLayout = (LinearLayout) bindings[4];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags, including the starting -1, mean a rebind is pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any bits with 1, then the rebind is requested.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resets the flags to 0 under the lock, so hasPendingBindings() returns false until invalidateAll() is called again.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

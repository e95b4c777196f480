/*
 * Exposes the eight views of a card layout, namely the root card, three image views, a relative
 * layout and three image buttons, as final fields filled from one mapBindings pass. The
 * constructor clears the root card's tag, attaches this binding to the root view and calls
 * invalidateAll so a rebind is scheduled. executeBindings then has no values to apply and only
 * drops the dirty flag, which is what hasPendingBindings checks.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_downloaded_thumb, 1);
        sViewsWithIds.put(R.id.iv_downloaded_selected, 2);
        sViewsWithIds.put(R.id.iv_play_downloaded_thumb, 3);
        sViewsWithIds.put(R.id.rl_downloaded_item_layout, 4);
        sViewsWithIds.put(R.id.ib_downloaded_delete_item, 5);
        sViewsWithIds.put(R.id.ib_downloaded_repost_item, 6);
        sViewsWithIds.put(R.id.ib_downloaded_share_item, 7);
    }

    public final ImageButton deleteButton;
    public final ImageView thumbImage;
    public final ImageView playThumbImage;
    public final CardView rootCard;
    public final ImageButton repostButton;
    public final ImageButton shareButton;
    public final RelativeLayout itemLayout;
    public final ImageView selectedImage;
    private long mDirtyFlags = -1L;

    public DownloadedItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 is the root slot 0 plus the seven slots listed in sViewsWithIds; reading the
        // wrong slot below either throws ClassCastException or, when the view types match,
        // silently wires the wrong view to a field.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        deleteButton = (ImageButton) bindings[5];
        thumbImage = (ImageView) bindings[1];
        rootCard = (CardView) bindings[0];
        rootCard.setTag(null);
        repostButton = (ImageButton) bindings[6];
        shareButton = (ImageButton) bindings[7];
        itemLayout = (RelativeLayout) bindings[4];
        selectedImage = (ImageView) bindings[2];
        playThumbImage = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings uses, so it never sees a half-finished
        // reset; without the lock a long read is not guaranteed to be atomic in Java.
        synchronized (this) {
            // Only complete if mDirtyFlags is 0, all dirty flags down.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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

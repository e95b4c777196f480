/*
 * Exposes the root card and seven child views of an item layout, namely a relative layout, three
 * image views and three image buttons, as final fields taken from one mapBindings pass. The
 * constructor clears the root card's tag, stores this binding on the root view and calls
 * invalidateAll; executeBindings later only zeroes the dirty flag, since the layout binds no
 * variables.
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

public class NewItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5, 6 and 7 hold the three image buttons read into saveButton, repostButton and
     * shareButton; changing a slot here needs the matching cast in the constructor changed too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_new_thumb, 1);
        sViewsWithIds.put(R.id.iv_new_selected, 2);
        sViewsWithIds.put(R.id.iv_play_new_thumb, 3);
        sViewsWithIds.put(R.id.rl_new_item_layout, 4);
        sViewsWithIds.put(R.id.ib_save_item, 5);
        sViewsWithIds.put(R.id.ib_repost_item, 6);
        sViewsWithIds.put(R.id.ib_share_item, 7);
    }

    public final ImageButton repostButton;
    public final ImageButton saveButton;
    public final ImageButton shareButton;
    public final ImageView selectedImage;
    public final ImageView thumbImage;
    public final CardView rootCard;
    public final ImageView playThumbImage;
    public final RelativeLayout itemLayout;
    /**
     * The value -1 sets every bit, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;

    public NewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        repostButton = (ImageButton) bindings[6];
        saveButton = (ImageButton) bindings[5];
        shareButton = (ImageButton) bindings[7];
        selectedImage = (ImageView) bindings[2];
        thumbImage = (ImageView) bindings[1];
        rootCard = (CardView) bindings[0];
        // Clears the root card's plain tag once mapBindings has finished with the tree.
        rootCard.setTag(null);
        playThumbImage = (ImageView) bindings[3];
        itemLayout = (RelativeLayout) bindings[4];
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
        synchronized (this) {
            // Only complete if mDirtyFlags is 0, all dirty flags down.
            return !(mDirtyFlags == 0);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Rejects every variable id by returning false, since this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Looks up the root linear layout and thirteen child views of a list row, made up of text views,
 * image views and two nested linear layouts, and keeps them as public final fields. The
 * constructor reads them from a 14-slot mapBindings array, clears the root's tag, stores this
 * binding on the root view and calls invalidateAll. That call and executeBindings only set and
 * clear one dirty flag; the layout binds no variables, so nothing is written to the views.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedPlayerItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids get consecutive slots 1 through 13, leaving slot 0 for the root, which the
     * constructor reads into rootLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.downloaded_player_view, 1);
        sViewsWithIds.put(R.id.downloaded_player_title, 2);
        sViewsWithIds.put(R.id.downloaded_player_info_layout, 3);
        sViewsWithIds.put(R.id.downloaded_player_duration, 4);
        sViewsWithIds.put(R.id.downloaded_player_size, 5);
        sViewsWithIds.put(R.id.list_item_layout_for_button, 6);
        sViewsWithIds.put(R.id.list_item_button_delete, 7);
        sViewsWithIds.put(R.id.btn_whatsapp, 8);
        sViewsWithIds.put(R.id.btn_facebook, 9);
        sViewsWithIds.put(R.id.btn_instagram, 10);
        sViewsWithIds.put(R.id.btn_messenger, 11);
        sViewsWithIds.put(R.id.btn_hike, 12);
        sViewsWithIds.put(R.id.btn_others, 13);
    }

    public final LinearLayout rootLayout;
    public final ImageView facebookButton;
    public final TextView durationText;
    public final ImageView hikeButton;
    public final LinearLayout infoLayout;
    public final ImageView instagramButton;
    public final ImageView messengerButton;
    public final ImageView othersButton;
    public final TextView sizeText;
    public final TextView titleText;
    public final ImageView whatsappButton;
    public final ImageView playerView;
    public final ImageView deleteButton;
    public final LinearLayout buttonLayout;
    private long mDirtyFlags = -1L;

    public DownloadedPlayerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 14 is one past the highest slot, 13; lowering it would give an array with no
        // slot 13 for othersButton to be read from.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);

        rootLayout = (LinearLayout) bindings[0];
        facebookButton = (ImageView) bindings[9];
        hikeButton = (ImageView) bindings[12];
        instagramButton = (ImageView) bindings[10];
        messengerButton = (ImageView) bindings[11];
        othersButton = (ImageView) bindings[13];
        whatsappButton = (ImageView) bindings[8];
        // Clearing the tag after some of the casts makes no difference, because mapBindings has
        // already finished walking the tree and these assignments are independent of each other.
        rootLayout.setTag(null);
        durationText = (TextView) bindings[4];
        infoLayout = (LinearLayout) bindings[3];
        sizeText = (TextView) bindings[5];
        titleText = (TextView) bindings[2];
        playerView = (ImageView) bindings[1];
        deleteButton = (ImageView) bindings[7];
        buttonLayout = (LinearLayout) bindings[6];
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

    /**
     * Copies and zeroes the flag under the lock; with no bound variables, no view update follows
     * it.
     */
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

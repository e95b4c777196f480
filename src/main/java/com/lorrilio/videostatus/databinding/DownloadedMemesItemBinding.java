/*
 * Wraps a small layout whose root linear layout holds another linear layout and three image views,
 * handing them out as final fields read from one mapBindings call. Creation clears the root's tag,
 * registers this binding on the root and schedules a rebind; the only mutable state is the dirty
 * flag that executeBindings clears and hasPendingBindings reads.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedMemesItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cv_downloaded_memes, 1);
        sViewsWithIds.put(R.id.iv_downloaded_memes_list, 2);
        sViewsWithIds.put(R.id.iv_memes_delete, 3);
        sViewsWithIds.put(R.id.iv_memes_share, 4);
    }

    public final LinearLayout cardLayout;
    public final ImageView memesListImage;
    public final ImageView deleteImage;
    public final ImageView shareImage;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DownloadedMemesItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root at slot 0 and the four ids put in the static block at slots 1 to
        // 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardLayout = (LinearLayout) bindings[1];
        this.memesListImage = (ImageView) bindings[2];
        this.deleteImage = (ImageView) bindings[3];
        this.shareImage = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
     * Always returns false, so any variable set through the generic setter is reported as not
     * accepted by this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, and returning false means a change callback never
     * requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

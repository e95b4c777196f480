/*
 * Binds a downloaded-items screen made of a list, a floating action button and an empty-state
 * group of layout, image and text. The constructor resolves all five in one pass of mapBindings
 * using the static id table. It keeps the root only privately and schedules a first rebind.
 * Because no variables are bound, the dirty flag only records that a rebind is pending, and
 * executeBindings just resets it.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedImagesVideosBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final LinearLayout emptyCenterLayout;
    public final ImageView emptyImageView;
    public final TextView emptyTextView;
    public final FloatingActionButton fab;

    public final RecyclerView downloadedRecyclerView;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public DownloadedImagesVideosBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the list at 1, the button at 2, and the empty-state layout,
        // image and text at 3 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.emptyCenterLayout = (LinearLayout) bindings[3];
        this.emptyImageView = (ImageView) bindings[4];
        this.emptyTextView = (TextView) bindings[5];
        this.fab = (FloatingActionButton) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's plain tag is cleared here. The other views are located through their ids
        // in the table below.
        this.rootLayout.setTag(null);
        this.downloadedRecyclerView = (RecyclerView) bindings[1];
        super.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock, so scheduling does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rv_downloaded_images_videos, 1);
        viewIds.put(R.id.fab, 2);
        viewIds.put(R.id.empty_center_layout_downloaded, 3);
        viewIds.put(R.id.empty_imageview_downloaded, 4);
        viewIds.put(R.id.empty_textview_downloaded, 5);
    }

    /**
     * Returns false for every id, so no variable can be set on this binding.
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

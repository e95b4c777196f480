/*
 * Exposes the name label, progress bar and cancel area of an upload-progress layout, matching
 * DownloadProgressBinding slot for slot but using upload ids. The constructor maps four slots
 * through the id table, casts the three views out and marks a rebind pending. executeBindings
 * later clears that mark without binding anything.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class UploadProgressBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final LinearLayout cancelLayout;
    public final ProgressBar progressBar;
    public final TextView videoNameText;
    private final RelativeLayout rootLayout;
    /**
     * The initial value of -1 is replaced with 1 by the constructor's invalidateAll before
     * construction finishes.
     */
    private long dirtyFlags = -1L;

    public UploadProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are the root at 0, tv_upload_video_name at 1, progress_upload_video at 2 and
        // ll_cancel_upload at 3. The count 4 must exceed the highest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.cancelLayout = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag after mapping. setRootTag then records this binding on the
        // root view for later lookup.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.videoNameText = (TextView) bindings[1];
        super.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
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
        viewIds.put(R.id.tv_upload_video_name, 1);
        viewIds.put(R.id.progress_upload_video, 2);
        viewIds.put(R.id.ll_cancel_upload, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false, so no field change marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

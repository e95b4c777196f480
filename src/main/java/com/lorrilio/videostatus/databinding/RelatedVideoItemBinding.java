/*
 * Binds a related-video row: a thumbnail frame with an image and a loading bar, a title, and text
 * views for the view count, duration and size. One call to mapBindings fills eight slots, the root
 * at 0 and the seven ids at 1 to 7. The constructor casts each slot to its field, then stores
 * itself on the root and requests a rebind. The dirty flags are the only mutable state and are
 * always accessed under the binding's own lock; because the layout has no variables, the requested
 * pass just clears them.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class RelatedVideoItemBinding extends ViewDataBinding {
    /**
     * This layout has no includes, so mapBindings gets null here.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout thumbFrame;
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView viewsText;
    public final TextView durationText;
    public final TextView sizeText;
    public final ImageView thumbImage;
    public final TextView titleText;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The thumbnail frame is slot 1, the image inside it slot 2 and the progress bar slot 3.
        // The constructor reads them in a different order, which works because only the slot
        // numbers matter.
        sViewsWithIds.put(R.id.fl_thumb_rv, 1);
        sViewsWithIds.put(R.id.video_list_thumb, 2);
        sViewsWithIds.put(R.id.progress_related_videos, 3);
        sViewsWithIds.put(R.id.video_list_title, 4);
        sViewsWithIds.put(R.id.tv_video_related_views, 5);
        sViewsWithIds.put(R.id.video_list_duration, 6);
        sViewsWithIds.put(R.id.video_list_size, 7);
    }

    public RelatedVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.thumbFrame = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag mapBindings used to locate the root row.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.viewsText = (TextView) bindings[5];
        this.durationText = (TextView) bindings[6];
        this.sizeText = (TextView) bindings[7];
        this.thumbImage = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[4];
        // Attaches this binding to the root view, so the view can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so both the initial -1 and the 1 set by invalidateAll
            // report pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flags to exactly 1, dropping any other bits, before calling requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because nothing in the layout is a variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

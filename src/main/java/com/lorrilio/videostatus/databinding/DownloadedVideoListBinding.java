/*
 * Binds a list screen's root view and five identified child views to typed fields, with no data
 * variables to bind. The constructor runs mapBindings once over the inflated tree, using the
 * static id table to place each view in a fixed array slot, then casts each slot into its field.
 * It ends with invalidateAll, which marks a pass as pending and schedules one. executeBindings,
 * hasPendingBindings and invalidateAll share the dirtyFlags word and always touch it under the
 * instance lock.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedVideoListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * these ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_d_videos, 1);
        sViewsWithIds.put(R.id.progress_d_videos, 2);
        sViewsWithIds.put(R.id.ll_no_downloaded_item, 3);
        sViewsWithIds.put(R.id.cv_back_to_home, 4);
        sViewsWithIds.put(R.id.fab_videos, 5);
    }

    public final CardView backToHomeCard;
    public final FloatingActionButton videosFab;
    public final LinearLayout noDownloadedLayout;
    private final RelativeLayout rootLayout;
    public final ProgressBar videosProgress;
    public final RecyclerView videosList;

    /**
     * Any non-zero value means a binding pass is pending. It starts with every bit set and is
     * overwritten with 1 by the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1L;

    public DownloadedVideoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots: the root at 0 and the five table ids at 1 to 5. Each cast below must match
        // the view type that the layout declares for that id, or construction fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.backToHomeCard = (CardView) bindings[4];
        this.videosFab = (FloatingActionButton) bindings[5];
        this.noDownloadedLayout = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is found by slot 0 rather than by id, and its plain tag is cleared once mapping
        // is done.
        this.rootLayout.setTag(null);
        this.videosProgress = (ProgressBar) bindings[2];
        this.videosList = (RecyclerView) bindings[1];

        // Stores this binding on the root view, so the binding can later be found from the
        // inflated view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no variables there is nothing to set, so a pass only takes the pending flags and
        // clears them.
        long flags = 0;
        // Read and reset under the same lock as invalidateAll, so a concurrent mark is either taken by
        // this pass or left pending for the next.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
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

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the layout has no variables. requestRebind then schedules
            // the executeBindings pass that resets it to 0.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed local fields to the base class, so there is no field
        // change to react to.
        return false;
    }
}

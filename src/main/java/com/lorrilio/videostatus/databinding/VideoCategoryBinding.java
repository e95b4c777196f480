/*
 * Binds the video category layout: a RecyclerView, a ProgressBar and an included no-internet
 * layout whose binding is held as a ConnectionErrorBinding. This binding's flag and the include's
 * are kept in step. invalidateAll resets both and requests a rebind, executeBindings clears this
 * flag and then runs the include's bindings, and hasPendingBindings is true if either is pending.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoCategoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    public final ConnectionErrorBinding noInternetLayout;
    public final ProgressBar progressVideoList;
    public final RecyclerView rvVideoCategory;

    static {
        // The included-layout table has four entries to match the four binding slots. setIncludes
        // says the view in slot 0 holds the include tagged layout_no_internet, built from
        // R.layout.layout_no_internet, with its binding stored in slot 1.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"layout_no_internet"}, new int[]{1}, new int[]{R.layout.layout_no_internet});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_video_category, 2);
        viewsWithIds.put(R.id.progress_video_list, 3);
    }

    public VideoCategoryBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // Four slots: 0 is the root, 1 the include's binding, and 2 and 3 are the RecyclerView and
        // ProgressBar from the id table.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds);
        // Slot 1 holds a binding object rather than a View, so it is cast to
        // ConnectionErrorBinding.
        this.noInternetLayout = (ConnectionErrorBinding) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressVideoList = (ProgressBar) bindings[3];
        this.rvVideoCategory = (RecyclerView) bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The include's pending bindings run as part of this rebind, after this binding's own flag
        // is cleared.
        this.executeBindingsOn(this.noInternetLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending include counts as pending here too, even when this binding's own flag is 0.
        if (this.noInternetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The full-refresh value here is 2 (binary 10), not the 1 used where super gets 0. The
            // include is refreshed before this binding's own requestRebind call.
            this.dirtyFlags = 2L;
        }
        this.noInternetLayout.invalidateAll();
        this.requestRebind();
    }

    /**
     * No variables are declared, so any id returns false.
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

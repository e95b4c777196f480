/*
 * Binds the video home layout: a root LinearLayout, a RecyclerView of tags and a view pager held
 * as a NonSwipeableViewPager. No variables exist, so a single dirty flag is the only state.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, each under the binding's own lock.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.utils.NonSwipeableViewPager;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    public final RecyclerView rvVideoTags;
    public final NonSwipeableViewPager vpVideoHome;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_video_tags, 1);
        viewsWithIds.put(R.id.vp_video_home, 2);
    }

    public VideoHomeBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // Three slots: 0 is the root, found by its tag, 1 is rv_video_tags and 2 is vp_video_home,
        // as numbered in the id table.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds);
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        this.rvVideoTags = (RecyclerView) bindings[1];
        // Slot 2 is cast to NonSwipeableViewPager, so the vp_video_home view in the layout must be
        // of that type.
        this.vpVideoHome = (NonSwipeableViewPager) bindings[2];
        this.setRootTag(view);
        // The -1 above becomes 1 here, and the first rebind is scheduled.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock hasPendingBindings uses makes it report false after a rebind,
        // until invalidateAll sets the flag again.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * The layout declares no variables, so every id gets false back.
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

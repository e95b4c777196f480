/*
 * Binds a toolbar layout with a back image, a title and a sort image inside an app bar root.
 * mapBindings fills five slots, the root at 0 and the four ids at 1 to 4. The constructor then
 * stores this binding on the root and calls invalidateAll to set the flags to 1 and request a
 * rebind. With no variables, that pass only resets the flags.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class ToolbarSortBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView backButton;
    public final ImageView sortButton;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    private final AppBarLayout appBarLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Shares the toolbar, back and title ids with the plain toolbar layout; the sort image
        // adds slot 4.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ib_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.ib_sort_video, 4);
    }

    public ToolbarSortBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots; each cast below must match the view type at its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        this.sortButton = (ImageView) bindings[4];
        this.appBarLayout = (AppBarLayout) bindings[0];
        // Clears the mapping tag on the root app bar.
        this.appBarLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[3];
        // Lets the binding be found again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a rebind is still owed.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits rather than merging with them.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a toolbar layout that has only a title label in the toolbar under an app bar root.
 * mapBindings fills three slots: the root at 0, the toolbar at 1 and the title at 2. The
 * constructor casts the slots to fields, tags the root with this binding and calls invalidateAll.
 * That sets the flags to 1 and asks for a rebind, and the pass that follows zeroes them.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class ToolbarTitleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    private final AppBarLayout appBarLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // Unlike the other toolbar layouts, the title here is slot 2, because there is no back
        // image.
        sViewsWithIds.put(R.id.toolbar_title, 2);
    }

    public ToolbarTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots; a layout change that moves or retypes a view breaks the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[0];
        // Clears the tag mapBindings read on the root.
        this.appBarLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work while any flag bit remains set.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 1.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resets the flags to 0 under the lock, so hasPendingBindings() turns false until the next invalidateAll().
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

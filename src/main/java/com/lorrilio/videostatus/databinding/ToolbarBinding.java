/*
 * Binds the toolbar_main layout: an app bar root holding a toolbar, a back image and a title
 * label. mapBindings fills four slots, with the root at 0 and the three ids at 1 to 3.
 * MainActivityBinding keeps an instance in its slot 2 and drives it. It reads this binding's
 * hasPendingBindings, calls its invalidateAll, and runs its executeBindings pass, which clears the
 * flags set here.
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

public class ToolbarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView backButton;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    /**
     * Kept private; it is the root at slot 0 and is touched only to clear its tag.
     */
    private final AppBarLayout appBarLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ib_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the toolbar, the back image and the title.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        this.appBarLayout = (AppBarLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.appBarLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[3];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // True while the flags hold anything, including the -1 they start with.
                return true;
            }
            return false;
        }
    }

    /**
     * MainActivityBinding calls this from its own invalidateAll(), so it runs whenever the parent is
     * invalidated.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

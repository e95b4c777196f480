/*
 * Binds a row that shows one category name label inside a linear root. mapBindings fills two
 * slots, the root at 0 and the label at 1; the root stays private and only the label is exposed.
 * The constructor then stores this binding on the root and calls invalidateAll. The pass that
 * follows only clears the flags, since the layout has no variables to apply.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoCategoryNameBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView categoryName;
    /**
     * Private, because it is only needed to clear its tag.
     */
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The name label's id maps to slot 1.
        sViewsWithIds.put(R.id.tv_video_category_name, 1);
    }

    public VideoCategoryNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots; sIncludes is null because nothing is included.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to find the root.
        this.rootLayout.setTag(null);
        this.categoryName = (TextView) bindings[1];
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from the start, because the flags begin at -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces all flags with the single bit 1 under the lock, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit under the lock, so hasPendingBindings() returns false until invalidateAll() sets one again.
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

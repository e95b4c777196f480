/*
 * Binds a tag item made of a root layout and one text label. mapBindings fills two slots, the root
 * at 0 and the label at 1. The constructor then tags the root with this binding and calls
 * invalidateAll, which sets the flags to 1 and asks for a rebind. The pending pass has nothing to
 * bind and only returns the flags to 0.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class TagItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView tvTag;
    /**
     * Starts at -1, which sets every bit, so hasPendingBindings() reports true until executeBindings() first runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The label's id maps to slot 1, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_tag, 1);
    }

    public TagItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root and the label. If the layout changes either view's type, the
        // matching cast below fails.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root.
        this.rootLayout.setTag(null);
        this.tvTag = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a rebind is still due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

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

/*
 * Binds the layout-land intro2 view tree, which declares no variables, so the dirty flag is its
 * only changing state. invalidateAll sets the flag and requests a rebind, executeBindings clears
 * it and hasPendingBindings reads it, each under the binding's lock.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * layout-land/intro2: slot 0 is the root LinearLayout and slot 1 the iv_image view.
 */
public class IntroTwoLandBinding extends IntroTwoBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Only iv_image needs an id entry. mapBindings finds the root by its tag as slot 0.
        viewsWithIds.put(R.id.iv_image, 1);
    }

    public IntroTwoLandBinding(final DataBindingComponent bindingComponent, final View view) {
        // Mapping runs inside the this(...) argument because the super call, which needs the
        // mapped views, must be the first statement of a constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includedLayouts, viewsWithIds));
    }

    private IntroTwoLandBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.root.setTag(null);
        this.setRootTag(view);
        // This replaces the -1 above with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flag is read and cleared under the lock hasPendingBindings takes, so after a rebind
        // it reports false until invalidateAll runs again.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

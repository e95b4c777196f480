/*
 * Binds a layout of a root LinearLayout and one ImageView with no variables. The constructor maps
 * both views and then runs invalidateAll, which sets the dirty flag and requests a rebind.
 * executeBindings clears that flag and hasPendingBindings reports it, each under the binding's own
 * lock.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class LogoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    public final ImageView ivLogo;
    public final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_logo, 1);
    }

    public LogoBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // Two slots: slot 0 is the root, found by its tag, and slot 1 is iv_logo from the id
        // table, which is why the casts read those indexes.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, includedLayouts, viewsWithIds);
        this.ivLogo = (ImageView) bindings[1];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        // The -1 set above becomes 1 here, and the first rebind is scheduled before the
        // constructor returns.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the lock hasPendingBindings uses means it reports false once
        // this runs, until invalidateAll sets the flag again.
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
     * The layout declares no variables, so any id gets false back.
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

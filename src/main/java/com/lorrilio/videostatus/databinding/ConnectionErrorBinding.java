/*
 * Binds the no-internet layout, which declares no variables, so the dirty flag is the only state
 * that changes after construction. The constructor maps the three views into fields. invalidateAll
 * sets the flag and asks for a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set. Each access to the flag holds the binding's own lock.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Binds the no-internet layout. VideoCategoryBinding and VideoListFragmentBinding include it,
 * call its invalidateAll and read its hasPendingBindings, so its flags count toward theirs.
 */
public class ConnectionErrorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    public final CardView cvTryAgain;
    private long dirtyFlags;
    public final LinearLayout rootLayout;
    public final TextView tvConnectionProb;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_connection_prob, 1);
        viewsWithIds.put(R.id.cv_try_again, 2);
    }

    public ConnectionErrorBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // mapBindings fills a three-slot array. Slot 0 is the root, found by its tag, and slots 1
        // and 2 come from the id table above, so each cast below depends on those slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds);
        this.cvTryAgain = (CardView) bindings[2];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        this.tvConnectionProb = (TextView) bindings[1];
        this.setRootTag(view);
        // The -1 set above is replaced with 1 here, and the first rebind is scheduled before the
        // constructor returns.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock hasPendingBindings takes makes it report false after a
        // rebind, until invalidateAll sets the flag again.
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
            // 1 marks a full refresh. Each including binding also triggers this from its own
            // invalidateAll.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * No variables exist in this layout, so every id is refused with false.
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

/*
 * Holds direct references to the views of the install-status layout and to its included toolbar
 * binding, all filled once by mapBindings in the constructor. The layout declares no variables or
 * observed fields. The only binding work is the dirty flag and passing executeBindings,
 * hasPendingBindings and invalidateAll on to the toolbar binding.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Slot 0 is rootLayout, slot 1 the included toolbar, and slots 2 and 3 the views with ids. The 4
 * passed to INCLUDES and to mapBindings(...) must match that slot count.
 */
public class InstallStatusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray VIEWS_WITH_IDS;
    public final CardView cvInstall;
    public final FrameLayout statusBar;
    public final ToolbarTitleBinding toolbarMain;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending until the first
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;

    static {
        // The toolbar_main_new_app include sits inside slot 0, and its binding is stored at slot
        // 1.
        INCLUDES.setIncludes(0, new String[]{"toolbar_main_new_app"},
                new int[]{1}, new int[]{R.layout.toolbar_main_new_app});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.status_bar, 2);
        VIEWS_WITH_IDS.put(R.id.cv_install, 3);
    }

    public InstallStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.cvInstall = (CardView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is found by its tag rather than an id, and the tag is cleared once it has been
        // mapped.
        this.rootLayout.setTag(null);
        this.statusBar = (FrameLayout) bindings[2];
        this.toolbarMain = (ToolbarTitleBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flag is reset under the same lock invalidateAll writes under; the remaining work is
        // running the toolbar's pending bindings.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarMain);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // Pending work in the included toolbar also counts as pending here.
            if (toolbarMain.hasPendingBindings()) {
                return true;
            }
            return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets 2 and also invalidates the toolbar, so hasPendingBindings() returns true until the next executeBindings().
            dirtyFlags = 2;
        }
        toolbarMain.invalidateAll();
        requestRebind();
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

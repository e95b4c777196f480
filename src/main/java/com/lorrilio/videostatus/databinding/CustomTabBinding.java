/*
 * Gives a custom tab view direct handles to its icon and its label. Construction maps the inflated
 * tree into three slots through the id table and casts the icon and label out. It then marks the
 * binding dirty and queues a rebind. With no variables bound, that later rebind only clears the
 * mark.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class CustomTabBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final ImageView customTabIcon;
    public final TextView customTabText;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public CustomTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, iv_custom_tab at 1 and tv_custom_tab at 2, matching the
        // table below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.customTabIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag on the root after mapping, and setRootTag below then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.customTabText = (TextView) bindings[2];
        super.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_custom_tab, 1);
        viewIds.put(R.id.tv_custom_tab, 2);
    }

    /**
     * No variables are declared here, so every variable id is rejected with false.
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

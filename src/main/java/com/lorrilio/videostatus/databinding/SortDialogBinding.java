/*
 * Binds a sort-choice dialog made of a radio group with four options and a close area. The
 * constructor maps seven slots through the id table and casts them out. Selection state is held by
 * the radio views themselves, as nothing is bound by expression, and the dirty flag only tracks a
 * queued rebind.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class SortDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    /**
     * Typed as plain View, so only View methods are available without a further cast.
     */
    public final View closeDialogLayout;
    public final RadioButton sortLatestRadio;
    public final RadioButton sortOldestRadio;
    public final RadioButton sortPopularRadio;
    public final RadioButton sortRandomRadio;
    public final RadioGroup sortRadioGroup;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public SortDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the close area at 1, the group at 2, then random at 3,
        // popular at 4, latest at 5 and oldest at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        this.closeDialogLayout = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sortLatestRadio = (RadioButton) bindings[5];
        this.sortOldestRadio = (RadioButton) bindings[6];
        this.sortPopularRadio = (RadioButton) bindings[4];
        this.sortRandomRadio = (RadioButton) bindings[3];
        // The group sits at slot 2, ahead of its radios, because it comes earlier in the table.
        this.sortRadioGroup = (RadioGroup) bindings[2];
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

    /**
     * Takes and zeroes the flags under the lock. With no expressions bound, resetting them is the
     * whole effect.
     */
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
        viewIds.put(R.id.layout_close_dialog, 1);
        viewIds.put(R.id.rgSortVideo, 2);
        viewIds.put(R.id.rb_sort_random, 3);
        viewIds.put(R.id.rb_sort_popular, 4);
        viewIds.put(R.id.rb_sort_latest, 5);
        viewIds.put(R.id.rb_sort_oldest, 6);
    }

    /**
     * Every variable id is refused with false.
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

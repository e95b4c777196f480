/*
 * Holds direct references to the views of a yes/no confirmation dialog layout, so callers reach
 * them without lookups. The constructor has the base class walk the inflated tree once. Each view
 * goes into a slot whose index comes from the static id table, and each slot is then cast to its
 * field. No variables or observable fields are bound, so the dirty-flag methods only track whether
 * a rebind is pending and clear it when it runs.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class ConfirmDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each layout view id to its slot in the array that mapBindings fills. For example, cv_no
     * maps to 4, so bindings[4] becomes noCard.
     */
    private static final SparseIntArray viewIds;
    public final TextView alertText;
    public final CardView noCard;
    public final TextView noText;
    public final TextView titleText;
    public final CardView yesCard;
    public final TextView yesText;
    public final CardView mainCard;
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 1.
     */
    private long dirtyFlags = -1L;

    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 must exceed the largest slot used, which is 7 here. Slot 0 holds the root. A
        // view absent from the layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        this.noCard = (CardView) bindings[4];
        this.yesCard = (CardView) bindings[6];
        this.mainCard = (CardView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.alertText = (TextView) bindings[2];
        this.noText = (TextView) bindings[5];
        this.titleText = (TextView) bindings[3];
        this.yesText = (TextView) bindings[7];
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
        viewIds.put(R.id.layout_main, 1);
        viewIds.put(R.id.tv_alert, 2);
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(R.id.cv_no, 4);
        viewIds.put(R.id.tv_no, 5);
        viewIds.put(R.id.cv_yes, 6);
        viewIds.put(R.id.tv_yes, 7);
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

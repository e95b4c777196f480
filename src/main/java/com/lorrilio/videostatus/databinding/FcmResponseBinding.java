/*
 * Binds a card of text views that show a device id, old and new fcm ids, and several response
 * fields: status, body, fcm, db fcm id and id. The constructor maps eleven slots through the id
 * table and casts the card and ten text views out of them. It also keeps the root public. Nothing
 * is bound by expression, so the dirty flag only marks a pending rebind, which executeBindings
 * clears.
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

public class FcmResponseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final TextView deviceIdText;
    public final TextView newFcmIdText;
    public final TextView oldFcmIdText;
    /**
     * The root is public here, so callers can reach the outer layout directly.
     */
    public final LinearLayout rootLayout;
    public final CardView mainCard;
    public final TextView responseText;
    public final TextView responseBodyText;
    public final TextView responseDbFcmIdText;
    public final TextView responseFcmText;
    public final TextView responseIdText;
    public final TextView responseStatusText;
    private long dirtyFlags = -1L;

    public FcmResponseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0, the card at 1, and the text views at 2 through 10 in table
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
        this.mainCard = (CardView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceIdText = (TextView) bindings[2];
        this.newFcmIdText = (TextView) bindings[4];
        this.oldFcmIdText = (TextView) bindings[3];
        // Slot 10 is tv_response, the last entry in the table, while the response status sits at
        // 5.
        this.responseText = (TextView) bindings[10];
        this.responseBodyText = (TextView) bindings[6];
        this.responseDbFcmIdText = (TextView) bindings[8];
        this.responseFcmText = (TextView) bindings[7];
        this.responseIdText = (TextView) bindings[9];
        this.responseStatusText = (TextView) bindings[5];
        super.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that executeBindings uses to clear it.
     */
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
        viewIds.put(R.id.cv_layout_main, 1);
        viewIds.put(R.id.tv_device_id, 2);
        viewIds.put(R.id.tv_old_fcmid, 3);
        viewIds.put(R.id.tv_new_fcmid, 4);
        // The id spelling must match the R.id field exactly, and renaming it on one side alone
        // breaks compilation.
        viewIds.put(R.id.tv_response_stauts, 5);
        viewIds.put(R.id.tv_response_body, 6);
        viewIds.put(R.id.tv_response_fcm, 7);
        viewIds.put(R.id.tv_response_db_fcm_id, 8);
        viewIds.put(R.id.tv_response_id, 9);
        viewIds.put(R.id.tv_response, 10);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false for every field, so no observed field change schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

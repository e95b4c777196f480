/*
 * Binds a dialog layout that wraps a yes/no prompt together with ad containers: two frames, a
 * native ad layout and a warning layout around the title, alert text and two answer cards. The
 * constructor maps thirteen slots through the id table and casts each into a public final field,
 * including the root and the inner dialog layout. No variables are bound, so the dirty flag only
 * records that a rebind is queued, and executeBindings resets it.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class NativeAdDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final FrameLayout admobContainer;
    public final LinearLayout adWarningLayout;
    public final TextView alertText;
    public final CardView mainCard;
    public final CardView noCard;
    /**
     * The cast in the constructor succeeds only if the view with id native_ad_container is a
     * NativeAdLayout. Otherwise construction throws ClassCastException.
     */
    public final NativeAdLayout nativeAdContainer;
    public final TextView noText;
    public final TextView titleText;
    public final CardView yesCard;
    public final TextView yesText;
    public final FrameLayout frameAdContainer;
    public final LinearLayout dialogLayout;
    public final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public NativeAdDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root at 0, the card at 1, the dialog layout at 2, the ad views at 3
        // to 6, and the prompt views at 7 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
        this.admobContainer = (FrameLayout) bindings[5];
        this.noCard = (CardView) bindings[9];
        this.yesCard = (CardView) bindings[11];
        this.frameAdContainer = (FrameLayout) bindings[3];
        this.adWarningLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dialogLayout = (LinearLayout) bindings[2];
        // The prompt uses the same ids as ConfirmDialogBinding. Here, though, tv_alert through
        // tv_yes sit at 7 to 12 instead of 2 to 7, because the dialog layout and ad views take
        // slots 2 to 6.
        this.mainCard = (CardView) bindings[1];
        this.nativeAdContainer = (NativeAdLayout) bindings[6];
        this.alertText = (TextView) bindings[7];
        this.noText = (TextView) bindings[10];
        this.titleText = (TextView) bindings[8];
        this.yesText = (TextView) bindings[12];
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
        viewIds.put(R.id.layout_dialog_main, 2);
        viewIds.put(R.id.frame_ad_container, 3);
        viewIds.put(R.id.layout_ad_warning, 4);
        viewIds.put(R.id.admob_native_container, 5);
        viewIds.put(R.id.native_ad_container, 6);
        viewIds.put(R.id.tv_alert, 7);
        viewIds.put(R.id.tv_title, 8);
        viewIds.put(R.id.cv_no, 9);
        viewIds.put(R.id.tv_no, 10);
        viewIds.put(R.id.cv_yes, 11);
        viewIds.put(R.id.tv_yes, 12);
    }

    /**
     * Returns false for any id, so callers must fill the text views directly.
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

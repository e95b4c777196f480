/*
 * Binds the native ad layout: the constructor maps ten views into public fields, the root plus
 * nine views found by id, including the AdIconView and MediaView types from the com.facebook.ads
 * package. No variables or observable fields exist, so the dirty flag alone tracks state.
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, all under the binding's lock.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class NativeAdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    public final LinearLayout adChoicesContainer;
    public final LinearLayout adUnit;
    private long dirtyFlags;
    public final TextView nativeAdBody;
    public final Button nativeAdCallToAction;
    public final AdIconView nativeAdIcon;
    public final MediaView nativeAdMedia;
    public final TextView nativeAdSocialContext;
    public final TextView nativeAdSponsoredLabel;
    public final TextView nativeAdTitle;
    public final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 9 fixed here are the indexes the constructor reads back. Renumbering
        // one entry without changing the matching cast would put the wrong view in a field or fail
        // with ClassCastException.
        viewsWithIds.put(R.id.ad_unit, 1);
        viewsWithIds.put(R.id.native_ad_icon, 2);
        viewsWithIds.put(R.id.native_ad_title, 3);
        viewsWithIds.put(R.id.native_ad_sponsored_label, 4);
        viewsWithIds.put(R.id.ad_choices_container, 5);
        viewsWithIds.put(R.id.native_ad_media, 6);
        viewsWithIds.put(R.id.native_ad_social_context, 7);
        viewsWithIds.put(R.id.native_ad_body, 8);
        viewsWithIds.put(R.id.native_ad_call_to_action, 9);
    }

    public NativeAdBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        // The array has ten slots: 0 is the root, found by its tag, and 1 to 9 follow the id
        // table. For example, native_ad_icon was given slot 2, so bindings[2] is cast to
        // AdIconView.
        final Object[] bindings = mapBindings(bindingComponent, view, 10, includedLayouts, viewsWithIds);
        this.adChoicesContainer = (LinearLayout) bindings[5];
        this.adUnit = (LinearLayout) bindings[1];
        this.nativeAdBody = (TextView) bindings[8];
        this.nativeAdCallToAction = (Button) bindings[9];
        this.nativeAdIcon = (AdIconView) bindings[2];
        this.nativeAdMedia = (MediaView) bindings[6];
        this.nativeAdSocialContext = (TextView) bindings[7];
        this.nativeAdSponsoredLabel = (TextView) bindings[4];
        this.nativeAdTitle = (TextView) bindings[3];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        // The -1 above becomes 1 here, and the first rebind is scheduled.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock hasPendingBindings also takes makes it report false after a
        // rebind, until invalidateAll runs again.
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
     * No variables are declared, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With no observable fields, no change notice leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a video list row that carries both a video entry and ad areas. It has a thumbnail frame
 * and image, category, duration, title, views and size labels, a banner ad zone and a native ad
 * container. mapBindings fills thirteen slots, the root at 0 and the twelve ids at 1 to 12. The
 * constructor casts each slot to a public field, except the root, which it keeps private. It then
 * stores itself on the root and calls invalidateAll; the pass that follows has no variables to
 * apply and only resets the flags to 0.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoListAdBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AdView adView;
    /**
     * The ad zone here is a RelativeLayout, while the screen bindings declare theirs as
     * LinearLayout.
     */
    public final RelativeLayout adZone;
    public final LinearLayout detailInfoLayout;
    public final TextView detailSize;
    public final FrameLayout thumbFrame;
    public final LinearLayout nativeAdContainer;
    public final LinearLayout parentLayout;
    public final TextView categoryNameText;
    public final TextView durationText;
    public final TextView viewsText;
    public final ImageView thumbImage;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so a fresh binding counts as dirty before invalidateAll() narrows the flags to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.tv_category_name maps to 4, so bindings[4] becomes categoryNameText.
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.fl_thumb, 2);
        sViewsWithIds.put(R.id.video_list_thumb, 3);
        sViewsWithIds.put(R.id.tv_category_name, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
        sViewsWithIds.put(R.id.video_list_title, 6);
        sViewsWithIds.put(R.id.detail_player_info_layout, 7);
        sViewsWithIds.put(R.id.tv_video_list_views, 8);
        sViewsWithIds.put(R.id.detail_player_size, 9);
        // The three ad views take the last slots: the zone at 10, the ad view at 11 and the native
        // container at 12.
        sViewsWithIds.put(R.id.adZone, 10);
        sViewsWithIds.put(R.id.adView, 11);
        sViewsWithIds.put(R.id.native_ad_container, 12);
    }

    public VideoListAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots, the root plus twelve ids. If a view's type changes at any slot, its cast
        // below fails.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[11];
        this.adZone = (RelativeLayout) bindings[10];
        this.detailInfoLayout = (LinearLayout) bindings[7];
        this.detailSize = (TextView) bindings[9];
        this.thumbFrame = (FrameLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings read on the root.
        this.rootLayout.setTag(null);
        this.nativeAdContainer = (LinearLayout) bindings[12];
        this.parentLayout = (LinearLayout) bindings[1];
        this.categoryNameText = (TextView) bindings[4];
        this.durationText = (TextView) bindings[5];
        this.viewsText = (TextView) bindings[8];
        this.thumbImage = (ImageView) bindings[3];
        this.titleText = (TextView) bindings[6];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value, whether -1 or 1, means a rebind is pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Narrows the flags to 1 before the rebind is requested.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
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

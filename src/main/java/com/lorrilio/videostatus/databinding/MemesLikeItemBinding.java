/*
 * Hands the views of a list-item layout that contains a LikeButton to the MemeItemBinding
 * superclass. mapBindings fills a 17-slot array in the public constructor, and the private
 * constructor casts those slots straight into the superclass constructor before it clears
 * memeLayout's tag, registers this binding on the root view and schedules a first rebind. Apart
 * from the static id table, the only state here is the dirty flag shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.like.LikeButton;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class MemesLikeItemBinding extends MemeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots differ from the MemesItemBinding table after slot 6: ll_memes_save_options is 7 here
     * but 8 there, and progress_download_memes is 10 here but 7 there, so each class's casts must
     * follow its own table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_memes_image, 1);
        sViewsWithIds.put(R.id.iv_memes_list, 2);
        sViewsWithIds.put(R.id.ll_like_memes, 3);
        sViewsWithIds.put(R.id.btn_like_memes, 4);
        sViewsWithIds.put(R.id.tv_memes_liked, 5);
        sViewsWithIds.put(R.id.ll_memes_download, 6);
        sViewsWithIds.put(R.id.ll_memes_save_options, 7);
        sViewsWithIds.put(R.id.iv_memes_download, 8);
        sViewsWithIds.put(R.id.tv_memes_download, 9);
        sViewsWithIds.put(R.id.progress_download_memes, 10);
        sViewsWithIds.put(R.id.ll_share_memes, 11);
        sViewsWithIds.put(R.id.ll_memes_share_options, 12);
        sViewsWithIds.put(R.id.progress_share_memes, 13);
        sViewsWithIds.put(R.id.adZone, 14);
        sViewsWithIds.put(R.id.admob_native_container, 15);
        sViewsWithIds.put(R.id.native_ad_container, 16);
    }

    /**
     * The value -1 marks everything dirty from creation.
     */
    private long mDirtyFlags = -1L;

    public MemesLikeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private MemesLikeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LikeButton from slot 4 takes the third position and the next position is null;
        // MemesItemBinding does the reverse, passing null third and an ImageView from slot 4 after
        // it.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14]
                , (FrameLayout) bindings[15]
                , (LikeButton) bindings[4]
                , (ImageView) bindings[8]
                , null
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[11]
                , (NativeAdLayout) bindings[16]
                , (ProgressBar) bindings[10]
                , (ProgressBar) bindings[1]
                , (ProgressBar) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[5]);

        // Depends on the parent constructor having set memeLayout. Otherwise this throws
        // NullPointerException.
        memeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock before requestRebind, so a pass triggered by that request finds
     * pending work and clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only complete if mDirtyFlags is 0, all dirty flags down.
            return !(mDirtyFlags == 0);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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

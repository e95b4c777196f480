/*
 * Supplies the views of a list-item layout to the MemeItemBinding superclass rather than holding
 * its own view fields. The public constructor runs mapBindings first and passes the 17-slot array
 * to a private constructor, which casts each slot into the superclass constructor's argument list,
 * then clears memeLayout's tag, attaches itself to the root and schedules a rebind. The class
 * keeps only a dirty flag that invalidateAll sets and executeBindings clears.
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

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class MemesItemBinding extends MemeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_memes_image, 1);
        sViewsWithIds.put(R.id.iv_memes_list, 2);
        sViewsWithIds.put(R.id.ll_like_memes, 3);
        sViewsWithIds.put(R.id.iv_memes_like, 4);
        sViewsWithIds.put(R.id.tv_memes_liked, 5);
        sViewsWithIds.put(R.id.ll_memes_download, 6);
        sViewsWithIds.put(R.id.progress_download_memes, 7);
        sViewsWithIds.put(R.id.ll_memes_save_options, 8);
        sViewsWithIds.put(R.id.iv_memes_download, 9);
        sViewsWithIds.put(R.id.tv_memes_download, 10);
        sViewsWithIds.put(R.id.ll_share_memes, 11);
        sViewsWithIds.put(R.id.progress_share_memes, 12);
        sViewsWithIds.put(R.id.ll_memes_share_options, 13);
        sViewsWithIds.put(R.id.adZone, 14);
        sViewsWithIds.put(R.id.admob_native_container, 15);
        sViewsWithIds.put(R.id.native_ad_container, 16);
    }

    private long mDirtyFlags = -1L;

    public MemesItemBinding(DataBindingComponent bindingComponent, View root) {
        // Mapping happens inside the this(...) argument because Java requires the delegating call
        // to come first, so the array cannot be built in an earlier statement and still reach the
        // superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Argument order follows this class's own slot table: for example the ProgressBar from slot 7,
     * progress_download_memes here, goes in the position where MemesLikeItemBinding passes its
     * slot 10, since the two layouts number their views differently.
     */
    private MemesItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is null here; MemesLikeItemBinding passes a LikeButton in that
        // position, while this layout passes an ImageView from slot 4 in the next one.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14]
                , (FrameLayout) bindings[15]
                , null
                , (ImageView) bindings[9]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[11]
                , (NativeAdLayout) bindings[16]
                , (ProgressBar) bindings[7]
                , (ProgressBar) bindings[1]
                , (ProgressBar) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[5]);

        // memeLayout is inherited and must already be set by the parent constructor. Otherwise
        // this line throws NullPointerException.
        memeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

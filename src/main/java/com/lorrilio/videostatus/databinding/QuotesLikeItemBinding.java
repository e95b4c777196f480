/*
 * Feeds the views of a quote list item that includes a LikeButton into the QuoteItemBinding
 * superclass, keeping the root linear layout in its own private field. Construction runs from the
 * public constructor through mapBindings with 17 slots to the private constructor, which casts the
 * slots into super; after that the root tag is cleared, the binding is attached to the root view
 * and a rebind is requested. Its slot table matches that of QuotesItemBinding except at slot 7,
 * which is btn_like_quotes here.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilio.videostatus.utils.SquareLayout;
import com.facebook.ads.NativeAdLayout;
import com.like.LikeButton;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class QuotesLikeItemBinding extends QuoteItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.quotes_card_view, 1);
        sViewsWithIds.put(R.id.layout_quotes_parent_view, 2);
        sViewsWithIds.put(R.id.tv_quotes_text, 3);
        sViewsWithIds.put(R.id.tv_quotes_watermark, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.ll_quote_like, 6);
        sViewsWithIds.put(R.id.btn_like_quotes, 7);
        sViewsWithIds.put(R.id.tv_like_quote_text, 8);
        sViewsWithIds.put(R.id.ll_quote_save, 9);
        sViewsWithIds.put(R.id.iv_save_quote, 10);
        sViewsWithIds.put(R.id.tv_save_quote, 11);
        sViewsWithIds.put(R.id.ll_copy_quote, 12);
        sViewsWithIds.put(R.id.ll_quote_share, 13);
        sViewsWithIds.put(R.id.adZone, 14);
        sViewsWithIds.put(R.id.admob_native_container, 15);
        sViewsWithIds.put(R.id.native_ad_container, 16);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public QuotesLikeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Every cast must match the view at that slot in this layout; the LikeButton cast on slot 7
     * throws ClassCastException if the layout puts another view type there.
     */
    private QuotesLikeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LikeButton from slot 7 goes third and null goes fourth, the reverse of
        // QuotesItemBinding, which passes an ImageView from slot 7 in the fourth position.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14]
                , (FrameLayout) bindings[15]
                , (LikeButton) bindings[7]
                , null
                , (ImageView) bindings[10]
                , (SquareLayout) bindings[2]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[13]
                , (NativeAdLayout) bindings[16]
                , (CardView) bindings[1]
                , (View) bindings[5]
                , (TextView) bindings[8]
                , (AppCompatTextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[11]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true from construction, since mDirtyFlags starts at -1 and invalidateAll sets it to 1,
     * until an executeBindings pass writes 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only complete if mDirtyFlags is 0, all dirty flags down.
            return !(mDirtyFlags == 0);
        }
    }

    /**
     * Reads and zeroes the flag in one locked step; no view is updated because no variable exists
     * to apply.
     */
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

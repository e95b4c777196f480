/*
 * Passes the views of a quote list-item layout to the QuoteItemBinding superclass and keeps only
 * the root linear layout itself. The public constructor runs mapBindings into a 17-slot array and
 * hands it to a private constructor, which casts the slots into the superclass constructor, then
 * stores and untags the root, attaches this binding to the root view and calls invalidateAll. A
 * single dirty flag, set there and cleared by executeBindings, is the class's only mutable state.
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

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class QuotesItemBinding extends QuoteItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.quotes_card_view, 1);
        sViewsWithIds.put(R.id.layout_quotes_parent_view, 2);
        sViewsWithIds.put(R.id.tv_quotes_text, 3);
        sViewsWithIds.put(R.id.tv_quotes_watermark, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.ll_quote_like, 6);
        sViewsWithIds.put(R.id.iv_like_quote, 7);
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

    public QuotesItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array is built inside the this(...) call because no statement may run before the
        // delegated constructor, and the superclass needs the cast views as its arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private QuotesItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is null and the ImageView from slot 7 goes fourth;
        // QuotesLikeItemBinding puts its LikeButton from slot 7 third and null fourth, because
        // slot 7 holds a different kind of view in each layout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[14]
                , (FrameLayout) bindings[15]
                , null
                , (ImageView) bindings[7]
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

        // The root is assigned only after super returns, because a field of this class cannot be
        // written before the superclass constructor completes.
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

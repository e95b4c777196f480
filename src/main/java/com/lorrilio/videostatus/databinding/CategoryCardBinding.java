/*
 * Holds typed references to the views of a card layout with a circular image and a name label,
 * found once when the binding is built from an inflated root. The constructor asks the data
 * binding base class to walk the tree into a three-slot array, using the static id table to place
 * each view, then marks itself dirty so a rebind is requested. The layout declares no variables,
 * so the pending pass only clears the flags and the views keep whatever the caller sets on them.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class CategoryCardBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView categoryNameText;
    public final CircleImageView categoryImage;
    public final CardView cardView;
    /**
     * Starts at -1 with all bits set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        // Maps view ids to slots in the array that mapBindings fills; slot 0 is the root card, so
        // the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_category, 1);
        sViewsWithIds.put(R.id.category_name_text_view, 2);
    }

    public CategoryCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the image, 2 the label. If the layout changes a view's
        // type at a slot, the cast below throws ClassCastException during construction.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.categoryNameText = (TextView) bindings[2];
        this.categoryImage = (CircleImageView) bindings[1];
        this.cardView = (CardView) bindings[0];
        // Clears the tag mapBindings used to find the root, which leaves the tag free.
        this.cardView.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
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

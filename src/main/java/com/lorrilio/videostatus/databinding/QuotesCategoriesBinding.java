/*
 * Holds references to a categories screen: two RecyclerViews for tags and categories, two images
 * beside the tag list, a progress bar and the included no-internet binding, all mapped once in the
 * constructor. It has no variables or observed fields. Its work is the dirty flag plus passing
 * executeBindings, hasPendingBindings and invalidateAll on to layoutNoInternet. Unlike rootLayout,
 * rootRelativeLayout is public, so callers can reach it directly.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * 8 slots: 0 is rootLayout, 1 is rootRelativeLayout, 2 is layoutNoInternet, and 3 to 7 are the
 * five id views. The 8 in INCLUDES and in mapBindings(...) must equal the highest slot plus one.
 */
public class QuotesCategoriesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray VIEWS_WITH_IDS;
    public final ImageView ivLeftTags;
    public final ImageView ivRightTags;
    public final ConnectionErrorBinding layoutNoInternet;
    public final ProgressBar progressQc;
    public final RecyclerView rvQuotesCategories;
    public final RecyclerView rvStatusTags;
    private final LinearLayout rootLayout;
    public final RelativeLayout rootRelativeLayout;
    /**
     * -1 marks the binding pending from construction until executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        // The no-internet include sits inside slot 1, and its binding is placed at slot 2.
        INCLUDES.setIncludes(1, new String[]{"layout_no_internet"},
                new int[]{2}, new int[]{R.layout.layout_no_internet});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.iv_left_tags, 3);
        VIEWS_WITH_IDS.put(R.id.rv_status_tags, 4);
        VIEWS_WITH_IDS.put(R.id.iv_right_tags, 5);
        VIEWS_WITH_IDS.put(R.id.rv_quotes_categories, 6);
        VIEWS_WITH_IDS.put(R.id.progress_qc, 7);
    }

    public QuotesCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS);
        this.ivLeftTags = (ImageView) bindings[3];
        this.ivRightTags = (ImageView) bindings[5];
        this.layoutNoInternet = (ConnectionErrorBinding) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Both layouts are mapped by tag rather than by id, and their tags are cleared after
        // mapping.
        this.rootLayout.setTag(null);
        this.progressQc = (ProgressBar) bindings[7];
        this.rvQuotesCategories = (RecyclerView) bindings[6];
        this.rvStatusTags = (RecyclerView) bindings[4];
        this.rootRelativeLayout = (RelativeLayout) bindings[1];
        this.rootRelativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with the locked write in invalidateAll; the included
        // layout's bindings run afterwards.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(layoutNoInternet);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            // The included binding's pending state is checked outside the lock.
            if (layoutNoInternet.hasPendingBindings()) {
                return true;
            }
            return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Invalidates the included binding as well, so hasPendingBindings() stays true until the next executeBindings().
            dirtyFlags = 2;
        }
        layoutNoInternet.invalidateAll();
        requestRebind();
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

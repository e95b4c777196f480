/*
 * Holds references to the views of a screen with a RecyclerView, a progress bar, a floating button
 * and an empty-state block of a layout, an image and a text, all mapped once in the constructor.
 * It has no included layout, so INCLUDES is null. The dirty flag alone decides whether bindings
 * are pending.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class NewImagesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 1 to 6 are the id views and slot 0 is the root RelativeLayout, which gives the count
     * of 7 passed to mapBindings.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final LinearLayout emptyCenterLayout;
    public final ImageView emptyImageView;
    public final TextView emptyTextView;
    public final FloatingActionButton fab;
    public final ProgressBar progressNewStory;
    public final RecyclerView rvNewImagesVideos;
    private final RelativeLayout rootRelativeLayout;
    /**
     * -1 until the first executeBindings; invalidateAll later sets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        VIEWS_WITH_IDS.put(R.id.rv_new_images_videos, 1);
        VIEWS_WITH_IDS.put(R.id.progress_new_story, 2);
        VIEWS_WITH_IDS.put(R.id.fab, 3);
        VIEWS_WITH_IDS.put(R.id.empty_center_layout, 4);
        VIEWS_WITH_IDS.put(R.id.empty_imageview, 5);
        VIEWS_WITH_IDS.put(R.id.empty_textview, 6);
    }

    public NewImagesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
        this.emptyCenterLayout = (LinearLayout) bindings[4];
        this.emptyImageView = (ImageView) bindings[5];
        this.emptyTextView = (TextView) bindings[6];
        this.fab = (FloatingActionButton) bindings[3];
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        // The root is found by its tag, which is cleared once it has been mapped.
        this.rootRelativeLayout.setTag(null);
        this.progressNewStory = (ProgressBar) bindings[2];
        this.rvNewImagesVideos = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; with no variables and no includes there is nothing else to bind.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks the binding pending, and requestRebind then schedules
            // executeBindings.
            dirtyFlags = 1;
        }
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

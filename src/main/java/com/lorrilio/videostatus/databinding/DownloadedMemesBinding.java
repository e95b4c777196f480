/*
 * Holds the views of a downloaded-memes list screen: the list, a loading indicator, a floating
 * button, an empty-state layout and a back-to-home card. mapBindings fills six slots from the id
 * table, and the constructor casts each into a final field. invalidateAll then flags a rebind,
 * which only resets the flag because nothing is bound.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DownloadedMemesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final CardView backToHomeCard;
    public final FloatingActionButton memesFab;
    public final ProgressBar memesProgressBar;
    public final RecyclerView memesRecyclerView;
    public final LinearLayout noDownloadedLayout;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public DownloadedMemesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the table, not the field order. The list is 1, the empty-state layout
        // 2, the card 3, the progress bar 4 and the button 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.backToHomeCard = (CardView) bindings[3];
        this.memesFab = (FloatingActionButton) bindings[5];
        this.noDownloadedLayout = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.memesProgressBar = (ProgressBar) bindings[4];
        this.memesRecyclerView = (RecyclerView) bindings[1];
        // Records this binding on the root view so it can be looked up from that view later.
        super.setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and queues a rebind. Repeated calls before the rebind leave the flag at
     * 1.
     */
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

    /**
     * Copies and zeroes the flags inside the lock, so an invalidateAll that races with this call
     * sets them again afterwards instead of being lost.
     */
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
        viewIds.put(R.id.rv_memes_list, 1);
        viewIds.put(R.id.ll_no_downloaded_item, 2);
        viewIds.put(R.id.cv_back_to_home, 3);
        viewIds.put(R.id.progress_memes_list, 4);
        viewIds.put(R.id.fab_memes, 5);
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

/*
 * Holds direct references to the views of one inflated layout. The constructor resolves them once
 * through mapBindings into a slot array and casts each slot into a public final field. The
 * no-connection include is kept as its own nested ConnectionErrorBinding. There are no variables
 * or observable fields, so the only binding work is passing calls on to that include:
 * invalidateAll marks both dirty and schedules a rebind, executeBindings clears the flags and runs
 * the include, and hasPendingBindings is true while either side is dirty. The constructor must
 * assign layoutNoInternet before calling invalidateAll, which dereferences it.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * 19 slots: 0 is rootLayout, 1 is rootRelativeLayout, 2 is the included no-internet binding, and 3
 * to 18 are the sixteen views in VIEWS_WITH_IDS. Adding a view needs a new unique slot and a
 * larger count in both INCLUDES and mapBindings(...).
 */
public class LikedStatusBinding extends ViewDataBinding {

    /**
     * Static and shared by every instance; the static block fills it before any constructor reads
     * it.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray VIEWS_WITH_IDS;
    public final CardView cvBackToHome;
    public final CardView cvTryAgain;
    public final FloatingActionButton fab;
    public final ImageView ivLeftTags;
    public final ImageView ivRightTags;
    /**
     * A nested binding, not a view: its pending state counts toward hasPendingBindings, and it is
     * invalidated and executed together with this binding.
     */
    public final ConnectionErrorBinding layoutNoInternet;
    public final LinearLayout layoutTryAgain;
    public final LinearLayout layoutTryMore;
    public final LinearLayout llNoFavouritesItem;
    public final ProgressBar pbRetryLoader;
    public final ProgressBar progressLoadMore;
    public final ProgressBar progressQc;
    public final RecyclerView rvQuotesList;
    public final RecyclerView rvStatusTags;
    public final TextView tvConnectionProb;
    public final TextView tvRetryMore;
    public final TextView tvTryMore;
    private final LinearLayout rootLayout;
    public final RelativeLayout rootRelativeLayout;
    /**
     * Read and written only inside synchronized (this) blocks; any non-zero value means a rebind
     * is pending.
     */
    private long dirtyFlags = -1;

    static {
        // The first argument, 1, is rootRelativeLayout's slot. The layout_no_internet binding is
        // stored at slot 2, which is why the ids start at 3.
        INCLUDES.setIncludes(1, new String[]{"layout_no_internet"},
                new int[]{2}, new int[]{R.layout.layout_no_internet});
        // Keys are view ids and values are slot indexes into bindings. Indexes must be unique and
        // below 19.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.iv_left_tags, 3);
        VIEWS_WITH_IDS.put(R.id.rv_status_tags, 4);
        VIEWS_WITH_IDS.put(R.id.iv_right_tags, 5);
        VIEWS_WITH_IDS.put(R.id.rv_quotes_list, 6);
        VIEWS_WITH_IDS.put(R.id.progress_qc, 7);
        VIEWS_WITH_IDS.put(R.id.ll_no_favourites_item, 8);
        VIEWS_WITH_IDS.put(R.id.cv_back_to_home, 9);
        VIEWS_WITH_IDS.put(R.id.progress_load_more, 10);
        VIEWS_WITH_IDS.put(R.id.fab, 11);
        VIEWS_WITH_IDS.put(R.id.layout_try_again, 12);
        VIEWS_WITH_IDS.put(R.id.tv_connection_prob, 13);
        VIEWS_WITH_IDS.put(R.id.cv_try_again, 14);
        VIEWS_WITH_IDS.put(R.id.layout_try_more, 15);
        VIEWS_WITH_IDS.put(R.id.tv_try_more, 16);
        VIEWS_WITH_IDS.put(R.id.tv_retry_more, 17);
        VIEWS_WITH_IDS.put(R.id.pb_retry_loader, 18);
    }

    public LikedStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // One walk of the view tree fills the 19-slot array: views with mapped ids land at their
        // VIEWS_WITH_IDS index and the include's binding lands at slot 2. An id missing from the
        // layout leaves a null slot, which the cast below keeps.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, INCLUDES, VIEWS_WITH_IDS);
        this.cvBackToHome = (CardView) bindings[9];
        this.cvTryAgain = (CardView) bindings[14];
        this.fab = (FloatingActionButton) bindings[11];
        this.ivLeftTags = (ImageView) bindings[3];
        this.ivRightTags = (ImageView) bindings[5];
        this.layoutNoInternet = (ConnectionErrorBinding) bindings[2];
        this.layoutTryAgain = (LinearLayout) bindings[12];
        this.layoutTryMore = (LinearLayout) bindings[15];
        this.llNoFavouritesItem = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 has no id mapping, so it is found by its binding tag; clearing the tag afterwards
        // leaves the view's tag free for app code.
        this.rootLayout.setTag(null);
        this.pbRetryLoader = (ProgressBar) bindings[18];
        this.progressLoadMore = (ProgressBar) bindings[10];
        this.progressQc = (ProgressBar) bindings[7];
        this.rvQuotesList = (RecyclerView) bindings[6];
        this.rvStatusTags = (RecyclerView) bindings[4];
        this.tvConnectionProb = (TextView) bindings[13];
        this.tvRetryMore = (TextView) bindings[17];
        this.tvTryMore = (TextView) bindings[16];
        this.rootRelativeLayout = (RelativeLayout) bindings[1];
        this.rootRelativeLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step, so an invalidateAll that arrives after
        // it sets fresh flags for the next pass.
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
            // Checked outside the lock, so the include's own locking never nests inside this
            // object's lock.
            if (layoutNoInternet.hasPendingBindings()) {
                return true;
            }
            return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // The flags start at -1 and are reset to 2 here. Any non-zero value counts as dirty
            // for hasPendingBindings().
            dirtyFlags = 2;
        }
        // The include is marked dirty before requestRebind, so the single scheduled pass rebinds
        // it as well.
        layoutNoInternet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never marks this binding dirty again.
        return false;
    }
}

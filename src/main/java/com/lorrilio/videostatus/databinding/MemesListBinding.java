/*
 * Holds references to the views of a list screen: pull-to-refresh, a RecyclerView, three progress
 * bars, a retry row with two texts and a floating button, plus the binding of an included
 * no-internet layout. The constructor maps all 12 slots once. After that the class only tracks a
 * dirty flag and passes executeBindings, hasPendingBindings and invalidateAll on to the included
 * binding, since it takes no variables.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class MemesListBinding extends ViewDataBinding {

    /**
     * 12 slots: 0 is the LinearLayout root, 1 the RelativeLayout, 2 the included
     * layout_no_internet binding, and 3 to 11 the views with ids. This count must match the one
     * passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray VIEWS_WITH_IDS;
    public final FloatingActionButton fab;
    public final ConnectionErrorBinding layoutNoInternet;
    public final LinearLayout layoutTryMore;
    public final ProgressBar pbRetryLoader;
    public final ProgressBar progressLoadMoreMemes;
    public final ProgressBar progressMemesList;
    public final RecyclerView rvMemesList;
    public final SwipeRefreshLayout swipeMemes;
    public final TextView tvRetryMore;
    public final TextView tvTryMore;
    private final LinearLayout rootLayout;
    private final RelativeLayout rootRelativeLayout;
    /**
     * -1 marks everything dirty until the first executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        // The include lives inside slot 1 (rootRelativeLayout), and its binding goes to slot 2.
        INCLUDES.setIncludes(1, new String[]{"layout_no_internet"},
                new int[]{2}, new int[]{R.layout.layout_no_internet});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.swipe_memes, 3);
        VIEWS_WITH_IDS.put(R.id.rv_memes_list, 4);
        VIEWS_WITH_IDS.put(R.id.progress_memes_list, 5);
        VIEWS_WITH_IDS.put(R.id.fab, 6);
        VIEWS_WITH_IDS.put(R.id.progress_load_more_memes, 7);
        VIEWS_WITH_IDS.put(R.id.layout_try_more, 8);
        VIEWS_WITH_IDS.put(R.id.tv_try_more, 9);
        VIEWS_WITH_IDS.put(R.id.tv_retry_more, 10);
        VIEWS_WITH_IDS.put(R.id.pb_retry_loader, 11);
    }

    public MemesListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS);
        this.fab = (FloatingActionButton) bindings[6];
        this.layoutNoInternet = (ConnectionErrorBinding) bindings[2];
        this.layoutTryMore = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // rootLayout and rootRelativeLayout are not in VIEWS_WITH_IDS, so they are found by tag;
        // each tag is cleared once that view is mapped.
        this.rootLayout.setTag(null);
        this.rootRelativeLayout = (RelativeLayout) bindings[1];
        this.rootRelativeLayout.setTag(null);
        this.pbRetryLoader = (ProgressBar) bindings[11];
        this.progressLoadMoreMemes = (ProgressBar) bindings[7];
        this.progressMemesList = (ProgressBar) bindings[5];
        this.rvMemesList = (RecyclerView) bindings[4];
        this.swipeMemes = (SwipeRefreshLayout) bindings[3];
        this.tvRetryMore = (TextView) bindings[10];
        this.tvTryMore = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Resets the flag under the lock, then runs any pending bindings of the included
        // no-internet layout.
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
            // A pending change in layoutNoInternet makes this binding pending too.
            if (layoutNoInternet.hasPendingBindings()) {
                return true;
            }
            return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 2 is written rather than -1; any non-zero value makes hasPendingBindings return true
            // until executeBindings runs.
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

/*
 * Binds the video list fragment layout. The constructor maps a swipe-refresh RecyclerView, warning
 * and retry views, progress bars, two floating buttons and an included no-internet layout held as
 * a ConnectionErrorBinding. This binding's flag and the include's move together: invalidateAll
 * resets both, executeBindings clears this flag and then runs the include's bindings, and
 * hasPendingBindings is true if either one is pending. No variables or observable fields exist, so
 * nothing else sets the flags.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoListFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    public final Button btnRequestVideoList;
    public final FloatingActionButton fab;
    public final FloatingActionButton fabSortVideo;
    private long dirtyFlags;
    public final ConnectionErrorBinding noInternetLayout;
    public final LinearLayout layoutTryMore;
    public final LinearLayout llVideoListWarning;
    private final LinearLayout rootLayout;
    private final RelativeLayout relativeLayoutRoot;
    public final ProgressBar pbRetryLoader;
    public final ProgressBar progressLoadMoreVlist;
    public final ProgressBar progressVideoList;
    public final RecyclerView rvVideoList;
    public final SwipeRefreshLayout swipeVideoList;
    public final TextView tvRetryMore;
    public final TextView tvTryMore;
    public final TextView tvVideoListWarning;

    static {
        // The included-layout table has sixteen entries, one per binding slot. setIncludes says
        // the view in slot 1, the RelativeLayout, holds the include tagged layout_no_internet,
        // built from R.layout.layout_no_internet, and that its binding goes in slot 2.
        includedLayouts = new IncludedLayouts(16);
        includedLayouts.setIncludes(1, new String[]{"layout_no_internet"}, new int[]{2}, new int[]{R.layout.layout_no_internet});
        viewsWithIds = new SparseIntArray();
        // Slots 3 to 15 given here are the indexes the constructor reads back. Each must match the
        // cast applied to that index.
        viewsWithIds.put(R.id.swipe_video_list, 3);
        viewsWithIds.put(R.id.rv_video_list, 4);
        viewsWithIds.put(R.id.ll_video_list_warning, 5);
        viewsWithIds.put(R.id.tv_video_list_warning, 6);
        viewsWithIds.put(R.id.btn_requset_video_list, 7);
        viewsWithIds.put(R.id.progress_video_list, 8);
        viewsWithIds.put(R.id.fab, 9);
        viewsWithIds.put(R.id.fab_sort_video, 10);
        viewsWithIds.put(R.id.progress_load_more_vlist, 11);
        viewsWithIds.put(R.id.layout_try_more, 12);
        viewsWithIds.put(R.id.tv_try_more, 13);
        viewsWithIds.put(R.id.tv_retry_more, 14);
        viewsWithIds.put(R.id.pb_retry_loader, 15);
    }

    public VideoListFragmentBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // Sixteen slots. Slots 0 and 1 are the root LinearLayout and the RelativeLayout, both
        // found by tag and both with their tags cleared below. Slot 2 is the include's binding,
        // and 3 to 15 come from the id table; for example, btn_requset_video_list is slot 7 and is
        // read as a Button.
        final Object[] bindings = mapBindings(bindingComponent, view, 16, includedLayouts, viewsWithIds);
        this.btnRequestVideoList = (Button) bindings[7];
        this.fab = (FloatingActionButton) bindings[9];
        this.fabSortVideo = (FloatingActionButton) bindings[10];
        // Slot 2 holds a binding object, not a View, so it is cast to ConnectionErrorBinding.
        this.noInternetLayout = (ConnectionErrorBinding) bindings[2];
        this.layoutTryMore = (LinearLayout) bindings[12];
        this.llVideoListWarning = (LinearLayout) bindings[5];
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.relativeLayoutRoot = (RelativeLayout) bindings[1]).setTag(null);
        this.pbRetryLoader = (ProgressBar) bindings[15];
        this.progressLoadMoreVlist = (ProgressBar) bindings[11];
        this.progressVideoList = (ProgressBar) bindings[8];
        this.rvVideoList = (RecyclerView) bindings[4];
        this.swipeVideoList = (SwipeRefreshLayout) bindings[3];
        this.tvRetryMore = (TextView) bindings[14];
        this.tvTryMore = (TextView) bindings[13];
        this.tvVideoListWarning = (TextView) bindings[6];
        this.setRootTag(view);
        // The -1 above becomes 2 here, and the include is also invalidated.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The include's pending bindings run inside this rebind, after this binding's own flag is
        // cleared.
        this.executeBindingsOn(this.noInternetLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A pending include counts as pending here too, even when this binding's own flag is 0.
        if (this.noInternetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        // 2 (binary 10) marks a full refresh. The include is refreshed first, then this binding's
        // requestRebind call follows.
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.noInternetLayout.invalidateAll();
        this.requestRebind();
    }

    /**
     * No variables are declared, so any id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With no observable fields, no change notice causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

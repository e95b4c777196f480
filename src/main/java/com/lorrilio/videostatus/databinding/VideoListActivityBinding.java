/*
 * Binds a video list screen: a swipe-to-refresh RecyclerView, a warning row with a text and a
 * button, two floating action buttons, first-load, load-more and retry progress bars, a retry row,
 * an ad banner area, and two includes (a sort toolbar and the no-internet layout). Construction
 * maps the inflated tree into 22 slots and casts each one. invalidateAll marks this binding and
 * both includes dirty and requests a rebind. executeBindings resets the mark and flushes the sort
 * toolbar and then the no-internet binding, and hasPendingBindings is true while any of the three
 * has work.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoListActivityBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  public final AdView adView;
  
  public final LinearLayout adZone;
  
  public final LinearLayout bannerContainer;
  
  public final Button btnRequestVideoList;
  
  public final FloatingActionButton fab;
  
  public final FloatingActionButton fabSortVideo;
  
  public final ConnectionErrorBinding layoutNoInternet;
  
  public final LinearLayout layoutTryMore;
  
  public final LinearLayout llVideoListWarning;
  
  private final LinearLayout llContainer;
  
  private final LinearLayout llRoot;
  
  private final RelativeLayout relativeRoot;
  
  public final ProgressBar pbRetryLoader;
  
  public final ProgressBar progressLoadMoreVlist;
  
  public final ProgressBar progressVideoList;
  
  public final RecyclerView rvVideoList;
  
  public final FrameLayout statusBar;
  
  public final SwipeRefreshLayout swipeVideoList;
  
  public final ToolbarSortBinding toolbarMain2;
  
  public final TextView tvRetryMore;
  
  public final TextView tvTryMore;
  
  public final TextView tvVideoListWarning;
  
  private long mDirtyFlags = -1L;
  
  static {
    // Slots 0 to 2 are the nested root layouts (outer LinearLayout, RelativeLayout, inner
    // LinearLayout). Slots 3 and 4 are the includes, and slots 5 to 21 are the views with ids.
    sIncludes = new IncludedLayouts(22);
    // The no-internet layout is included inside slot 1 and takes slot 4.
    sIncludes.setIncludes(1, new String[] { "layout_no_internet" }, new int[] { 4 }, new int[] { R.layout.layout_no_internet });
    // toolbar_main2 is included inside slot 2 and takes slot 3, which the constructor casts to
    // ToolbarSortBinding.
    sIncludes.setIncludes(2, new String[] { "toolbar_main2" }, new int[] { 3 }, new int[] { R.layout.toolbar_main2 });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 5);
    sViewsWithIds.put(R.id.swipe_video_list, 6);
    sViewsWithIds.put(R.id.rv_video_list, 7);
    sViewsWithIds.put(R.id.ll_video_list_warning, 8);
    sViewsWithIds.put(R.id.tv_video_list_warning, 9);
    // This id fills slot 10, which the constructor reads into btnRequestVideoList.
    sViewsWithIds.put(R.id.btn_requset_video_list, 10);
    sViewsWithIds.put(R.id.fab, 11);
    sViewsWithIds.put(R.id.fab_sort_video, 12);
    sViewsWithIds.put(R.id.progress_load_more_vlist, 13);
    sViewsWithIds.put(R.id.progress_video_list, 14);
    sViewsWithIds.put(R.id.layout_try_more, 15);
    sViewsWithIds.put(R.id.tv_try_more, 16);
    sViewsWithIds.put(R.id.tv_retry_more, 17);
    sViewsWithIds.put(R.id.pb_retry_loader, 18);
    sViewsWithIds.put(R.id.adZone, 19);
    sViewsWithIds.put(R.id.banner_container, 20);
    sViewsWithIds.put(R.id.adView, 21);
  }
  
  public VideoListActivityBinding(DataBindingComponent bindingComponent, View root) {
    // Reserves two observed local fields in the base class, and onFieldChange never handles a
    // change on either.
    super(bindingComponent, root, 2);
    // The count of 22 is one above the highest slot used (21, for adView). A smaller count would
    // push that index past the array.
    Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
    this.adView = (AdView)bindings[21];
    this.adZone = (LinearLayout)bindings[19];
    this.bannerContainer = (LinearLayout)bindings[20];
    this.btnRequestVideoList = (Button)bindings[10];
    this.fab = (FloatingActionButton)bindings[11];
    this.fabSortVideo = (FloatingActionButton)bindings[12];
    // Included bindings come out of mapping already built, so this slot is cast to a binding type
    // instead of a view type.
    this.layoutNoInternet = (ConnectionErrorBinding)bindings[4];
    this.layoutTryMore = (LinearLayout)bindings[15];
    this.llVideoListWarning = (LinearLayout)bindings[8];
    this.llRoot = (LinearLayout)bindings[0];
    this.llRoot.setTag(null);
    this.relativeRoot = (RelativeLayout)bindings[1];
    this.relativeRoot.setTag(null);
    this.llContainer = (LinearLayout)bindings[2];
    // The tags on all three root layouts are cleared once mapping has read them.
    this.llContainer.setTag(null);
    this.pbRetryLoader = (ProgressBar)bindings[18];
    this.progressLoadMoreVlist = (ProgressBar)bindings[13];
    this.progressVideoList = (ProgressBar)bindings[14];
    this.rvVideoList = (RecyclerView)bindings[7];
    this.statusBar = (FrameLayout)bindings[5];
    this.swipeVideoList = (SwipeRefreshLayout)bindings[6];
    this.toolbarMain2 = (ToolbarSortBinding)bindings[3];
    this.tvRetryMore = (TextView)bindings[17];
    this.tvTryMore = (TextView)bindings[16];
    this.tvVideoListWarning = (TextView)bindings[9];
    // Records this binding on the root view so it can be found from that view.
    setRootTag(root);
    // Each new instance starts with a rebind pending, so both includes are bound on the first
    // pass.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Zeroing under the lock keeps an invalidate that races with this pass for the next one.
      this.mDirtyFlags = 0L;
    } 
    // Flushes the sort toolbar first and then the no-internet layout.
    executeBindingsOn(this.toolbarMain2);
    executeBindingsOn(this.layoutNoInternet);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Pending work in either include makes this binding report pending as well.
    if (this.toolbarMain2.hasPendingBindings())
      return true; 
    if (this.layoutNoInternet.hasPendingBindings())
      return true; 
    return false;
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // A nonzero value keeps hasPendingBindings true until executeBindings resets it.
      this.mDirtyFlags = 4L;
    } 
    // Both includes are invalidated, so the requested pass rebinds them too.
    this.toolbarMain2.invalidateAll();
    this.layoutNoInternet.invalidateAll();
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change marks this binding dirty.
        return false;
    }
}

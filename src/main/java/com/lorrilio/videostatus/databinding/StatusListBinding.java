/*
 * Binds a status list screen: a swipe-to-refresh RecyclerView with first-load and load-more
 * progress bars, a floating action button, a retry row, an ad banner area, and two includes (the
 * toolbar and the no-internet layout). The constructor maps the inflated tree into 17 slots and
 * casts each one. invalidateAll marks this binding and both includes dirty and requests a rebind.
 * executeBindings resets the mark and flushes the toolbar and then the no-internet binding, and
 * hasPendingBindings stays true while any of the three has work.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class StatusListBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  public final AdView adView;
  
  public final LinearLayout adZone;
  
  public final LinearLayout bannerContainer;
  
  public final FloatingActionButton fab;
  
  public final ConnectionErrorBinding layoutNoInternet;
  
  public final LinearLayout layoutTryMore;
  
  public final ProgressBar pbRetryLoader;
  
  public final ProgressBar progressList;
  
  public final ProgressBar progressLoadMore;
  
  public final RecyclerView rvStatus;
  
  public final FrameLayout statusBar;
  
  public final SwipeRefreshLayout swipeStatus;
  
  public final ToolbarBinding toolbarMain;
  
  public final TextView tvRetryMore;
  
  public final TextView tvTryMore;
  
  private final LinearLayout llStatusRoot;
  
  private final RelativeLayout relativeRoot;
  
  private long mDirtyFlags = -1L;
  
  static {
    // Slot 0 is the outer LinearLayout and slot 1 the RelativeLayout inside it. Slots 2 and 3 are
    // the includes, and slots 4 to 16 are the views with ids.
    sIncludes = new IncludedLayouts(17);
    // The no-internet layout is included inside slot 1 and takes slot 3. The toolbar is included
    // inside slot 0 and takes slot 2.
    sIncludes.setIncludes(1, new String[] { "layout_no_internet" }, new int[] { 3 }, new int[] { R.layout.layout_no_internet });
    sIncludes.setIncludes(0, new String[] { "toolbar_main" }, new int[] { 2 }, new int[] { R.layout.toolbar_main });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 4);
    sViewsWithIds.put(R.id.swipe_status, 5);
    sViewsWithIds.put(R.id.rv_status, 6);
    sViewsWithIds.put(R.id.progress_list, 7);
    sViewsWithIds.put(R.id.fab, 8);
    sViewsWithIds.put(R.id.progress_load_more, 9);
    sViewsWithIds.put(R.id.layout_try_more, 10);
    sViewsWithIds.put(R.id.tv_try_more, 11);
    sViewsWithIds.put(R.id.tv_retry_more, 12);
    sViewsWithIds.put(R.id.pb_retry_loader, 13);
    sViewsWithIds.put(R.id.adZone, 14);
    sViewsWithIds.put(R.id.banner_container, 15);
    sViewsWithIds.put(R.id.adView, 16);
  }
  
  public StatusListBinding(DataBindingComponent bindingComponent, View root) {
    // Reserves two observed local fields in the base class, and onFieldChange never handles a
    // change on either.
    super(bindingComponent, root, 2);
    // The count must be at least the highest slot plus one (16 + 1), or mapping would index past
    // the array.
    Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
    this.adView = (AdView)bindings[16];
    this.adZone = (LinearLayout)bindings[14];
    this.bannerContainer = (LinearLayout)bindings[15];
    this.fab = (FloatingActionButton)bindings[8];
    // Included layouts come out of mapping as binding objects that are already built, so this slot
    // is cast to ConnectionErrorBinding instead of a view type.
    this.layoutNoInternet = (ConnectionErrorBinding)bindings[3];
    this.layoutTryMore = (LinearLayout)bindings[10];
    this.llStatusRoot = (LinearLayout)bindings[0];
    // The tags on the two root layouts are cleared after mapping reads them.
    this.llStatusRoot.setTag(null);
    this.relativeRoot = (RelativeLayout)bindings[1];
    this.relativeRoot.setTag(null);
    this.pbRetryLoader = (ProgressBar)bindings[13];
    this.progressList = (ProgressBar)bindings[7];
    this.progressLoadMore = (ProgressBar)bindings[9];
    this.rvStatus = (RecyclerView)bindings[6];
    this.statusBar = (FrameLayout)bindings[4];
    this.swipeStatus = (SwipeRefreshLayout)bindings[5];
    this.toolbarMain = (ToolbarBinding)bindings[2];
    this.tvRetryMore = (TextView)bindings[12];
    this.tvTryMore = (TextView)bindings[11];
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
    // Flushes the toolbar first and then the no-internet layout.
    executeBindingsOn(this.toolbarMain);
    executeBindingsOn(this.layoutNoInternet);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Pending work in either include makes this binding report pending as well.
    if (this.toolbarMain.hasPendingBindings())
      return true; 
    if (this.layoutNoInternet.hasPendingBindings())
      return true; 
    return false;
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // A nonzero value keeps hasPendingBindings true until the next executeBindings.
      this.mDirtyFlags = 4L;
    } 
    this.toolbarMain.invalidateAll();
    // Both includes are invalidated, so the requested pass rebinds them too.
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

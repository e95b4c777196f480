/*
 * Gives typed access to a home screen's tab layout, ad area and status bar views, and to the
 * bindings of its included toolbar and content layouts. Construction maps the inflated tree into a
 * ten-slot array and casts each slot to its field. invalidateAll then marks this binding and both
 * includes dirty and requests a rebind. executeBindings resets the mark and flushes the toolbar
 * and then the content, and hasPendingBindings is true while this binding or either include has
 * pending work.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.tablayout.CustomTabLayout;
import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class HomeTabsBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  public final AdView adView;
  
  public final LinearLayout adZone;
  
  public final LinearLayout bannerContainer;
  
  public final ContentHomeBinding contentHome;
  
  private final LinearLayout llSectionOne;
  
  private final LinearLayout llSectionThree;
  
  private final LinearLayout llSectionTwo;
  
  public final FrameLayout statusBar;
  
  public final CustomTabLayout tabLayoutLiked;
  
  public final ToolbarBinding toolbarMain;
  
  private long mDirtyFlags = -1L;
  
  static {
    // Slots 0 to 2 are the three nested section layouts, slots 3 and 4 are the includes, and slots
    // 5 to 9 are the views found by id.
    sIncludes = new IncludedLayouts(10);
    // Each include is tied to the slot of the view that contains it. content_home sits inside slot
    // 2 and becomes slot 4, and toolbar_main sits inside slot 1 and becomes slot 3.
    sIncludes.setIncludes(2, new String[] { "content_home" }, new int[] { 4 }, new int[] { R.layout.content_home });
    sIncludes.setIncludes(1, new String[] { "toolbar_main" }, new int[] { 3 }, new int[] { R.layout.toolbar_main });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 5);
    sViewsWithIds.put(R.id.tab_layout_liked, 6);
    sViewsWithIds.put(R.id.adZone, 7);
    sViewsWithIds.put(R.id.banner_container, 8);
    sViewsWithIds.put(R.id.adView, 9);
  }
  
  public HomeTabsBinding(DataBindingComponent bindingComponent, View root) {
    // Reserves two observed local fields in the base class, though onFieldChange never reacts to a
    // change on either.
    super(bindingComponent, root, 2);
    Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.adView = (AdView)bindings[9];
    this.adZone = (LinearLayout)bindings[7];
    this.bannerContainer = (LinearLayout)bindings[8];
    this.contentHome = (ContentHomeBinding)bindings[4];
    this.llSectionOne = (LinearLayout)bindings[0];
    // The tags on the three section layouts are cleared once mapping has read them.
    this.llSectionOne.setTag(null);
    this.llSectionTwo = (LinearLayout)bindings[1];
    this.llSectionTwo.setTag(null);
    this.llSectionThree = (LinearLayout)bindings[2];
    this.llSectionThree.setTag(null);
    this.statusBar = (FrameLayout)bindings[5];
    this.tabLayoutLiked = (CustomTabLayout)bindings[6];
    this.toolbarMain = (ToolbarBinding)bindings[3];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // The included bindings are flushed in a fixed order, toolbar first and content second.
    executeBindingsOn(this.toolbarMain);
    executeBindingsOn(this.contentHome);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // The check stops at the first include that still has pending work.
    if (this.toolbarMain.hasPendingBindings())
      return true; 
    if (this.contentHome.hasPendingBindings())
      return true; 
    return false;
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // A nonzero value keeps hasPendingBindings true until executeBindings resets it.
      this.mDirtyFlags = 4L;
    } 
    this.toolbarMain.invalidateAll();
    this.contentHome.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so any id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so changes never mark this binding dirty.
    return false;
  }
}

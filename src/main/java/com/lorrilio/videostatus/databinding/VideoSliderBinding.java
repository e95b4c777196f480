/*
 * Binds a screen holding a ViewPager, a status bar frame and an ad banner area under a
 * RelativeLayout root, with no included layouts. The constructor maps six slots and casts them to
 * their fields. invalidateAll marks the binding dirty and requests a rebind, and executeBindings
 * only resets that mark because there are no expressions or includes to run.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoSliderBinding extends ViewDataBinding {
  /**
   * A null value tells mapping there are no includes to build.
   */
  private static final IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  
  public final AdView adView;
  
  public final LinearLayout adZone;
  
  public final LinearLayout bannerContainer;
  
  public final FrameLayout statusBar;
  
  public final ViewPager vpVideoSlider;
  
  private final RelativeLayout relativeRoot;
  
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 1);
    sViewsWithIds.put(R.id.vp_video_slider, 2);
    sViewsWithIds.put(R.id.adZone, 3);
    sViewsWithIds.put(R.id.banner_container, 4);
    sViewsWithIds.put(R.id.adView, 5);
  }
  
  public VideoSliderBinding(DataBindingComponent bindingComponent, View root) {
    // Reserves no observed local fields.
    super(bindingComponent, root, 0);
    // There are six slots: slot 0 is the root RelativeLayout, and slots 1 to 5 are the views found
    // by id.
    Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.adView = (AdView)bindings[5];
    this.adZone = (LinearLayout)bindings[3];
    this.bannerContainer = (LinearLayout)bindings[4];
    this.relativeRoot = (RelativeLayout)bindings[0];
    // The root's mapping tag is cleared after it is read.
    this.relativeRoot.setTag(null);
    this.statusBar = (FrameLayout)bindings[1];
    this.vpVideoSlider = (ViewPager)bindings[2];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are reset under the lock, and nothing else is bound.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    // With no includes, this binding's own flags alone decide the result.
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // A nonzero value keeps hasPendingBindings true until executeBindings clears it.
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

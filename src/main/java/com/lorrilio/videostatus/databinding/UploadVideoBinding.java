/*
 * Binds a video upload form: four text inputs with their wrappers, a category spinner with an
 * error text, a card holding a picked-name text and an error text, a second card, a progress
 * frame, an ad banner area, and the toolbar and no-internet includes. Construction fills 24 slots
 * from the inflated tree and casts each one to its field. invalidateAll marks this binding and
 * both includes dirty and requests a rebind. executeBindings resets the mark and flushes the
 * toolbar and then the no-internet binding, and hasPendingBindings is true while any of the three
 * has work.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class UploadVideoBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  public final AdView adView;
  
  public final LinearLayout adZone;
  
  public final LinearLayout bannerContainer;
  
  public final CardView cvPickVideo;
  
  public final CardView cvUploadFileServer;
  
  public final TextInputEditText etVideoEmail;
  
  public final TextInputEditText etVideoLanguage;
  
  public final TextInputEditText etVideoName;
  
  public final TextInputEditText etVideoTitle;
  
  public final ConnectionErrorBinding layoutNoInternet;
  
  public final LinearLayout layoutPickVideoText;
  
  public final FrameLayout layoutVideoCatProgress;
  
  private final LinearLayout llRoot;
  
  private final RelativeLayout relativeRoot;
  
  public final Spinner spVideoCategory;
  
  public final FrameLayout statusBar;
  
  public final TextInputLayout tiVideoEmail;
  
  public final TextInputLayout tiVideoLanguage;
  
  public final TextInputLayout tiVideoName;
  
  public final TextInputLayout tiVideoTitle;
  
  public final ToolbarBinding toolbarMain;
  
  public final TextView tvPickedVideoName;
  
  public final TextView tvVideoCategoryError;
  
  public final TextView tvVideoError;
  
  private long mDirtyFlags = -1L;
  
  static {
    // Slot 0 is the outer LinearLayout and slot 1 the RelativeLayout. Slots 2 and 3 are the
    // includes, and slots 4 to 23 are the 20 views found by id.
    sIncludes = new IncludedLayouts(24);
    // The toolbar is included inside slot 0 and becomes slot 2. The no-internet layout is included
    // inside slot 1 and becomes slot 3.
    sIncludes.setIncludes(0, new String[] { "toolbar_main" }, new int[] { 2 }, new int[] { R.layout.toolbar_main });
    sIncludes.setIncludes(1, new String[] { "layout_no_internet" }, new int[] { 3 }, new int[] { R.layout.layout_no_internet });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 4);
    sViewsWithIds.put(R.id.ti_video_name, 5);
    sViewsWithIds.put(R.id.et_video_name, 6);
    sViewsWithIds.put(R.id.ti_video_email, 7);
    sViewsWithIds.put(R.id.et_video_email, 8);
    sViewsWithIds.put(R.id.ti_video_title, 9);
    sViewsWithIds.put(R.id.et_video_title, 10);
    sViewsWithIds.put(R.id.ti_video_language, 11);
    sViewsWithIds.put(R.id.et_video_language, 12);
    // For example, the category spinner's id maps to slot 13, which the constructor casts to
    // Spinner.
    sViewsWithIds.put(R.id.sp_video_category, 13);
    sViewsWithIds.put(R.id.tv_video_category_error, 14);
    sViewsWithIds.put(R.id.cv_pick_video, 15);
    sViewsWithIds.put(R.id.layout_pick_video_text, 16);
    sViewsWithIds.put(R.id.tv_picked_video_name, 17);
    sViewsWithIds.put(R.id.tv_video_error, 18);
    sViewsWithIds.put(R.id.cv_upload_file_server, 19);
    sViewsWithIds.put(R.id.layout_video_cat_progress, 20);
    sViewsWithIds.put(R.id.adZone, 21);
    sViewsWithIds.put(R.id.banner_container, 22);
    sViewsWithIds.put(R.id.adView, 23);
  }
  
  public UploadVideoBinding(DataBindingComponent bindingComponent, View root) {
    // Reserves two observed local fields, though a change on either is never acted on.
    super(bindingComponent, root, 2);
    // The slot count of 24 is one above the highest slot used (23, for adView). A smaller count
    // would leave that index outside the array.
    Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
    this.adView = (AdView)bindings[23];
    this.adZone = (LinearLayout)bindings[21];
    this.bannerContainer = (LinearLayout)bindings[22];
    this.cvPickVideo = (CardView)bindings[15];
    this.cvUploadFileServer = (CardView)bindings[19];
    this.etVideoEmail = (TextInputEditText)bindings[8];
    this.etVideoLanguage = (TextInputEditText)bindings[12];
    this.etVideoName = (TextInputEditText)bindings[6];
    this.etVideoTitle = (TextInputEditText)bindings[10];
    // Included bindings come out of mapping already built, so this slot is cast to
    // ConnectionErrorBinding, not to a view type.
    this.layoutNoInternet = (ConnectionErrorBinding)bindings[3];
    this.layoutPickVideoText = (LinearLayout)bindings[16];
    this.layoutVideoCatProgress = (FrameLayout)bindings[20];
    this.llRoot = (LinearLayout)bindings[0];
    // The tags on both root layouts are cleared after mapping has read them.
    this.llRoot.setTag(null);
    this.relativeRoot = (RelativeLayout)bindings[1];
    this.relativeRoot.setTag(null);
    this.spVideoCategory = (Spinner)bindings[13];
    this.statusBar = (FrameLayout)bindings[4];
    this.tiVideoEmail = (TextInputLayout)bindings[7];
    this.tiVideoLanguage = (TextInputLayout)bindings[11];
    this.tiVideoName = (TextInputLayout)bindings[5];
    this.tiVideoTitle = (TextInputLayout)bindings[9];
    this.toolbarMain = (ToolbarBinding)bindings[2];
    this.tvPickedVideoName = (TextView)bindings[17];
    this.tvVideoCategoryError = (TextView)bindings[14];
    this.tvVideoError = (TextView)bindings[18];
    // Records this binding on the root view so it can be looked up from there.
    setRootTag(root);
    // Each new instance starts with a rebind pending, which also binds both includes on the first
    // pass.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // The flags are zeroed under the lock, so an invalidate after this point is kept for the
      // next pass.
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
      // A nonzero value keeps hasPendingBindings true until executeBindings resets it.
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
    // Nothing is observed, so no change marks this binding dirty.
    return false;
  }
}

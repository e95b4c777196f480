/*
 * Binds a song request form: name, email and song name inputs with their text input wrappers, a
 * button, a progress bar, an ad banner area and an included toolbar. The constructor fills a
 * 15-slot array from the inflated tree and casts each slot to its field. invalidateAll then marks
 * this binding and the toolbar dirty and schedules a rebind. executeBindings resets the dirty mark
 * and runs the toolbar's pending bindings, and hasPendingBindings reports work left in either one.
 * No layout variables or observed fields feed the views; apart from the root, they are only
 * exposed as public fields.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class RequestSongBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  public final AdView adView;
  
  public final LinearLayout adZone;
  
  public final LinearLayout bannerContainer;
  
  public final ProgressBar progressBar;
  
  public final Button requestButton;
  
  public final TextInputEditText requestEmailEditText;
  
  public final TextInputLayout requestEmailTextInputLayout;
  
  public final LinearLayout requestLayout;
  
  public final TextInputEditText requestNameEditText;
  
  public final TextInputLayout requestNameTextInputLayout;
  
  public final TextInputEditText requestSongNameEditText;
  
  public final TextInputLayout requestSongNameTextInputLayout;
  
  public final FrameLayout statusBar;
  
  public final ToolbarBinding toolbarMain;
  
  private final LinearLayout llRequestRoot;
  
  private long mDirtyFlags = -1L;
  
  static {
    // There are fifteen slots: slot 0 is the root, slot 1 is the included toolbar, and slots 2 to
    // 14 are the views listed by id below.
    sIncludes = new IncludedLayouts(15);
    // The toolbar include lives directly in the root (slot 0) and is placed in slot 1, where the
    // constructor casts it to ToolbarBinding.
    sIncludes.setIncludes(0, new String[] { "toolbar_main" }, new int[] { 1 }, new int[] { R.layout.toolbar_main });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 2);
    sViewsWithIds.put(R.id.request_layout, 3);
    sViewsWithIds.put(R.id.request_name_text_input_layout, 4);
    sViewsWithIds.put(R.id.request_name_edit_text, 5);
    sViewsWithIds.put(R.id.request_email_text_input_layout, 6);
    sViewsWithIds.put(R.id.request_email_edit_text, 7);
    sViewsWithIds.put(R.id.request_song_name_text_input_layout, 8);
    sViewsWithIds.put(R.id.request_song_name_edit_text, 9);
    sViewsWithIds.put(R.id.request_button, 10);
    // For example, the view with id progressBar ends up in slot 11 and is read below as the
    // ProgressBar field.
    sViewsWithIds.put(R.id.progressBar, 11);
    sViewsWithIds.put(R.id.adZone, 12);
    sViewsWithIds.put(R.id.banner_container, 13);
    sViewsWithIds.put(R.id.adView, 14);
  }
  
  public RequestSongBinding(DataBindingComponent bindingComponent, View root) {
    // Reserves one observed local field in the base class, though no change to it is ever handled.
    super(bindingComponent, root, 1);
    Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.adView = (AdView)bindings[14];
    this.adZone = (LinearLayout)bindings[12];
    this.bannerContainer = (LinearLayout)bindings[13];
    this.llRequestRoot = (LinearLayout)bindings[0];
    // The root's mapping tag is cleared after it has been read.
    this.llRequestRoot.setTag(null);
    this.progressBar = (ProgressBar)bindings[11];
    this.requestButton = (Button)bindings[10];
    this.requestEmailEditText = (TextInputEditText)bindings[7];
    this.requestEmailTextInputLayout = (TextInputLayout)bindings[6];
    this.requestLayout = (LinearLayout)bindings[3];
    this.requestNameEditText = (TextInputEditText)bindings[5];
    this.requestNameTextInputLayout = (TextInputLayout)bindings[4];
    this.requestSongNameEditText = (TextInputEditText)bindings[9];
    this.requestSongNameTextInputLayout = (TextInputLayout)bindings[8];
    this.statusBar = (FrameLayout)bindings[2];
    this.toolbarMain = (ToolbarBinding)bindings[1];
    // Records this binding on the root view so it can be found from that view.
    setRootTag(root);
    // A rebind is left pending from construction, so the toolbar is bound on the first pass.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      // Reading and zeroing inside the lock means an invalidate after this point marks the binding
      // again for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // Flushing the toolbar is the only binding work this layout does.
    executeBindingsOn(this.toolbarMain);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Returns true when the toolbar still has work, even if this binding's own flags are zero.
    if (this.toolbarMain.hasPendingBindings())
      return true; 
    return false;
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // A nonzero value marks this binding dirty until executeBindings clears it.
      this.mDirtyFlags = 2L;
    } 
    this.toolbarMain.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a change never requests a rebind here.
    return false;
  }
}

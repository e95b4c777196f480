/*
 * Holds typed references to the views of a navigation drawer layout and to the binding of its
 * included app bar, and drives that child binding's updates. The constructor has the data-binding
 * base class walk the inflated tree once, then picks each view out of the resulting slot array by
 * index. invalidateAll marks this binding and the child dirty and asks for a rebind.
 * executeBindings clears the mark and forwards to the child, and hasPendingBindings reports true
 * while either one still has work. There are no layout variables or observed fields, so the view
 * references and the include are all the state this class keeps.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DrawerHomeBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  public final HomeBinding appBarHome;
  public final CardView cvNewSymbol;
  public final DrawerLayout drawerLayout;
  public final ImageView ivDownloadedDash;
  public final ImageView ivLikedDash;
  public final ImageView ivPolicyDash;
  public final ImageView ivRateAppDash;
  public final ImageView ivShareDash;
  public final ImageView ivSoundDash;
  public final LinearLayout layoutNavMain;
  public final LinearLayout llDownloadedNav;
  public final LinearLayout llLikedNav;
  public final LinearLayout llPrivacyPolicyNav;
  public final LinearLayout llRateAppNav;
  public final LinearLayout llShareAppNav;
  public final LinearLayout llSoundDash;
  public final LinearLayout llStatusDownloaderNav;
  public final LinearLayout llUploadVideoNav;
  public final SwitchCompat switchSounds;
  public final TextView tvNewSymbol;
  public final TextView tvSounds;
  public final TextView tvStatusDownloader;
  public final TextView tvUploadVideo;
  private long mDirtyFlags = -1L;
  
  static {
    // The 23 slots cover the whole layout: slot 0 is the root drawer, slot 1 is the include, and
    // slots 2 to 22 are the views found by id below.
    sIncludes = new IncludedLayouts(23);
    // The app_bar_home include sits inside the view in slot 0 and is placed in slot 1, so
    // mapBindings builds a binding object there instead of storing a plain view.
    sIncludes.setIncludes(0, new String[] {"app_bar_home"}, new int[] {1}, new int[] {R.layout.app_bar_home});
    // A view found by resource id goes to the slot given as the value. For example,
    // R.id.switch_sounds lands in slot 16, which the constructor then casts to SwitchCompat.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_nav_main, 2);
    sViewsWithIds.put(R.id.ll_status_downloader_nav, 3);
    sViewsWithIds.put(R.id.tv_status_downloader, 4);
    sViewsWithIds.put(R.id.cv_new_symbol, 5);
    sViewsWithIds.put(R.id.tv_new_symbol, 6);
    sViewsWithIds.put(R.id.ll_upload_video_nav, 7);
    sViewsWithIds.put(R.id.tv_upload_video, 8);
    sViewsWithIds.put(R.id.ll_liked_nav, 9);
    sViewsWithIds.put(R.id.iv_liked_dash, 10);
    sViewsWithIds.put(R.id.ll_downloaded_nav, 11);
    sViewsWithIds.put(R.id.iv_downloaded_dash, 12);
    sViewsWithIds.put(R.id.ll_sound_dash, 13);
    sViewsWithIds.put(R.id.iv_sound_dash, 14);
    sViewsWithIds.put(R.id.tv_sounds, 15);
    sViewsWithIds.put(R.id.switch_sounds, 16);
    sViewsWithIds.put(R.id.ll_share_app_nav, 17);
    sViewsWithIds.put(R.id.iv_share_dash, 18);
    sViewsWithIds.put(R.id.ll_rate_app_nav, 19);
    sViewsWithIds.put(R.id.iv_rate_app_dash, 20);
    sViewsWithIds.put(R.id.ll_privacy_policy_nav, 21);
    sViewsWithIds.put(R.id.iv_policy_dash, 22);
  }
  
  public DrawerHomeBinding(DataBindingComponent bindingComponent, View root) {
    // The last argument sizes the base class's table of observed local fields. onFieldChange below
    // never acts on one.
    super(bindingComponent, root, 1);
    // Walks the view tree once and fills each slot from view tags, the id table or the include
    // table. If a view's type differs from the cast below, the constructor throws
    // ClassCastException.
    Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    this.appBarHome = (HomeBinding)bindings[1];
    this.cvNewSymbol = (CardView)bindings[5];
    this.drawerLayout = (DrawerLayout)bindings[0];
    // Clears the tag that mapping read to find the root slot, which leaves the root's tag free for
    // other use.
    this.drawerLayout.setTag(null);
    this.ivDownloadedDash = (ImageView)bindings[12];
    this.ivLikedDash = (ImageView)bindings[10];
    this.ivPolicyDash = (ImageView)bindings[22];
    this.ivRateAppDash = (ImageView)bindings[20];
    this.ivShareDash = (ImageView)bindings[18];
    this.ivSoundDash = (ImageView)bindings[14];
    this.layoutNavMain = (LinearLayout)bindings[2];
    this.llDownloadedNav = (LinearLayout)bindings[11];
    this.llLikedNav = (LinearLayout)bindings[9];
    this.llPrivacyPolicyNav = (LinearLayout)bindings[21];
    this.llRateAppNav = (LinearLayout)bindings[19];
    this.llShareAppNav = (LinearLayout)bindings[17];
    this.llSoundDash = (LinearLayout)bindings[13];
    this.llStatusDownloaderNav = (LinearLayout)bindings[3];
    this.llUploadVideoNav = (LinearLayout)bindings[7];
    this.switchSounds = (SwitchCompat)bindings[16];
    this.tvNewSymbol = (TextView)bindings[6];
    this.tvSounds = (TextView)bindings[15];
    this.tvStatusDownloader = (TextView)bindings[4];
    this.tvUploadVideo = (TextView)bindings[8];
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // A new binding starts with a rebind pending, so the first pass also binds the included app
    // bar.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      // The flags are read and reset under the lock, so an invalidate that arrives after the reset
      // sets them again and is kept for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // Runs any pending bindings of the included app bar, which is the only binding work this
    // layout has.
    executeBindingsOn(this.appBarHome);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Pending work in the include counts as pending here, so a caller that flushes this binding
    // also flushes the child.
    if (this.appBarHome.hasPendingBindings())
      return true; 
    return false;
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings report true until executeBindings resets the
      // flags to zero.
      this.mDirtyFlags = 2L;
    } 
    // The child is invalidated too, so the executeBindingsOn call in the coming pass finds work in
    // it.
    this.appBarHome.invalidateAll();
    // Schedules executeBindings through the base class instead of running it right away.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared for this layout, so every variable id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, so no change notification marks this binding dirty.
    return false;
  }
}

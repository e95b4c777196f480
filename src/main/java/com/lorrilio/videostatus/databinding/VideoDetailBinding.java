/*
 * Binds the video detail screen. It covers a status bar area and a scroll view with an
 * aspect-ratio frame, the ExoPlayer view and its loading bar, and the title, views, duration and
 * size labels. It also covers download progress with a cancel button, a row of save and share
 * buttons, a related-videos list, a warning label and an ad banner zone. The static tables give
 * mapBindings 33 slots: the root at 0, a content container at 1, the binding of the included
 * no-internet layout at 2, and the ids at 3 to 32. The included binding follows the parent.
 * invalidateAll marks both, hasPendingBindings reports either one, and executeBindings clears this
 * binding's flags before running the child's pass.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AdView adView;
    public final LinearLayout adZone;
    public final LinearLayout bannerContainer;
    public final AppCompatImageButton cancelDownloadButton;
    public final AppCompatImageButton facebookButton;
    public final AppCompatImageButton hikeButton;
    public final ImageView instaButton;
    public final AppCompatImageButton messengerButton;
    public final AppCompatImageButton saveButton;
    public final AppCompatImageButton shareButton;
    public final AppCompatImageButton whatsappButton;
    public final LinearLayout detailInfoLayout;
    public final LinearLayout playerViewLayout;
    public final SimpleExoPlayerView playerView;
    public final ImageView backButton;
    public final ImageView reportImage;
    public final AspectRatioFrameLayout aspectLayout;
    public final LinearLayout buttonsLayout;
    public final ConnectionErrorBinding noInternetBinding;
    public final RelativeLayout progressLayout;
    public final NestedScrollView scrollView;
    public final ProgressBar downloadProgress;
    public final ProgressBar playerProgress;
    public final ProgressBar detailProgress;
    public final RecyclerView relatedVideosList;
    public final FrameLayout statusBar;
    public final TextView titleText;
    public final TextView durationText;
    public final TextView sizeText;
    public final TextView viewsText;
    public final TextView warningText;
    private final LinearLayout rootLayout;
    private final RelativeLayout contentLayout;
    private long mDirtyFlags = -1;

    static {
        // Sized to the 33 slots. The entry for slot 1 records that the view there includes
        // layout_no_internet, and that include's binding object goes into slot 2.
        sIncludes = new IncludedLayouts(33);
        sIncludes.setIncludes(1, new String[]{"layout_no_internet"}, new int[]{2}, new int[]{R.layout.layout_no_internet});
        sViewsWithIds = new SparseIntArray();
        // Each id gets one slot from 3 to 32. For example, R.id.btn_save maps to 20, so
        // bindings[20] becomes saveButton below.
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.nested_s_v, 4);
        sViewsWithIds.put(R.id.layout_aspect_view, 5);
        sViewsWithIds.put(R.id.exo_player_video_detail, 6);
        sViewsWithIds.put(R.id.progressBar_exoplayer, 7);
        sViewsWithIds.put(R.id.ib_back, 8);
        sViewsWithIds.put(R.id.detail_player_view_layout, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_report_video, 11);
        sViewsWithIds.put(R.id.detail_player_info_layout, 12);
        sViewsWithIds.put(R.id.tv_video_views, 13);
        sViewsWithIds.put(R.id.tv_video_duration, 14);
        sViewsWithIds.put(R.id.tv_video_size, 15);
        sViewsWithIds.put(R.id.layout_progress, 16);
        sViewsWithIds.put(R.id.pb_download, 17);
        sViewsWithIds.put(R.id.btn_download_cancel, 18);
        sViewsWithIds.put(R.id.layout_buttons, 19);
        // The save button and the row of share buttons take slots 20 to 26.
        sViewsWithIds.put(R.id.btn_save, 20);
        sViewsWithIds.put(R.id.btn_wa, 21);
        sViewsWithIds.put(R.id.btn_fb, 22);
        sViewsWithIds.put(R.id.btn_insta, 23);
        sViewsWithIds.put(R.id.btn_messenger, 24);
        sViewsWithIds.put(R.id.btn_hike, 25);
        sViewsWithIds.put(R.id.btn_share, 26);
        sViewsWithIds.put(R.id.rv_related_videos, 27);
        sViewsWithIds.put(R.id.progress_video_detail, 28);
        // The warning label takes slot 29, and the ad zone, its banner container and the ad view
        // take the last slots, 30 to 32.
        sViewsWithIds.put(R.id.tv_warning, 29);
        sViewsWithIds.put(R.id.adZone, 30);
        sViewsWithIds.put(R.id.banner_container, 31);
        sViewsWithIds.put(R.id.adView, 32);
    }

    public VideoDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the count of local observable fields the base class tracks.
        super(bindingComponent, root, 1);
        // 33 slots: the root, the content container, the included binding and the 30 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        // Each cast must match the view type at its slot, or construction fails with
        // ClassCastException.
        this.adView = (AdView) bindings[32];
        this.adZone = (LinearLayout) bindings[30];
        this.bannerContainer = (LinearLayout) bindings[31];
        this.cancelDownloadButton = (AppCompatImageButton) bindings[18];
        this.facebookButton = (AppCompatImageButton) bindings[22];
        this.hikeButton = (AppCompatImageButton) bindings[25];
        // Slot 23 is read as an ImageView, while the other buttons in the row are read as
        // AppCompatImageButton.
        this.instaButton = (ImageView) bindings[23];
        this.messengerButton = (AppCompatImageButton) bindings[24];
        this.saveButton = (AppCompatImageButton) bindings[20];
        this.shareButton = (AppCompatImageButton) bindings[26];
        this.whatsappButton = (AppCompatImageButton) bindings[21];
        this.detailInfoLayout = (LinearLayout) bindings[12];
        this.playerViewLayout = (LinearLayout) bindings[9];
        this.playerView = (SimpleExoPlayerView) bindings[6];
        this.backButton = (ImageView) bindings[8];
        this.reportImage = (ImageView) bindings[11];
        this.aspectLayout = (AspectRatioFrameLayout) bindings[5];
        this.buttonsLayout = (LinearLayout) bindings[19];
        // The included binding is read from slot 2 before the remaining views
        // are assigned.
        this.noInternetBinding = (ConnectionErrorBinding) bindings[2];
        this.progressLayout = (RelativeLayout) bindings[16];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        // Clears the same mapping tag on the content container at slot 1, which hosts the include.
        this.contentLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[4];
        this.downloadProgress = (ProgressBar) bindings[17];
        this.playerProgress = (ProgressBar) bindings[7];
        this.detailProgress = (ProgressBar) bindings[28];
        this.relatedVideosList = (RecyclerView) bindings[27];
        this.statusBar = (FrameLayout) bindings[3];
        this.titleText = (TextView) bindings[10];
        this.durationText = (TextView) bindings[14];
        this.sizeText = (TextView) bindings[15];
        this.viewsText = (TextView) bindings[13];
        this.warningText = (TextView) bindings[29];
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding's own flags are checked first, under the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding is checked next, outside the lock, so a clean parent still reports
        // true while the child is dirty.
        if (this.noInternetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets flag 2, then invalidates the no-internet binding as well, so hasPendingBindings() sees both as
            // dirty.
            this.mDirtyFlags = 2;
        }
        this.noInternetBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending pass as part of this one, after the parent's flags
        // are zeroed.
        executeBindingsOn(this.noInternetBinding);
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

/*
 * Gives typed access to the sixteen id-bearing views of a screen layout, among them a toolbar, a
 * tab strip, a view pager, several image buttons, two text views and an ad view, plus the root
 * linear layout. One mapBindings call fills a 17-slot array; the constructor casts each slot to
 * its field, clears the root's tag, attaches this binding to the root and schedules a first
 * rebind. Because the class accepts no variables, executeBindings only resets the dirty flag that
 * hasPendingBindings reads.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class DashboardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers in this table are the indexes the constructor casts from; adding a view
     * means a new id here, a matching cast, and raising the 17 passed to mapBindings, which must
     * be one more than the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.toolbar_dashboard_sd, 2);
        sViewsWithIds.put(R.id.ib_back_button, 3);
        sViewsWithIds.put(R.id.tv_app_title, 4);
        sViewsWithIds.put(R.id.menu_layout_select, 5);
        sViewsWithIds.put(R.id.tv_selected_count, 6);
        sViewsWithIds.put(R.id.ib_save, 7);
        sViewsWithIds.put(R.id.ib_delete, 8);
        sViewsWithIds.put(R.id.ib_share, 9);
        sViewsWithIds.put(R.id.ib_select_all, 10);
        sViewsWithIds.put(R.id.ib_help, 11);
        sViewsWithIds.put(R.id.tabs_dashboard, 12);
        sViewsWithIds.put(R.id.vp_dash, 13);
        sViewsWithIds.put(R.id.adZone, 14);
        sViewsWithIds.put(R.id.banner_container, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }

    public final AdView adView;
    public final LinearLayout adZone;
    public final LinearLayout bannerContainer;
    /**
     * Declared as ImageView, so the cast from slot 3 succeeds for an ImageView or any subclass
     * such as ImageButton.
     */
    public final ImageView backButton;
    public final ImageButton deleteButton;
    public final ImageButton helpButton;
    public final ImageButton saveButton;
    public final ImageButton selectAllButton;
    public final ImageButton shareButton;
    public final TabLayout tabLayout;
    public final TextView appTitleText;
    public final TextView selectedCountText;
    public final ViewPager viewPager;
    public final RelativeLayout menuLayout;
    /**
     * Kept private and used only to clear its tag in the constructor.
     */
    private final LinearLayout rootLayout;
    public final FrameLayout statusBar;
    public final Toolbar toolbar;
    /**
     * The value -1 sets every bit, so a new binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        adView = (AdView) bindings[16];
        adZone = (LinearLayout) bindings[14];
        bannerContainer = (LinearLayout) bindings[15];
        backButton = (ImageView) bindings[3];
        deleteButton = (ImageButton) bindings[8];
        helpButton = (ImageButton) bindings[11];
        saveButton = (ImageButton) bindings[7];
        selectAllButton = (ImageButton) bindings[10];
        shareButton = (ImageButton) bindings[9];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        menuLayout = (RelativeLayout) bindings[5];
        statusBar = (FrameLayout) bindings[1];
        tabLayout = (TabLayout) bindings[12];
        toolbar = (Toolbar) bindings[2];
        appTitleText = (TextView) bindings[4];
        selectedCountText = (TextView) bindings[6];
        viewPager = (ViewPager) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the single dirty bit and asks the framework to run executeBindings; holding the lock
     * orders this write against executeBindings reading and clearing the same field.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only complete if mDirtyFlags is 0, all dirty flags down.
            return !(mDirtyFlags == 0);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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

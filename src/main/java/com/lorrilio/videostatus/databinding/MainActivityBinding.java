/*
 * Binds the main screen layout: a status bar area, a tab strip over a view pager, an ad banner
 * zone and an included toolbar, each exposed as a field after one tree walk. The static tables
 * give mapBindings nine slots: the root at 0, the content column at 1, the included toolbar's own
 * binding at 2, and the ids at 3 to 8. The parent keeps the toolbar binding in step with itself.
 * invalidateAll marks both, hasPendingBindings reports either one, and executeBindings clears its
 * own flags and then runs the toolbar's pass.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.tablayout.CustomTabLayout;
import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class MainActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AdView adView;
    public final LinearLayout adZone;
    public final LinearLayout bannerContainer;
    public final FrameLayout statusBar;
    public final ViewPager viewPager;
    public final CustomTabLayout tabLayout;
    public final ToolbarBinding toolbarBinding;
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;
    /**
     * Starts with every bit set; invalidateAll narrows it to 2, and executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        // Sized to the nine slots. The entry for slot 1 says the view there holds an include of
        // toolbar_main, and that include's binding object lands in slot 2.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"toolbar_main"}, new int[]{2}, new int[]{R.layout.toolbar_main});
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.adView maps to 8, so bindings[8] below is the banner ad view.
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.tab_layout_downloaded, 4);
        sViewsWithIds.put(R.id.vp_downloaded, 5);
        sViewsWithIds.put(R.id.adZone, 6);
        sViewsWithIds.put(R.id.banner_container, 7);
        sViewsWithIds.put(R.id.adView, 8);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument tells the base class how many local observable fields to track.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[8];
        this.adZone = (LinearLayout) bindings[6];
        this.bannerContainer = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.statusBar = (FrameLayout) bindings[3];
        this.tabLayout = (CustomTabLayout) bindings[4];
        // Slot 2 holds a binding rather than a view, because of the include entry set in the
        // static block.
        this.toolbarBinding = (ToolbarBinding) bindings[2];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs after the lock is released, so a clean parent still reports pending work
        // while the toolbar is dirty.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses flag 2 rather than 1, then invalidates the toolbar binding too. hasPendingBindings() stays true
            // until both are cleared.
            this.mDirtyFlags = 2;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Passes control to the toolbar binding, whose executeBindings sets its own flags to 0.
        // After this pass, both checks in hasPendingBindings come out false.
        executeBindingsOn(this.toolbarBinding);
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

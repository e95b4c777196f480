/*
 * Binds the main screen: a toolbar with navigation and sort buttons, a tab layout, a search view,
 * an ad area, and a nested binding for the included home content. The constructor maps twelve
 * slots and uses the includes table to turn slot 2 into a ContentHomeBinding. It also clears the
 * tags on the root and the inner layout. invalidateAll, hasPendingBindings and executeBindings
 * each also forward to that nested binding, so invalidating, querying or flushing this binding
 * covers both.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrilio.videostatus.tablayout.CustomTabLayout;
import com.google.android.gms.ads.AdView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class HomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final AdView adView;
    public final LinearLayout adZone;
    public final LinearLayout bannerContainer;
    public final ContentHomeBinding contentHome;
    public final ImageView navButton;
    public final ImageView navSortButton;
    public final FrameLayout statusBar;
    public final SearchView searchView;
    public final CustomTabLayout tabLayout;
    public final Toolbar toolbarMain;
    private final LinearLayout rootLayout;
    private final LinearLayout innerLayout;
    private long dirtyFlags = -1L;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, is the local field count handed to the base class, whereas the
        // other bindings in this package pass 0.
        super(bindingComponent, root, 1);
        // Twelve slots: the root at 0, the inner layout at 1, the included content binding at 2,
        // and the views from the id table at 3 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
        this.adView = (AdView) bindings[11];
        this.adZone = (LinearLayout) bindings[9];
        this.bannerContainer = (LinearLayout) bindings[10];
        // Slot 2 holds the binding object created for the include rather than a view, which is why
        // it is cast to ContentHomeBinding.
        this.contentHome = (ContentHomeBinding) bindings[2];
        this.navButton = (ImageView) bindings[5];
        this.navSortButton = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.statusBar = (FrameLayout) bindings[3];
        this.searchView = (SearchView) bindings[8];
        this.tabLayout = (CustomTabLayout) bindings[6];
        this.toolbarMain = (Toolbar) bindings[4];
        super.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This binding uses the value 2 as its invalidate-all flag, and any nonzero value
            // still counts as pending.
            dirtyFlags = 2;
        }
        // Cascades so that the nested binding is marked pending as well.
        contentHome.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included binding counts as pending here, even when this
        // binding's own flags are zero.
        if (contentHome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this same pass.
        executeBindingsOn(contentHome);
    }

    static {
        // the content_home layout is included into the view at index 1
        includes = new ViewDataBinding.IncludedLayouts(12);
        // Ties the include inside slot 1 to binding slot 2 and the content_home layout. The array
        // size 12 matches the binding count above.
        includes.setIncludes(1, new String[]{"content_home"}, new int[]{2}, new int[]{R.layout.content_home});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.status_bar, 3);
        viewIds.put(R.id.toolbar_main, 4);
        viewIds.put(R.id.iv_nav_button, 5);
        viewIds.put(R.id.tab_layout, 6);
        viewIds.put(R.id.iv_nav_sort, 7);
        viewIds.put(R.id.svHome, 8);
        viewIds.put(R.id.adZone, 9);
        viewIds.put(R.id.banner_container, 10);
        viewIds.put(R.id.adView, 11);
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

/*
 * Binds a list screen with an embedded no-internet layout, exposing the root, ten identified views
 * and the embedded layout's own binding as fields. The static tables tell mapBindings that slot 1
 * holds the include's container, slot 2 its child binding, and slots 3 to 12 the identified views.
 * The parent forwards to the child binding in every state change: invalidateAll marks both as
 * dirty, executeBindings flushes the child, and hasPendingBindings reports work in either. The
 * parent itself binds no variables, so its passes only clear its dirty flags.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class LikedMemesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized 13 to match the slot count given to mapBindings. setIncludes(1, …) says the view
        // in slot 1 contains the include layout_no_internet, whose binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"layout_no_internet"}, new int[]{2}, new int[]{R.layout.layout_no_internet});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 3 because slot 0 is the root, slot 1 the include's container and slot
        // 2 the included binding.
        sViewsWithIds.put(R.id.rv_memes_list, 3);
        sViewsWithIds.put(R.id.progress_memes_list, 4);
        sViewsWithIds.put(R.id.ll_no_favourites_item, 5);
        sViewsWithIds.put(R.id.cv_back_to_home, 6);
        sViewsWithIds.put(R.id.fab, 7);
        sViewsWithIds.put(R.id.progress_load_more_memes, 8);
        sViewsWithIds.put(R.id.layout_try_more, 9);
        sViewsWithIds.put(R.id.tv_try_more, 10);
        sViewsWithIds.put(R.id.tv_retry_more, 11);
        sViewsWithIds.put(R.id.pb_retry_loader, 12);
    }

    public final CardView backToHomeCard;
    public final FloatingActionButton fab;
    /**
     * Taken from slot 2. It is the only child binding, and all three state methods below forward
     * to it.
     */
    public final ConnectionErrorBinding noInternetLayout;
    public final LinearLayout tryMoreLayout;
    public final LinearLayout noFavouritesLayout;
    private final LinearLayout rootLayout;
    private final RelativeLayout retryRoot;
    public final ProgressBar retryLoader;
    public final ProgressBar loadMoreProgress;
    public final ProgressBar memesProgress;
    public final RecyclerView memesList;
    public final TextView retryMoreText;
    public final TextView tryMoreText;

    /**
     * Non-zero means a pass is pending; invalidateAll overwrites it with 2, and hasPendingBindings
     * tests only for non-zero.
     */
    private long dirtyFlags = -1L;

    public LikedMemesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Thirteen slots, 0 to 12, matching the IncludedLayouts size above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        this.backToHomeCard = (CardView) bindings[6];
        this.fab = (FloatingActionButton) bindings[7];

        this.noInternetLayout = (ConnectionErrorBinding) bindings[2];
        this.tryMoreLayout = (LinearLayout) bindings[9];
        this.noFavouritesLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is the container that holds the included layout; like the root, it is mapped by
        // position and has its tag cleared.
        this.retryRoot = (RelativeLayout) bindings[1];
        this.retryRoot.setTag(null);
        this.retryLoader = (ProgressBar) bindings[12];
        this.loadMoreProgress = (ProgressBar) bindings[8];
        this.memesProgress = (ProgressBar) bindings[4];
        this.memesList = (RecyclerView) bindings[3];
        this.retryMoreText = (TextView) bindings[11];
        this.tryMoreText = (TextView) bindings[10];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Flushes the included binding in the same pass, so its views update along with this one
        // even though the parent binds nothing.
        executeBindingsOn(noInternetLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the parent's flags are clear but the included binding still
        // has a pass queued.
        if (noInternetLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pass as pending.
            dirtyFlags = 2;
        }
        // The child is marked before requestRebind() so both are dirty together.
        noInternetLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so a change to an observed field never triggers a rebind.
        return false;
    }
}

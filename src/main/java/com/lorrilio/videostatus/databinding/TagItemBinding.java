package com.lorrilio.videostatus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.e_2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Holds the views of a tag item. The root LinearLayout is in slot 0 and the tag text is in slot 1.
 */
public class TagItemBinding extends ViewDataBinding {
    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView tvTag;
    /**
     * Starts at -1, which sets every bit, so c() reports true until b() first runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag, 1);
    }

    public TagItemBinding(e_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 must be one more than the highest slot mapped in sViewsWithIds.
        Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTag = (TextView) bindings[1];
        a(root);
        h();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void h() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        e();
    }

    @Override
    protected void b() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}

package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shared base for the intro3 portrait and landscape bindings. The image and root are set once
 * here, and the subclass supplies them after mapping.
 */
public abstract class IntroThreeBinding extends ViewDataBinding {
    public final ImageView image;
    public final LinearLayout root;

    protected IntroThreeBinding(final DataBindingComponent bindingComponent, final View view, final int localFieldCount, final ImageView image, final LinearLayout root) {
        super(bindingComponent, view, localFieldCount);
        this.image = image;
        this.root = root;
    }
}

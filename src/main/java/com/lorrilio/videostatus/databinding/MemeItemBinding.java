/*
 * Abstract holder for the views of one meme row. Subclasses locate the views and pass each one
 * into the protected constructor, which hands the component, root view and field count to
 * ViewDataBinding and then stores every view in a public final field. Nothing here binds data or
 * observes changes. No argument is checked for null, so a view passed as null stays null in its
 * field for the binding's lifetime.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.like.LikeButton;

/**
 * Shared base for the two configurations of the meme row: MemesItemBinding (like ImageView, so
 * likeButton is null) and MemesLikeItemBinding (LikeButton, so ivLike is null).
 */
public abstract class MemeItemBinding extends ViewDataBinding {
    public final LinearLayout adLayout;
    public final FrameLayout admobContainer;
    public final LikeButton likeButton;
    public final ImageView ivDownload;
    public final ImageView ivLike;
    public final ImageView ivMeme;
    public final LinearLayout llLike;
    public final LinearLayout llDownload;
    public final LinearLayout memeLayout;
    public final LinearLayout downloadContent;
    public final LinearLayout shareContent;
    public final LinearLayout llShare;
    public final NativeAdLayout nativeAdContainer;
    public final ProgressBar downloadProgress;
    public final ProgressBar imageProgress;
    public final ProgressBar shareProgress;
    public final TextView tvDownload;
    public final TextView tvLike;

    /**
     * n goes straight to ViewDataBinding as the local observed-field count. The view arguments
     * follow the field declaration order and are positional, so reordering the parameter list
     * changes the meaning of every subclass call.
     */
    protected MemeItemBinding(final DataBindingComponent bindingComponent, final View view, final int n, final LinearLayout adLayout, final FrameLayout admobContainer, final LikeButton likeButton, final ImageView ivDownload, final ImageView ivLike, final ImageView ivMeme, final LinearLayout llLike, final LinearLayout llDownload, final LinearLayout memeLayout, final LinearLayout downloadContent, final LinearLayout shareContent, final LinearLayout llShare, final NativeAdLayout nativeAdContainer, final ProgressBar downloadProgress, final ProgressBar imageProgress, final ProgressBar shareProgress, final TextView tvDownload, final TextView tvLike) {
        super(bindingComponent, view, n);
        this.adLayout = adLayout;
        this.admobContainer = admobContainer;
        this.likeButton = likeButton;
        this.ivDownload = ivDownload;
        this.ivLike = ivLike;
        this.ivMeme = ivMeme;
        this.llLike = llLike;
        this.llDownload = llDownload;
        this.memeLayout = memeLayout;
        this.downloadContent = downloadContent;
        this.shareContent = shareContent;
        this.llShare = llShare;
        this.nativeAdContainer = nativeAdContainer;
        this.downloadProgress = downloadProgress;
        this.imageProgress = imageProgress;
        this.shareProgress = shareProgress;
        this.tvDownload = tvDownload;
        this.tvLike = tvLike;
    }
}

/*
 * Abstract holder for the views of one quote row. Subclasses fill it through the protected
 * constructor, which passes the component, root and field count to ViewDataBinding before storing
 * each view in a public final field. No data is bound or observed here. Nulls are stored as
 * passed, so any field may be null when a subclass supplies no view for it.
 */
package com.lorrilio.videostatus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrilio.videostatus.utils.SquareLayout;
import com.facebook.ads.NativeAdLayout;
import com.like.LikeButton;

/**
 * Shared base for the two configurations of the quote row: QuotesItemBinding (like ImageView, so
 * likeButton is null) and QuotesLikeItemBinding (LikeButton, so likeIcon is null).
 */
public abstract class QuoteItemBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final FrameLayout admobAdContainer;
    public final LikeButton likeButton;
    public final ImageView likeIcon;
    public final ImageView saveIcon;
    public final SquareLayout quoteLayout;
    public final LinearLayout llCopyQuote;
    public final LinearLayout llQuoteLike;
    public final LinearLayout llQuoteSave;
    public final LinearLayout llQuoteShare;
    public final NativeAdLayout fbNativeAdContainer;
    public final CardView quoteCard;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View separator;
    public final TextView likeText;
    /**
     * Declared as AppCompatTextView rather than TextView, so AppCompat text methods can be called
     * on it directly.
     */
    public final AppCompatTextView quoteText;
    public final TextView watermarkText;
    public final TextView saveText;

    /**
     * The parameters after the three ViewDataBinding arguments follow the field declaration order.
     * Because they are positional, a reorder in either list must be matched in every subclass
     * call.
     */
    protected QuoteItemBinding(final DataBindingComponent bindingComponent, final View view, final int n, final LinearLayout adContainer, final FrameLayout admobAdContainer, final LikeButton likeButton, final ImageView likeIcon, final ImageView saveIcon, final SquareLayout quoteLayout, final LinearLayout llCopyQuote, final LinearLayout llQuoteLike, final LinearLayout llQuoteSave, final LinearLayout llQuoteShare, final NativeAdLayout fbNativeAdContainer, final CardView quoteCard, final View separator, final TextView likeText, final AppCompatTextView quoteText, final TextView watermarkText, final TextView saveText) {
        super(bindingComponent, view, n);
        this.adContainer = adContainer;
        this.admobAdContainer = admobAdContainer;
        this.likeButton = likeButton;
        this.likeIcon = likeIcon;
        this.saveIcon = saveIcon;
        this.quoteLayout = quoteLayout;
        this.llCopyQuote = llCopyQuote;
        this.llQuoteLike = llQuoteLike;
        this.llQuoteSave = llQuoteSave;
        this.llQuoteShare = llQuoteShare;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.quoteCard = quoteCard;
        this.separator = separator;
        this.likeText = likeText;
        this.quoteText = quoteText;
        this.watermarkText = watermarkText;
        this.saveText = saveText;
    }
}

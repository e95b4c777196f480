/*
 * A LinearLayout whose height follows its width.
 */
package com.lorrilio.videostatus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

//Square layout height is same as layout width.....
public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        int width = right - left;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Writing the width into the layout params keeps the parent's view of the height in step,
        // and the bottom passed on is top plus width.
        params.height = width;
        this.setLayoutParams(params);
        setMeasuredDimension(width, width);
        super.onLayout(changed, left, top, right, top+width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Takes the width from the incoming spec, then measures itself and its children with an
        // exact spec of that width for both dimensions, so the result is square.
        int newSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(newSpec, newSpec);
    }
}

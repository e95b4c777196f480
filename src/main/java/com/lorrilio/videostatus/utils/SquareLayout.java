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

        int nW = right - left;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = nW;
        this.setLayoutParams(params);
        setMeasuredDimension(nW, nW);
        super.onLayout(changed, left, top, right, top+nW);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int nW = getMeasuredWidth(), nH = getMeasuredHeight();
        int newSpec = MeasureSpec.makeMeasureSpec(nW, MeasureSpec.EXACTLY);
        super.onMeasure(newSpec, newSpec);
    }
}

// Stand-in for the ViewPager page transformer com.c.a.b_2 (its library is not known): a plain
// PageTransformer that leaves each page where the ViewPager puts it.
package com.c.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class b_2 implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}

/*
 * Shares static interpolator instances within the tab layout package so each is created once, and
 * adds an integer linear interpolation helper.
 */
package com.lorrilio.videostatus.tablayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class Interpolators {

  final  static Interpolator linearInterpolator = new LinearInterpolator();
    final static Interpolator fastOutSlowInInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
   final static Interpolator fastOutLinearInInterpolator = new android.support.v4.view.animation.FastOutLinearInInterpolator();
    final static Interpolator linearOutSlowInInterpolator = new android.support.v4.view.animation.LinearOutSlowInInterpolator();
    final static Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Rounds the scaled difference to the nearest int: lerp(10, 20, 0.25f) is 10 + round(2.5) =
     * 13. An amount outside 0..1 extrapolates beyond end or before start.
     */
    static int lerp(int start, int end, float amount) {
        return start + Math.round(amount * (end - start));
    }
}

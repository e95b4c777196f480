/*
 * A plain View carrying package-visible icon, badgeCount and title fields for the tab layout; it
 * adds no drawing or measuring of its own.
 */
package com.lorrilio.videostatus.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

//New tabView class....
public class TabView extends View {

     Drawable icon;
     int badgeCount;
     CharSequence title;

    public TabView(Context context) {
        super(context);
    }

}

package com.lorrilio.videostatus.tablayout;

import android.graphics.drawable.Drawable;
import android.view.View;

//New tabView class....
public class TabView extends View {

     Drawable icon;
     int badgeCount;
     CharSequence title;

}

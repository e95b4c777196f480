/*
 * Supplies a two-page fragment pager whose pages are built by position and titled from the list
 * given to the constructor. Each fragment the pager hands out is recorded by instantiateItem in a
 * cache of weak references keyed by position. getExistingFragment reads that cache back, so
 * callers can reach a live page without keeping it alive. highlightTab and dimTab recolor the text
 * and icon of a tab's custom view.
 */
package com.lorrilio.videostatus.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilio.videostatus.fragment.DownloadedImagesVideosFragment;
import com.lorrilio.videostatus.fragment.NewFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class CustomTabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Weak references let the fragment manager free a page, and a collected entry reads back as
     * null.
     */
    private final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    private ArrayList<String> titles;

    public CustomTabPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have a page, so titles is expected to hold two entries.
        switch (position) {
            case 0:
                return new NewFragment();
            case 1:
                return new DownloadedImagesVideosFragment();
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state rather than one from
        // getItem, so the cache stores whatever it returns.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, new WeakReference<>(createdFragment));
        return createdFragment;
    }

    public void highlightTab(Activity activity, TabLayout tabs, int position) {
        // Throws if the position has no tab or the tab has no custom view. The custom view must
        // contain both tv_custom_tab and iv_custom_tab.
        View viewTab = tabs.getTabAt(position).getCustomView();
        TextView tabTextView = viewTab.findViewById(R.id.tv_custom_tab);
        tabTextView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

        ImageView tabIconView = viewTab.findViewById(R.id.iv_custom_tab);
        tabIconView.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
    }

    public void dimTab(TabLayout tabs, int position) {
        View viewTab = tabs.getTabAt(position).getCustomView();
        TextView tabTextView = viewTab.findViewById(R.id.tv_custom_tab);
        tabTextView.setTextColor(Color.parseColor("#AAAAAA"));

        ImageView tabIconView = viewTab.findViewById(R.id.iv_custom_tab);
        tabIconView.setColorFilter(Color.parseColor("#AAAAAA"));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (titles.get(position));
    }

    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> wr = fragmentCache.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }
    }
}

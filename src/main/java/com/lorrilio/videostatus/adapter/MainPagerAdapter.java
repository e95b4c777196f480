/*
 * Three-page fragment pager for downloaded videos, status and memes, titled from the constructor
 * list. instantiateItem records whichever fragment the superclass supplies, new or restored, as a
 * weak reference under its position. destroyItem removes that entry first, and getExistingFragment
 * returns the live page or null. The weak references let the fragment manager reclaim pages the
 * pager no longer holds.
 */
package com.lorrilio.videostatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorrilio.videostatus.fragment.DownloadedMemesFragment;
import com.lorrilio.videostatus.fragment.DownloadedStatusFragment;
import com.lorrilio.videostatus.fragment.DownloadedVideosFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    // fragments created by the pager, by position
    private final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    private ArrayList<String> titles;

    public MainPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0–2 map to videos, status and memes; any other position yields null, while getCount()
        // counts every title, so titles should not hold more than three entries.
        switch (position) {
            case 0:
                return new DownloadedVideosFragment();
            case 1:
                return new DownloadedStatusFragment();
            case 2:
                return new DownloadedMemesFragment();
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, new WeakReference<>(createdFragment));
        return createdFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped before teardown, so the lookup stops returning a page once the pager destroys
        // it.
        fragmentCache.remove(position);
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

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * was collected, so callers must check before casting.
     */
    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> wr = fragmentCache.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }
    }
}

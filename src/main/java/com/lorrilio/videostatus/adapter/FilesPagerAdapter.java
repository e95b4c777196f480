/*
 * Two-page fragment pager that builds a video list page at 0 and a video category page at 1,
 * titled from the constructor list. Fragments handed out by instantiateItem are cached by position
 * as weak references and dropped in destroyItem. getExistingFragment reads them back, yielding
 * null for a missing, destroyed or collected page.
 */
package com.lorrilio.videostatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorrilio.videostatus.fragment.VideoCategoryFragment;
import com.lorrilio.videostatus.fragment.VideoListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FilesPagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    private ArrayList<String> titles;

    public FilesPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Titles beyond the second have no page, and getItem returns null for them.
        switch (position) {
            case 0:
                return new VideoListFragment();
            case 1:
                return new VideoCategoryFragment();
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This may be a restored fragment rather than a fresh getItem result. Caching the returned
        // object keeps the lookup pointing at the page actually shown.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, new WeakReference<>(createdFragment));
        return createdFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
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

    public Fragment getExistingFragment(int position) {
        WeakReference<Fragment> wr = fragmentCache.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }
    }
}

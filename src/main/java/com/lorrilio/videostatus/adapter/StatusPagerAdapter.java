/*
 * Three-page fragment pager for videos, status and memes, titled from the constructor list. Pages
 * are created in getItem, but instantiateItem may return a fragment restored from saved state, and
 * either result is cached by position as a weak reference. destroyItem drops the entry before
 * teardown. getExistingFragment returns the cached fragment, or null if it was never attached, was
 * destroyed or was collected.
 */
package com.lorrilio.videostatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorrilio.videostatus.fragment.MemesFragment;
import com.lorrilio.videostatus.fragment.StatusFragment;
import com.lorrilio.videostatus.fragment.VideoMainFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StatusPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Weak references let the fragment manager reclaim a page without this map holding it.
     */
    private final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    private ArrayList<String> titles;

    public StatusPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // 0 is videos, 1 status, 2 memes; other positions return null although getCount() still counts
        // every title.
        switch (position) {
            case 0:
                return new VideoMainFragment();
            case 1:
                return new StatusFragment();
            case 2:
                return new MemesFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (titles.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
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

    /**
     * A non-null result is the fragment the pager attached at that position, not a new instance.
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

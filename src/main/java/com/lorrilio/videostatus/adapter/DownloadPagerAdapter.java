/*
 * Two-page fragment pager for liked status and liked memes, titled from the constructor list. Each
 * fragment the pager attaches is held by a weak reference under its position until destroyItem
 * drops it. getExistingFragment returns that fragment, or null when the position was never
 * attached, was destroyed or was collected.
 */
package com.lorrilio.videostatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorrilio.videostatus.fragment.LikedMemesFragment;
import com.lorrilio.videostatus.fragment.LikedStatusFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DownloadPagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    private ArrayList<String> titles;

    public DownloadPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position beyond 1 yields null, so titles should list exactly two pages.
        switch (position) {
            case 0:
                return new LikedStatusFragment();
            case 1:
                return new LikedMemesFragment();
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
        // Removing the entry before the superclass tears the page down stops getExistingFragment
        // from returning a destroyed page.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.size();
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

/*
 * Supplies the pages of a fragment pager, one per entry in the list of LocalVideo items, each a
 * new VideoSliderFragment. instantiateItem records a weak reference to the fragment for each
 * position and destroyItem drops it, so getCachedFragment can return the live fragment for a page
 * between those two calls.
 */
package com.lorrilio.videostatus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lorrilio.videostatus.fragment.VideoSliderFragment;
import com.lorrilio.videostatus.model.LocalVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentCachePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Weak references, so this map never keeps a fragment alive after the pager lets it go.
     */
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    private ArrayList<LocalVideo> items;

    public FragmentCachePagerAdapter(FragmentManager fm, ArrayList<LocalVideo> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return new VideoSliderFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        // Null when the page was never instantiated, has been destroyed, or its fragment was
        // collected.
        return ref != null ? ref.get() : null;
    }

}

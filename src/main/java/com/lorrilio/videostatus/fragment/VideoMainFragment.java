/*
 * Hosts a ViewPager with two pages, titled All and Category, and a horizontal tab strip built from
 * the same title list. The tab adapter receives this fragment, and setCurrentPage is public for
 * switching pages. Each page change is recorded in currentPage and shows or hides the host
 * HomeActivity's search view. applyFilter passes a sort order to the list fragment on page 0.
 */
package com.lorrilio.videostatus.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.adapter.FilesPagerAdapter;
import com.lorrilio.videostatus.adapter.StringTabAdapter;
import com.lorrilio.videostatus.databinding.VideoHomeBinding;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.util.ArrayList;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class VideoMainFragment extends Fragment {

    VideoHomeBinding binding;
    Activity activity;
    StringTabAdapter tagAdapter;
    FilesPagerAdapter pagerAdapter;
    /**
     * Index of the selected page, updated by onPageSelected; starts at 0.
     */
    public int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_main, container, false);
        activity = getActivity();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("All");
        titleList.add("Category");
        tagAdapter = new StringTabAdapter(titleList, R.layout.row_layout_status_tags, activity, this);
        LinearLayoutManager tagManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.rvVideoTags.setLayoutManager(tagManager);
        binding.rvVideoTags.setAdapter(tagAdapter);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new FilesPagerAdapter(getChildFragmentManager(), titleList);
        binding.vpVideoHome.setAdapter(pagerAdapter);
        binding.vpVideoHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The search view shows only on page 0, and only when the stored search count is
                // above 2 (3 shows it, 2 hides it). The cast requires the host to be HomeActivity.
                currentPage = position;
                if (position == 0) {
                    if (AppPreferences.getSearchCount(activity) > 2) {
                        ((HomeActivity) activity).searchView.setVisibility(View.VISIBLE);
                    } else {
                        ((HomeActivity) activity).searchView.setVisibility(View.GONE);
                    }
                } else {
                    ((HomeActivity) activity).searchView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return binding.getRoot();
    }

    /**
     * Requires page 0 to exist and to be a VideoListFragment; otherwise the cast or call fails.
     */
    public void applyFilter(String order) {
        ((VideoListFragment) pagerAdapter.getExistingFragment(0)).setFilter(order);
    }

    public void setCurrentPage(int page) {
        // Smooth-scrolls to the page, which fires onPageSelected when the page changes.
        binding.vpVideoHome.setCurrentItem(page, true);
    }
}

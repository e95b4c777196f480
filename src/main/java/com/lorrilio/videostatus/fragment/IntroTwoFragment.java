/*
 * Inflates the intro2 layout and loads the intro2 drawable into its image view through
 * ImageLoader. The memory cache is skipped, and DiskCacheStrategy.ALL lets the disk cache be used.
 */
package com.lorrilio.videostatus.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.databinding.IntroTwoBinding;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class IntroTwoFragment extends android.support.v4.app.Fragment {

    IntroTwoBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.intro2, container, false);

        // The image is requested in onCreateView, so it is loaded again each time the view is
        // rebuilt.
        ImageLoader.with(getContext())
                .load(R.drawable.intro2)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(binding.image);

        return binding.getRoot();
    }
}

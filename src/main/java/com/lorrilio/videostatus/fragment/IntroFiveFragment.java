/*
 * Inflates the intro5 layout and loads the intro5 drawable into its image view through
 * ImageLoader. The image is kept out of the memory cache, and DiskCacheStrategy.ALL allows it to
 * be stored on disk.
 */
package com.lorrilio.videostatus.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.databinding.IntroFiveBinding;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class IntroFiveFragment extends android.support.v4.app.Fragment {

    IntroFiveBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.intro5, container, false);

        // Skipping the memory cache means each load of this screen decodes the image again,
        // possibly from the disk cache.
        ImageLoader.with(getContext())
                .load(R.drawable.intro5)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(binding.image);

        return binding.getRoot();
    }
}

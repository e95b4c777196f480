/*
 * Inflates the intro3 layout and loads the intro3 drawable into its image view through
 * ImageLoader. The image is not kept in the memory cache, but it may be kept on disk under
 * DiskCacheStrategy.ALL.
 */
package com.lorrilio.videostatus.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.ImageLoader;
import com.lorrilio.videostatus.databinding.IntroThreeBinding;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class IntroThreeFragment extends android.support.v4.app.Fragment {

    IntroThreeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.intro3, container, false);

        // The request starts from getContext(), so it must be made while the fragment is attached.
        ImageLoader.with(getContext())
                .load(R.drawable.intro3)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(binding.image);

        return binding.getRoot();
    }
}

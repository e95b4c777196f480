/*
 * Inflates the intro1 layout through data binding and returns its root view. There is no image
 * loading and there are no listeners.
 */
package com.lorrilio.videostatus.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.databinding.LogoBinding;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class IntroOneFragment extends android.support.v4.app.Fragment {

    LogoBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.intro1, container, false);

        return binding.getRoot();
    }
}

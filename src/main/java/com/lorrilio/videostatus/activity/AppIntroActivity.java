package com.lorrilio.videostatus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrilio.videostatus.fragment.IntroFiveFragment;
import com.lorrilio.videostatus.fragment.IntroFourFragment;
import com.lorrilio.videostatus.fragment.IntroOneFragment;
import com.lorrilio.videostatus.fragment.IntroThreeFragment;
import com.lorrilio.videostatus.fragment.IntroTwoFragment;

/**
 * Intro screen whose five slides are added in the fixed order listed in addSlides.
 */
public class AppIntroActivity extends com.github.paolorotolo.appintro.a_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides are added only after super.onCreate has returned.
        addSlides();
    }

    private void addSlides() {
        b(true);

        d(new IntroOneFragment());
        d(new IntroTwoFragment());
        d(new IntroThreeFragment());
        d(new IntroFourFragment());
        d(new IntroFiveFragment());

        r();
    }

    /**
     * After the base handling of this fragment, the intro closes itself through onBackPressed. The
     * c override below does the same.
     */
    @Override
    public void b(Fragment fragment) {
        super.b(fragment);
        onBackPressed();
    }

    @Override
    public void c(Fragment fragment) {
        super.c(fragment);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

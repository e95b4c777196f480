/*
 * Shows a five-page onboarding sequence built on the AppIntro library. onCreate lets the base
 * class set up first, then registers the slides with a skip button and fade transitions. Skipping
 * and finishing both run the base handling and then back out of the activity.
 */
package com.lorrilio.videostatus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrilio.videostatus.fragment.IntroFiveFragment;
import com.lorrilio.videostatus.fragment.IntroFourFragment;
import com.lorrilio.videostatus.fragment.IntroOneFragment;
import com.lorrilio.videostatus.fragment.IntroThreeFragment;
import com.lorrilio.videostatus.fragment.IntroTwoFragment;

public class AppIntroActivity extends com.github.paolorotolo.appintro.AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlides();
    }

    private void addSlides() {
        showSkipButton(true);

        // Slides appear in the order they are added, so these calls fix the page order.
        addSlide(new IntroOneFragment());
        addSlide(new IntroTwoFragment());
        addSlide(new IntroThreeFragment());
        addSlide(new IntroFourFragment());
        addSlide(new IntroFiveFragment());

        setFadeAnimation();
    }

    /**
     * After the base handling of this fragment, the intro closes itself through onBackPressed. The
     * onDonePressed override below does the same.
     */
    @Override
    public void onSkipPressed(Fragment fragment) {
        super.onSkipPressed(fragment);
        onBackPressed();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        super.onDonePressed(fragment);
        onBackPressed();
    }

    /**
     * Adds nothing to the base behavior; the skip and done handlers route through it to leave the
     * intro.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

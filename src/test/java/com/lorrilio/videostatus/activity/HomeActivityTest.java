/*
 * Starts the home screen on the stub backend and checks its first state. The three tabs come in a
 * fixed order, read from the static HomeActivity.tabLayout, and the video list uses a staggered
 * grid. Every visible row carries the same hashtag title and a seconds-only duration.
 */
package com.lorrilio.videostatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsOnTheThreeTabsWithTheHomeVideos() {
        TestBackend.start();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // tabLayout is static, so it is read through the class after setup() rather than through
        // the built activity.
        assertEquals(3, HomeActivity.tabLayout.getTabCount());
        assertEquals("Videos", HomeActivity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Status", HomeActivity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Memes", HomeActivity.tabLayout.getTabAt(2).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_video_list);
        // The list fills asynchronously from the backend, so the test polls until at least six
        // items are bound and only then forces a layout, which gives the loop below bound children
        // to inspect.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        Screens.laidOut(list);
        // the Home list is the stub's category 23, "Lyrical", shown as a hashtag until search unlocks
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.video_list_title);
            TextView duration = list.getChildAt(i).findViewById(R.id.tv_duration);
            assertEquals("#Lyrical", title.getText().toString());
            // A duration such as 00:07 passes while 01:07 or 0:07 fails, so every clip shown must
            // be under a minute and printed with two-digit fields.
            assertTrue(duration.getText().toString().matches("00:[0-9]{2}"));
        }
        assertTrue(list.getLayoutManager() instanceof android.support.v7.widget.StaggeredGridLayoutManager);
    }
}

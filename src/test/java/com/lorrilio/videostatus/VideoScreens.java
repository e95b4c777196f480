package com.lorrilio.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrilio.videostatus.activity.FSVideoDetailActivity;
import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Test helper for the video screens: opens Home as a returning user (the four permissions granted)
 * and reads what the video grids show.
 */
public final class VideoScreens {

    private VideoScreens() {
    }

    /** Titles of the Home list's videos (the stub's category 23, ids 101-114), oldest first. */
    public static final List<String> OLDEST = Arrays.asList("Monsoon Lyrics", "Starlight Lyrics", "City Lights Lyrics",
            "Old Letters Song", "Paper Boat Lyrics", "Evening Raga", "Sunrise Lyrics", "Long Road Lyrics",
            "Blue Sky Refrain", "Quiet River Lyrics", "First Rain Verse", "Lantern Night Lyrics",
            "Winter Tea Melody", "Homecoming Chorus");
    /** The same by views, most first. */
    public static final List<String> POPULAR = Arrays.asList("Paper Boat Lyrics", "First Rain Verse", "Starlight Lyrics",
            "Sunrise Lyrics", "Winter Tea Melody", "Blue Sky Refrain", "Homecoming Chorus", "Old Letters Song",
            "Evening Raga", "Quiet River Lyrics", "Monsoon Lyrics", "Lantern Night Lyrics", "City Lights Lyrics",
            "Long Road Lyrics");

    /**
     * Opens Home against the stub backend after the given number of earlier days of use (the search
     * counters as HomeActivity leaves them then: 2 makes this the third day, which shows search),
     * and waits for the first page of the All list.
     */
    public static HomeActivity home(int earlierDays) {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        Screens.grantPermissions();
        AppPreferences.setSearchDate(app, earlierDays > 0 ? "01-Jan-2000" : "");
        AppPreferences.setSearchCount(app, earlierDays);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_video_list);
        TestBackend.await(() -> list.getAdapter().getItemCount() >= 6);
        return home;
    }

    /** The tile texts (title, or the #category before search unlocks) in list order. */
    public static List<String> titles(RecyclerView list) {
        TestBackend.await(() -> !list.isLayoutRequested());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.video_list_title)).getText().toString());
        }
        return titles;
    }

    /** Opens Home, taps the first tile of its All list and opens the detail screen it asked for. */
    public static ActivityController<FSVideoDetailActivity> openFirstVideo() {
        HomeActivity home = home(2);
        Intent intent = tapTile(home, home.findViewById(R.id.rv_video_list), 0);
        ActivityController<FSVideoDetailActivity> detail = Robolectric.buildActivity(FSVideoDetailActivity.class, intent).setup();
        TestBackend.await(() -> detail.get().findViewById(R.id.progress_video_detail).getVisibility() == View.GONE);
        return detail;
    }

    /** Taps the tile at the position and returns the intent it started. */
    public static Intent tapTile(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parentLayout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}

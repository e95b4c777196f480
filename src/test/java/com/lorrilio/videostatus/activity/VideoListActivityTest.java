/*
 * Robolectric tests of the video list screen opened in three ways: from a category, from home
 * search and from its own menu search, all served by the stub backend. The tall w360dp-h4000dp
 * configuration gives lists room to lay out their rows, so findViewHolderForAdapterPosition finds
 * each holder the tests click or read. openCategory drives Home to the category list and returns
 * the built screen. titles waits for an exact item count before reading, pullDown fakes a refresh
 * gesture, sentIds reads the screen's private id list by reflection, and menuSearch waits for the
 * toolbar's search item.
 */
package com.lorrilio.videostatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.VideoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class VideoListActivityTest {

    /** Opens Home › Videos › Category and taps the category at the position (Lyrical, Love, Sad, Funny). */
    static VideoListActivity openCategory(int position) {
        HomeActivity home = VideoScreens.home(2);
        RecyclerView tags = home.findViewById(R.id.rv_video_tags);
        // The tag at position 1 switches Home to the category list.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView categories = home.findViewById(R.id.rv_video_category);
        // Both the adapter and a finished layout are awaited, so a view holder exists for every
        // position read below.
        TestBackend.await(() -> categories.getAdapter() != null && !categories.isLayoutRequested());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++)
            names.add(((TextView) categories.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.category_name_text_view)).getText().toString());
        // The order is asserted so that the position argument maps to the names given in the
        // javadoc.
        assertEquals(Arrays.asList("Lyrical", "Love", "Sad", "Funny"), names);

        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The screen is built from the intent Home started, so it gets the category that Home put
        // on it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    static String title(VideoListActivity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Waiting for an exact count also waits out paging. For example, a category only reaches 14
     * items once all its pages have loaded.
     */
    private static List<String> titles(VideoListActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.rv_video_list);
        TestBackend.await(() -> list.getAdapter().getItemCount() == count);
        return VideoScreens.titles(list);
    }

    /** A pull-down on the list, as the user refreshes. */
    private static void pullDown(ViewGroup swipe) throws Exception {
        // The gesture is a down at y=10, moves to 60, 400 and 1200 at 20 ms steps, then an up at
        // 1200 at +100 ms, which is a drag of 1190 px at x=100.
        long time = SystemClock.uptimeMillis();
        int[] ys = {10, 60, 400, 1200};
        for (int i = 0; i < ys.length; i++)
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 1200, 0));
        // Robolectric draws no frames: the spinner's settle animation is ended as the last frame would
        for (int i = 0; i < swipe.getChildCount(); i++)
            if (swipe.getChildAt(i) instanceof android.widget.ImageView) {
                // View.onAnimationEnd is protected, so it is reached through reflection.
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(swipe.getChildAt(i));
            }
    }

    /** The loaded ids the screen sends with its next category page. */
    private static List<String> sentIds(VideoListActivity screen) throws Exception {
        // idsCsv is private. Its first character is dropped before splitting on commas, so a value
        // such as ",7,9" yields ["7", "9"].
        java.lang.reflect.Field ids = VideoListActivity.class.getDeclaredField("idsCsv");
        ids.setAccessible(true);
        return Arrays.asList(((String) ids.get(screen)).substring(1).split(","));
    }

    @Test
    public void aCategoryOpensItsVideosWithLoadMoreAndRefresh() throws Exception {
        VideoListActivity screen = openCategory(0);
        assertEquals("Lyrical", title(screen));
        // VideoScreens.OLDEST reversed is the newest-first order the category shows.
        List<String> latest = new ArrayList<>(VideoScreens.OLDEST);
        Collections.reverse(latest);
        assertEquals(latest, titles(screen, 14));
        // after three pages each loaded id is sent once
        assertEquals(14, sentIds(screen).size());
        // A set of the same size as the list proves that no id was sent twice.
        assertEquals(14, new HashSet<>(sentIds(screen)).size());

        pullDown(screen.findViewById(R.id.swipe_video_list));
        RecyclerView list = screen.findViewById(R.id.rv_video_list);
        // Right after the pull the adapter is empty, because a refresh clears the list before it
        // loads the first page again.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(latest, titles(screen, 14));
    }

    /** The search view in the list screen's menu. */
    private static SearchView menuSearch(VideoListActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar menu may not exist yet right after setup, so await polls until the search
        // item is there.
        TestBackend.await(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static void assertAllContain(List<String> titles, String query) {
        // Titles must be distinct, and each one, lower-cased, must contain the query, so the query
        // passed in must itself be lower case.
        assertEquals(new HashSet<>(titles).size(), titles.size());
        for (String title : titles) assertTrue(title, title.toLowerCase().contains(query));
    }

    @Test
    public void homeSearchOpensThePagedResultsForTheQuery() throws Exception {
        HomeActivity home = VideoScreens.home(2);
        SearchView search = home.findViewById(R.id.svHome);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setIconified(false);
        // Submitting (true) starts the list screen with the query as its "SearchString" extra.
        search.setQuery("lyrics", true);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("lyrics", intent.getStringExtra("SearchString"));
        VideoListActivity results = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        assertAllContain(titles(results, 8), "lyrics");
        // the page after the last comes back non-success and its load-more spinner goes
        View more = results.findViewById(R.id.progress_load_more_vlist);
        TestBackend.await(() -> more.getVisibility() == View.GONE);

        // a refresh starts the paging over from the first page
        pullDown(results.findViewById(R.id.swipe_video_list));
        // After the refresh the same eight results return, showing that paging restarted and
        // reached the end again.
        assertAllContain(titles(results, 8), "lyrics");
    }

    @Test
    public void theListMenuSearchShowsResultsAndClosingItRestoresTheCategory() {
        VideoListActivity screen = openCategory(1);
        assertEquals(Arrays.asList("Two Hearts", "Forever Yours", "Your Smile"), titles(screen, 3));
        SearchView search = menuSearch(screen);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_button).getVisibility());
        search.setIconified(false);
        search.setQuery("lyrics", true);
        assertAllContain(titles(screen, 8), "lyrics");

        // The query is emptied first, because SearchView's close button clears a non-empty query
        // instead of closing the search.
        search.setQuery("", false);
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals("Love", title(screen));
        // Closing the search brings back the Love title and its three videos.
        assertEquals(Arrays.asList("Two Hearts", "Forever Yours", "Your Smile"), titles(screen, 3));
    }

    @Test
    public void searchShowsFromTheThirdDayOfUseAndOnlyOnTheAllPage() {
        // home(1) hides the home search and lists the tags, the first titled "#Lyrical", while
        // home(2) shows the search.
        HomeActivity second = VideoScreens.home(1);
        assertEquals(View.GONE, second.findViewById(R.id.svHome).getVisibility());
        RecyclerView list = second.findViewById(R.id.rv_video_list);
        assertEquals("#Lyrical", VideoScreens.titles(list).get(0));

        HomeActivity third = VideoScreens.home(2);
        View search = third.findViewById(R.id.svHome);
        assertEquals(View.VISIBLE, search.getVisibility());
        RecyclerView tags = third.findViewById(R.id.rv_video_tags);
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing the tag at position 1 hides the search, and choosing position 0 shows it again.
        TestBackend.await(() -> search.getVisibility() == View.GONE);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.await(() -> search.getVisibility() == View.VISIBLE);
    }

    @Test
    public void closingTheSearchOfAScreenOpenedFromHomeSearchGoesBack() {
        HomeActivity home = VideoScreens.home(2);
        SearchView homeSearch = home.findViewById(R.id.svHome);
        homeSearch.setIconified(false);
        homeSearch.setQuery("chorus", true);
        VideoListActivity results = Robolectric.buildActivity(VideoListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Homecoming Chorus"), titles(results, 1));

        SearchView search = menuSearch(results);
        search.setQuery("", false);
        search.findViewById(R.id.search_close_btn).performClick();
        // A screen opened from home search has no category to return to, so closing its search
        // finishes it.
        assertTrue(results.isFinishing());
    }

    @Test
    public void aCategorysSortStartsCheckedAtItsOwnOrderAndReorders() {
        VideoListActivity screen = openCategory(3);
        assertEquals(Arrays.asList("Monday Morning", "Cat vs Laptop", "Exam Night"), titles(screen, 3));
        screen.findViewById(R.id.fab_sort_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This category opens with Oldest checked, and choosing Popular reverses the three titles.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_sort_oldest)).isChecked());
        dialog.findViewById(R.id.rb_sort_popular).performClick();
        assertEquals(Arrays.asList("Exam Night", "Cat vs Laptop", "Monday Morning"), titles(screen, 3));
    }
}

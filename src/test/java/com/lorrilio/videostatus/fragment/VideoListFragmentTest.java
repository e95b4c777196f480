/*
 * Tests the All list of Home › Videos against the stub backend's getVideos. That endpoint filters
 * by cat_id, skips ids already loaded and sorts by the sort_by it is sent, so the 14 videos arrive
 * in pages of 6, 6 and 2, and a further request gets an empty "failure" reply. The 4000dp-high
 * screen lets the grid lay out many tiles at once, so findViewHolderForAdapterPosition can reach
 * tiles far down the list. Sorting is checked through both sort buttons, which share the static
 * AppState.selectedSortId. The last test holds the backend's monitor to keep a page request
 * pending while the sort changes.
 */
package com.lorrilio.videostatus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.VideoScreens;
import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.common.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stub.backend.Backend;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/** Home › Videos › All: the stub's category 23, "Lyrical", videos 101-114 in pages of 6. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class VideoListFragmentTest {

    private static List<String> allTitles(RecyclerView list) {
        // A count of 14 means all three pages are in, and titles are read only then.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 14);
        return VideoScreens.titles(list);
    }

    @Test
    public void allShowsEveryHomeVideoOnceInTwoColumnsLoadingPageAfterPage() throws Exception {
        HomeActivity home = VideoScreens.home(2);
        RecyclerView list = home.findViewById(R.id.rv_video_list);

        List<String> titles = allTitles(list);
        // The same set together with a count of 14 means every video appears exactly once.
        assertEquals(new HashSet<>(VideoScreens.OLDEST), new HashSet<>(titles));
        assertEquals(14, titles.size());
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The tile is looked up by its title's position, so the check holds whatever order the
        // list uses.
        View tile = list.findViewHolderForAdapterPosition(titles.indexOf("Paper Boat Lyrics")).itemView;
        assertEquals("00:18", ((TextView) tile.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("2.9 MB", ((TextView) tile.findViewById(R.id.detail_player_size)).getText().toString());
        // The view count shows the backend's short_views form: millions get one decimal and an M.
        assertEquals("2.3M", ((TextView) tile.findViewById(R.id.tv_video_list_views)).getText().toString());

        // the page after the last comes back non-success: load-more ends, and a pull reloads again
        View more = home.findViewById(R.id.progress_load_more_vlist);
        TestBackend.await(() -> more.getVisibility() == View.GONE);
        List<String> told = MemesJobsTest.told(list);
        Screens.pullToRefresh(home.findViewById(R.id.swipe_video_list));
        // The pull clears the list at once, before any page comes back.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(14, allTitles(list).size());
        // The reload comes as three inserts, one per page, each appended after the last: 0+6, 6+6,
        // then 12+2.
        assertEquals(List.of("inserted 0+6 of 6", "inserted 6+6 of 12", "inserted 12+2 of 14"), told);
    }

    /**
     * Opens the sort dialog from the given button and clicks the given radio button unless choice
     * is 0. The dialog is returned so callers can check it or pick later.
     */
    private static Dialog sortWith(View sortButton, int choice) {
        sortButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (choice != 0) dialog.findViewById(choice).performClick();
        return dialog;
    }

    @Test
    public void bothSortButtonsReorderTheListAndShareTheRememberedChoice() {
        // selectedSortId is static and outlives a test, so it is reset to 0 here to start with
        // nothing chosen.
        AppState.selectedSortId = 0; // a new user's: nothing chosen yet
        HomeActivity home = VideoScreens.home(2);
        RecyclerView list = home.findViewById(R.id.rv_video_list);
        View homeSort = home.findViewById(R.id.iv_nav_sort);
        View listSort = home.findViewById(R.id.fab_sort_video);

        Dialog dialog = sortWith(homeSort, R.id.rb_sort_popular);
        // Picking a sort closes its dialog.
        assertFalse(dialog.isShowing());
        assertEquals(VideoScreens.POPULAR, allTitles(list));

        dialog = sortWith(listSort, 0);
        // The list's own button opens its dialog with the choice made through the home button
        // already checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_sort_popular)).isChecked());
        dialog.findViewById(R.id.rb_sort_oldest).performClick();
        assertEquals(VideoScreens.OLDEST, allTitles(list));

        dialog = sortWith(homeSort, 0);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_sort_oldest)).isChecked());
        dialog.findViewById(R.id.rb_sort_latest).performClick();
        // Latest is oldest reversed, since the backend sorts latest by id descending and oldest by
        // id ascending.
        List<String> latest = new ArrayList<>(VideoScreens.OLDEST);
        Collections.reverse(latest);
        assertEquals(latest, allTitles(list));
    }

    /**
     * Called holding the backend, which then answers only while this thread waits: runs until the
     * list has its first page in and has asked for the next, which stays held back.
     */
    private static void untilTheNextPageIsAskedFor(Backend backend, RecyclerView list, View more) throws InterruptedException {
        // Each round releases the backend's monitor for up to 20 ms so a held request can be
        // answered, then runs pending main-thread work. The 500 rounds bound the wait to about 10
        // seconds plus looper time.
        for (int round = 0; round < 500 && !(list.getAdapter().getItemCount() == 6 && more.isShown()); round++) {
            backend.wait(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(more.isShown());
    }

    @Test
    public void aSortWhileTheNextPageLoadsShowsTheSortedListWithoutASpinner() throws InterruptedException {
        AppState.selectedSortId = 0;
        Backend backend = TestBackend.start();
        HomeActivity home = VideoScreens.home(2);
        RecyclerView list = home.findViewById(R.id.rv_video_list);
        View sort = home.findViewById(R.id.fab_sort_video), more = home.findViewById(R.id.progress_load_more_vlist);
        allTitles(list);
        // Holding the monitor means each backend answer can happen only inside backend.wait, so
        // the test controls when the next page is served.
        synchronized (backend) {
            sortWith(sort, R.id.rb_sort_popular);
            untilTheNextPageIsAskedFor(backend, list, more);
            sortWith(sort, R.id.rb_sort_latest);
            untilTheNextPageIsAskedFor(backend, list, more);
            // After the second sort, with the next page still held back, the full-list spinner
            // must not show.
            assertFalse(((View) list.getParent().getParent()).findViewById(R.id.progress_video_list).isShown());
        }
        List<String> latest = new ArrayList<>(VideoScreens.OLDEST);
        Collections.reverse(latest);
        // Once the monitor is released, all 14 arrive in latest order with nothing from the
        // earlier popular sort mixed in.
        assertEquals(latest, allTitles(list));
    }
}

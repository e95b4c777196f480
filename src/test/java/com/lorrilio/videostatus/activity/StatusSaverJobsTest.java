/*
 * Covers the status saver. It lists statuses from the WhatsApp statuses folder, runs selection
 * mode with select-all, save, share and delete, opens the help tutorial, checks recreated pages
 * and receiver cleanup, and drives the full-screen slider opened from a tile. Files are placed
 * with put, whose third argument sets their order: the larger value comes first, so b.mp4
 * (2,000,000) is listed before a.jpg (1,000,000). setUp resets the backend, the provider roots,
 * the sound preference, the permissions and the static selection state, because these outlive a
 * single test. Screens open the saver from Home's drawer, and grids are read from the fragments
 * held by the activity's pagerAdapter.
 */
package com.lorrilio.videostatus.activity;

import static com.lorrilio.videostatus.LocalFiles.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrilio.videostatus.LocalFiles;
import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.adapter.DashboardVideoAdapter;
import com.lorrilio.videostatus.adapter.SdVideoAdapter;
import com.lorrilio.videostatus.utils.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Recent tab lists this folder; its files are shared and reposted from here, not from a
     * copy.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    /**
     * Save copies files into this folder, and the Downloaded tab lists it; URIs for it are
     * percent-encoded because of the spaces.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Video Status/Status Downloader - Video Status");

    @Before
    public void setUp() {
        TestBackend.start();
        LocalFiles.forgetFileProviderRoots();
        AppPreferences.setSoundOn(app, false);
        Screens.grantPermissions();
        // the selection flags are static: start each test with none
        DashboardVideoAdapter.selectionActive = false;
        DashboardVideoAdapter.selectionVisible = false;
        DashboardVideoAdapter.selectionState = 0;
        SdVideoAdapter.selectionActive = false;
        SdVideoAdapter.selectionVisible = false;
        SdVideoAdapter.selectionState = 0;
        // selectedCount is static as well, so it is reset together with the adapter flags.
        DashboardSDActivity.selectedCount = 0;
    }

    /** Drawer › Status saver on Home, then the DashboardSDActivity it starts, on the intent it sent. */
    private DashboardSDActivity openStatusSaver() {
        return Screens.openFromDrawer(R.id.ll_status_downloader_nav, DashboardSDActivity.class);
    }

    private static RecyclerView grid(DashboardSDActivity saver, int tab, int listId) {
        // Reads the list from the fragment already held for the tab, so that tab's page must
        // exist; the view is passed through laidOut before its rows are read by child index.
        return Screens.laidOut(saver.pagerAdapter.getExistingFragment(tab).getView().findViewById(listId));
    }

    private static void downloadedTab(DashboardSDActivity saver) {
        ((TabLayout) saver.findViewById(R.id.tabs_dashboard)).getTabAt(1).select();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String count(DashboardSDActivity saver) {
        return ((TextView) saver.findViewById(R.id.tv_selected_count)).getText().toString();
    }

    private static String[] sorted(String[] names) {
        // Sorts in place and returns the same array, because File.list returns names in no fixed
        // order.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void recentListsTheWhatsAppStatusesAndSaveCopiesTheSelectionToDownloaded() throws IOException {
        Screens.install("com.whatsapp");
        put(statuses, "a.jpg", 1_000_000L);
        put(statuses, "b.mp4", 2_000_000L);
        // notes.txt must be left out: only the image and the video are listed, so the grid has two
        // items.
        put(statuses, "notes.txt", 3_000_000L);
        DashboardSDActivity saver = openStatusSaver();

        RecyclerView recent = grid(saver, 0, R.id.rv_new_images_videos);
        assertEquals(2, recent.getAdapter().getItemCount());
        // newest first: the video shows its play badge, the image none
        assertEquals(View.VISIBLE, recent.getChildAt(0).findViewById(R.id.iv_play_new_thumb).getVisibility());
        assertEquals(View.GONE, recent.getChildAt(1).findViewById(R.id.iv_play_new_thumb).getVisibility());

        // A long click enters selection mode with that tile already selected, so the count reads 1
        // before select-all makes it 2.
        recent.getChildAt(0).findViewById(R.id.cv_new_images).performLongClick();
        assertEquals(View.VISIBLE, saver.findViewById(R.id.menu_layout_select).getVisibility());
        assertEquals("1", count(saver));
        saver.findViewById(R.id.ib_select_all).performClick();
        assertEquals("2", count(saver));
        saver.findViewById(R.id.ib_save).performClick();

        assertEquals("Files downloaded successfully!", ShadowToast.getTextOfLatestToast());
        // Save copies both selected files into the saved folder; the selection bar then hides and
        // the Downloaded grid shows the two copies.
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), Arrays.asList(sorted(saved.list())));
        assertEquals(View.GONE, saver.findViewById(R.id.menu_layout_select).getVisibility());
        assertEquals(2, grid(saver, 1, R.id.rv_downloaded_images_videos).getAdapter().getItemCount());
        // after Save, the first select-all of a new selection selects everything again
        grid(saver, 0, R.id.rv_new_images_videos).getChildAt(0).findViewById(R.id.cv_new_images).performLongClick();
        saver.findViewById(R.id.ib_select_all).performClick();
        assertEquals("2", count(saver));
    }

    @Test
    public void withoutWhatsAppTheStatusSaverStaysClosedWithAToast() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_status_downloader_nav).performClick();
        // Without Screens.install the drawer item starts no activity and only shows the toast.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Watsapp not installed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedSavedStatusesAreSharedTogetherAndDeletedAfterTheDialog() throws IOException {
        Screens.install("com.whatsapp");
        File one = put(saved, "one.jpg", 1_000_000L);
        File two = put(saved, "two.mp4", 2_000_000L);
        put(statuses, "a.jpg", 1_000_000L);
        DashboardSDActivity saver = openStatusSaver();
        downloadedTab(saver);
        RecyclerView downloaded = grid(saver, 1, R.id.rv_downloaded_images_videos);

        // Downloaded rows take the long click on the row itself, unlike Recent tiles, whose
        // cv_new_images child takes it.
        downloaded.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, saver.findViewById(R.id.ib_delete).getVisibility());
        saver.findViewById(R.id.ib_select_all).performClick();
        assertEquals("2", count(saver));
        saver.findViewById(R.id.ib_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(saver).getNextStartedActivityForResult();
        // Sharing uses request code 123 and sends every selected file in one ACTION_SEND_MULTIPLE.
        assertEquals(123, share.requestCode);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.intent.getAction());
        // Expected URIs run through the provider's external root with spaces encoded as %20;
        // two.mp4 precedes one.jpg because its put value is larger.
        String folder = "content://" + app.getPackageName() + ".provider/external/Video%20Status/Status%20Downloader%20-%20Video%20Status/";
        ArrayList<Uri> streams = share.intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.parse(folder + "two.mp4"), Uri.parse(folder + "one.jpg")), streams);

        saver.findViewById(R.id.ib_delete).performClick();
        // Deletion waits for the dialog's positive button; only after confirm() are both files
        // gone and the empty view shown.
        confirm();
        assertEquals("Deleted successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(one.exists());
        assertFalse(two.exists());
        assertEquals(View.VISIBLE, saver.pagerAdapter.getExistingFragment(1).getView().findViewById(R.id.empty_center_layout_downloaded).getVisibility());
        // after Delete, the first select-all of a new selection selects everything again
        ((TabLayout) saver.findViewById(R.id.tabs_dashboard)).getTabAt(0).select();
        grid(saver, 0, R.id.rv_new_images_videos).getChildAt(0).findViewById(R.id.cv_new_images).performLongClick();
        saver.findViewById(R.id.ib_select_all).performClick();
        // Recent holds only a.jpg, so select-all after a fresh long click gives a count of 1.
        assertEquals("1", count(saver));
    }

    @Test
    public void helpOpensTheFiveSlideTutorialWhichSkipOrDoneCloses() {
        Screens.install("com.whatsapp");
        DashboardSDActivity saver = openStatusSaver();
        // no WhatsApp statuses yet: Recent shows its empty state
        assertEquals(View.VISIBLE, saver.pagerAdapter.getExistingFragment(0).getView().findViewById(R.id.empty_center_layout).getVisibility());
        saver.findViewById(R.id.ib_help).performClick();
        Intent started = shadowOf(saver).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), started.getComponent().getClassName());

        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, started).setup().get();
        // Five slides are checked twice: by the pager's count and by the slide fragment class
        // names in order.
        assertEquals(5, intro.getPager().getAdapter().getCount());
        assertEquals(Arrays.asList("IntroOneFragment", "IntroTwoFragment", "IntroThreeFragment", "IntroFourFragment", "IntroFiveFragment"),
                Arrays.asList(intro.getSlides().stream().map(f -> f.getClass().getSimpleName()).toArray()));
        // Skip closes the intro from the first slide.
        intro.findViewById(R.id.skip).performClick();
        assertTrue(intro.isFinishing());

        // A second intro from the same intent tests the other exit: every later slide is visited
        // and must have a view before Done closes the intro.
        AppIntroActivity again = Robolectric.buildActivity(AppIntroActivity.class, started).setup().get();
        for (int slide = 1; slide < 5; slide++) {
            again.getPager().setCurrentItem(slide);
            // Idling lets the pager create the page for the new position before its view is read.
            ShadowLooper.idleMainLooper();
            assertNotNull(again.getSlides().get(slide).getView());
        }
        again.findViewById(R.id.done).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void pagesMadeAgainListEachFileOnceAndTheClosedScreenLeavesNoReceivers() throws IOException {
        Screens.install("com.whatsapp");
        put(statuses, "a.jpg", 1_000_000L);
        put(saved, "one.jpg", 1_000_000L);
        ActivityController<DashboardSDActivity> screen = Screens.startFromDrawer(R.id.ll_status_downloader_nav, DashboardSDActivity.class);
        DashboardSDActivity saver = screen.get();

        // Recreating both pages' views must not duplicate items or receivers: each grid still
        // lists its one file, and exactly one receiver answers BROADCAST_SAVE.
        Screens.remakeView(saver.pagerAdapter.getExistingFragment(0));
        Screens.remakeView(saver.pagerAdapter.getExistingFragment(1));
        assertEquals(1, grid(saver, 0, R.id.rv_new_images_videos).getAdapter().getItemCount());
        assertEquals(1, grid(saver, 1, R.id.rv_downloaded_images_videos).getAdapter().getItemCount());
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("BROADCAST_SAVE")).size());

        saver.onBackPressed();
        // Back, then the lifecycle down to destroy; afterwards neither the save nor the delete
        // broadcast has any receiver.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("BROADCAST_SAVE")).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("BROADCAST_DELETE")).isEmpty());
    }

    private static View page(VideoSliderActivity slider, int position) {
        // The slider keeps its page fragments in its adapter; the position must already have been
        // created, hence the looper idles before each call.
        return slider.adapter.getCachedFragment(position).getView();
    }

    private static Intent chosen(VideoSliderActivity slider) {
        // Slider shares go through a chooser with request code 123; the wrapped intent from
        // EXTRA_INTENT is returned for the caller to check.
        ShadowActivity.IntentForResult chooser = shadowOf(slider).getNextStartedActivityForResult();
        assertEquals(123, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        return chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aTappedStatusOpensFullScreenWhereSwipeSaveShareAndRepostActOnTheShownFile() throws IOException {
        Screens.install("com.whatsapp");
        put(statuses, "s1.jpg", 1_000_000L);
        put(statuses, "s2.mp4", 2_000_000L);
        put(statuses, "s3.jpg", 3_000_000L);
        DashboardSDActivity saver = openStatusSaver();
        // Index 1 is s2.mp4, because the put values order Recent as s3 (3,000,000), s2, s1; the
        // slider opens at that same position.
        grid(saver, 0, R.id.rv_new_images_videos).getChildAt(1).findViewById(R.id.cv_new_images).performClick();
        Intent started = shadowOf(saver).getNextStartedActivity();
        assertEquals(VideoSliderActivity.class.getName(), started.getComponent().getClassName());
        VideoSliderActivity slider = Robolectric.buildActivity(VideoSliderActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = slider.findViewById(R.id.vp_video_slider);
        assertEquals(1, pager.getCurrentItem());
        // A video page shows the player view and hides the image view.
        assertEquals(View.VISIBLE, page(slider, 1).findViewById(R.id.exo_player_view).getVisibility());
        assertEquals(View.GONE, page(slider, 1).findViewById(R.id.iv_slider_image).getVisibility());

        page(slider, 1).findViewById(R.id.ib_save_item).performClick();
        assertEquals("Downloaded successfully!", ShadowToast.getTextOfLatestToast());
        // Saving copies the shown file into the saved folder and sends BROADCAST_SAVE; a second
        // save only reports that the file is already there.
        assertTrue(new File(saved, "s2.mp4").exists());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "BROADCAST_SAVE".equals(b.getAction())));
        page(slider, 1).findViewById(R.id.ib_save_item).performClick();
        assertEquals("File already downloaded!", ShadowToast.getTextOfLatestToast());

        page(slider, 1).findViewById(R.id.ib_share_item).performClick();
        Intent share = chosen(slider);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // Shares from Recent point into the statuses folder, not into a saved copy.
        String folder = "content://" + app.getPackageName() + ".provider/external/WhatsApp/Media/.Statuses/";
        assertEquals(Uri.parse(folder + "s2.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page(slider, 2).findViewById(R.id.iv_slider_image).getVisibility());
        page(slider, 2).findViewById(R.id.ib_repost_item).performClick();
        Intent repost = chosen(slider);
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals("image/*", repost.getType());
        assertEquals(Uri.parse(folder + "s1.jpg"), repost.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSavedStatusOpenedFullScreenIsDeletedAfterTheDialogAndLeavesTheDownloadedTab() throws IOException {
        Screens.install("com.whatsapp");
        File kept = put(saved, "kept.jpg", 1_000_000L);
        DashboardSDActivity saver = openStatusSaver();
        downloadedTab(saver);
        grid(saver, 1, R.id.rv_downloaded_images_videos).getChildAt(0).performClick();
        VideoSliderActivity slider = Robolectric.buildActivity(VideoSliderActivity.class, shadowOf(saver).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Save is hidden for a file opened from the Downloaded tab.
        assertEquals(View.GONE, page(slider, 0).findViewById(R.id.ib_save_item).getVisibility());

        page(slider, 0).findViewById(R.id.ib_delete_item).performClick();
        // After the dialog the file is gone, the slider finishes, and the saver's Downloaded grid
        // falls to zero and shows its empty view.
        confirm();
        assertFalse(kept.exists());
        assertTrue(slider.isFinishing());
        assertEquals(0, grid(saver, 1, R.id.rv_downloaded_images_videos).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, saver.pagerAdapter.getExistingFragment(1).getView().findViewById(R.id.empty_center_layout_downloaded).getVisibility());
    }

    @Test
    public void backAndATabChangeDropTheSelectionBeforeTheScreenCloses() throws IOException {
        Screens.install("com.whatsapp");
        put(statuses, "a.jpg", 1_000_000L);
        DashboardSDActivity saver = openStatusSaver();
        grid(saver, 0, R.id.rv_new_images_videos).getChildAt(0).findViewById(R.id.cv_new_images).performLongClick();
        // Clicking the only selected tile in selection mode deselects it, which leaves the bar
        // open with a count of 0.
        grid(saver, 0, R.id.rv_new_images_videos).getChildAt(0).findViewById(R.id.cv_new_images).performClick();
        assertEquals("0", count(saver));
        // With nothing selected, share and save only show a toast and start nothing.
        saver.findViewById(R.id.ib_share).performClick();
        assertEquals("No files selected!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(saver).getNextStartedActivity());
        saver.findViewById(R.id.ib_save).performClick();
        assertEquals("No files selected!", ShadowToast.getTextOfLatestToast());

        // The first back only closes selection mode; the screen does not finish.
        saver.onBackPressed();
        assertEquals(View.GONE, saver.findViewById(R.id.menu_layout_select).getVisibility());
        assertFalse(saver.isFinishing());
        grid(saver, 0, R.id.rv_new_images_videos).getChildAt(0).findViewById(R.id.cv_new_images).performLongClick();
        assertEquals(View.VISIBLE, saver.findViewById(R.id.menu_layout_select).getVisibility());
        // A tab change also ends selection and empties selectedRecent.
        downloadedTab(saver);
        assertEquals(View.GONE, saver.findViewById(R.id.menu_layout_select).getVisibility());
        assertTrue(saver.selectedRecent.isEmpty());
        // With no selection open, back finishes the screen.
        saver.onBackPressed();
        assertTrue(saver.isFinishing());
    }
}

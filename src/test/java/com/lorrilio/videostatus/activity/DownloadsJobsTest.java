/*
 * Robolectric tests of the Downloads screen. Each test first places files under the app's "Video
 * Status" folder on external storage with LocalFiles.put. It then opens DownloadedActivity through
 * Home's drawer and reads its three tab pages (videos, statuses, memes) through
 * adapter.getExistingFragment. Listing order follows put's third argument, largest first: the
 * statuses test's own comment calls the top one the newest. Rows are read with getChildAt, so each
 * list is laid out first by list().
 */
package com.lorrilio.videostatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorrilio.videostatus.LocalFiles;
import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.utils.AppPreferences;

import static com.lorrilio.videostatus.LocalFiles.put;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The root of the app's three save folders: "Videos - Video Status", "Status - Video Status"
     * and "Memes - Video Status".
     */
    private final File appDir = new File(Environment.getExternalStorageDirectory(), "Video Status");

    @Before
    public void setUp() {
        // Sets the stub backend's base URL properties before any Home is built in the test.
        TestBackend.start();
        LocalFiles.forgetFileProviderRoots();
        AppPreferences.setSoundOn(app, false);
        // With storage granted, the drawer entry opens Downloads. The last test denies
        // WRITE_EXTERNAL_STORAGE to see the other path.
        Screens.grantPermissions();
    }

    /** Drawer › Downloads on Home, then the DownloadedActivity it starts, on the intent it sent. */
    private DownloadedActivity openDownloads() {
        // Builds a fresh Home each time, so a test may call this twice and get two independent
        // Downloads screens.
        return Screens.openFromDrawer(R.id.ll_downloaded_nav, DownloadedActivity.class);
    }

    /**
     * The tab's fragment must already exist and have a view. Laying it out on a 1080x4000 area
     * makes its rows child views, so getChildAt(n) is row n here.
     */
    private static RecyclerView list(DownloadedActivity downloads, int tab, int listId) {
        return Screens.laidOut(downloads.adapter.getExistingFragment(tab).getView().findViewById(listId));
    }

    @Test
    public void downloadsListsTheAppFoldersNewestFirstAndGoesBackToTheHomeTab() throws IOException {
        // The assertions below expect the name "new-song_vs.mp4" to show as "New song": suffix
        // dropped, hyphen turned into a space, first letter capitalised.
        put(new File(appDir, "Videos - Video Status"), "old-song_vs.mp4", 1_000_000L);
        put(new File(appDir, "Videos - Video Status"), "new-song_vs.mp4", 2_000_000L);
        put(new File(appDir, "Status - Video Status"), "11.jpg", 1_000_000L);
        put(new File(appDir, "Status - Video Status"), "22.jpg", 3_000_000L);
        put(new File(appDir, "Status - Video Status"), "33.jpg", 2_000_000L);
        DownloadedActivity downloads = openDownloads();

        RecyclerView videos = list(downloads, 0, R.id.rv_d_videos);
        assertEquals(2, videos.getAdapter().getItemCount());
        // 2_000_000 beats 1_000_000, so new-song is row 0.
        assertEquals("New song", title(videos, 0));
        assertEquals("Old song", title(videos, 1));
        RecyclerView statuses = list(downloads, 1, R.id.rv_quotes_list);
        assertEquals(3, statuses.getAdapter().getItemCount());
        // No file was put in the memes folder, so that page shows its empty state.
        View memes = downloads.adapter.getExistingFragment(2).getView();
        assertEquals(View.VISIBLE, memes.findViewById(R.id.ll_no_downloaded_item).getVisibility());

        // The back-to-home button selects tab 2 of Home's static tabLayout and finishes Downloads.
        memes.findViewById(R.id.cv_back_to_home).performClick();
        assertEquals(2, HomeActivity.tabLayout.getSelectedTabPosition());
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void tappingADownloadedVideoPlaysItOffline() throws IOException {
        File song = put(new File(appDir, "Videos - Video Status"), "offline-song_vs.mp4", 1_000_000L);
        DownloadedActivity downloads = openDownloads();

        // Tapping the only row starts the offline player rather than playing inside the list.
        list(downloads, 0, R.id.rv_d_videos).getChildAt(0).performClick();
        Intent started = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PlayOfflineVideoActivity.class.getName(), started.getComponent().getClassName());
        PlayOfflineVideoActivity player = Robolectric.buildActivity(PlayOfflineVideoActivity.class, started).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vv_offline_video));
        assertEquals(Uri.fromFile(song).toString(), video.getVideoURIString());
        // Calling the prepared listener by hand stands for the VideoView finishing preparation.
        // The player is expected to start then.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aDownloadedVideoIsSharedToWhatsAppOrAChooserAndDeletedAfterTheDialog() throws IOException {
        // Only WhatsApp is installed, so its button starts an intent and the Hike button only
        // toasts.
        Screens.install("com.whatsapp");
        File song = put(new File(appDir, "Videos - Video Status"), "shared-song_vs.mp4", 1_000_000L);
        DownloadedActivity downloads = openDownloads();
        RecyclerView videos = list(downloads, 0, R.id.rv_d_videos);
        // FileProvider URI the shares are expected to carry: authority is the package plus
        // ".provider", path root "external", and spaces encoded as %20.
        String stream = "content://" + app.getPackageName() + ".provider/external/Video%20Status/Videos%20-%20Video%20Status/shared-song_vs.mp4";

        videos.getChildAt(0).findViewById(R.id.btn_whatsapp).performClick();
        Intent whatsApp = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("video/*", whatsApp.getType());
        assertEquals(stream, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        videos.getChildAt(0).findViewById(R.id.btn_hike).performClick();
        assertNull(shadowOf(downloads).getNextStartedActivity());
        assertEquals("Hike not installed!", ShadowToast.getTextOfLatestToast());

        videos.getChildAt(0).findViewById(R.id.btn_others).performClick();
        // "Others" goes through startActivityForResult with request code 123, wrapping the send
        // intent in a chooser.
        ShadowActivity.IntentForResult chooser = shadowOf(downloads).getNextStartedActivityForResult();
        assertEquals(123, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(stream, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM).toString());

        videos.getChildAt(0).findViewById(R.id.list_item_button_delete).performClick();
        // Answering "no" keeps both the file and its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_no).performClick();
        assertTrue(song.exists());
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.getChildAt(0).findViewById(R.id.list_item_button_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Answering "yes" dismisses the dialog, deletes the file, empties the list and brings back
        // the page's empty state.
        confirm.findViewById(R.id.cv_yes).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(song.exists());
        assertEquals(0, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.adapter.getExistingFragment(0).getView().findViewById(R.id.ll_no_downloaded_item).getVisibility());
    }

    @Test
    public void aSavedStatusIsSharedThroughAChooserAndAMemeDeletedAfterTheDialog() throws IOException {
        put(new File(appDir, "Status - Video Status"), "11.jpg", 1_000_000L);
        put(new File(appDir, "Status - Video Status"), "22.jpg", 3_000_000L);
        put(new File(appDir, "Status - Video Status"), "33.jpg", 2_000_000L);
        File meme = put(new File(appDir, "Memes - Video Status"), "meme.jpg", 1_000_000L);
        DownloadedActivity downloads = openDownloads();

        // the newest status is on top
        list(downloads, 1, R.id.rv_quotes_list).getChildAt(0).findViewById(R.id.iv_memes_share).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(downloads).getNextStartedActivityForResult();
        assertEquals(123, chooser.requestCode);
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("content://" + app.getPackageName() + ".provider/external/Video%20Status/Status%20-%20Video%20Status/22.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The memes page holds just meme.jpg, so its row 0 is that file.
        RecyclerView memes = list(downloads, 2, R.id.rv_memes_list);
        memes.getChildAt(0).findViewById(R.id.iv_memes_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertFalse(meme.exists());
        assertEquals(0, memes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.adapter.getExistingFragment(2).getView().findViewById(R.id.ll_no_downloaded_item).getVisibility());
    }

    @Test
    public void pagesMadeAgainListEachSavedFileOnceAndFoldersThatCannotBeListedShowTheEmptyState() throws IOException {
        put(new File(appDir, "Videos - Video Status"), "song_vs.mp4", 1_000_000L);
        put(new File(appDir, "Status - Video Status"), "11.jpg", 1_000_000L);
        put(new File(appDir, "Memes - Video Status"), "meme.jpg", 1_000_000L);
        DownloadedActivity downloads = openDownloads();
        // Detaching and attaching recreates each page's view on the same fragment. One file per
        // folder must still give exactly one row, not one per view creation.
        for (int tab = 0; tab < 3; tab++) Screens.remakeView(downloads.adapter.getExistingFragment(tab));
        assertEquals(1, list(downloads, 0, R.id.rv_d_videos).getAdapter().getItemCount());
        assertEquals(1, list(downloads, 1, R.id.rv_quotes_list).getAdapter().getItemCount());
        assertEquals(1, list(downloads, 2, R.id.rv_memes_list).getAdapter().getItemCount());

        // a plain file where a folder should be: it exists, but lists nothing
        for (String folder : new String[]{"Status - Video Status", "Memes - Video Status"}) {
            // After this the path exists as a plain file, and java.io's File.listFiles returns
            // null for it. Both pages must fall back to the empty state instead of failing.
            org.apache.commons.io.FileUtils.deleteDirectory(new File(appDir, folder));
            assertTrue(new File(appDir, folder).createNewFile());
        }
        // A second Downloads screen, opened through a new Home, so the pages are built from the
        // changed folders.
        DownloadedActivity unlisted = openDownloads();
        assertEquals(View.VISIBLE, unlisted.adapter.getExistingFragment(1).getView().findViewById(R.id.ll_no_downloaded_item).getVisibility());
        assertEquals(View.VISIBLE, unlisted.adapter.getExistingFragment(2).getView().findViewById(R.id.ll_no_downloaded_item).getVisibility());
    }

    @Test
    public void withoutStoragePermissionDrawerDownloadsAsksForItInsteadOfOpening() {
        // Only WRITE is denied; READ stays granted from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops whatever Home started while being set up, so the checks below see only what the
        // drawer tap started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.ll_downloaded_nav).performClick();
        // The permission prompt is recorded as a started intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // Nothing follows the prompt, so DownloadedActivity was not started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static String title(RecyclerView list, int row) {
        // Row index is a child index, so the list must already be laid out, as list() does.
        return ((TextView) list.getChildAt(row).findViewById(R.id.downloaded_player_title)).getText().toString();
    }
}

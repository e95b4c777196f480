/*
 * Exercises the Memes tab of HomeActivity against the stub backend: paging, likes kept per device
 * id, the lifetime of the like broadcast receiver, and the download, cancel and share jobs on each
 * meme row. The stub's "quotes" endpoint returns memes 301 to 308 newest first, six at a time, and
 * skips ids already loaded. So the first page runs from 308 down to 303, row n holds meme 308
 * minus n, and the second page adds 302 and 301. The static helpers are shared, and
 * VideoListFragmentTest reuses told().
 */
package com.lorrilio.videostatus.fragment;

import static com.lorrilio.videostatus.Screens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.model.ImageItem;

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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.backend.Backend;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class MemesJobsTest {

    /** Home › Memes, once its first page is in. */
    static RecyclerView openMemes(HomeActivity home) {
        HomeActivity.tabLayout.getTabAt(2).select();
        RecyclerView memes = home.findViewById(R.id.rv_memes_list);
        // The first page arrives from the backend asynchronously, so the row count is waited on
        // before any row is read.
        TestBackend.await(() -> memes.getAdapter().getItemCount() > 0);
        return memes;
    }

    /** The meme's file in the app's Memes folder, removed so the test starts without it. */
    static File memeFile(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), "Video Status/Memes - Video Status/" + name);
        // Deleting first means a file found later can only come from this test's download; the
        // File is returned even though it no longer exists.
        file.delete();
        return file;
    }

    /** What the list is told of each range from now on, with its row count then. */
    static List<String> told(RecyclerView list) {
        // Each entry records the range and the adapter's row count at the moment of the call, for
        // example "inserted 6+2 of 8" for two rows added after six. Only inserts and changes are
        // recorded; this observer ignores every other notice.
        List<String> told = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count + " of " + list.getAdapter().getItemCount());
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count + " of " + list.getAdapter().getItemCount());
            }
        });
        return told;
    }

    static String text(RecyclerView memes, int position, int id) {
        return ((TextView) row(memes, position).findViewById(id)).getText().toString();
    }

    @Test
    public void memesTabListsMemesPageByPageAndKeepsLikesPerDevice() {
        Backend backend = TestBackend.start();
        HomeActivity home = Screens.startHome("memes-device-1");
        RecyclerView memes = openMemes(home);
        // Six rows is one full page.
        assertEquals(6, memes.getAdapter().getItemCount());
        ImageView image = row(memes, 0).findViewById(R.id.iv_memes_list);
        // The image loads after the row binds; once it is drawn, the row's progress spinner must
        // be gone.
        TestBackend.await(() -> image.getDrawable() != null);
        assertEquals(View.GONE, row(memes, 0).findViewById(R.id.progress_memes_image).getVisibility());
        List<String> told = told(memes);
        // Scrolling far past the end reaches the bottom and triggers the request for the next
        // page.
        memes.scrollBy(0, 100000);
        TestBackend.await(() -> memes.getAdapter().getItemCount() == 8);
        // Only the two new rows are announced, as one insert at position 6; a full reload or a
        // change notice would add other entries.
        assertEquals(List.of("inserted 6+2 of 8"), told);
        Set<Integer> ids = new HashSet<>();
        for (ImageItem meme : ((MemesFragment) home.pagerAdapter.getExistingFragment(2)).memes) ids.add(meme.getId());
        // Eight distinct ids show that the second page skipped the six already loaded, because the
        // backend filters on the quote_ids the app sends.
        assertEquals(Set.of(301, 302, 303, 304, 305, 306, 307, 308), ids);

        // Row 0 is meme 308. The label changes at once, before the backend has the like, which the
        // next line waits for.
        row(memes, 0).findViewById(R.id.ll_like_memes).performClick();
        assertEquals("Liked", text(memes, 0, R.id.tv_memes_liked));
        TestBackend.await(() -> backend.getLikedQuotes("memes-device-1").contains(308));
        // Likes are kept per device id, so another device sees none of them.
        assertFalse(backend.getLikedQuotes("memes-device-2").contains(308));
        // A fresh HomeActivity for the same device reads the like back from the backend's flag
        // field.
        RecyclerView again = openMemes(Screens.startHome("memes-device-1"));
        assertEquals("Liked", text(again, 0, R.id.tv_memes_liked));

        // A second click unlikes: the label reverts and the backend drops the id.
        row(again, 0).findViewById(R.id.ll_like_memes).performClick();
        assertEquals("Like", text(again, 0, R.id.tv_memes_liked));
        TestBackend.await(() -> !backend.getLikedQuotes("memes-device-1").contains(308));
    }

    @Test
    public void aClosedHomeNoLongerListensForUnlikedMemes() {
        TestBackend.start();
        Screens.grantPermissions();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent unliked = new Intent("BROADCAST_LIKE_MEMES");
        // While HomeActivity is alive exactly one receiver matches the BROADCAST_LIKE_MEMES
        // action, and after destroy none does, so a destroyed screen stays unregistered.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(unliked).size());
        home.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(unliked).size());
    }

    @Test
    public void downloadSavesTheMemeIntoTheMemesFolderWithProgress() throws Exception {
        RecyclerView memes = openMemes(Screens.startHome("memes-device-3"));
        File file = memeFile("meme_307.png");
        // Row 1 is meme 307, matching the file name deleted above.
        row(memes, 1).findViewById(R.id.ll_memes_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProgressBar progress = dialog.findViewById(R.id.progress_download_video);
        // The dialog closes when the download ends, and its progress bar must then read 100.
        TestBackend.await(() -> !dialog.isShowing());
        assertEquals(100, progress.getProgress());
        // The saved file must match the stub's source image byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/media/images/meme_307.png")), Files.readAllBytes(file.toPath()));
        assertEquals("Downloaded", text(memes, 1, R.id.tv_memes_download));
        assertEquals("Downloaded successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        Backend backend = TestBackend.start();
        RecyclerView memes = openMemes(Screens.startHome("memes-device-4"));
        File file = memeFile("meme_306.png");
        Dialog dialog;
        // The stub backend serves /media/ files inside synchronized(this). While the test holds
        // that monitor, the download of meme 306 (row 2) cannot get its bytes, so the cancel click
        // lands while the download is still pending.
        synchronized (backend) { // the backend holds the file back until the user has cancelled
            row(memes, 2).findViewById(R.id.ll_memes_download).performClick();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.ll_cancel_download).performClick();
        }
        assertFalse(dialog.isShowing());
        assertEquals("Downloading Cancelled!", ShadowToast.getTextOfLatestToast());
        // Once the monitor is released the request may complete. The pause and the main-looper
        // idle let any late callbacks run, and the assertions then check that none of them saved
        // the file, restored the label or replaced the cancel toast.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        assertEquals("Save", text(memes, 2, R.id.tv_memes_download));
        assertEquals("Downloading Cancelled!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadsTheMemeFirstThenOffersItsImage() {
        HomeActivity home = Screens.startHome("memes-device-5");
        RecyclerView memes = openMemes(home);
        File file = memeFile("meme_308.png");
        // Row 0 is meme 308. With no local file, share first shows the download dialog and starts
        // the chooser for result only once the file is saved.
        row(memes, 0).findViewById(R.id.ll_share_memes).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        // The chooser intent is captured through an array because the lambda can assign to an
        // array element but not to a local variable.
        TestBackend.await(() -> (chooser[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        assertTrue(file.exists());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed over as a content Uri under the app's ".provider" authority, not as
        // a file path.
        assertEquals(home.getPackageName() + ".provider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/Memes - Video Status/meme_308.png"));
        assertEquals("Downloaded", text(memes, 0, R.id.tv_memes_download));
    }

    @Test
    public void aDownloadedMemeIsSharedAtOnceAndNotDownloadedAgain() {
        HomeActivity home = Screens.startHome("memes-device-6");
        RecyclerView memes = openMemes(home);
        File file = memeFile("meme_304.png");
        // Row 4 is meme 304; it is downloaded first so that share finds the file already there.
        row(memes, 4).findViewById(R.id.ll_memes_download).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> !download.isShowing());

        row(memes, 4).findViewById(R.id.ll_share_memes).performClick();
        // No wait is needed: with the file present, the chooser is started during the click
        // itself.
        Intent share = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/meme_304.png"));
        // The latest dialog is still the download one, so share opened no new dialog.
        assertEquals(download, ShadowDialog.getLatestDialog());

        row(memes, 4).findViewById(R.id.ll_memes_download).performClick();
        // A second download of a saved meme only shows a toast and opens no dialog.
        assertEquals("File already downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(download, ShadowDialog.getLatestDialog());
        assertTrue(file.exists());
    }

    @Test
    public void atTheEndOfTheMemesTheSpinnerGoesAndPullStillRefreshes() throws Exception {
        HomeActivity home = Screens.startHome("memes-device-7");
        RecyclerView memes = openMemes(home);
        // The first scroll brings in the second page, for eight rows. The second scroll asks for a
        // third page, which the backend answers with an empty "failure" list.
        memes.scrollBy(0, 100000);
        TestBackend.await(() -> memes.getAdapter().getItemCount() == 8);
        memes.scrollBy(0, 100000);
        MemesFragment fragment = (MemesFragment) home.pagerAdapter.getExistingFragment(2);
        // With no more memes to load, the load-more spinner must leave the visible state.
        TestBackend.await(() -> fragment.getView().findViewById(R.id.progress_load_more_memes).getVisibility() != View.VISIBLE);

        Screens.pullToRefresh(fragment.getView().findViewById(R.id.swipe_memes));
        // A pull reloads from the start, so the list drops back to the first page of six.
        TestBackend.await(() -> memes.getAdapter().getItemCount() == 6);
    }
}

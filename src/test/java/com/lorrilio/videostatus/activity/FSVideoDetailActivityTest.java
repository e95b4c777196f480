/*
 * Robolectric tests of FSVideoDetailActivity, reached by tapping a Home tile against the stub
 * backend. The tests cover playback through detail.player, related videos, the Save download with
 * its permission prompt and progress bar, sharing to installed apps once the file exists, the end
 * of polling threads, and the report dialog. Downloads go through the QueuedDownloadManager
 * shadow, so a request stays pending until a test moves it on with ShadowRequest setters.
 * Everything asynchronous is waited on with TestBackend.await. The backend lives as long as the
 * class loader, so counts read from it are compared with values taken at the start of a test.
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
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.lorrilio.videostatus.QueuedDownloadManager;
import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.VideoScreens;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.utils.DownloadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * The 4000dp-tall screen lets the lists lay out many rows at once. The related-video reads call
 * findViewHolderForAdapterPosition for every item and need a holder for each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp", shadows = QueuedDownloadManager.class)
public class FSVideoDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view of the screen can be read.
     */
    private static String text(FSVideoDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    private static VideoItem video(FSVideoDetailActivity detail) {
        // The screen gets its video as JSON in the "video_object" extra. Parsing it with Gson
        // gives the test the same VideoItem.
        return new com.google.gson.Gson().fromJson(detail.getIntent().getStringExtra("video_object"), VideoItem.class);
    }

    private static void touch(View view, int action, float x) {
        // One MotionEvent of the given action at (x, 1) with no meta state, dispatched straight to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 1, 0));
    }

    /** The DownloadManager's one request, as the platform lists it. */
    private ShadowDownloadManager.ShadowRequest request() {
        // Querying with an empty Query lists every request. Through the shadow's wrapped cursor it
        // also shows the pending status the shadow set.
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query());
        // Fails unless exactly one download was enqueued.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        // The id from the cursor looks up the Request in the shadow manager, and its ShadowRequest
        // is what tests use to change status and sizes.
        return Shadow.extract(((ShadowDownloadManager) Shadow.extract(manager)).getRequest(id));
    }

    @Test
    public void aTappedTileOpensThatVideoPlayingWithPauseAndSeek() {
        // Two earlier days make this the third, so tiles show titles rather than the #category.
        HomeActivity home = VideoScreens.home(2);
        RecyclerView list = home.findViewById(R.id.rv_video_list);
        // Taken before tapping so the tile's texts can be compared with the detail screen's.
        View tile = list.findViewHolderForAdapterPosition(0).itemView;
        Intent intent = VideoScreens.tapTile(home, list, 0);
        FSVideoDetailActivity detail = Robolectric.buildActivity(FSVideoDetailActivity.class, intent).setup().get();
        VideoItem video = video(detail);

        assertEquals(text(tile, R.id.video_list_title), text(detail, R.id.tv_title));
        assertEquals(text(tile, R.id.tv_duration), text(detail, R.id.tv_video_duration));
        assertEquals(text(tile, R.id.detail_player_size), text(detail, R.id.tv_video_size));
        assertEquals(video.getViews(), text(detail, R.id.tv_video_views));
        assertEquals(Uri.parse(video.getVideoUrl()), ((ExtractorMediaSource) detail.player.getMediaSource()).getUri());
        // Waits for ready with playWhenReady set: playback is expected to start without a tap.
        TestBackend.await(() -> detail.player.getPlaybackState() == ExoPlayer.STATE_READY && detail.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_pause_video).getVisibility());

        detail.findViewById(R.id.ib_pause_video).performClick();
        assertFalse(detail.player.getPlayWhenReady());
        detail.findViewById(R.id.ib_play_video).performClick();
        assertTrue(detail.player.getPlayWhenReady());

        // scrubbing the time bar to its end seeks there: the video ends and offers replay
        View timeBar = detail.findViewById(R.id.exo_progress);
        touch(timeBar, MotionEvent.ACTION_DOWN, timeBar.getWidth());
        touch(timeBar, MotionEvent.ACTION_UP, timeBar.getWidth());
        TestBackend.await(() -> detail.player.getPlaybackState() == ExoPlayer.STATE_ENDED);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_replay_video).getVisibility());
        // Replay from the ended state must get back to ready with the pause button shown.
        detail.findViewById(R.id.ib_replay_video).performClick();
        TestBackend.await(() -> detail.player.getPlaybackState() == ExoPlayer.STATE_READY);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_pause_video).getVisibility());
    }

    @Test
    public void relatedVideosAreTheCategorysOthersAndOpenOnTap() {
        FSVideoDetailActivity detail = VideoScreens.openFirstVideo().get();
        VideoItem video = video(detail);
        RecyclerView related = detail.findViewById(R.id.rv_related_videos);
        // Waits for the related list to finish layout before its holders are read.
        TestBackend.await(() -> !related.isLayoutRequested());

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < related.getAdapter().getItemCount(); i++)
            titles.add(text(related.findViewHolderForAdapterPosition(i).itemView, R.id.video_list_title));
        assertEquals(6, titles.size());
        // Six related videos, none of them the open one.
        assertFalse(titles.contains(video.getTitle()));

        related.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        FSVideoDetailActivity other = Robolectric.buildActivity(FSVideoDetailActivity.class, next).setup().get();
        assertEquals(titles.get(2), text(other, R.id.tv_title));
        // Tapping the third related tile opens that video, in the same category.
        assertEquals(video.getCategoryId(), video(other).getCategoryId());
    }

    @Test
    public void saveAsksForStorageThenDownloadsTracksProgressOverAPauseAndCancels() {
        ActivityController<FSVideoDetailActivity> controller = VideoScreens.openFirstVideo();
        FSVideoDetailActivity detail = controller.get();
        VideoItem video = video(detail);
        Backend backend = TestBackend.start();
        // The backend counts downloads per video id. The Save flow is expected to raise it by
        // exactly one.
        int count = backend.getDownloadCount(video.getId());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both storage permissions denied, so Save must ask first.
        shadowOf(app).denyPermissions(storage);

        detail.findViewById(R.id.btn_save).performClick();
        assertEquals(123, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(storage);
        // Robolectric answers no prompt, so the grant and its result callback are delivered by
        // hand with the same code 123.
        detail.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Only after the grant is a download enqueued.
        ShadowDownloadManager.ShadowRequest request = request();
        assertEquals(Uri.parse(video.getVideoUrl()), request.getUri());
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Video Status/Videos - Video Status");
        // The file goes into the Videos save folder, which must exist as a directory by now.
        assertEquals(folder, new File(request.getDestination().getPath()).getParentFile());
        assertTrue(folder.isDirectory());
        TestBackend.await(() -> backend.getDownloadCount(video.getId()) == count + 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_progress).getVisibility());

        ProgressBar progress = detail.findViewById(R.id.pb_download);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(1000);
        request.setBytesSoFar(400);
        // 400 of 1000 bytes is 40%, shown by the bar once a poll reads the new values.
        TestBackend.await(() -> progress.getProgress() == 40);
        // After a pause and resume, tracking must go on: 700 of 1000 must reach 70.
        controller.pause();
        controller.resume();
        request.setBytesSoFar(700);
        TestBackend.await(() -> progress.getProgress() == 70);

        detail.findViewById(R.id.btn_download_cancel).performClick();
        // Cancelling removes the request from the DownloadManager, clears its DownloadStore entry
        // and brings the buttons back.
        assertEquals(0, ((ShadowDownloadManager) Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE))).getRequestCount());
        assertNull(DownloadStore.getDownload(app, video.getId()));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_progress).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_buttons).getVisibility());
        controller.pause();
    }

    /** The next started activity is a share chooser for an ACTION_SEND of the file to the package. */
    private static void assertShared(FSVideoDetailActivity detail, String packageName, File file) {
        // getNextStartedActivity consumes the intent, so consecutive calls check consecutive
        // shares in order.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The target package is set on the inner send intent. The generic share button expects
        // null here.
        assertEquals(packageName, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(detail.getPackageName() + ".provider", uri.getAuthority());
        // Only the authority and the last path segment are checked, not the whole content URI.
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    @Test
    public void shareWithoutTheFileDownloadsFirstThenSendsTheFileToEachApp() throws Exception {
        // Hike is left out on purpose: its button is checked first without and then with the app.
        Screens.install("com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.facebook.orca");
        ActivityController<FSVideoDetailActivity> controller = VideoScreens.openFirstVideo();
        FSVideoDetailActivity detail = controller.get();

        // No file yet, so the WhatsApp button enqueues a download instead of sharing. peek leaves
        // the queue untouched for the later check.
        detail.findViewById(R.id.btn_wa).performClick();
        ShadowDownloadManager.ShadowRequest request = request();
        assertNull(shadowOf(detail).peekNextStartedActivity());
        // the DownloadManager writes the file and reports success
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        // Status is set last, so a poll that reads SUCCESSFUL already finds the one-byte file
        // written and the sizes filled in.
        Files.write(file.toPath(), new byte[]{1});
        request.setTotalSize(1);
        request.setBytesSoFar(1);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The share starts from the poller once it sees success.
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertShared(detail, "com.whatsapp", file);

        int[] buttons = {R.id.btn_fb, R.id.btn_insta, R.id.btn_messenger, R.id.btn_share};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.facebook.orca", null};
        for (int i = 0; i < buttons.length; i++) {
            // The file now exists, so each of these buttons is asserted to share at once, without
            // waiting.
            detail.findViewById(buttons[i]).performClick();
            assertShared(detail, packages[i], file);
        }
        // Hike is not installed until now
        detail.findViewById(R.id.btn_hike).performClick();
        assertEquals("Hike not installed!", ShadowToast.getTextOfLatestToast());
        // An uninstalled app gets only the toast and no intent.
        assertNull(shadowOf(detail).getNextStartedActivity());
        Screens.install("com.bsb.hike");
        detail.findViewById(R.id.btn_hike).performClick();
        assertShared(detail, "com.bsb.hike", file);
        controller.pause();
    }

    /** Live threads running code of the detail screen (its download pollers). */
    private static int pollers() {
        int count = 0;
        // Counts each thread once, via the break, if any frame on its stack belongs to a nested or
        // anonymous class of FSVideoDetailActivity.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith(FSVideoDetailActivity.class.getName() + "$")) {
                    count++;
                    break;
                }
        return count;
    }

    @Test
    public void aShareDownloadThatIsCancelledOrFailsStopsPolling() {
        Screens.install("com.whatsapp");
        ActivityController<FSVideoDetailActivity> controller = VideoScreens.openFirstVideo();
        FSVideoDetailActivity detail = controller.get();

        // the share poller and the progress tracker run until the download is cancelled
        detail.findViewById(R.id.btn_wa).performClick();
        // Here only to assert that exactly one request was enqueued.
        request();
        TestBackend.await(() -> pollers() == 2);
        detail.findViewById(R.id.btn_download_cancel).performClick();
        // Cancelling must end both threads.
        TestBackend.await(() -> pollers() == 0);

        // ... or until it fails
        detail.findViewById(R.id.btn_wa).performClick();
        ShadowDownloadManager.ShadowRequest request = request();
        TestBackend.await(() -> pollers() == 2);
        // A failed status must end both threads, restore the buttons, hide the progress and share
        // nothing.
        request.setStatus(DownloadManager.STATUS_FAILED);
        TestBackend.await(() -> pollers() == 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_buttons).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_progress).getVisibility());
        assertNull(shadowOf(detail).getNextStartedActivity());
        controller.pause();
    }

    @Test
    public void reportSendsTheChosenReasonAndTheComment() {
        FSVideoDetailActivity detail = VideoScreens.openFirstVideo().get();
        int videoId = video(detail).getId();
        Backend backend = TestBackend.start();

        detail.findViewById(R.id.iv_report_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_sexual).performClick();
        ((EditText) dialog.findViewById(R.id.et_report_video)).setText("not for children " + videoId);
        dialog.findViewById(R.id.cv_send).performClick();

        // Send closes the dialog at once; the report reaches the backend later, hence the wait.
        assertFalse(dialog.isShowing());
        TestBackend.await(() -> report(backend, "not for children " + videoId) != null);
        Map<String, String> report = report(backend, "not for children " + videoId);
        assertEquals(String.valueOf(videoId), report.get("video_id"));
        assertEquals("sexual", report.get("subject"));
        assertEquals("video_status", report.get("app_name"));
    }

    private static Map<String, String> report(Backend backend, String description) {
        // The first report whose description matches, or null when none has arrived yet.
        for (Map<String, String> report : backend.getReports())
            if (description.equals(report.get("description"))) return report;
        return null;
    }

    @Test
    public void reportNeedsACommentAndTakesCopyrightOrElseOther() {
        FSVideoDetailActivity detail = VideoScreens.openFirstVideo().get();
        Backend backend = TestBackend.start();
        // Taken first so the final check counts only this test's reports.
        int reports = backend.getReports().size();

        detail.findViewById(R.id.iv_report_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cv_send).performClick();
        // An empty comment sets this error, keeps the dialog open and sends nothing.
        assertEquals("Please tell us problem!", ((android.support.design.widget.TextInputLayout) dialog.findViewById(R.id.til_report_video)).getError().toString());
        assertTrue(dialog.isShowing());

        String[] subjects = {"copyright", "other"};
        int[] reasons = {R.id.rb_copyright, R.id.rb_other};
        for (int i = 0; i < reasons.length; i++) {
            // Each successful send closes the dialog, so the report button is tapped again for the
            // next reason.
            if (i > 0) {
                detail.findViewById(R.id.iv_report_video).performClick();
                dialog = ShadowDialog.getLatestDialog();
            }
            dialog.findViewById(reasons[i]).performClick();
            ((EditText) dialog.findViewById(R.id.et_report_video)).setText("reason " + subjects[i] + " " + System.nanoTime());
            String comment = ((EditText) dialog.findViewById(R.id.et_report_video)).getText().toString();
            dialog.findViewById(R.id.cv_send).performClick();
            TestBackend.await(() -> report(backend, comment) != null);
            assertEquals(subjects[i], report(backend, comment).get("subject"));
        }
        // Exactly two reports arrived: the empty one was never sent.
        assertEquals(reports + 2, backend.getReports().size());
    }
}

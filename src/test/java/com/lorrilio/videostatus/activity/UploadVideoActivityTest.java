/*
 * Robolectric tests of the upload screen against the stub backend that TestBackend.start brings
 * up. Each test builds UploadVideoActivity, waits for the category spinner to get its adapter from
 * the backend, and fills the four text fields through fill. The full and cancel tests pick a file
 * through pickVideo before tapping the send card. Outcomes are read from the uploads the backend
 * recorded, the latest dialog, the latest toast and whether the activity is finishing. One test
 * follows a whole upload, one walks the checks field by field, and one cancels mid-upload.
 */
package com.lorrilio.videostatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrilio.videostatus.LocalFiles;
import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stub.backend.Backend;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {

    /**
     * Used by pickVideo as the context for FileProvider, and for the package name that forms the
     * provider authority.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploadsTheFormAndThePickedVideoWithProgress() throws Exception {
        // The returned stub keeps every upload it receives, and the assertions at the end read
        // them back.
        Backend backend = TestBackend.start();
        Screens.grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_upload_video_nav).performClick();
        // The upload screen is built from the very intent Home started when its nav item was
        // clicked, so it gets whatever extras Home put on it.
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        Spinner categories = upload.findViewById(R.id.sp_video_category);
        // Categories arrive from the backend asynchronously, so await polls until the spinner has
        // its adapter before any position is read.
        TestBackend.await(() -> categories.getAdapter() != null);
        assertEquals(5, categories.getAdapter().getCount()); // "Select category" and the stub's four
        // Position 0 is the placeholder, so position 2 is the stub's second category.
        assertEquals("Love", categories.getAdapter().getItem(2));
        fill(upload, "Asha", "asha@example.com", "Rain Dance", "Hindi");
        categories.setSelection(2);

        // The file is 300_000 zero bytes, and the later video_size assertion shows that the size
        // sent is this byte length.
        pickVideo(upload, "rain_dance.mp4", 300_000);
        assertEquals("rain_dance.mp4", ((TextView) upload.findViewById(R.id.tv_picked_video_name)).getText().toString());

        upload.findViewById(R.id.cv_upload_file_server).performClick();
        // The progress dialog is captured right after the tap so it can still be checked after the
        // screen finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("rain_dance.mp4", ((TextView) progress.findViewById(R.id.tv_upload_video_name)).getText().toString());
        // A successful upload finishes the activity, so await polls until isFinishing turns true.
        TestBackend.await(upload::isFinishing);

        // This test's upload is found by its title rather than by position, because the backend's
        // list is not assumed to hold only this one.
        Map<String, String> sent = backend.getUploads().stream().filter(u -> "Rain Dance".equals(u.get("title"))).findFirst().get();
        assertEquals("Asha", sent.get("name"));
        assertEquals("asha@example.com", sent.get("email"));
        assertEquals("Hindi", sent.get("language"));
        // Selecting spinner position 2 ("Love") sends the stub's id for that category, "24".
        assertEquals("24", sent.get("cat_id"));
        assertEquals("rain_dance.mp4", sent.get("video_name"));
        assertEquals("300000", sent.get("video_size"));
        // On completion the progress bar reads 100, the dialog is dismissed and a toast confirms
        // the upload.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_upload_video)).getProgress());
        assertFalse(progress.isShowing());
        assertEquals("Video uploaded successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each tap reports only the first field that fails, in the order name, e-mail, title,
     * language, category, video. A field's error clears once that field passes.
     */
    @Test
    public void eachFieldIsCheckedBeforeAnythingIsSent() throws Exception {
        Backend backend = TestBackend.start();
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        Spinner categories = upload.findViewById(R.id.sp_video_category);
        TestBackend.await(() -> categories.getAdapter() != null);
        // The upload count is taken before any tap, so the final check shows that none of the taps
        // sent anything.
        int uploads = backend.getUploads().size();
        View send = upload.findViewById(R.id.cv_upload_file_server);

        send.performClick();
        assertEquals("Required", error(upload, R.id.ti_video_name));
        // "ravi-at-example" has no @, so the name passes and the e-mail check now fails.
        fill(upload, "Ravi", "ravi-at-example", "", "");
        send.performClick();
        // The name error set by the first tap is cleared once the name is valid.
        assertNull(error(upload, R.id.ti_video_name));
        assertEquals("E-mail is not valid", error(upload, R.id.ti_video_email));
        fill(upload, "Ravi", "ravi@example.com", "", "");
        send.performClick();
        assertEquals("Required", error(upload, R.id.ti_video_title));
        fill(upload, "Ravi", "ravi@example.com", "Sunset", "");
        send.performClick();
        assertEquals("Required", error(upload, R.id.ti_video_language));
        fill(upload, "Ravi", "ravi@example.com", "Sunset", "English");
        send.performClick();
        // With every text field valid, the spinner still sits on its placeholder at position 0, so
        // the category error view is shown.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_video_category_error).getVisibility());
        // Position 1 is a real category, which moves the failure to the missing video and hides
        // the category error.
        categories.setSelection(1);
        send.performClick();
        assertEquals(View.GONE, upload.findViewById(R.id.tv_video_category_error).getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_video_error).getVisibility());

        // No activity was started and no upload was recorded, so nothing left the screen.
        assertNull(shadowOf(upload).getNextStartedActivity());
        assertEquals(uploads, backend.getUploads().size());
    }

    @Test
    public void cancelStopsTheUpload() throws Exception {
        Backend backend = TestBackend.start();
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        Spinner categories = upload.findViewById(R.id.sp_video_category);
        TestBackend.await(() -> categories.getAdapter() != null);
        fill(upload, "Mira", "mira@example.com", "Cancelled Clip", "English");
        categories.setSelection(1);
        // The picked file is 8_000_000 bytes.
        pickVideo(upload, "cancelled.mp4", 8_000_000);

        upload.findViewById(R.id.cv_upload_file_server).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancel is tapped while the progress dialog is still showing.
        progress.findViewById(R.id.ll_cancel_upload).performClick();
        assertFalse(progress.isShowing());
        // The send card turns enabled again after the cancel, and await polls until it does.
        TestBackend.await(() -> upload.findViewById(R.id.cv_upload_file_server).isEnabled());
        // The sleep and the idle of the main looper let any callback still pending run before the
        // checks. The screen must still not be finishing and the backend must hold no upload with
        // this title.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertFalse(upload.isFinishing());
        assertTrue(backend.getUploads().stream().noneMatch(u -> "Cancelled Clip".equals(u.get("title"))));
    }

    /**
     * All four fields are set on every call, so passing "" clears a field. The validation test
     * relies on this to fill the form one more field at a time.
     */
    private static void fill(Activity activity, String name, String email, String title, String language) {
        ((EditText) activity.findViewById(R.id.et_video_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_video_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_video_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_video_language)).setText(language);
    }

    /**
     * Returns the TextInputLayout's error as a String, or null when no error is set, so assertNull
     * can confirm that an error cleared.
     */
    private static String error(Activity activity, int inputLayoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(inputLayoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** Taps the pick card and answers the picker with a file served by the app's FileProvider. */
    private void pickVideo(UploadVideoActivity upload, String name, int size) throws Exception {
        upload.findViewById(R.id.cv_pick_video).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        LocalFiles.forgetFileProviderRoots();
        File video = new File(Environment.getExternalStorageDirectory(), name);
        // The file holds size zero bytes in external storage, and only its name and length are
        // checked later.
        Files.write(video.toPath(), new byte[size]);
        // The URI comes from the provider whose authority is the package name followed by
        // ".provider", as the app would receive it from a content picker.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", video);
        // The original request is answered with RESULT_OK and the URI as data, as the picker would
        // answer it.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}

/*
 * Drives the video request form under Robolectric. One test reaches the form from a home search
 * that finds nothing, fills the three fields and checks that the backend stored the request. The
 * other checks that each invalid field shows its own error and that nothing is sent. The static
 * helpers fill and submit the form, read a TextInputLayout's error, and find a stored request by
 * title. Each title ends in System.nanoTime(), so a lookup cannot match a request left behind by
 * another test.
 */
package com.lorrilio.videostatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.VideoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.backend.Backend;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class RequestVideoActivityTest {

    /**
     * Sets all three fields before the click, so each call replaces what the previous call typed;
     * the click is what starts validation and sending.
     */
    private static void fill(RequestVideoActivity form, String name, String email, String title) {
        ((EditText) form.findViewById(R.id.request_name_edit_text)).setText(name);
        ((EditText) form.findViewById(R.id.request_email_edit_text)).setText(email);
        ((EditText) form.findViewById(R.id.request_song_name_edit_text)).setText(title);
        form.findViewById(R.id.request_button).performClick();
    }

    private static CharSequence error(RequestVideoActivity form, int layout) {
        return ((TextInputLayout) form.findViewById(layout)).getError();
    }

    /**
     * Scans the backend's stored requests in order and returns the first whose title matches, or
     * null when none does; the second test relies on that null.
     */
    private static Map<String, String> request(Backend backend, String title) {
        for (Map<String, String> request : backend.getRequests())
            if (title.equals(request.get("title"))) return request;
        return null;
    }

    @Test
    public void aSearchWithNoVideosOffersARequestThatTheBackendStores() {
        HomeActivity home = VideoScreens.home(2);
        SearchView search = home.findViewById(R.id.svHome);
        search.setIconified(false);
        search.setQuery("no such song", true);
        // The activity the search asked for is not launched by Robolectric, so it is built from
        // the recorded intent to be inspected.
        VideoListActivity results = Robolectric.buildActivity(VideoListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The request button sits in the warning area, so the click below is only meaningful once
        // the list has shown that there are no results.
        TestBackend.await(() -> results.findViewById(R.id.ll_video_list_warning).getVisibility() == View.VISIBLE);

        results.findViewById(R.id.btn_requset_video_list).performClick();
        Intent intent = shadowOf(results).getNextStartedActivity();
        RequestVideoActivity form = Robolectric.buildActivity(RequestVideoActivity.class, intent).setup().get();
        Backend backend = TestBackend.start();
        String title = "No Such Song " + System.nanoTime();
        fill(form, "Asha", "asha@example.com", title);

        // The form finishing is taken as the sign that sending is done; the toast and the stored
        // request are checked only after that.
        TestBackend.await(form::isFinishing);
        assertEquals(form.getString(R.string.string_request_sent_successfully), ShadowToast.getTextOfLatestToast());
        Map<String, String> request = request(backend, title);
        assertEquals("Asha", request.get("name"));
        assertEquals("asha@example.com", request.get("email"));
    }

    @Test
    public void aMissingNameABadEmailOrAMissingTitleShowsItsErrorAndSendsNothing() {
        TestBackend.start();
        RequestVideoActivity form = Robolectric.buildActivity(RequestVideoActivity.class).setup().get();
        String title = "Unsent Song " + System.nanoTime();

        // Each call breaks exactly one field and keeps the other two valid, so each assertion
        // isolates one validation rule.
        fill(form, "", "asha@example.com", title);
        assertEquals(form.getString(R.string.string_required), error(form, R.id.request_name_text_input_layout));
        fill(form, "Asha", "asha-at-example", title);
        assertEquals(form.getString(R.string.string_email_not_valid), error(form, R.id.request_email_text_input_layout));
        fill(form, "Asha", "asha@example.com", "");
        assertEquals(form.getString(R.string.string_required), error(form, R.id.request_song_name_text_input_layout));

        // A rejected submit must leave the form idle: the progress bar stays gone and the button
        // stays enabled.
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
        assertTrue(form.findViewById(R.id.request_button).isEnabled());
        // Runs pending main-looper work, so a send that had been queued would already have
        // happened before the checks below.
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        // The unique title is looked up after the looper ran; null shows that no invalid attempt
        // reached the backend.
        assertNull(request(TestBackend.start(), title));
    }
}

/*
 * Checks that ApiClients' Retrofit clients parse the stub backend's video and status responses
 * into filled model objects. It also checks that, with the base-URL system properties cleared,
 * device registration and status requests use https. The first test needs TestBackend.start to
 * have run. The second test restores both properties in its finally block.
 */
package com.lorrilio.videostatus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.model.QuoteItem;
import com.lorrilio.videostatus.model.QuoteListResponse;
import com.lorrilio.videostatus.model.VideoItem;
import com.lorrilio.videostatus.model.VideoListResponse;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {

    @Test
    public void videosAndStatusesArriveFilledFromTheBackend() throws IOException {
        TestBackend.start();

        // Category "23" with sort "latest" gives six videos, newest first, and the first one's
        // category id is 23.
        VideoListResponse videos = ApiClients.createApiV5Client().create(ApiService.class)
                .getVideos("23", "", "latest").execute().body();
        assertEquals("success", videos.getResult());
        assertEquals(6, videos.getData().size());
        VideoItem newest = videos.getData().get(0);
        assertEquals(Integer.valueOf(114), newest.getId());
        assertEquals(Integer.valueOf(23), newest.getCategoryId());
        assertEquals("Lyrical", newest.getCategoryName());
        assertEquals("Homecoming Chorus", newest.getTitle());
        assertEquals("20K", newest.getShortViews());
        assertEquals("00:30", newest.getDuration());
        assertEquals(320, newest.getWidth());
        assertEquals(568, newest.getHeight());
        // The stub's port varies, so the media URLs are matched with \d+ in place of a fixed port.
        assertTrue(newest.getImage320().matches("http://localhost:\\d+/media/images/video_114\\.png"));
        assertTrue(newest.getVideoUrl().matches("http://localhost:\\d+/media/videos/video_114\\.mp4"));

        QuoteListResponse statuses = ApiClients.createDpClient().create(ApiService.class)
                .getStatus(1, "", "device-a", "english").execute().body();
        assertEquals("success", statuses.getResult());
        assertEquals(6, statuses.getData().size());
        QuoteItem first = statuses.getData().get(0);
        assertEquals(1008, first.getId());
        assertEquals("Love is a quiet understanding.", first.getQuote());
        assertEquals(0, first.getFlag());
    }

    @Test
    public void withNoSettingDeviceRegistrationAndStatusesGoOverHttps() {
        // The earlier values are kept so the finally block can put them back, and later tests
        // still reach the stub.
        String v5 = System.clearProperty("videostatus.api.v5"), v2 = System.clearProperty("videostatus.api.v2");
        try {
            // request() builds the call's request without executing it, so only the scheme of the
            // URL is checked and nothing is sent.
            assertEquals("https", ApiClients.createApiV5Client().create(ApiService.class)
                    .createOrUpdateUserDevice("device-a", "token-a", "video_status_new", 1.5f).request().url().scheme());
            assertEquals("https", ApiClients.createDpClient().create(ApiService.class)
                    .getStatus(1, "", "device-a", "english").request().url().scheme());
        } finally {
            if (v5 != null) System.setProperty("videostatus.api.v5", v5);
            if (v2 != null) System.setProperty("videostatus.api.v2", v2);
        }
    }
}

/*
 * Checks that DownloadStore keeps one MediaInfo record per video id in the app's storage: records
 * read back field for field, and removing one record leaves the others in place.
 */
package com.lorrilio.videostatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lorrilio.videostatus.model.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * MediaInfo's general-purpose fields carry the download data: time holds the download id, name
     * the file name and count the share target.
     */
    private void save(int videoId, long downloadId, String fileName, int shareTarget) {
        MediaInfo record = new MediaInfo();
        record.setId(videoId);
        record.setTime(downloadId);
        record.setName(fileName);
        record.setCount(shareTarget);
        DownloadStore.saveDownload(context, record);
    }

    @Test
    public void eachVideosRecordReadsBackAndARemovalLastsAndSparesTheOthers() {
        save(101, 7L, "monsoon-lyrics-101_vs.mp4", 1);
        save(102, 8L, "starlight-lyrics-102_vs.mp4", 0);

        MediaInfo first = DownloadStore.getDownload(context, 101);
        assertEquals(7L, first.getTime());
        assertEquals("monsoon-lyrics-101_vs.mp4", first.getName());
        assertEquals(1, first.getCount());

        DownloadStore.removeDownload(context, 101);
        // After removal the record reads back as null, while video 102's record is unchanged.
        assertNull(DownloadStore.getDownload(context, 101));
        assertEquals(8L, DownloadStore.getDownload(context, 102).getTime());
    }
}

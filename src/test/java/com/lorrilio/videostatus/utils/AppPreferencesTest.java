/*
 * Checks small storage helpers: the AppPreferences sound setting, which starts on and keeps the
 * last value set, and the file names and status folder that FileUtils builds.
 */
package com.lorrilio.videostatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soundIsOnUntilSwitchedOffAndStaysAsSet() {
        assertTrue(AppPreferences.isSoundOn(context));
        AppPreferences.setSoundOn(context, false);
        assertFalse(AppPreferences.isSoundOn(context));
        AppPreferences.setSoundOn(context, true);
        assertTrue(AppPreferences.isSoundOn(context));
    }

    @Test
    public void savedVideoNamesReadBackAsTheirTitle() {
        String fileName = FileUtils.buildFileName("Happy New Year");
        // A title becomes lower case with hyphens for spaces and a "_vs.mp4" ending, and
        // formatTitle turns that back into a sentence-case title.
        assertEquals("happy-new-year_vs.mp4", fileName);
        assertEquals("Happy new year", FileUtils.formatTitle(fileName));
    }

    @Test
    public void statusFolderIsMadeUnderTheAppFolder() {
        String dir = FileUtils.getStatusDirectory(context);
        File expected = new File(Environment.getExternalStorageDirectory(), "Video Status/Status - Video Status");
        // The directory path ends with a separator, and the folder is created along the way, as
        // isDirectory shows.
        assertEquals(expected.getPath() + File.separator, dir);
        assertTrue(expected.isDirectory());
    }
}

/*
 * Helpers for saving views as images, reading a video's duration, and turning titles into file
 * names and back. Files go in a status folder on external storage named after the app, which
 * getStatusDirectory creates on demand. saveViewAsImage writes into that folder and then asks the
 * media scanner to index the file. buildFileName and formatTitle are rough inverses: the first
 * lowercases, hyphenates and appends the tag and extension, and the second strips them and
 * restores spaces.
 */
package com.lorrilio.videostatus.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.lorrilio.videostatus.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

public class FileUtils {

    public static String[] IMAGE_EXTENSIONS = {"jpeg", "jpg", "gif", "png"};
    public static String[] VIDEO_EXTENSIONS = {"avi", "3gp", "mp4"};

    /**
     * The view must already be laid out, because createBitmap throws for a zero width or height.
     * ARGB_8888 keeps full color and alpha.
     */
    private static Bitmap captureView(View view) {

        // Create a bitmap with the same measurements as the view
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Create a canvas that draws its content into the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Draw the view contents(with its background) onto the canvas
        view.draw(canvas);
        return bitmap;
    }

    //Save view as image......
    public static boolean saveViewAsImage(Context context, View view, String filePath) {

        // Get a bitmap with contents as rendered on-screen
        Bitmap bitmap = captureView(view);
        // The capture happens before the try, so a zero-size view throws out of this method
        // instead of returning false. File errors return false, and the finally block closes the
        // stream.
        FileOutputStream fos = null;
        try {

            //Path to save file....
            File file = new File(getStatusDirectory(context), filePath);
            // filePath is a name relative to the status directory, not a full path.
            fos = new FileOutputStream(file);
            // Write the image to the stream, in jpeg format
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Toast.makeText(context, "Image Saved In Gallery", Toast.LENGTH_LONG).show();
            // Scan the new file so that it immediately shows up in the Gallery app.
            scanMediaFile(context, file);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the duration through a FileProvider uri whose authority is the package name plus
     * ".provider", so the file must lie where that provider shares files, or getUriForFile throws.
     */
    public static String getVideoDuration(Context context, String path) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //Now get Media Info....
            retriever.setDataSource(context, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", new File(path)));

            long millis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            // Minutes are not wrapped into hours: 125000 ms gives "02:05", and 3725000 ms gives
            // "62:05".
            return String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        } catch (Exception e) {
            // Any failure gives "NIL", including missing duration metadata that makes parseLong
            // throw.
            return "NIL";
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String formatTitle(String title) {

        //Format title to present it with proper way.......
        title = title.replace(AppConstants.FILE_NAME_TAG, "");
        // The first character is uppercased and the rest lowercased before the extension is
        // dropped and hyphens become spaces, so "my-song.mp4" without the tag becomes "My song". A
        // title that is empty after the tag is removed throws.
        return stripExtension(title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase()).replace("-", " ");
    }

    /**
     * Drops any extension, turns spaces into hyphens and lowercases the result: "My Song.mp4"
     * becomes "my-song" followed by the tag and the app's file extension.
     */
    public static String buildFileName(String title) {

        //Build file name from title.......
        return stripExtension(title).replace(" ", "-").toLowerCase() + AppConstants.FILE_NAME_TAG + AppConstants.FILE_EXTENSION;
    }

    public static String getFileExtension(String file) {
        // Returns the text after the last dot in lower case, so "clip.MP4" gives "mp4"; a name
        // with no dot gives an empty string.
        return file.contains(".") ? file.substring(file.lastIndexOf(".") + 1).toLowerCase() : "";
    }

    public static String getStatusDirectory(Context context) {

        File directory = new File(Environment.getExternalStorageDirectory()
                + File.separator + context.getResources().getString(R.string.app_main_name)
                + File.separator + "Status - " + context.getResources().
                getString(R.string.app_main_name) + File.separator);

        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The returned path always ends with a separator, so callers can append a file name
        // directly.
        return directory.getPath() + File.separator;
    }

    public static String formatMegabytes(int bytes) {

        // Divides by 1024 squared, so 1572864 bytes gives "1.50 MB".
        double megaBytes = bytes / (1024.0 * 1024.0);
        return new DecimalFormat("0.00").format(megaBytes) + " MB";
    }

    //Scan media file so that it shows up in the gallery......
    public static void scanMediaFile(Context context, File file) {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    private static String stripExtension(String fileName) {

        if (fileName == null) {
            return null;
        }
        int pos = findExtensionIndex(fileName);
        if (pos == -1) {
            return fileName;
        } else {
            return fileName.substring(0, pos);
        }
    }

    private static int findExtensionIndex(String filename) {

        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = filename.lastIndexOf('/');
        // A dot before the last slash belongs to a folder, so "dir.v1/file" has no extension and
        // -1 is returned.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
}

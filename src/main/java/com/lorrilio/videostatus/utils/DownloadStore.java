/*
 * Keeps a list of MediaInfo records as one JSON array string under DOWNLOADING_DATA in the
 * SETTING_PREF preferences. getDownloads parses that string into a SparseArray keyed by id.
 * saveDownload and removeDownload each read the whole list, change it and write it all back, so
 * the stored array is rebuilt rather than edited in place.
 */
package com.lorrilio.videostatus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lorrilio.videostatus.model.MediaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Stores download info in shared preferences....
public class DownloadStore {

    private static String PREFS_NAME = "SETTING_PREF";
    private static String KEY_LINK = "link";
    private static String KEY_RATED = "isRated";
    private static String KEY_NOTIFIED = "isNotified";
    private static String KEY_MOVED = "isMoved";

    public static SparseArray<MediaInfo> getDownloads(Context c) {

        SparseArray<MediaInfo> downloadList = new SparseArray<>();
        JSONArray jsonArray = loadDownloadsJson(c);
        int jsonLength = jsonArray.length();

        for (int i = 0; i < jsonLength; i++) {

            try {

                // A record with a missing or mistyped field throws JSONException and is skipped,
                // and a later record with the same videoId overwrites an earlier one.
                JSONObject json_obj = jsonArray.getJSONObject(i);
                MediaInfo mediaInfo = new MediaInfo();
                // JSON names map onto MediaInfo as follows: videoId to id, downloadId to time,
                // savedFileName to name and shareVia to count. saveDownload writes the same names.
                mediaInfo.setId(json_obj.getInt("videoId"));
                mediaInfo.setTime(json_obj.getLong("downloadId"));
                mediaInfo.setName(json_obj.getString("savedFileName"));
                mediaInfo.setCount(json_obj.getInt("shareVia"));
                downloadList.put(mediaInfo.getId(), mediaInfo);

            } catch (JSONException ignored) {
            }
        }
        return downloadList;
    }

    public static MediaInfo getDownload(Context c, int id) {
        // Returns null when no download has that id.
        return getDownloads(c).get(id, null);
    }

    public static void saveDownload(Context context, MediaInfo download) {

        JSONArray jsonarray = new JSONArray();
        SparseArray<MediaInfo> downloadlist = getDownloads(context);
        // append replaces an entry that has an equal id, so saving the same id twice keeps one
        // record. SparseArray keeps ids sorted, so the JSON is written in id order.
        downloadlist.append(download.getId(), download);

        for (int i = 0; i < downloadlist.size(); i++) {

            try {
                JSONObject jsonobj = new JSONObject();
                MediaInfo mediaInfo = downloadlist.get(downloadlist.keyAt(i));
                jsonobj.put("videoId", mediaInfo.getId());
                jsonobj.put("downloadId", mediaInfo.getTime());
                jsonobj.put("savedFileName", mediaInfo.getName());
                jsonobj.put("shareVia", mediaInfo.getCount());
                jsonarray.put(jsonobj);
            } catch (JSONException ignored) {
            }
        }
        getEditor(context).putString("DOWNLOADING_DATA", jsonarray.toString()).apply();
    }

    public static void removeDownload(Context context, int id) {

        SparseArray<MediaInfo> downloadList = getDownloads(context);
        downloadList.delete(id);
        // The stored list is cleared first, and then each remaining record is saved one at a time.
        // Every saveDownload re-reads what has been written so far, so the list is rebuilt in n
        // writes.
        getEditor(context).remove("DOWNLOADING_DATA").apply();
        for (int i = 0; i < downloadList.size(); i++) saveDownload(context, downloadList.valueAt(i));
    }

    private static JSONArray loadDownloadsJson(Context c) {

        JSONArray downloads = null;
        try {
            // A missing key yields an empty string, which fails to parse, so the method falls back
            // to an empty array.
            downloads = new JSONArray(getPrefs(c).getString("DOWNLOADING_DATA", ""));
        } catch (JSONException e) {
            downloads = new JSONArray();
        }
        return downloads;
    }

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context c) {
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    }
}

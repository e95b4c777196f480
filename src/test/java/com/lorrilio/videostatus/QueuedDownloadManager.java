package com.lorrilio.videostatus;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's ShadowDownloadManager, made to answer as the platform's DownloadManager does where
 * the app relies on it: a new request is pending and of unknown size (-1) until it starts (the
 * shadow's default is status 0, size 0), and the size columns read as int too (the shadow's cursor
 * serves them through getLong only). Tests drive a request on through its ShadowRequest.
 */
@Implements(DownloadManager.class)
public class QueuedDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest shadow = Shadow.extract(request);
        shadow.setStatus(DownloadManager.STATUS_PENDING);
        shadow.setTotalSize(-1);
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public int getInt(int column) {
                return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
            }
        };
    }
}

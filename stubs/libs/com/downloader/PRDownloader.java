// Stand-in for PRDownloader (com.downloader.PRDownloader): downloads a URL through OkHttp on a
// background thread into dirPath/fileName (first into fileName.temp, renamed when complete), and
// reports progress, completion and errors on the main thread. cancel(id) stops a download without
// a callback and removes its partial file.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PRDownloader {

    /**
     * Downloads run on this shared client with no PRDownloader.initialize call, unlike the
     * library, which expects initialize with a Context before the first download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Call> RUNNING = new ConcurrentHashMap<>();

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        Call call = RUNNING.remove(downloadId);
        if (call != null) {
            call.cancel();
        }
    }

    private PRDownloader() {
    }

    // com.downloader.request.DownloadRequestBuilder
    public static final class DownloadRequestBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    // com.downloader.request.DownloadRequest
    public static final class DownloadRequest {

        private final String url;
        private final String dirPath;
        private final String fileName;
        private OnProgressListener progressListener;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        // Returns the download id.
        public int start(final OnDownloadListener listener) {
            // Ids come from a counter that starts at 1, so each start gets a new id even for the
            // same URL and file; PRDownloader itself derives the id from the URL, directory and
            // file name.
            final int id = NEXT_ID.getAndIncrement();
            final Handler main = new Handler(Looper.getMainLooper());
            final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
            RUNNING.put(id, call);
            new Thread(() -> {
                File file = new File(dirPath, fileName);
                File temp = new File(dirPath, fileName + ".temp");
                try {
                    download(call, temp, main);
                    if (call.isCanceled()) {
                        temp.delete();
                        return;
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("Cannot rename " + temp + " to " + file);
                    }
                    RUNNING.remove(id);
                    main.post(listener::onDownloadComplete);
                } catch (Exception e) {
                    temp.delete();
                    // A cancelled download ends without a callback.
                    if (RUNNING.remove(id) != null) {
                        final Error error = new Error(e);
                        main.post(() -> listener.onError(error));
                    }
                }
            }, "PRDownloader-" + id).start();
            return id;
        }

        private void download(Call call, File temp, Handler main) throws IOException {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                ResponseBody body = response.body();
                final long total = body.contentLength();
                temp.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        if (progressListener != null) {
                            final Progress progress = new Progress(current, total);
                            main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
            }
        }
    }
}

// Stand-in for PRDownloader (com.downloader.PRDownloader, shortened com.b.g_2): downloads a URL
// through OkHttp on a background thread into dirPath/fileName (first into fileName.temp, renamed
// when complete), and reports progress, completion and errors on the main thread. cancel(id) stops
// a download without a callback and removes its partial file.
package com.b;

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

public final class g_2 {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Call> RUNNING = new ConcurrentHashMap<>();

    // download(url, dirPath, fileName)
    public static DownloadRequestBuilder a(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    // cancel(downloadId)
    public static void a(int downloadId) {
        Call call = RUNNING.remove(downloadId);
        if (call != null) {
            call.cancel();
        }
    }

    private g_2() {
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

        // build()
        public DownloadRequest a() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    // com.downloader.request.DownloadRequest
    public static final class DownloadRequest {

        private final String url;
        private final String dirPath;
        private final String fileName;
        private e_2 progressListener;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        // setOnProgressListener(OnProgressListener)
        public DownloadRequest a(e_2 listener) {
            progressListener = listener;
            return this;
        }

        // start(OnDownloadListener): returns the download id
        public int a(final c_2 listener) {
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
                    main.post(listener::a);
                } catch (Exception e) {
                    temp.delete();
                    // A cancelled download ends without a callback.
                    if (RUNNING.remove(id) != null) {
                        final a_2 error = new a_2(e);
                        main.post(() -> listener.a(error));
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
                            final j progress = new j(current, total);
                            main.post(() -> progressListener.a(progress));
                        }
                    }
                }
            }
        }
    }
}

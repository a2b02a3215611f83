// Stand-in for DUtil (com.othershe.dutil): downloads a URL for real to path/name with a URLConnection (HTTP) on a
// background thread (one connection; childTaskCount is kept but the file is not split into parts) and reports
// start, progress, finish or error to the callback on the main thread.
package com.othershe.dutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.othershe.dutil.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DUtil {
    public static Builder init(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String url, path, name;
        private int childTaskCount = 1;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** The folder the file is written to. */
        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder childTaskCount(int count) {
            childTaskCount = count;
            return this;
        }

        public Download build() {
            return new Download(url, path, name);
        }
    }

    public static class Download {
        private final String url, path, name;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean cancelled;

        Download(String url, String path, String name) {
            this.url = url;
            this.path = path;
            this.name = name;
        }

        /**
         * Cancel is the only control here: there is no pause or resume, so onPause is never
         * called, whereas DUtil can pause a download and resume it later.
         */
        public void cancel() {
            cancelled = true;
        }

        public Download start(DownloadCallback callback) {
            new Thread(() -> run(callback), "DUtil-download").start();
            return this;
        }

        private void run(DownloadCallback cb) {
            File file = new File(path, name == null || name.isEmpty() ? "download" : name);
            URLConnection conn = null;
            try {
                file.getParentFile().mkdirs();
                conn = new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).setInstanceFollowRedirects(true);
                    int code = ((HttpURLConnection) conn).getResponseCode();
                    if (code / 100 != 2) throw new java.io.IOException("HTTP " + code);
                }
                final long total = conn.getContentLengthLong();
                main.post(() -> cb.onStart(0, total, 0f));
                long done = 0, lastReport = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (cancelled) {
                            main.post(cb::onCancel);
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 200) {
                            lastReport = now;
                            report(cb, done, total);
                        }
                    }
                }
                report(cb, done, total > 0 ? total : done);
                main.post(() -> cb.onFinish(file));
            } catch (Exception e) {
                file.delete();
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                main.post(() -> cb.onError(msg));
            } finally {
                if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
            }
        }

        private void report(DownloadCallback cb, long done, long total) {
            final long d = done;
            final float progress = total > 0 ? d * 100f / total : 0f;
            main.post(() -> cb.onProgress(d, total, progress));
        }
    }
}

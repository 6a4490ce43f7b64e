// Stand-in for the Mintegral SDK image loader: reads an image from a file:// or http(s) URL on a worker thread,
// decodes it and reports the bitmap (or the failure) on the main looper.
package com.mbridge.msdk.foundation.same.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mbridge-image-loader");
        thread.setDaemon(true);
        return thread;
    });

    private ImageLoader(Context context) {
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void load(String url, ImageLoadListener listener) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(url);
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result != null) {
                    listener.onLoaded(result);
                } else {
                    listener.onFailed();
                }
            });
        });
    }

    private static Bitmap decode(String url) throws Exception {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}

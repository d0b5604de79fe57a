// Stand-in for an obfuscated image-loading library: downloads a picture and sets it on an ImageView (not served by any registry here).
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e_2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();
    private final String url;

    private e_2(String url) {
        this.url = url;
    }

    public static e_2 b(Context context) {
        return new e_2(null);
    }

    public e_2 a(String url) {
        return new e_2(url);
    }

    public void a(final ImageView view) {
        synchronized (PENDING) {
            PENDING.put(view, url);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                final Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
                if (bitmap != null) {
                    main.post(() -> {
                        synchronized (PENDING) {
                            if (!url.equals(PENDING.get(view))) {
                                return;
                            }
                            PENDING.remove(view);
                        }
                        view.setImageBitmap(bitmap);
                    });
                }
            } catch (Exception e) {
            }
        });
    }
}

// Stand-in for an obfuscated HTTP request-queue library's queue: runs requests on background threads, answers on the main thread (not served by any registry here).
package com.a.a;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m {
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "request-queue");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void a(final l<T> request) {
        executor.execute(() -> {
            try {
                final T response = request.perform();
                main.post(() -> request.deliver(response));
            } catch (final s e) {
                main.post(() -> request.deliverError(e));
            } catch (final RuntimeException e) {
                main.post(() -> request.deliverError(new s(e)));
            }
        });
    }
}

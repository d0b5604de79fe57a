package priraTor.splash;

import android.app.Application;
import android.text.TextUtils;

import com.a.a.a.k;
import com.a.a.l;
import com.a.a.m;

/**
 * Application subclass. onCreate stores the instance, so getInstance returns null before the
 * application has started.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    private m requestQueue;

    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }


    /**
     * A null or empty tag is replaced by TAG.
     */
    public <T> void addToRequestQueue(l<T> req, String tag) {
        // set the default tag if tag is empty
        req.a(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().a(req);
    }

    /**
     * Built lazily on first use and bound to the application context, so no activity is kept alive
     * by it.
     */
    public m getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = k.a(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

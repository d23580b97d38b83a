/*
 * Lazily builds one Volley queue for the whole process and returns that same queue to every
 * caller. synchronized keeps two first calls from building two queues.
 */
package netqueue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The app's one Volley request queue, made as Volley.newRequestQueue makes it on API 9 and later. */
public class RequestQueueProvider {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (requestQueue == null) {
            // The application context's cache dir is used, so the cache does not depend on the
            // activity passed in.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            // start is called once, right after the queue is built.
            requestQueue.start();
        }
        return requestQueue;
    }
}

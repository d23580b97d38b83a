/*
 * Volley error callback for the splash screen's request; it only changes which of the activity's
 * views are visible.
 */
package appdata;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.RalriRex.Activities.SplashScreen;

/** The splash's request failed: retry and start are offered, so the user is never stuck. */
public class AppDataErrorListener implements Response.ErrorListener {
    public SplashScreen activity;

    public AppDataErrorListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // INVISIBLE keeps the spinner's space in the layout while retry and start appear.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.retryButton.setVisibility(View.VISIBLE);
        activity.startNowButton.setVisibility(View.VISIBLE);
    }
}

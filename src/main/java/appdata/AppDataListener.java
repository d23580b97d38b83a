/*
 * Volley success callback for the splash screen's JSON request. It writes to the activity's shared
 * preferences and fields, and to AdConfig's static policyUrl.
 */
package appdata;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import config.AdConfig;
import jp.RalriRex.Activities.SplashScreen;

/** The server's reply to the splash: the first launch is counted, the policy link and start are shown. */
public class AppDataListener implements Response.Listener<JSONObject> {
    public SplashScreen activity;

    public AppDataListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The editor is kept on the activity, and apply writes in the background. isFirstTime is
        // also set in memory, so the activity need not read the preference again.
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putBoolean("isfirsttime", false);
        activity.prefsEditor.apply();
        activity.isFirstTime = false;
        // optString with a null fallback leaves policyUrl null when the reply has no policy_url
        // key.
        AdConfig.policyUrl = response.optString("policy_url", null);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.policyLayout.setVisibility(View.VISIBLE);
        activity.startNowButton.setVisibility(View.VISIBLE);
    }
}

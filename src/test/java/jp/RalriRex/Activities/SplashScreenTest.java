/*
 * Starts the splash screen under Robolectric and checks each route out of it: the no-network or
 * VPN dialog, the settings request, the storage permission gate before Home, the retry restart and
 * the policy link. Network state, permissions and the static AdConfig.policyUrl are set on
 * Robolectric shadows or fields before the call that reads them, since the screen reads them at
 * start or on a click. Each test builds a fresh SplashScreen; a second start() within a test shows
 * what the first run left behind.
 */
package jp.RalriRex.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appdata.AppDataListener;
import config.AdConfig;
import jp.dalrolix.apps.photolabeffecteditor.Activities.Home;
import jp.dalrolix.apps.photolabeffecteditor.R;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Builds, creates, starts and resumes a new screen each call; network state must be set before
     * this to affect startup.
     */
    private SplashScreen start() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both storage permissions on the application's shadow, which the start button and
        // the permission result then find held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void offlineShowsTheConnectionDialogAndItsButtonOffersRetry() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes startup see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.nonettitle), ((TextView) dialog.findViewById(R.id.titleofdialog)).getText().toString());
        // While the dialog is up the progress bar is hidden and retry is not offered until the
        // dialog is dismissed.
        assertEquals(View.INVISIBLE, splash.progressBar.getVisibility());
        assertEquals(View.GONE, splash.retryButton.getVisibility());
        dialog.findViewById(R.id.gotit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
    }

    @Test
    public void vpnDialogShowsTheVpnTitle() {
        SplashScreen splash = start();
        // false selects the VPN form of the dialog; startup with no network shows the no-network
        // form.
        splash.showConnectionDialog(false);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.titleofdialog);
        assertEquals(splash.getString(R.string.vpntitle), title.getText().toString());
    }

    @Test
    public void onlineRequestFailsToRetryAndStart() throws InterruptedException {
        SplashScreen splash = start();
        assertNull(ShadowDialog.getLatestDialog());
        // the request goes out on Volley's threads and fails: the server address can't be had
        for (int i = 0; i < 100 && splash.retryButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        // A failed request still offers Start now beside Retry.
        assertEquals(View.VISIBLE, splash.startNowButton.getVisibility());
        assertEquals(View.INVISIBLE, splash.progressBar.getVisibility());
    }

    @Test
    public void replyShowsStartAndPolicyAndEndsTheFirstLaunch() throws Exception {
        SplashScreen splash = start();
        assertEquals("1", splash.downloadFlag);
        // The listener gets a reply directly, so no network is involved.
        new AppDataListener(splash).onResponse(new JSONObject().put("policy_url", "https://example.org/policy"));
        assertEquals(View.VISIBLE, splash.startNowButton.getVisibility());
        assertEquals(View.VISIBLE, splash.policyLayout.getVisibility());
        assertEquals("https://example.org/policy", AdConfig.policyUrl);
        // A second start reads "0", so handling the reply ended the first launch.
        assertEquals("0", start().downloadFlag);
    }

    @Test
    public void startOpensHomeOnlyWithBothPermissions() {
        SplashScreen splash = start();
        splash.startNowButton.performClick();
        // Without storage permissions Start shows a permission dialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(splash).getNextStartedActivity());

        grantStorage();
        splash.startNowButton.performClick();
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionResultReopensTheDialogUntilBothAreGranted() {
        SplashScreen splash = start();
        // The arrays carry no grants, so the screen decides from the permissions actually held:
        // none reopens the dialog, both start Home.
        splash.onRequestPermissionsResult(258, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        grantStorage();
        splash.onRequestPermissionsResult(258, new String[0], new int[0]);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retryRestartsTheSplash() {
        SplashScreen splash = start();
        splash.retryButton.performClick();
        // Retry starts a new SplashScreen and finishes this one, so startup runs again from the
        // beginning.
        assertEquals(SplashScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void policyLinkOpensTheUrlOnlyWhenThereIsOne() {
        SplashScreen splash = start();
        // policyUrl is static, so each case sets it just before its click.
        AdConfig.policyUrl = null;
        splash.policyText.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        AdConfig.policyUrl = "https://example.org/policy";
        splash.policyText.performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/policy", view.getDataString());
    }
}

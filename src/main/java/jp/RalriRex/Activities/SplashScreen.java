/*
 * Runs the launch screen: it reads a first-launch flag from preferences, checks network and VPN
 * state, then sends the app id and download flag as a JSON POST through a shared Volley queue,
 * with listener objects handling the reply. If both storage permissions are already granted, or
 * the device is below API 23, the Start Now button is shown after ten seconds. Tapping it either
 * asks for storage permissions or opens Home and finishes. With no network or with a VPN active, a
 * dialog is shown instead, and its OK button reveals Retry, which relaunches this activity.
 */
package jp.RalriRex.Activities;

import base.BaseActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import push.PushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.RalriRex.NativeLoader;
import jp.dalrolix.apps.photolabeffecteditor.R;

import org.json.JSONObject;

import config.AdConfig;
import adconfig.StringCodec;

import appdata.AppDataErrorListener;
import appdata.AppDataListener;

import netqueue.RequestQueueProvider;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public class SplashScreen extends BaseActivity {

    /**
     * Request code passed with the storage permission request made from showPermissionDialog.
     */
    public int requestCode = 258;
    public LinearLayout policyLayout;
    public boolean isFirstTime = true;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * JSON field name under which downloadFlag is sent.
     */
    public String downloadKey = "is_download";
    // "1" on the first launch, "0" afterwards
    public String downloadFlag = "1";
    public TextView policyText, startNowButton;
    public TextView retryButton;
    public ProgressBar progressBar;
    /**
     * Created only when the delayed reveal is scheduled, so it can still be null when onDestroy
     * runs.
     */
    public Handler handler;

    /**
     * The positive button requests write and read storage together, and the outcome arrives in
     * onRequestPermissionsResult, which may call this method again.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Needy Permission !!");
        builder.setMessage("Please Allow Storage Permission In Order To Save Photos In Your SmartPhone :)");
        builder.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(SplashScreen.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            }
        });
        builder.setNegativeButton("Nope", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        });
        builder.create().show();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Any exception from enabling push is caught and dropped, so the rest of the screen setup
        // still runs.
        try {
            PushClient.setEnabled(true);
        } catch (Exception e) {
        }

        // Reads "isfirsttime" from the private "Download_Counter_Api" file with a default of true,
        // so on a fresh install downloadFlag becomes "1".
        prefs = getApplicationContext().getSharedPreferences(
                "Download_Counter_Api", Context.MODE_PRIVATE);
        isFirstTime = prefs.getBoolean("isfirsttime", true);

        if (isFirstTime == true) {
            downloadFlag = "1";
        } else {
            downloadFlag = "0";
        }

        policyLayout = findViewById(R.id.policyll);
        policyText = findViewById(R.id.policy);
        startNowButton = findViewById(R.id.startnow);
        retryButton = findViewById(R.id.retry);
        progressBar = findViewById(R.id.progressbar);

        // Offline: the dialog keeps its default title, the progress bar is hidden, and Retry stays
        // gone until the dialog's OK button shows it.
        if (!AdConfig.isNetworkAvailable(SplashScreen.this)) {
            showConnectionDialog(true);
            progressBar.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.GONE);
        } else {

            if (!AdConfig.isVpnActive()) {
                String url;

                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", AdConfig.appId);
                params.put(downloadKey, downloadFlag);
                // On a first launch the body is {"app_id": AdConfig.appId, "is_download": "1"},
                // and afterwards it carries "0".
                JSONObject parameters = new JSONObject(params);
                try {
                    // The endpoint is the native getAppData string passed through
                    // StringCodec.decode; if that throws, "00" is used instead.
                    url = StringCodec.decode(NativeLoader.getAppData());
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "00";
                }
                AppDataListener listener = new AppDataListener(SplashScreen.this);
                AppDataErrorListener errorListener = new AppDataErrorListener(SplashScreen.this);
                // The reply goes to AppDataListener and failures go to AppDataErrorListener, and
                // both get this activity.
                JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, listener, errorListener);
                RequestQueueProvider.getInstance(SplashScreen.this).add(jsonRequest);

                // From API 23 on, the button is revealed only if both storage permissions are
                // already granted; below that they are granted at install, so the reveal is always
                // scheduled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // 10000 ms is ten seconds; the handler is kept so onDestroy can drop the
                        // pending Runnable if the screen closes first.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startNowButton.setVisibility(View.VISIBLE);
                            }
                        }, 10000);
                    }
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startNowButton.setVisibility(View.VISIBLE);
                        }
                    }, 10000);
                }

            } else {
                showConnectionDialog(false);
            }
        }

        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl();
            }
        });

        startNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // If either storage permission is missing, the user is asked again instead of
                    // moving on.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        showPermissionDialog();
                    } else {
                        // Disabling the button before startActivity stops a second tap from
                        // launching Home twice before finish takes effect.
                        startNowButton.setClickable(false);
                        Intent i = new Intent(SplashScreen.this, jp.dalrolix.apps.photolabeffecteditor.Activities.Home.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    startNowButton.setClickable(false);
                    Intent i = new Intent(SplashScreen.this, jp.dalrolix.apps.photolabeffecteditor.Activities.Home.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new instance and finishing this one makes onCreate run the network,
                // VPN and request steps again.
                startActivity(new Intent(SplashScreen.this,SplashScreen.class));
                finish();
            }
        });
    }

    /**
     * Does nothing when AdConfig.policyUrl is null, and does nothing either if no installed app
     * can handle the view intent.
     */
    public final void openUrl() {
        if (AdConfig.policyUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AdConfig.policyUrl));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * A true argument keeps the layout's own title, and false swaps in the vpntitle string; a null
     * argument throws when it is unboxed in the check below.
     */
    public final void showConnectionDialog(Boolean isConnectionFail) {
        final Dialog dialog = new Dialog(SplashScreen.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.nonetdialog);
        dialog.setCancelable(true);
        TextView okBtn = dialog.findViewById(R.id.gotit);

        if (!isConnectionFail) {
            TextView t = dialog.findViewById(R.id.titleofdialog);
            t.setText(R.string.vpntitle);
        }


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                retryButton.setVisibility(View.VISIBLE);
            }
        });

        dialog.show();
    }

    /**
     * Adds permissionType to permissions when it is not granted, and returns false only if it is
     * missing and shouldShowRequestPermissionRationale is false. Otherwise it returns true,
     * including below API 23, where nothing is added.
     */
    public final boolean collectMissingPermission(List<String> permissions, String permissionType) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(permissionType) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permissionType);
                if (!shouldShowRequestPermissionRationale(permissionType)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending reveal, if any, so it cannot touch the views after the activity is
        // destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is not read; each permission's state is queried again through
        // collectMissingPermission.
        List<String> permissionType = new ArrayList<>();
        List<String> missingPermissions = new ArrayList<>();

        boolean isStorageRead = collectMissingPermission(missingPermissions, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!isStorageRead) {
            permissionType.add("Read Storage");
        }

        boolean isStorageWrite = collectMissingPermission(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!isStorageWrite) {
            permissionType.add("Write Storage");
        }

        // Example: if read is granted and write is denied, missingPermissions holds only
        // WRITE_EXTERNAL_STORAGE, so the dialog is shown again; with both granted the list is
        // empty and Home opens.
        if (missingPermissions.size() > 0) {
            showPermissionDialog();
        } else {
            startNowButton.setClickable(false);
            Intent i = new Intent(SplashScreen.this, jp.dalrolix.apps.photolabeffecteditor.Activities.Home.class);
            startActivity(i);
            finish();
        }
    }
}

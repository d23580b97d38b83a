/*
 * Captures the blended layout as a bitmap and hands it to the editor. A tap shows a modal spinner
 * and captures the main layout on a worker thread. The dismissal of that spinner then drives the
 * next step: on failure the activity finishes with an error, otherwise EditorState is set and
 * Main3Activity is started. The activity's saveFailed flag is the only signal passed from the
 * worker to the dismiss listener.
 */
package blender.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import state.EditorState;
import jp.Velvavo.BlenderActivity;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import utils.Localizer;

public class SaveClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /**
     * Kept in a field so that the worker thread and the dismiss listener reach the same dialog.
     */
    public ProgressDialog progressDialog;
    /*Constructor*/
    public SaveClickListener(BlenderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog theme depends on the platform level: AppAlertDialog from API 21 up, AppDialog
        // below it.
        this.progressDialog = (Build.VERSION.SDK_INT >= 21 ? new ProgressDialog(this.activity, R.style.AppAlertDialog) : new ProgressDialog(this.activity, R.style.AppDialog));
        this.progressDialog.setMessage(Localizer.localize(this.activity, this.activity.getString(R.string.save_image_)));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setIndeterminate(true);
        // The user cannot cancel the dialog, so it closes only when the worker thread dismisses
        // it, and that dismissal is what starts the handoff.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The bitmap capture runs off the UI thread so the spinner can keep turning while it
        // works.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    try {
                        EditorState.sourceBitmap = SaveClickListener.this.activity.captureViewBitmap(SaveClickListener.this.activity.mainLayout);
                    } catch (OutOfMemoryError e) {
                        // Toasts must be shown on the UI thread, so the low-memory message is
                        // posted there from the worker.
                        SaveClickListener.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SaveClickListener.this.activity, "Low Memory In Your Smart Phone Please Clear Catch Data !!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        SaveClickListener.this.activity.saveFailed = true;
                    }
                    // The one-second pause keeps the spinner on screen for at least that long,
                    // even when the capture finishes at once.
                    Thread.sleep(1000);
                    SaveClickListener.this.progressDialog.dismiss();
                } catch (Throwable e) {
                    // Any other failure, including an interrupted sleep, also sets saveFailed and
                    // dismisses the dialog, so the listener still runs.
                    e.printStackTrace();
                    SaveClickListener.this.activity.saveFailed = true;
                    SaveClickListener.this.progressDialog.dismiss();
                }
            }
        }).start();

        this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // saveFailed is set on any capture failure. The activity then shows an error and
                // finishes without opening the editor.
                if (SaveClickListener.this.activity.saveFailed) {
                    Toast.makeText(SaveClickListener.this.activity, SaveClickListener.this.activity.getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                    SaveClickListener.this.activity.finish();
                    return;
                }
                // The editor mode is set before the activity starts, so Main3Activity can read it
                // on launch.
                EditorState.mode = 4;
                // The captured bitmap reaches Main3Activity through EditorState.sourceBitmap,
                // because the intent carries no extras.
                SaveClickListener.this.activity.startActivityForResult(new Intent(SaveClickListener.this.activity, Main3Activity.class), 248);
                // The interstitial is shown only if one exists and has finished loading.
                if (SaveClickListener.this.activity.interstitialAd != null && SaveClickListener.this.activity.interstitialAd.isLoaded()) {
                    SaveClickListener.this.activity.interstitialAd.show();
                }
            }
        });
    }
}

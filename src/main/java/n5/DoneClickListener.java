/*
 * Finishes the square pic. It renders squareContainer to a bitmap and parks it in
 * EditorState.sourceBitmap, the static slot screens use to hand pictures on. It then starts
 * Main3Activity for a result and shows an interstitial if one has loaded.
 */
package n5;

import android.view.View;

import android.content.Intent;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import state.EditorState;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Captures the square and hands it to the PRO editor (request 555). */
public class DoneClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public DoneClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditorState.sourceBitmap = activity.captureView(activity.squareContainer);
        // A failed capture stops here, before any screen or ad opens.
        if (EditorState.sourceBitmap == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, Main3Activity.class), 555);
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}

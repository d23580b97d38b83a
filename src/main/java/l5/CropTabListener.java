/*
 * Starts CropImageActivity from Main3Activity for a result; the answer reaches Main3Activity's
 * onActivityResult under request code 512.
 */
package l5;

import android.view.View;

import android.content.Intent;

import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivity;
import state.EditorState;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;

/** Crops the picked picture again; the crop comes back as request 512. */
public class CropTabListener implements View.OnClickListener {
    public final Main3Activity activity;

    public CropTabListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set true here and cleared by Home, so the two starts leave different values for the crop
        // screen to read.
        EditorState.returnResult = true;
        activity.startActivityForResult(new Intent(activity, CropImageActivity.class), 512);
    }
}

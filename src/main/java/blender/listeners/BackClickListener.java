/*
 * Sends a tap on its view to the activity's back handling, as if the back button were pressed.
 */
package blender.listeners;

import android.view.View;

import jp.Velvavo.BlenderActivity;

public class BackClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public BackClickListener(BlenderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

/*
 * Opens the system picker for images. The result returns to BlenderActivity's onActivityResult
 * under code 222, which keeps it apart from code 111, used for new layers.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import jp.Velvavo.BlenderActivity;

/** Picks a photo from the gallery for the blender background (request 222). */
public class PicBgClickListener implements View.OnClickListener {
    public final BlenderActivity activity;

    public PicBgClickListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 222);
    }
}

/*
 * Opens the system picker for images. The result returns to BlenderActivity's onActivityResult
 * under code 111, which keeps it apart from code 222, used for the background.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import jp.Velvavo.BlenderActivity;

/** Picks a photo from the gallery for a new blender layer (request 111). */
public class PicImageClickListener implements View.OnClickListener {
    public final BlenderActivity activity;

    public PicImageClickListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 111);
    }
}

/*
 * Opens the system picker filtered to any image type. The choice comes back to
 * MainEditingActivity's onActivityResult under request code 111, and is handled there.
 */
package listeners;

import android.view.View;

import android.content.Intent;
import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;

/** Picks a new picture from the gallery (request 111). */
public class NewPicOptionClickListener implements View.OnClickListener {
    public final MainEditingActivity activity;

    public NewPicOptionClickListener(MainEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 111);
    }
}

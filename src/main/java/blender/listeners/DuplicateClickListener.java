/*
 * Adds a second sticker layer that shows the selected layer's bitmap. Failures are reported as
 * toasts instead of being thrown.
 */
package blender.listeners;

import android.view.View;
import android.widget.Toast;

import jp.Velvavo.BlenderActivity;

public class DuplicateClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public DuplicateClickListener(BlenderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no selected item, reading its bitmap throws NullPointerException, which the
            // first catch turns into the "nothing to duplicate" toast.
            activity.addStickerView(activity.selectedItem.bitmap);
        } catch (NullPointerException e) {
            Toast.makeText(activity, "There Is nothing To Duplicate", Toast.LENGTH_SHORT).show();
        } catch (OutOfMemoryError e) {
            Toast.makeText(activity, "Low Space Alert !!\nPlease Free Up Some Space In Your Device !!", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Button handler for an error dialog on the sticker screens. It dismisses the dialog and then
 * finishes owner, the activity passed in as the one that showed it.
 */
package p5;

import android.app.Activity;
import android.content.DialogInterface;

import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.StickerGridActivity;

/** Closes the error dialog and the screen that showed it. */
public class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final StickerGridActivity activity;
    public final Activity owner;

    public ErrorDialogClickListener(StickerGridActivity activity, Activity owner) {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.finish();
    }
}

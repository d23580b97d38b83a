/*
 * Toolbar back button for SqurepicActivity; it calls onBackPressed, so it takes the same path as
 * the system back key.
 */
package n5;

import android.view.View;

import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** Back, as the back key. */
public class BackClickListener implements View.OnClickListener {
    public final SqurepicActivity activity;

    public BackClickListener(SqurepicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

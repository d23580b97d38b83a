/*
 * Acts on the outcome flag once the save progress dialog closes. On failure it shows the
 * import_error toast and finishes the activity. On success it starts SaveActivity with request
 * code 555, so its result returns tagged with that code, and then shows an interstitial ad.
 */
package app.shimmer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import jp.dalrolix.apps.photolabeffecteditor.Activities.SaveActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

public class SaveDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ShimmerEffectActivity activity;

    public SaveDialogDismissListener(ShimmerEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.saveFailed) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
            activity.finish();
            // Returning here keeps SaveActivity from being launched by a finishing activity.
            return;
        }
        try {
            Intent intent = new Intent(activity, SaveActivity.class);
            activity.startActivityForResult(intent, 555);
            activity.showInterstitialAd();
        } catch (OutOfMemoryError outOfMemoryError) {
        }
    }
}

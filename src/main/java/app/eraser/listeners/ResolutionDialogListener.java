/*
 * Runs when the save progress dialog closes and branches on isSaved. When it is true, it puts the
 * saved file path in EditorState.imagePath and opens SaveActivity with an interstitial ad.
 * Otherwise it shows a resolution error alert that cannot be dismissed by back or an outside tap,
 * and its OK button reopens the save options.
 */
package app.eraser.listeners;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import state.EditorState;

import jp.MiviVan.FeatherActivity;
import jp.dalrolix.apps.photolabeffecteditor.Activities.SaveActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class ResolutionDialogListener implements DialogInterface.OnDismissListener {
	public final FeatherActivity activity;

  public ResolutionDialogListener(FeatherActivity activity) {
    this.activity = activity;
  }

	@SuppressLint({ "ResourceType", "ShowToast" })
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.isSaved) {
			Intent intentSaveActivity = new Intent(activity,
					SaveActivity.class);
			// The path travels through static EditorState rather than the intent, so it has to be
			// set before the activity starts.
			EditorState.imagePath = activity.filePath;
			activity.startActivity(intentSaveActivity);
			FeatherActivity.showInterstitialAd(activity);

		} else {

			final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity,
					R.style.AppDialogMain);
			dialogbuilder.setTitle(activity.getResources().getString(
					R.string.resolution_error_title));
			dialogbuilder.setMessage(activity.getResources().getString(
					R.string.rsolution_error_msg));
			// With cancel disabled, the OK button is the only way to close the alert, so the save
			// options always come back.
			dialogbuilder.setCancelable(false);
			dialogbuilder.setPositiveButton(activity.getResources().getString(R.string.ok),
					new DialogOkListener());
			Dialog dialog1 = dialogbuilder.create();
			// The window exists only after create(), so the animation is set between create and
			// show.
			dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			dialog1.show();
		}
	}

	public class DialogOkListener implements DialogInterface.OnClickListener {
		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onClick(DialogInterface dialog, int which) {
			FeatherActivity.showSaveOptions(activity);
		}
	}
}

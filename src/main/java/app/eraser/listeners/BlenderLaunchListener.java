package app.eraser.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import utils.Localizer;

import jp.Velvavo.BlenderActivity;
import jp.MiviVan.FeatherActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

/**
 * After the progress dialog is dismissed it finishes the activity if loading
 * failed, otherwise it opens the BlenderActivity with the image.
 */
public class BlenderLaunchListener implements DialogInterface.OnDismissListener {
  public final FeatherActivity activity;

  public BlenderLaunchListener(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Here isSaved set means loading failed: the activity finishes with an import error toast
    // instead of opening the blender.
    if (activity.isSaved) {
      Toast.makeText(activity, activity.getResources().getString(R.string.import_error),
          Toast.LENGTH_LONG).show();
      activity.finish();
    } else {
      Intent intent = new Intent(activity, BlenderActivity.class);
      // The blender receives the image through the intent data as Localizer.imageUri.
      intent.setData(Localizer.imageUri);
      activity.startActivity(intent);
      FeatherActivity.showInterstitialAd(activity);
    }
  }

}

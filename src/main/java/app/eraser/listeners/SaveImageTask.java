/*
 * Background job that writes the feather result to a folder named after the app in external
 * storage, as PNG or JPG depending on isPngSave, then registers the file with the media scanner
 * and MediaStore. The path is stored in both activity.filePath and the static
 * FeatherActivity.imagePath for later screens. The progress dialog is dismissed on every way out,
 * including the directory and exception failures.
 */
package app.eraser.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import jp.MiviVan.FeatherActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class SaveImageTask implements Runnable {
	public final FeatherActivity activity;
	/**
	 * Size limit that is passed to saveAsPng or saveAsJpg.
	 */
	public final int maxSize;

  public SaveImageTask(FeatherActivity activity, int maxSize) {
    this.activity = activity;
    this.maxSize = maxSize;
  }

  @SuppressLint("WrongConstant")
	@Override
	public void run() {
		try {

			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
					+ activity.getResources().getString(R.string.app_name));

			// mkdirs() runs only when the folder is missing. If it returns false, the error toast
			// is shown instead and the spinner is closed.
			if (dir.exists() || dir.mkdirs()) {
				// The name is OMG_ followed by the current milliseconds and the extension, so
				// saves made at different times get different names.
				String fileName = "OMG_" + System.currentTimeMillis()
						+ (activity.isPngSave ? ".png" : ".jpg");
				File imageFile = new File(dir.getPath(), fileName);
				activity.filePath = dir.getPath() + "/" + fileName;

				FeatherActivity.imagePath = dir.getPath() + "/" + fileName;
				if (activity.isPngSave) {
					activity.saveAsPng(imageFile, maxSize);
				} else {
					activity.saveAsJpg(imageFile, maxSize);
				}

				activity.progressDialog.dismiss();
				// Failures in media registration are ignored; the written file stays on disk
				// either way.
				try {
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(new File(activity.filePath)));
					activity.sendBroadcast(mediaScanIntent);

					activity.addToMediaStore(new File(activity.filePath));

				} catch (Exception e) {

				}
				Thread.sleep(1000);
				activity.progressDialog.dismiss();
			} else {
				// Toasts need the UI thread; the spinner's dismissal reports the failed save.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast
								.makeText(
										activity.getApplicationContext(),
										"Can't create directory to save image.",
										Toast.LENGTH_LONG).show();
					}
				});
				activity.progressDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
		}

	}
}

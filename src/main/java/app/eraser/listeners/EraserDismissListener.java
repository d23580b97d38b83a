package app.eraser.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import jp.MiviVan.EraserActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

/**
 * After the progress dialog is dismissed it finishes the activity if the import
 * failed, otherwise it sets up the editor.
 */
public class EraserDismissListener implements DialogInterface.OnDismissListener {
	public final EraserActivity activity;

	public EraserDismissListener(EraserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// On failure the activity finishes after a toast; otherwise the editor is set up.
		// importFailed must therefore be final before the dialog closes.
		if (activity.importFailed) {
			Toast.makeText(activity, activity.getResources().getString(R.string.import_error),
					Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			activity.setupEditor();
		}
	}
}

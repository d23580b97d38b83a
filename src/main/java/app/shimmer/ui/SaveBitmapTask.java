/*
 * Saves the activity's current layout as an image. It snapshots mainLayout through the drawing
 * cache into currentBitmap, writes it as a full-quality PNG, stores the path in
 * EditorState.imagePath, and announces the file to the media scanner and the gallery. The only
 * result it reports is activity.saveFailed, which is cleared only once every step has succeeded.
 * Every path ends by dismissing saveProgressDialog, so a dismiss listener on that dialog sees the
 * final flag.
 */
package app.shimmer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import state.EditorState;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

/**
 * Renders mainLayout to a PNG in the external-storage folder named after app_name.
 * saveFailed left true marks a failed save.
 */
public class SaveBitmapTask implements Runnable {
    public final ShimmerEffectActivity activity;

    public SaveBitmapTask(ShimmerEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set until the file is written, so every path that writes nothing counts as a failure.
        activity.saveFailed = true;
        try {


            try {
                activity.mainLayout.setDrawingCacheEnabled(true);
                // The cache is copied before being disabled, since disabling it releases the
                // cached bitmap.
                activity.currentBitmap = Bitmap.createBitmap(activity.mainLayout.getDrawingCache());
                activity.mainLayout.setDrawingCacheEnabled(false);

                try {

                    File imagesFolder = new File(Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name));

                    // mkdirs is tried only when the folder is missing; if it fails, a toast is
                    // posted to the main thread and saveFailed stays true.
                    if (!imagesFolder.exists() && !imagesFolder.mkdirs()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "Can't create directory to save image.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        String timeStamp = System.currentTimeMillis() + "";
                        // For example, a clock value of 12345 gives OMG_12345.png.
                        String fileName = "OMG_" + timeStamp + ".png";

                        EditorState.imagePath = imagesFolder.getPath() +
                                File.separator + fileName;

                        File imageFile = new File(EditorState.imagePath);

                        try {
                            if (!imageFile.exists()) {
                                imageFile.createNewFile();
                            }
                            // The stream is closed even if compress throws; such an exception is
                            // caught below and leaves saveFailed true.
                            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                activity.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                            }

                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

                            activity.addImageToGallery(new File(EditorState.imagePath));

                            activity.saveFailed = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError while copying or writing the bitmap still falls through to
                // the dialog dismissal below.
                activity.saveFailed = true;
            }
            // If the one-second wait is interrupted, the outer catch marks failure and dismisses
            // the dialog instead.
            Thread.sleep(1000);
            activity.saveProgressDialog.dismiss();
        } catch (Throwable e2) {
            e2.printStackTrace();
            activity.saveFailed = true;
            activity.saveProgressDialog.dismiss();
        }
    }
}

/*
 * Static helpers for display sizes, scaling and decoding pictures, masking a photo with a cut-out,
 * and loading the slide animations. loadBitmap reads the Uri twice: once for the bounds, then to
 * decode with a power-of-two sample size, resizing exactly if the result is still too large.
 * maxHeight stays 0 until computeMaxHeight is called.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.io.InputStream;

import jp.dalrolix.apps.photolabeffecteditor.R;

/** Picture and size helpers the screens share. */
public class BitmapUtils {
    // Usable screen height in pixels, computed once by computeMaxHeight.
    public static int maxHeight;

    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero: 1.7 dp at density 1.5 gives 2.55, so 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void computeMaxHeight(Context context) {
        // Full display height in pixels, stored for later readers.
        maxHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtered scaling to exactly width x height; the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scales the bitmap up or down to fit inside maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio fits both sides: 400x200 into 100x100 gives min(0.25, 0.5) = 0.25, so
        // 100x50.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Each side is at least 1 pixel, so a very thin picture still gives a valid bitmap.
        return scaleBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)));
    }

    /** Decodes the picture at the Uri, scaled down so that its larger side is at most maxSide. */
    public static Bitmap loadBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int larger = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample while halving again still leaves at least maxSide: 4000 with maxSide
        // 1000 takes 2, then 4, and stops before 8, so 1000 px.
        while (larger / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // The first stream is used up, so a new one is opened for the pixel decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Sampling can leave it too large, for instance 1500 with maxSide 1000 and sample 1; an
        // exact resize finishes the job. A failed decode returns null.
        if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSide) {
            bitmap = resizeBitmap(bitmap, maxSide, maxSide);
        }
        return bitmap;
    }

    /** Decodes a drawable resource at width x height. */
    public static Bitmap decodeScaled(Context context, int resId, int width, int height) {
        return scaleBitmap(BitmapFactory.decodeResource(context.getResources(), resId), width, height);
    }

    /** The file path of a picked picture: the path of a file Uri, or the media store's for content. */
    public static String getPath(Uri uri, Context context) {
        // A file Uri already holds its path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store's DATA column; an empty or failed query falls back to the Uri's own
        // path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    /** The photo where the cut-out is opaque, transparent elsewhere, at the photo's size. */
    public static Bitmap combineBitmaps(Bitmap photo, Bitmap cutout) {
        // ARGB_8888, so the area outside the cut-out can stay transparent.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect bounds = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        // The cut-out is stretched to the photo's size and becomes the destination.
        canvas.drawBitmap(cutout, null, bounds, null);
        Paint paint = new Paint();
        // SRC_IN keeps the photo's colour only where the cut-out has alpha, weighted by that
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        return result;
    }

    public static Animation createShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation createHideAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }
}

/*
 * Helpers shared by the editor tests. They make a picture whose pixels are known, save it as a PNG
 * in the cache folder behind a file Uri, tap an item of a RecyclerView after forcing it to lay
 * out, and run the main looper while polling a condition. Together these let a test feed the app a
 * picture, drive its lists and wait for background work before reading results.
 */
package jp.dalrolix.apps.photolabeffecteditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Pictures made in the tests, and waiting for what the app does off the main thread. */
public class TestPictures {

    /** A w x h picture: the left half red, the right half blue. */
    public static Bitmap halves(int w, int h) {
        // ARGB_8888 keeps full colour, so getPixel gives back exactly Color.RED and Color.BLUE.
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int y = 0; y < h; y++) {
            // Blue starts at w / 2 in integer division, so with an odd width the extra column is
            // blue: for w = 5, columns 0 and 1 are red and 2 to 4 are blue.
            for (int x = w / 2; x < w; x++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        return picture;
    }

    /** The picture saved as a PNG file, as the gallery hands it over. */
    public static Uri file(Bitmap picture) throws IOException {
        // createTempFile picks a new name on each call, so several pictures in one test do not
        // overwrite each other.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the file decodes back to the
            // same pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Lays the list out and taps the view viewId of its item at position. */
    public static void tapItem(RecyclerView list, int position, int viewId) {
        // A RecyclerView makes view holders only when it is laid out. The exact 2000 × 300 size
        // leaves room for many items, but findViewHolderForAdapterPosition gives null for a
        // position that was not laid out, and the next line would then throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        // A viewId of 0 taps the whole item view instead of a view inside it.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 100 rounds of 50 ms and returns quietly when time runs out,
        // leaving the caller's assertions to report the failure. idleFor moves Robolectric's clock
        // on by 50 ms, so delayed posts also run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }
}

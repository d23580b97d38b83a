/*
 * Wraps single framework calls for the screens: ad requests, colour lookup, inflation and Glide
 * loads. The StringBuilder helpers append into the builder they are handed, so each call needs a
 * fresh one from builder.
 */
package helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** One-line helpers the screens share. */
public class AdHelper {

    public static void loadAd(InterstitialAd interstitialAd) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Shows the prefix followed by position + offset, e.g. "FL1" for the first item. */
    public static void setNumberedText(int position, int offset, StringBuilder prefix, TextView textView) {
        // Appending changes prefix itself: builder("FL") with position 0 and offset 1 shows "FL1",
        // but passing that same builder again for position 1 would show "FL12".
        textView.setText(prefix.append(position + offset).toString());
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from the parent's context and so carries its theme, while root and
        // attachToRoot decide the layout params and whether the view is attached.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Starts a Glide load of prefix + path, e.g. "file:///android_asset/" + an asset path. */
    public static RequestBuilder<Drawable> load(StringBuilder prefix, String path, RequestManager manager) {
        // As in setNumberedText, path is appended into prefix, so the builder holds the full
        // string afterwards and cannot be reused as a prefix.
        return manager.load(Uri.parse(prefix.append(path).toString()));
    }
}

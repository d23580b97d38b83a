/*
 * Reads the Material elevation overlay settings from the context's theme once, at construction:
 * whether the overlay is enabled, its colour, the surface colour and the display density.
 * Attributes missing from the theme fall back to false and 0.
 */
package app.material.overlay;

import android.content.Context;

import com.google.android.material.R;

import h2.ThemeAttributes;

public class ElevationOverlayConfig {

    public final int colorSurface;
    public final int elevationOverlayColor;
    public final boolean elevationOverlayEnabled;
    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled = ThemeAttributes.resolveBoolean(
                context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor = ThemeAttributes.resolveInt(
                context, R.attr.elevationOverlayColor, 0);
        colorSurface = ThemeAttributes.resolveInt(
                context, R.attr.colorSurface, 0);
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}

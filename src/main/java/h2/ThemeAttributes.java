/*
 * Resolves an attribute against the context's theme, following references, and returns the
 * caller's default when the theme does not resolve it.
 */
package h2;

import android.content.Context;
import android.util.TypedValue;

/** Reads theme attributes, with a default for an attribute the theme does not set. */
public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        // A resolved attribute of any other type, such as a colour, also gives the default and not
        // its data.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static int resolveInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        // Any resolved type is accepted here, so the raw data comes back whether it is an int, a
        // colour or a dimension's packed form.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : defaultValue;
    }
}

/*
 * Builds the config from the plain app theme and from the same theme with the ElevationOverlay
 * style forced on top. It checks that the overlay flag, overlay colour and surface colour are read
 * from the theme, or are false and zero when the theme lacks them. It also checks that display
 * density comes from the app's metrics.
 */
package app.material.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.dalrolix.apps.photolabeffecteditor.R;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {

    @Test
    public void readsTheThemeOrItsDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        ElevationOverlayConfig plain = new ElevationOverlayConfig(new ContextThemeWrapper(app, R.style.AppTheme));
        assertFalse(plain.elevationOverlayEnabled);
        assertEquals(0, plain.elevationOverlayColor);
        assertEquals(0, plain.colorSurface);

        ContextThemeWrapper dark = new ContextThemeWrapper(app, R.style.AppTheme);
        // applyStyle with force true overrides attributes the theme already sets.
        dark.getTheme().applyStyle(R.style.ElevationOverlay, true);
        ElevationOverlayConfig overlay = new ElevationOverlayConfig(dark);
        assertTrue(overlay.elevationOverlayEnabled);
        assertEquals(0xFFFFFFFF, overlay.elevationOverlayColor);
        assertEquals(0xFF121212, overlay.colorSurface);
        // Compared with zero tolerance: the density must be the metrics value itself.
        assertEquals(app.getResources().getDisplayMetrics().density, overlay.displayDensity, 0f);
    }
}

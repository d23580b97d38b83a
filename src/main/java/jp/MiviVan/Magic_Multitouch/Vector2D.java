package jp.MiviVan.Magic_Multitouch;

import android.graphics.PointF;

public class Vector2D extends PointF
{
    // Signed angle in degrees from a to b; both vectors are normalized in place.
    public static float angleBetween(Vector2D a, Vector2D b)
    {
        a.normalize();
        b.normalize();

        double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);

        // Not wrapped to ±180: a at 170° and b at -170° gives -340.
        return (float) (angle * (180.0 / Math.PI));
    }

    public void normalize()
    {
        // A zero-length vector leaves x and y as NaN.
        float length = (float) Math.sqrt(y * y + x * x);
        x /= length;
        y /= length;
    }
}

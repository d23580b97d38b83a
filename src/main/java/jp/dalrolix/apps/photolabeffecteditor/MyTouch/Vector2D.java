/*
 * Holds a 2D point or direction vector and measures the signed angle, in degrees, between two
 * vectors.
 */
package jp.dalrolix.apps.photolabeffecteditor.MyTouch;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Normalizes both arguments in place, changing the caller's vectors; the atan2 difference is
     * not wrapped, so results span (-360, 360).
     */
    public static float angleBetween(Vector2D from, Vector2D to) {
        from.normalize();
        to.normalize();
        return (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
    }

    public void normalize() {
        float length = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= length;
        this.y /= length;
    }
}

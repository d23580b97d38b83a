package jp.dalrolix.apps.photolabeffecteditor.MyTouch;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public Vector2D(float f, float f2) {
        super(f, f2);
    }

    /**
     * Normalizes both arguments in place. Returns the angle from the first vector to the second in
     * degrees, between -360 and 360.
     */
    public static float angleBetween(Vector2D vector2D, Vector2D vector2D2) {
        vector2D.normalize();
        vector2D2.normalize();
        return (float) ((Math.atan2((double) vector2D2.y, (double) vector2D2.x) - Math.atan2((double) vector2D.y, (double) vector2D.x)) * 57.29577951308232d);
    }

    /**
     * A zero-length vector gives NaN components.
     */
    public void normalize() {
        float sqrt = (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
        this.x /= sqrt;
        this.y /= sqrt;
    }
}

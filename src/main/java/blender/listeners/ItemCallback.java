/*
 * Declares two callbacks: one takes a View, the other an integer position.
 */
package blender.listeners;

import android.view.View;

public interface ItemCallback {
    void callback(View view);
    void onPositionSelected(int pos);
}

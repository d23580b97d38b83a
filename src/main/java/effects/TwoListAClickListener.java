/*
 * Sends a thumbnail tap to onTwoListASelected on the adapter's listener, read at click time, with
 * the index fixed when the row was bound.
 */
package effects;

import android.view.View;

public class TwoListAClickListener implements View.OnClickListener{
    public final int position;
    public final TwoListAAdapter  adapter;

    public TwoListAClickListener(TwoListAAdapter  adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onTwoListASelected(position);
    }
}

/*
 * Forwards a thumbnail tap to onTwoListDSelected on the adapter's listener, passing the position
 * stored when the row was bound.
 */
package effects;

import android.view.View;

public class TwoListDClickListener implements View.OnClickListener{
    public final int position;
    public final TwoListDAdapter  adapter;

    public TwoListDClickListener(TwoListDAdapter  adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onTwoListDSelected(position);
    }
}

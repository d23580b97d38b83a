/*
 * Forwards a row thumbnail tap to onTwoListBSelected on the adapter's listener, passing the
 * position captured at bind time.
 */
package effects;

import android.view.View;

public class TwoListBClickListener implements View.OnClickListener{
    public final int position;
    public final TwoListBAdapter adapter;

    public TwoListBClickListener(TwoListBAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onTwoListBSelected(position);
    }
}

/*
 * Calls onTwoListCSelected on the adapter's listener, read at click time, with the row index fixed
 * when the row was bound.
 */
package effects;

import android.view.View;

public class TwoListCClickListener implements View.OnClickListener{
    public final int position;
    public final TwoListCAdapter adapter;

    public TwoListCClickListener(TwoListCAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onTwoListCSelected(position);
    }
}

/*
 * Forwards a thumbnail tap to onOneListBSelected on the adapter's listener field, read at click
 * time, passing the index fixed at bind.
 */
package effects;

import android.view.View;

public class OneListBClickListener implements View.OnClickListener{
    public final int position;
    public final OneListBAdapter  adapter;

    public OneListBClickListener(OneListBAdapter  adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onOneListBSelected(position);
    }
}

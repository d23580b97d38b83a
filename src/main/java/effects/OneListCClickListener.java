/*
 * Calls onOneListCSelected on the adapter's listener when a row thumbnail is tapped, passing the
 * position stored at bind time.
 */
package effects;

import android.view.View;

public class OneListCClickListener implements View.OnClickListener{
    public final int position;
    public final OneListCAdapter  adapter;

    public OneListCClickListener(OneListCAdapter  adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onOneListCSelected(position);
    }
}

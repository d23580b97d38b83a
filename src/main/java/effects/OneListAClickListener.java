/*
 * Reports a tap on a row thumbnail by calling onOneListASelected on the adapter's current listener
 * with the index captured at bind time.
 */
package effects;

import android.view.View;

public class OneListAClickListener implements View.OnClickListener{
    public final int position;
    public final OneListAAdapter  adapter;

    public OneListAClickListener(OneListAAdapter  adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
       adapter.listener.onOneListASelected(position);
    }
}

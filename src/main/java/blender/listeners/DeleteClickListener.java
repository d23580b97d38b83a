/*
 * Removes the selected sticker layer from the activity's sticker layout and reports the result in
 * the status text. If the layout has no children, only a toast is shown.
 */
package blender.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import jp.Velvavo.BlenderActivity;
import helpers.AdHelper;

public class DeleteClickListener implements View.OnClickListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public DeleteClickListener(BlenderActivity activity){
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        // The child count is read before any removal, so later checks see the count as it was
        // before the delete.
        int num = this.activity.stickerLayout.getChildCount();
        if (num <= 0){
            Toast.makeText(this.activity, "There Is nothing To Delete",Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < num; i++) {
            View view2 = this.activity.stickerLayout.getChildAt(i);
            if (view2 instanceof ImageView) {
                // Only the ImageView whose tag id equals the selected item's id is removed.
                if (((LayerInfo) view2.getTag()).id == this.activity.selectedItem.id) {
                    this.activity.stickerLayout.removeView(view2);
                    // A count of 1 or less before removal means the layout is now empty, so the
                    // sticker counter goes back to 0.
                    if (num <= 1){
                        this.activity.stickerCounter = 0;
                        this.activity.selectedStatusTextView.setText("There Is Nothing To Blend !!");
                    }
                    else {
                        // The message names the id of the layer that was removed.
                        this.activity.selectedStatusTextView.setText(AdHelper.builder("Image No (").append(this.activity.selectedItem.id).append(") Is DELETED !!").toString());
                    }
                }
            }
        }
        // The deleted layer can't stay selected, or duplicate would bring it back: the top layer
        // left, if any, is selected instead.
        int left = this.activity.stickerLayout.getChildCount();
        this.activity.selectedItem = left > 0 ? (LayerInfo) this.activity.stickerLayout.getChildAt(left - 1).getTag() : null;
    }
}

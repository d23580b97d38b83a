/*
 * Reblurs the selected sticker layer from a seek bar. It finds the layer's ImageView by the id in
 * its tag and stores the blur value in both the selected item and the view's tag.
 */
package blender.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import jp.Velvavo.BlenderActivity;

public class BlendSeekListener implements SeekBar.OnSeekBarChangeListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public BlendSeekListener(BlenderActivity activity){
        this.activity = activity;
    }

    /**
     * Dragging changes nothing, so the blur runs once when the thumb is released rather than on
     * every step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int increment, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        for (int i = 0; i < this.activity.stickerLayout.getChildCount(); i++) {
            View view = this.activity.stickerLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (((LayerInfo) view.getTag()).id == this.activity.selectedItem.id) {
                    // The blur always starts from originalBitmap, so repeated changes do not
                    // stack. A progress of 0 becomes 1 here and in the stored value, while any
                    // other value, such as 5, is kept.
                    imageView.setImageBitmap(this.activity.applyBlurMask(this.activity.selectedItem.originalBitmap, progress == 0 ? 1 : progress));
                    activity.selectedItem.blurProgress = (progress == 0 ? 1 : progress);
                    view.setTag(new LayerInfo(this.activity.selectedItem.id, this.activity.selectedItem.bitmap, this.activity.selectedItem.originalBitmap, this.activity.selectedItem.blurProgress, this.activity.selectedItem.alphaProgress));
                }
            }
        }
    }
}

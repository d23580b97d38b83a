/*
 * Lets a seek bar set the opacity of the selected sticker layer. Each progress step walks the
 * activity's sticker layout, finds the ImageView whose LayerInfo tag has the selected id, and
 * updates both the view and the layer's saved state.
 */
package blender.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import jp.Velvavo.BlenderActivity;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    /*Attributes*/
    public final BlenderActivity activity;
    /*Constructor*/
    public AlphaSeekListener(BlenderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < this.activity.stickerLayout.getChildCount(); i++) {
            View view = this.activity.stickerLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // Layers are matched by the id in their tag, not by view position, so reordering
                // children does not break the lookup.
                if (((LayerInfo) view.getTag()).id == this.activity.selectedItem.id) {
                    // Progress is divided by 10 to get the alpha, so progress 7 gives 0.7 and
                    // progress 10 gives full opacity.
                    imageView.setAlpha((float) progress / 10);
                    activity.selectedItem.alphaProgress = progress;
                    // The tag is replaced with a LayerInfo holding the new alpha, so later reads
                    // of the tag see it.
                    view.setTag(new LayerInfo(this.activity.selectedItem.id, this.activity.selectedItem.bitmap, this.activity.selectedItem.originalBitmap, this.activity.selectedItem.blurProgress, this.activity.selectedItem.alphaProgress));
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

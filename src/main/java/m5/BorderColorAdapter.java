/*
 * Reuses the colour swatch list, but sends each picked position to applySquareBackground instead
 * of applyColorSelection.
 */
package m5;

import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

/** A swatch per colour; a tap gives the photo's border that colour. */
public class BorderColorAdapter extends ColorAdapter {

    public BorderColorAdapter(SqurepicActivity activity, String[] colors) {
        super(activity, colors);
    }

    @Override
    public void onPick(int position) {
        activity.applySquareBackground(position);
    }
}

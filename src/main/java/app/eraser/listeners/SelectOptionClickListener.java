/*
 * Switches the feather screen to option selection: sets isEnhancing, animates the main layout out
 * and the option layout in, hides the save button and changes the title. ToggleBackClickListener
 * undoes these steps while isEnhancing is true.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.FeatherActivity;

public class SelectOptionClickListener implements View.OnClickListener {
  public final FeatherActivity activity;

  public SelectOptionClickListener(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.isEnhancing = true;
    activity.mainLayout.startAnimation(activity.hideAnimation);
    activity.mainLayout.setVisibility(View.GONE);
    activity.optionLayout.setVisibility(View.VISIBLE);
    activity.optionLayout.startAnimation(activity.showAnimation);
    activity.saveButton.startAnimation(activity.hideAnimation);
    activity.saveButton.setVisibility(View.INVISIBLE);
    activity.titleTextView.setText("Select Option");
  }
}

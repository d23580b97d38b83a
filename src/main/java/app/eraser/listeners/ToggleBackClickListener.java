/*
 * Back button for the feather screen. While the option layout is showing (isEnhancing), it brings
 * back the main layout, title and save button and clears the flag; otherwise it does a normal back
 * press.
 */
package app.eraser.listeners;

import android.view.View;

import jp.MiviVan.FeatherActivity;

public class ToggleBackClickListener implements View.OnClickListener {
  public final FeatherActivity activity;

  public ToggleBackClickListener(FeatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.isEnhancing) {
      activity.mainLayout.setVisibility(View.VISIBLE);
      activity.mainLayout.startAnimation(activity.showAnimation);
      activity.optionLayout.startAnimation(activity.hideAnimation);
      activity.optionLayout.setVisibility(View.GONE);

      activity.titleTextView.setText("Image Enhancement");
      // Clearing the flag makes the next tap leave the screen.
      activity.isEnhancing = false;
      activity.saveButton.setVisibility(View.VISIBLE);
      activity.saveButton.startAnimation(activity.showAnimation);
    } else {
      activity.onBackPressed();
    }
  }
}

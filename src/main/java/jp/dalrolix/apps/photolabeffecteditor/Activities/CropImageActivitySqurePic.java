/*
 * Lets the user frame a square crop over the image at EditorState.imageUri, rotate it in 90-degree
 * steps, and on Done stores the cropped bitmap in EditorState.sourceBitmap. onCreate sets up the
 * banner, the crop view and the interstitial. The Done path shows a progress dialog and crops
 * synchronously on the UI thread. The outcome is then passed through the outOfMemory field to a
 * runnable that fires one second later and decides whether to set a result, open
 * MainEditingActivity or close with an error. The interstitial is shown after finish() on the
 * success and back paths.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import listeners.InterstitialAdListener;

import state.EditorState;

import jp.dalrolix.apps.photolabeffecteditor.FMEditor.MainEditingActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;

import utils.Localizer;

import config.AdConfig;

import helpers.AdHelper;

/**
 * Crops EditorState.imageUri to a fixed 1:1 square and leaves the result in
 * EditorState.sourceBitmap for the next screen.
 */
public class CropImageActivitySqurePic extends BaseActivity implements View.OnClickListener {

    /**
     * Configured once in onCreate with a fixed 1:1 aspect ratio, so every crop it returns is
     * square.
     */
    public CropImageView cropImageView;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public AdView adView;
    /**
     * Written by the Done handler and read by the delayed runnable a second later; this field is
     * the only link between the crop attempt and the follow-up step.
     */
    public boolean outOfMemory;
    /**
     * Closes without calling setResult, so the caller gets the default canceled result; an
     * interstitial that has not finished loading is simply skipped.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image_squrepic);

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Banner width is given in dp: pixel width divided by density, e.g. 1080 px at density 3.0
        // gives an adaptive banner for 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        cropImageView = findViewById(R.id.cropImageView);
        // Loads asynchronously, so the bitmap may not be in the view yet when onCreate returns.
        cropImageView.setImageUriAsync(EditorState.imageUri);
        cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        // Locks the crop window to a square, matching the 1:1 contract of this screen.
        cropImageView.setAspectRatio(1, 1);

        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

        interstitialAd = new InterstitialAd(CropImageActivitySqurePic.this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }
    }
    /**
     * Shows the interstitial only once it reports loaded; otherwise nothing happens.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four buttons registered in onCreate by view id.
        switch (v.getId()) {
            case R.id.buttonDone:
                try {
                    // API 21 and above get the AppAlertDialog theme, older devices AppDialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        progressDialog = new ProgressDialog(CropImageActivitySqurePic.this, R.style.AppAlertDialog);
                    } else {
                        progressDialog = new ProgressDialog(CropImageActivitySqurePic.this, R.style.AppDialog);
                    }
                    progressDialog.setMessage(Localizer.localize(this,"Cropping Image"));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    try {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch; the outer catch would not see it. If it is thrown, sourceBitmap
                        // keeps whatever value it had before.
                        EditorState.sourceBitmap = cropImageView.getCroppedImage();
                        outOfMemory = false;
                    } catch (OutOfMemoryError error) {
                        Toast.makeText(this, "Low Memory On Device Please Clear The Catch Data !!", Toast.LENGTH_LONG).show();
                        outOfMemory = true;
                    }

                    // The one-second delay keeps the spinner visible at least that long; the
                    // runnable then reads outOfMemory to choose its branch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (outOfMemory) {
                                // On failure the activity closes without setting a result and
                                // without showing the interstitial.
                                Toast.makeText(CropImageActivitySqurePic.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                                finish();
                            } else {
                                // returnResult takes priority over mode 7 and is cleared once
                                // used. Mode 7 starts MainEditingActivity without setting a
                                // result, and any other case returns RESULT_OK.
                                if (EditorState.returnResult) {
                                    setResult(RESULT_OK);
                                    EditorState.returnResult = false;
                                } else if (EditorState.mode == 7) {
                                    Intent intent = new Intent(CropImageActivitySqurePic.this, MainEditingActivity.class);
                                    startActivity(intent);
                                } else {
                                    setResult(RESULT_OK);
                                }
                                // The dialog is dismissed before finish so it does not outlive the
                                // activity window.
                                progressDialog.dismiss();
                                finish();
                                showInterstitialAd();
                            }
                        }
                    }, 1000);
                } catch (Exception ignored) {
                }
                break;
            case R.id.buttonclose:
                finish();
                break;
            case R.id.buttonRotateLeft:
                // Negative degrees rotate counterclockwise; four presses of either button bring
                // the image back to its start.
                cropImageView.rotateImage(-90);
                break;
            case R.id.buttonRotateRight:
                cropImageView.rotateImage(90);
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the base class tears down the activity.
        adView.destroy();
        super.onDestroy();
    }
}

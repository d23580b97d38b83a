/*
 * Crops the image at EditorState.imageUri for the blender screen and hands the result back through
 * EditorState.sourceBitmap. onCreate loads the Uri into a rectangular crop view with a free aspect
 * ratio. onClick rotates the image by a quarter turn, closes without a result, or, on done, shows
 * a progress panel and captures the crop 500 ms later before returning RESULT_OK.
 */
package jp.Velvavo;

import base.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import jp.dalrolix.apps.photolabeffecteditor.R;

import listeners.CropAdListener;

import config.AdConfig;

import helpers.AdHelper;

import state.EditorState;

public class CropImageActivityBlender extends BaseActivity implements View.OnClickListener {
    public CropImageView cropImageView;
    public InterstitialAd interstitialAd;
    public LinearLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image_squrepic);
        // The ad loads in the background and is shown only if it is ready when cropping finishes.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdConfig.cropAdUnitId);
        this.interstitialAd.setAdListener(new CropAdListener(this));
        if (this.interstitialAd != null) {
            AdHelper.loadAd(this.interstitialAd);
        }
        this.cropImageView = findViewById(R.id.cropImageView);
        // EditorState.imageUri must be set before this screen starts; the image loads
        // asynchronously.
        this.cropImageView.setImageUriAsync(EditorState.imageUri);
        this.cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
        this.cropImageView.setShowCropOverlay(true);
        this.cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        this.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        this.cropImageView.setFixedAspectRatio(false);
        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonDone:
                try {
                    this.progressLayout = findViewById(R.id.progreebarLL);
                    this.progressLayout.setVisibility(View.VISIBLE);
                    // The delay gives the progress panel a chance to draw before getCroppedImage
                    // runs synchronously on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditorState.sourceBitmap = CropImageActivityBlender.this.cropImageView.getCroppedImage();

                            // The caller needs RESULT_OK before it will read EditorState.sourceBitmap.
                            CropImageActivityBlender.this.setResult(RESULT_OK);
                            CropImageActivityBlender.this.finish();
                            if (CropImageActivityBlender.this.interstitialAd != null && CropImageActivityBlender.this.interstitialAd.isLoaded()) {
                                CropImageActivityBlender.this.interstitialAd.show();
                            }
                        }
                    }, 500);
                    break;
                } catch (Exception e) {
                    break;
                }
            case R.id.buttonRotateLeft:
                // The two rotate buttons turn the image a quarter turn in opposite directions, and
                // the crop window follows the rotated image.
                this.cropImageView.rotateImage(90);
                break;
            case R.id.buttonRotateRight:
                this.cropImageView.rotateImage(-90);
                break;
            // Finishing without setResult returns RESULT_CANCELED, so the blender screen's result
            // checks ignore it and EditorState.sourceBitmap is not replaced.
            case R.id.buttonclose:
                finish();
                break;
        }
    }
}

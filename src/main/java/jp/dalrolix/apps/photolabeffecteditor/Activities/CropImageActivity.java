/*
 * Lets the user crop the image at EditorState.imageUri, with a choice of free or fixed aspect
 * ratios and quarter-turn rotation, and hands the cropped bitmap on through
 * EditorState.sourceBitmap. onCreate sets up the window, a banner ad, the crop view, the eleven
 * ratio options, the buttons and an interstitial ad, and routes every click to onClick. Each ratio
 * option first calls resetOptionColors, then highlights itself and changes the crop view's ratio.
 * Done shows a progress dialog and crops after a one-second delay. It then either returns
 * RESULT_OK to the caller or opens the editor picked by EditorState.mode, closes the screen and
 * shows the interstitial if it has loaded. State shared with other screens lives in static
 * EditorState fields, which this screen reads and, for returnResult, clears.
 */
package jp.dalrolix.apps.photolabeffecteditor.Activities;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import jp.Velvavo.BlenderActivity;
import jp.lanradex.activity.LanraDexActivity;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.SQEditor.SqurepicActivity;

import state.EditorState;
import config.AdConfig;
import helpers.AdHelper;
import androidx.core.content.ContextCompat;
import utils.Localizer;
import listeners.InterstitialListener;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by the delayed crop task: false after getCroppedImage returns, true only when it throws
     * OutOfMemoryError; it picks between the error toast and carrying on.
     */
    public boolean cropFailed;
    /**
     * Set to 1 next to cropFailed when the crop runs out of memory; nothing in this class sets it
     * back.
     */
    public int cropError;

    /**
     * A new dialog is built each time Done is tapped, and the delayed task dismisses it on both
     * the success and the failure path before finishing.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the loaded image and the crop window; the ratio options and rotate buttons change it,
     * and getCroppedImage reads the result from it.
     */
    public CropImageView cropImageView;
    /**
     * Created and loaded in onCreate, then shown only if loaded: on back, or after a crop that
     * succeeded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Banner placed in adContainerView; released in onDestroy.
     */
    public AdView adView;

    /**
     * Back closes the screen without cropping, so no result is set and EditorState.sourceBitmap
     * stays as it was; the interstitial is shown after finish() if it is ready.
     */
    @Override
    public void onBackPressed(){
        finish();

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Clickable containers for the eleven ratio options, all routed to onClick; the icon and label
     * fields below are their matching parts, recoloured to mark which option is selected.
     */
    public LinearLayout layoutFree;
    public LinearLayout layoutOriginal;
    public LinearLayout layout1x1;
    public LinearLayout layout3x4;
    public LinearLayout layout2x3;
    public LinearLayout layout3x2;
    public LinearLayout layout4x3;
    public LinearLayout layout4x6;
    public LinearLayout layout6x4;
    public LinearLayout layout9x16;
    public LinearLayout layout16x9;

    /**
     * Tinted white by resetOptionColors, and with the accent colour when their option is selected.
     */
    public ImageView iconFree;
    public ImageView iconOriginal;
    public ImageView icon1x1;
    public ImageView icon3x4;
    public ImageView icon2x3;
    public ImageView icon3x2;
    public ImageView icon4x3;
    public ImageView icon4x6;
    public ImageView icon6x4;
    public ImageView icon9x16;
    public ImageView icon16x9;

    /**
     * Unselected labels have white text on colorPrimaryDark; the selected one gets accent text on
     * the textviewbg drawable.
     */
    public TextView textFree;
    public TextView textOriginal;
    public TextView text1x1;
    public TextView text3x4;
    public TextView text2x3;
    public TextView text3x2;
    public TextView text4x3;
    public TextView text4x6;
    public TextView text6x4;
    public TextView text9x16;
    public TextView text16x9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order has to stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);


        // The banner is built in code and added to the container from the layout, so the layout
        // only reserves its space.
        FrameLayout layout = findViewById(R.id.adContainerView);
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.BANNER_AD_UNIT_ID);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // Adaptive banner width in dp, taken from the display metrics
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // The width in dp is widthPixels / density, cast to int; for example 1080 px at density
        // 3.0 gives 360 dp, and at 2.625 gives 411.43, truncated to 411.
        float density  = outMetrics.density;


        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, (int) (outMetrics.widthPixels/ density));

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);


        cropImageView = findViewById(R.id.cropImageView);



        // finish() only schedules the close, so the rest of onCreate still runs with a null URI
        // after the toast.
        if (EditorState.imageUri == null) {
            Toast.makeText(CropImageActivity.this, "Please Select Another Image This One Has Something Wrong !!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }


        // The library decodes the image off the UI thread and shows it once ready, so onCreate
        // does not wait for it.
        cropImageView.setImageUriAsync(EditorState.imageUri);

        // CENTER_INSIDE fits the whole image in the view; guidelines appear only while the window
        // is touched, and the crop shape is a rectangle.
        cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
        cropImageView.setShowCropOverlay(true);

        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);

        // Starts unlocked, matching the Free option that is highlighted further down.
        cropImageView.setFixedAspectRatio(false);


        // Each option container sends its click to onClick, which tells them apart by view id.
        layoutFree = findViewById(R.id.lll_free);
        layoutFree.setOnClickListener(this);


        layoutOriginal = findViewById(R.id.lll_Original);
        layoutOriginal.setOnClickListener(this);

        layout1x1 = findViewById(R.id.lll_1_1);
        layout1x1.setOnClickListener(this);


        layout3x4 = findViewById(R.id.lll_3_4);
        layout3x4.setOnClickListener(this);


        layout2x3 = findViewById(R.id.lll_2_3);
        layout2x3.setOnClickListener(this);

        layout3x2 = findViewById(R.id.lll_3_2);
        layout3x2.setOnClickListener(this);

        layout4x3 = findViewById(R.id.lll_4_3);
        layout4x3.setOnClickListener(this);


        layout4x6 = findViewById(R.id.lll_4_6);
        layout4x6.setOnClickListener(this);

        layout6x4 = findViewById(R.id.lll_6_4);
        layout6x4.setOnClickListener(this);


        layout9x16 = findViewById(R.id.lll_9_16);
        layout9x16.setOnClickListener(this);


        layout16x9 = findViewById(R.id.lll_16_9);
        layout16x9.setOnClickListener(this);





        iconFree = findViewById(R.id.ll_free);
        iconOriginal = findViewById(R.id.ll_Original);
        icon1x1 = findViewById(R.id.ll_1_1);
        icon3x4 = findViewById(R.id.ll_3_4);
        icon2x3 = findViewById(R.id.ll_2_3);
        icon3x2 = findViewById(R.id.ll_3_2);
        icon4x3 = findViewById(R.id.ll_4_3);
        icon4x6 = findViewById(R.id.ll_4_6);
        icon6x4 = findViewById(R.id.ll_6_4);
        icon9x16 = findViewById(R.id.ll_9_16);
        icon16x9 = findViewById(R.id.ll_16_9);


        textFree = findViewById(R.id.tv_free);
        textOriginal = findViewById(R.id.tv_Original);
        text1x1 = findViewById(R.id.tv_1_1);
        text3x4 = findViewById(R.id.tv_3_4);
        text2x3 = findViewById(R.id.tv_2_3);
        text3x2 = findViewById(R.id.tv_3_2);
        text4x3 = findViewById(R.id.tv_4_3);
        text4x6 = findViewById(R.id.tv_4_6);
        text6x4 = findViewById(R.id.tv_6_4);
        text9x16 = findViewById(R.id.tv_9_16);
        text16x9 = findViewById(R.id.tv_16_9);

        // Clear all options first, then mark Free, so exactly one option looks selected when the
        // screen opens.
        resetOptionColors();
        // The one-argument setColorFilter uses SRC_ATOP, so the icon is drawn solid in the accent
        // colour.
        iconFree.setColorFilter(getResources().getColor(R.color.colorAccent));
        AdHelper.setTextColor(this, R.color.colorAccent, textFree);
        textFree.setBackgroundResource(R.drawable.textviewbg);



        // The close, rotate and Done buttons are handled in the same onClick as the options.
        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

        // InterstitialListener gets this ad's events; loading starts here so the ad may be ready
        // by the time the user finishes or goes back.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialListener(this));

        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }
    }

    /**
     * Puts all eleven options back to the unselected look; every option click calls it before
     * highlighting one, which keeps a single option highlighted.
     */
    public final void resetOptionColors () {
        // MULTIPLY with white multiplies each channel by 1.0, so the icon keeps its own colours
        // and any earlier SRC_ATOP accent tint is replaced.
        iconFree.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        iconOriginal.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon1x1.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon3x4.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon2x3.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon3x2.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon4x3.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon4x6.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon6x4.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon9x16.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        icon16x9.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);


        AdHelper.setTextColor(this, R.color.white, textFree);
        AdHelper.setTextColor(this, R.color.white, textOriginal);
        AdHelper.setTextColor(this, R.color.white, text1x1);
        AdHelper.setTextColor(this, R.color.white, text3x4);
        AdHelper.setTextColor(this, R.color.white, text4x3);
        AdHelper.setTextColor(this, R.color.white, text2x3);
        AdHelper.setTextColor(this, R.color.white, text3x2);
        AdHelper.setTextColor(this, R.color.white, text4x6);
        AdHelper.setTextColor(this, R.color.white, text6x4);
        AdHelper.setTextColor(this, R.color.white, text9x16);
        AdHelper.setTextColor(this, R.color.white, text16x9);

        // Setting a background colour replaces the textviewbg drawable that a selected label was
        // given.
        textFree.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        textOriginal.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text1x1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text3x4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text2x3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text3x2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text4x3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text4x6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text6x4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text9x16.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        text16x9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    /**
     * On selecting bottom rotate, aspect ratio, close and done options
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        // Done has its own branch; the other ids go to the switch, and any id it does not list is
        // ignored.
        final int id = view.getId();

        if (id == R.id.buttonDone) {

            try {
                // API 21 and up use the AppAlertDialog style, older versions AppDialog.
                if (Build.VERSION.SDK_INT >= 21) {
                    progressDialog = new ProgressDialog(CropImageActivity.this, R.style.AppAlertDialog);
                } else {
                    progressDialog = new ProgressDialog(CropImageActivity.this, R.style.AppDialog);
                }

                progressDialog.setMessage(Localizer.localize(this, "Cropping Image.."));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // we set progress style
                progressDialog.setIndeterminate(true);
                // Not cancelable, so the dialog can't be dismissed while the crop is pending; only
                // the delayed task closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The Handler is made on the UI thread, so the runnable runs there 1000 ms later;
                // the crop itself runs on the UI thread, and the delay lets the dialog appear
                // before getCroppedImage blocks it.
                final Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Only OutOfMemoryError is caught here; the outer try has already finished
                        // when this runs, so it does not cover anything thrown inside run().
                        try {
                            // The result is handed over through EditorState.sourceBitmap rather
                            // than the Intent, so every target screen reads the bitmap from there.
                            EditorState.sourceBitmap  = cropImageView.getCroppedImage();
                            // Reset on success so that a failure from an earlier Done tap does not
                            // carry over.
                            cropFailed = false;
                        }catch (java.lang.OutOfMemoryError oom) {
                            cropError = 1;
                            cropFailed = true;
                        }



                        // On failure no result is set and no editor opens; the user sees the
                        // import_error string and is sent back.
                        if (cropFailed){
                            Toast.makeText(CropImageActivity.this,
                                    getResources().getString(R.string.import_error),
                                    Toast.LENGTH_LONG)
                                    .show();
                            progressDialog.dismiss();
                            finish();
                        } else {
                            // When returnResult is set, the caller gets RESULT_OK with no data and
                            // no editor is launched. The flag is cleared so the next crop goes by
                            // mode again.
                            if (EditorState.returnResult) {
                                setResult(RESULT_OK);
                                EditorState.returnResult = false;
                            } else {
                                // mode 2 to 5 each open one editor. Any other value launches
                                // nothing, and the screen just closes.
                                if (EditorState.mode == 2) {
                                    Intent intent = new Intent(CropImageActivity.this, Main3Activity.class);
                                    startActivity(intent);
                                } else if (EditorState.mode == 3) {
                                    Intent intent = new Intent(CropImageActivity.this, SqurepicActivity.class);
                                    startActivity(intent);
                                } else if (EditorState.mode == 4) {
                                    Intent intent = new Intent(CropImageActivity.this, BlenderActivity.class);
                                    startActivity(intent);
                                } else if (EditorState.mode == 5) {
                                    Intent intent = new Intent(CropImageActivity.this, LanraDexActivity.class);
                                    startActivity(intent);
                                }
                            }

                            // The dialog is dismissed before finish() so it does not outlive the
                            // activity's window; both the RESULT_OK path and the editor path end
                            // here.
                            progressDialog.dismiss();
                            finish();

                            // Show the interstitial ad once it has loaded
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                    }
                }, 1000);

            }catch (Exception exception){}
        } else  {
            switch (id) {
                case R.id.lll_free:
                    resetOptionColors();
                    iconFree.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, textFree);
                    textFree.setBackgroundResource(R.drawable.textviewbg);
                    // The last call, clearAspectRatio, leaves the window free to resize in either
                    // direction.
                    cropImageView.setAspectRatio(10, 10);
                    cropImageView.clearAspectRatio();
                    break;
                case R.id.lll_Original:
                    resetOptionColors();
                    iconOriginal.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, textOriginal);
                    textOriginal.setBackgroundResource(R.drawable.textviewbg);
                    // Only turns the fixed ratio off, which unlocks the window as Free does; no
                    // ratio is taken from the image.
                    cropImageView.setFixedAspectRatio(false);
                    break;
                case R.id.lll_1_1:
                    resetOptionColors();
                    icon1x1.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text1x1);
                    text1x1.setBackgroundResource(R.drawable.textviewbg);
                    // setAspectRatio locks the window to width:height; for 3:4, a window 300 px
                    // wide is 400 px tall.
                    cropImageView.setAspectRatio(1, 1);
                    break;
                case R.id.lll_3_4:
                    resetOptionColors();
                    icon3x4.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text3x4);
                    text3x4.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(3, 4);
                    break;
                case R.id.lll_2_3:
                    resetOptionColors();
                    icon2x3.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text2x3);
                    text2x3.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(2, 3);
                    break;
                case R.id.lll_3_2:
                    resetOptionColors();
                    icon3x2.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text3x2);
                    text3x2.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(3, 2);
                    break;
                case R.id.lll_4_3:
                    resetOptionColors();
                    icon4x3.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text4x3);
                    text4x3.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(4, 3);
                    break;
                case R.id.lll_4_6:
                    resetOptionColors();
                    icon4x6.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text4x6);
                    text4x6.setBackgroundResource(R.drawable.textviewbg);
                    // 4:6 has the same shape as 2:3 (both 0.667), and 6:4 the same as 3:2 (both
                    // 1.5), so these options give identical windows under different labels.
                    cropImageView.setAspectRatio(4, 6);
                    break;
                case R.id.lll_6_4:
                    resetOptionColors();
                    icon6x4.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text6x4);
                    text6x4.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(6, 4);
                    break;
                case R.id.lll_9_16:
                    resetOptionColors();
                    icon9x16.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text9x16);
                    text9x16.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(9, 16);
                    break;
                case R.id.lll_16_9:
                    resetOptionColors();
                    icon16x9.setColorFilter(getResources().getColor(R.color.colorAccent));
                    AdHelper.setTextColor(this, R.color.colorAccent, text16x9);
                    text16x9.setBackgroundResource(R.drawable.textviewbg);
                    cropImageView.setAspectRatio(16, 9);
                    break;
                case R.id.buttonRotateLeft:
                    // rotateImage takes degrees, positive clockwise; rotation is applied to the
                    // image, and the crop window follows it.
                    cropImageView.rotateImage(-90);
                    break;
                case R.id.buttonclose:
                    // Close leaves without cropping and without touching
                    // EditorState.sourceBitmap.
                    finish();
                    break;
                case R.id.buttonRotateRight:
                    // +90 turns clockwise; four taps of either button bring the image back to
                    // where it started.
                    cropImageView.rotateImage(90);
                    break;
            }
        }


    }






    @Override
    public void onDestroy() {
        // The banner is released before the activity's own teardown in super.onDestroy.
        adView.destroy();
        super.onDestroy();
    }





}

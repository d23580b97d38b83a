/*
 * Runs a photo editing screen: it takes the starting photo from EditorState.sourceBitmap, shows it
 * in a GPU-rendered view, and lets the user stack an asset texture effect, one overlay, seven
 * adjustments and a frame on it. Taps arrive through onClick or the adapter callbacks. These
 * update shared fields such as currentEffectPath, the overlay and frame indexes and the adjust
 * values, then call applyFilters to rebuild the whole filter chain from those fields. Adjust
 * values keep saved copies, so closing their panel restores them. Saving renders on a worker
 * thread and opens the shimmer screen (555). A picked image (111) goes through cropping (512) and
 * replaces the photo.
 */
package jp.dalrolix.apps.photolabeffecteditor.FMEditor;

import base.BaseActivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import config.AdConfig;

import callbacks.FilterSelectionListener;
import callbacks.NoFilterEffect;
import callbacks.OverlaySelectionListener;

import effects.TwoListAAdapter;
import effects.TwoListBAdapter;
import effects.TwoListCAdapter;
import effects.TwoListDAdapter;

import frames.FrameAdapter;

import helpers.AdHelper;

import listeners.AdjustOptionClickListener;
import listeners.BeautifyOptionClickListener;
import listeners.EditorAdListener;
import listeners.FilterOptionClickListener;
import listeners.FilterSeekBarListener;
import listeners.NewPicOptionClickListener;
import listeners.OverlayOptionClickListener;
import listeners.PhotoTouchListener;
import listeners.SliderSeekBarListener;

import utils.Localizer;

import state.EditorState;

import utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.custome.MJA.OMG.MJCustomImageView;
import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivitySqurePic;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import w4.FilterGroup;
import w4.MultiplyOverlayFilter;
import w4.SharpenFilter;
import w4.TwoInputFilter;
import w4.VignetteFilter;
import w4.TemperatureFilter;

/**
 * The activity is its own click listener and the target of the filter and overlay selection
 * callbacks. The adapters and listener helpers built in onCreate receive this instance and call
 * back into the select methods and the public fields.
 */
public class MainEditingActivity extends BaseActivity implements View.OnClickListener, FilterSelectionListener, OverlaySelectionListener {
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public ImageView backgroundImage;
    public RelativeLayout mainEditingLayout;
    public MJCustomImageView photoView;
    public FrameLayout frameLayout;
    public ImageView saveButton, cancelButton;
    public ImageView frameDoneButton;

    /**
     * optionLayout is the main tool bar. The four other RelativeLayouts on the next line are the
     * tool panels that showPanel and onBackPressed slide in and out in its place.
     */
    public LinearLayout beautifyOption, filterOption, overlayOption, adjustOption, newPicOption;
    public RelativeLayout optionLayout, beautifyLayout, filterLayout, overlayLayout, adjustLayout;
    /**
     * The discard/cancel bar, swapped with mainEditingLayout by toggleBottomBar when back is
     * pressed with no tool panel open.
     */
    public RelativeLayout backPressLayout;
    public TextView discardButton, cancelBackButton;

    public TextView landscapeTab, filmTab, realTab, foodTab;
    
    public RelativeLayout filterProgressLayout;
    public ProgressBar filterProgressBar;
    public ImageView noFiltersButton, saveFiltersButton, closeFiltersButton;
    public ImageView closeAdjustButton, saveAdjustButton;
    public ImageView frameBackButton;
    public ImageView saveOverlayButton;

    public RecyclerView filterListLandscape, filterListFilm, filterListFood, filterListReal;
    public RecyclerView frameList;
    public ProgressDialog progressDialog;
    public Dialog errorDialog;
    /**
     * A value of -1 means no effect is picked, and the select*Filter guards compare against it.
     */
    public int selectedEffectIndex = -1;
    /**
     * Re-entry flag for applyFilters. It is set while a chain is being built and cleared before
     * each of that method's returns, so a call that arrives during a build returns at once without
     * rendering.
     */
    public boolean isFiltering = false;
    /**
     * "0" means no texture effect. Any other value is an asset path taken from one of the four
     * effect lists, and it makes applyFilters add a blend layer built from effectBitmap.
     */
    public String currentEffectPath = "0";
    public TwoListAAdapter filterAdapter;

    /**
     * bitmap is the working photo, already scaled to at most maxSize wide. effectBitmap is the
     * decoded texture for currentEffectPath and is replaced on each new effect pick.
     */
    public Bitmap bitmap, effectBitmap;
    /**
     * Each flag is set the first time showFilterList opens its tab, so that tab's RecyclerView and
     * adapter are built once and only made visible on later visits.
     */
    public boolean landscapeLoaded, filmLoaded, foodLoaded, realLoaded;
    /**
     * Each list holds "folder/name" entries from listAssetPaths. A position passed back by an
     * adapter is used directly as an index into the matching list.
     */
    public ArrayList<String> landscapePaths = new ArrayList<>();
    public ArrayList<String> filmPaths = new ArrayList<>();
    public ArrayList<String> foodPaths = new ArrayList<>();
    public ArrayList<String> realPaths = new ArrayList<>();
    public ArrayList<String> framePaths = new ArrayList<>();

    public SeekBar filterSeekBar, sliderSeekBar;
    public TextView sliderValueText;
    public RelativeLayout sliderLayout;
    public ImageView contrastIcon, exposureIcon, highlightIcon, shadowIcon , sharpenIcon ,temperatureIcon , vignetteIcon;
    public LinearLayout contrastLayout, exposureLayout, highlightLayout, shadowLayout  , sharpenLayout , temperatureLayout ,vignetteLayout;
    public TextView contrastLabel , exposureLabel , highlightLabel , shadowLabel , sharpenLabel , temperatureLabel , vignetteLabel;

    public RecyclerView leaksRecyclerView, gradientRecyclerView, overlayRecyclerView;
    public ImageView noOverlayButton;
    public TextView overlayTypeReal, overlayTypeColor, overlayTypeDissolve, overlayTypeMultiply;
    public TextView overlayTextLeaks, overlayTextGalaxy, overlayTextGradient;

    public ImageView noFrameButton;
    /**
     * Screen width in pixels. It is the widest the working photo may be, and it is the width the
     * adjust slider geometry is computed from.
     */
    public int maxSize;
    public InterstitialAd interstitialAd;

    public FilterGroup filterGroup;

    /**
     * Exposure and temperature are neutral at 6 and the other five values at 0, and applyFilters
     * adds no filter for a value at neutral. adjustMode picks which value the slider edits: 1
     * exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow, 6 temperature, 7 vignette, 0 none.
     */
    public int exposureValue = 6, contrastValue = 0 ,sharpenValue = 0 , highlightValue = 0 , shadowValue = 0 , temperatureValue = 6 ,adjustMode = 0 ,vignetteValue = 0;
    /**
     * Committed copies of the adjust values, written by commitEdits(3) and copied back by
     * applyAdjustReset(3). Their starting values match the neutral live values, so cancelling
     * before any save returns to an unadjusted photo.
     */
    public int savedContrast = 0, savedExposure = 6, savedHighlight = 0, savedShadow = 0 , savedSharpen = 0 , savedTemperature = 6 , savedVignette = 0;
    /**
     * Set once in the slider setup block of onCreate. updateSliderValue uses them to place the
     * value label above the thumb.
     */
    public int sliderCenterX, thumbSize, sliderPadding, sliderStep;
    public ImageView overlayRotationButton;
    public ArrayList<String> leakPaths = new ArrayList<>();
    public ArrayList<String> overlayPaths = new ArrayList<>();
    public ArrayList<String> gradientPaths = new ArrayList<>();
    /**
     * One bitmap shared by the leak, galaxy and gradient sources. Picking from any of them
     * replaces it, so only the most recent overlay survives.
     */
    public Bitmap overlayBitmap;
    /**
     * -1 means nothing picked from that source. Each overlay select method sets its own index and
     * resets the other two to -1, so after any pick at most one of the three is set.
     */
    public int gradientIndex = -1;
    public int leakIndex = -1;
    public int overlayIndex = -1;
    /**
     * overlayType picks the blend class in buildFilterChain: 0 normal, 1 color, 2 dissolve, 3
     * multiply. Its default of 3 matches the Multiply label highlighted at the end of onCreate.
     * overlayRotation runs 1 to 4, advanced by the rotation button.
     */
    public int overlayType = 3, overlayRotation = 1;
    public boolean unusedFlagA = false, unusedFlagB = false ,unusedFlagC = false;
    public Bitmap frameBitmap;
    /**
     * -1 means no frame. Otherwise frameBitmap holds the asset for that index and applyFilters
     * adds it as the last layer.
     */
    public int frameIndex = -1;
    /**
     * Written by the save worker thread and read by the progress dialog's dismiss listener, which
     * decides between finishing and opening the next screen.
     */
    public boolean saveFailed = false;

    /**
     * Single dispatcher for every button registered in onCreate. Most branches change one piece of
     * editing state and then either rebuild the chain through applyFilters or swap panels through
     * showPanel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_save:
                    // The dialog theme is chosen by platform level: AppAlertDialog on Lollipop and
                    // later, AppDialog before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        progressDialog = new ProgressDialog(MainEditingActivity.this, R.style.AppAlertDialog);
                        }else {
                        progressDialog = new ProgressDialog(MainEditingActivity.this, R.style.AppDialog);
                    }
                    progressDialog.setMessage(Localizer.localize(MainEditingActivity.this, getString(R.string.save_image_)));
                    progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The render runs on a new thread while the non-cancelable spinner blocks
                    // input. An OutOfMemoryError posts the error dialog back to the UI thread,
                    // because dialogs must be shown there.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                try {
                                    // The render runs off the UI thread. The result is left in
                                    // EditorState.sourceBitmap for the screen opened on success.
                                    // saveFailed must be set before dismiss, because the dismiss
                                    // listener reads it to pick between finishing and moving on.
                                    EditorState.sourceBitmap = photoView.getGPUImage().getBitmapWithFilterApplied(bitmap, false);
                                    saveFailed = false;
                                }
                                catch (OutOfMemoryError E){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showErrorDialog();
                                        }
                                    });
                                    saveFailed = true;
                                    }
                                // Whether the render succeeded or failed, the spinner stays up for
                                // one more second before dismiss fires the listener below.
                                Thread.sleep(1000);
                                progressDialog.dismiss();


                            } catch (Throwable t) {
                                t.printStackTrace();
                                saveFailed = true;
                                progressDialog.dismiss();

                            }
                        }
                    });
                t.start();
                    // On failure it shows a toast and closes the editor. On success it opens the
                    // shimmer screen with request code 555, whose OK result onActivityResult
                    // forwards, and then shows the interstitial if one has loaded.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (saveFailed){
                                Toast.makeText(MainEditingActivity.this , getResources().getString(R.string.import_error) , Toast.LENGTH_LONG).show();
                                finish();
                            }else {
                            try {
                                startActivityForResult(new Intent(MainEditingActivity.this, ShimmerEffectActivity.class), 555);
                                showInterstitialAd();
                            } catch (OutOfMemoryError e) {

                            }
                        }}
                    });
                break;

            case R.id.main_cancel:
                onBackPressed();
                break;

            case R.id.close_filters:
            case R.id.frame_back:
                // Drops the effect layer ("0") and its index. Mode 2 takes the final branch of
                // applyAdjustReset, so the chain is rebuilt here without the effect.
                currentEffectPath = "0";
                applyAdjustReset(2);
                selectedEffectIndex = -1;
                applyFilters(currentEffectPath);
                showPanel(optionLayout);
                break;
            // Each save button passes its panel's code to commitEdits: 1 frame, 2 filters, 3
            // adjust, 4 overlay. Only 3 stores values, and 4 returns without a re-render. The
            // overlay, frame and effect already live in fields and stay applied.
            case R.id.frame_done:
                commitEdits(1);
                showPanel(optionLayout);
                break;
            case R.id.save_overlay:
                commitEdits(4);
                showPanel(optionLayout);
                break;

            case R.id.save_adjust:
                commitEdits(3);
                showPanel(optionLayout);
                break;

            // Copies the saved adjust values back over the live ones and rebuilds the chain,
            // undoing slider moves made since the last adjust save.
            case R.id.close_adjust:
                applyAdjustReset(3);
                showPanel(optionLayout);
                break;

            case R.id.save_filters:
                commitEdits(2);
                showPanel(optionLayout);
                break;


            // Positions are per list, so the index is reset when switching tabs. Without this,
            // picking position 0 in the new tab right after position 0 in the old tab would hit
            // the equality guard in the select method and be ignored.
            case R.id.filter_textview_LANDSCAPE:
                selectedEffectIndex = -1;
                highlightFilterTab(landscapeTab);
                try {
                    System.gc();
                    showFilterList(1);
                } catch (Exception e) {
                    System.gc();
                    showErrorDialog();
                }
                break;
            case R.id.filter_textview_FILM:
                selectedEffectIndex = -1;
                highlightFilterTab(filmTab);
                try {
                    System.gc();
                    showFilterList(2);
                } catch (Exception e) {
                    System.gc();
                    showErrorDialog();
                }
                break;
            case R.id.filter_textview_FOOD:
                selectedEffectIndex = -1;
                highlightFilterTab(foodTab);
                try {
                    System.gc();
                    showFilterList(3);
                } catch (Exception e) {
                    System.gc();
                    showErrorDialog();
                }
                break;
            case R.id.filter_textview_REAL:
                selectedEffectIndex = -1;
                highlightFilterTab(realTab);
                try {
                    System.gc();
                    showFilterList(4);
                } catch (Exception e) {
                    showErrorDialog();
                }
                break;

            // Clears only the effect layer. Overlay, adjustments and frame stay in the rebuilt
            // chain, because applyFilters still reads their fields.
            case R.id.nofilters:
                currentEffectPath = "0";
                try {
                    applyFilters(currentEffectPath);
                    System.gc();
                } catch (Exception e) {
                    System.gc();
                    showErrorDialog();
                }
                break;
            // Each adjust tab sets adjustMode before calling updateSliderValue, because that
            // method chooses the label format from adjustMode. It then moves the slider to that
            // setting's stored value.
            case R.id.ivchangecontrastLL:
                adjustMode = 2;
                highlightAdjustTab(contrastIcon, contrastLabel);
                updateSliderValue(contrastValue);
                break;

            case R.id.ivchangeexposureLL:
                adjustMode = 1;
                highlightAdjustTab(exposureIcon, exposureLabel);
                updateSliderValue(exposureValue);
                break;

            case R.id.ivchangehighlightLL:
                adjustMode = 4;
                highlightAdjustTab(highlightIcon, highlightLabel);
                updateSliderValue(highlightValue);
                break;

            case R.id.iveditshadowLL:
                adjustMode = 5;
                highlightAdjustTab(shadowIcon, shadowLabel);
                updateSliderValue(shadowValue);
                break;
            case R.id.ivchangesharpenLL:
                adjustMode = 3;
                highlightAdjustTab(sharpenIcon, sharpenLabel);
                updateSliderValue(sharpenValue);
                break;

            case R.id.ivchangetemperatureLL:
                adjustMode = 6;
                highlightAdjustTab(temperatureIcon, temperatureLabel);
                updateSliderValue(temperatureValue);
                break;
            // This branch highlights before setting the mode. The order does not matter here,
            // since highlightAdjustTab does not read adjustMode.
            case R.id.ivchangevignetteLL:
                highlightAdjustTab(vignetteIcon, vignetteLabel);
                adjustMode = 7;
                updateSliderValue(vignetteValue);
                break;


            // Resetting all three indexes is enough to drop the overlay, because applyFilters
            // checks the indexes and not overlayBitmap, which is left as it is.
            case R.id.nooverlay:
                try {
                    leakIndex = -1;
                    gradientIndex = -1;
                    overlayIndex = -1;
                    System.gc();
                    applyFilters(currentEffectPath);
                } catch (Exception e) {

                    showErrorDialog();
                }
                break;
            // The text tabs only switch which overlay list is visible and recolor the tabs.
            // Nothing is applied until an item in a list is picked.
            case R.id.overlay_textview_LEAKS:
                showOverlayList(2);
                break;

            case R.id.overlay_textview_Galaxy:
                showOverlayList(1);
                break;

            case R.id.overlay_textview_GRADIENT:
                showOverlayList(3);
                break;

            // Each blend-type button returns early when its type is already active, which avoids
            // rebuilding an identical chain. Otherwise it stores the type, recolors the labels and
            // re-renders.
            case R.id.overlay_type_Color:
                if (overlayType == 1) {
                    return;
                }
                overlayType = 1;
                highlightOverlayType(overlayTypeColor);
                applyFilters(currentEffectPath);
                break;

            case R.id.overlay_type_Dissolve:
                if (overlayType == 2) {
                    return;
                }
                overlayType = 2;
                highlightOverlayType(overlayTypeDissolve);
                applyFilters(currentEffectPath);
                break;

            case R.id.overlay_type_Multiply:
                if (overlayType == 3) {
                    return;
                }
                overlayType = 3;
                highlightOverlayType(overlayTypeMultiply);
                applyFilters(currentEffectPath);
                break;

            case R.id.overlay_type_REAL:
                if (overlayType == 0) {
                    return;
                }
                overlayType = 0;
                highlightOverlayType(overlayTypeReal);
                applyFilters(currentEffectPath);
                break;

            // Cycles 1→2→3→4→1, which buildFilterChain maps to NORMAL, 90, 180 and 270. For
            // example, three taps from 1 leave the overlay at 270. A value outside 1 to 4 would
            // stay unchanged and trigger no render.
            case R.id.overlay_rotation:
                if (overlayRotation ==  1) {
                    overlayRotation = 2;
                    applyFilters(currentEffectPath);
                } else if (overlayRotation ==  2) {
                    overlayRotation = 3;
                    applyFilters(currentEffectPath);
                } else if (overlayRotation ==  3) {
                    overlayRotation = 4;
                    applyFilters(currentEffectPath);
                } else if (overlayRotation ==  4) {
                    overlayRotation = 1;
                    applyFilters(currentEffectPath);
                }
                break;

            // finish() only schedules the close, so the interstitial can still be shown after it
            // when one has loaded.
            case R.id.discardcanges:
                finish();
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }break;
            // Hides the discard bar and brings the editing controls back, the reverse of the back
            // press that showed the bar.
            case R.id.cancelback:
                toggleBottomBar(false);
                break;
            case R.id.noframe:
                // nothing to do when no frame is selected
                if (frameIndex == -1) {
                    return;
                }
                frameIndex = -1;
                frameBitmap = null;
                applyFilters(currentEffectPath);
                System.gc();
                break;
            // applyAdjustReset(1) shows the photo through NoFilterEffect without touching any
            // stored field. The next applyFilters call therefore brings back the full chain.
            case R.id.close_beautify:
                applyAdjustReset(1);
                showPanel(optionLayout);
                break;
        }
    }

    /**
     * Resets all seven adjust icons and labels, then marks the chosen pair in the accent color. A
     * MULTIPLY color filter with white leaves an icon's colors unchanged, which is how the
     * unselected icons are cleared.
     */
    public final void highlightAdjustTab(ImageView checkedImage, TextView checkedText) {
        contrastIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        exposureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        highlightIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        sharpenIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        temperatureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        vignetteIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        AdHelper.setTextColor(this, R.color.white, contrastLabel);
        contrastLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, exposureLabel);
        exposureLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, highlightLabel);
        highlightLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, shadowLabel);
        shadowLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, sharpenLabel);
        sharpenLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, temperatureLabel);
        temperatureLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, vignetteLabel);
        vignetteLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        checkedImage.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        checkedText.setTextColor(getResources().getColor(R.color.colorAccent));
        checkedText.setBackgroundResource(R.drawable.textviewbg);
    }

    /**
     * Resets the four effect tabs to white on the dark background, then gives the chosen tab the
     * accent color and the selected background.
     */
    public final void highlightFilterTab(TextView selectedTab) {
        AdHelper.setTextColor(this, R.color.white, landscapeTab);
        landscapeTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        AdHelper.setTextColor(this, R.color.white, filmTab);
        filmTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        AdHelper.setTextColor(this, R.color.white, foodTab);
        foodTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        AdHelper.setTextColor(this, R.color.white, realTab);
        realTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        selectedTab.setTextColor(getResources().getColor(R.color.colorAccent));
        selectedTab.setBackgroundResource(R.drawable.textviewbg);
    }

    /**
     * Opens a full-screen, untitled, non-cancelable dialog whose only control is the close button.
     * That button dismisses the dialog and calls finishAffinity, which closes this activity and
     * the ones below it in the task that share its affinity. If that throws, it falls back to
     * finish.
     */
    public void showErrorDialog() {
        errorDialog = new Dialog(this, android.R.style.Theme_Translucent);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.creshdialog);
        errorDialog.setCancelable(false);
        TextView exit = errorDialog.findViewById(R.id.closeapp);


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    errorDialog.dismiss();
                    finishAffinity();

                } catch (Exception e) {
                    finish();
                }
            }
        });
        errorDialog.show();
    }

    /**
     * Setup runs in this order: bind views, size the photo frame, take and scale the incoming
     * photo, wire listeners, build the slider, list assets, build the first effect list and the
     * frame list, then load the ad. applyFilters is never called here, so the photo starts
     * unfiltered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_editing);


        // Load animations
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);


        backgroundImage = findViewById(R.id.bgsqureimgview);
        overlayRotationButton = findViewById(R.id.overlay_rotation);

        noFrameButton = findViewById(R.id.noframe);

        photoView =  findViewById(R.id.ivphoto1);
        frameLayout =  findViewById(R.id.mainframLayout);

        // Both values read widthPixels, so the frame holding the photo is a square as wide as the
        // screen and centered.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeightwidth = getResources().getDisplayMetrics().widthPixels;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeightwidth, android.view.Gravity.CENTER);

        frameLayout.setLayoutParams(params);


        beautifyOption =  findViewById(R.id.OP_beautify);
        filterOption =  findViewById(R.id.OP_filter);
        overlayOption =  findViewById(R.id.OP_Overlay);
        adjustOption = findViewById(R.id.OP_adjust);
        newPicOption = findViewById(R.id.OP_newpic);
        optionLayout = findViewById(R.id.main_Option_LL);

        overlayLayout =  findViewById(R.id.overlay_LL);

        filterLayout =  findViewById(R.id.filter_LL);
        beautifyLayout = findViewById(R.id.beautify_LL);
        adjustLayout = findViewById(R.id.adjust_LL);


        saveButton =  findViewById(R.id.main_save);
        cancelButton =  findViewById(R.id.main_cancel);
        closeAdjustButton = findViewById(R.id.close_adjust);
        frameBackButton = findViewById(R.id.frame_back);
        closeFiltersButton = findViewById(R.id.close_filters);
        saveAdjustButton = findViewById(R.id.save_adjust);

        frameDoneButton = findViewById(R.id.frame_done);
        saveFiltersButton =  findViewById(R.id.save_filters);
        saveOverlayButton = findViewById(R.id.save_overlay);



        //bottom Navigation TextViews
        landscapeTab =  findViewById(R.id.filter_textview_LANDSCAPE);
        filmTab =  findViewById(R.id.filter_textview_FILM);
        realTab =  findViewById(R.id.filter_textview_REAL);
        foodTab =  findViewById(R.id.filter_textview_FOOD);



        filterProgressLayout =  findViewById(R.id.filter_Progresbar_RL);
        filterProgressBar = findViewById(R.id.filter_PB);

        filterProgressBar.setVisibility(View.GONE);

        noFiltersButton =  findViewById(R.id.nofilters);


        filterListLandscape =  findViewById(R.id.rvselect);
        filterListFilm =  findViewById(R.id.rvselect2);
        filterListFood =  findViewById(R.id.rvselect3);
        filterListReal =  findViewById(R.id.rvselect4);


        frameList =  findViewById(R.id.frame_list);

        filterSeekBar = findViewById(R.id.filter_seekbar);

        filterSeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        sliderSeekBar =  findViewById(R.id.sbslider);
        sliderValueText =  findViewById(R.id.tvslider);
        sliderLayout = findViewById(R.id.rlslider);
        contrastIcon = findViewById(R.id.ivchangecontrast);
        exposureIcon = findViewById(R.id.ivchangeexposure);
        highlightIcon = findViewById(R.id.ivchangehighlight);
        shadowIcon = findViewById(R.id.ivchangeshadow);
        sharpenIcon = findViewById(R.id.ivchangesharpen);
        temperatureIcon = findViewById(R.id.ivchangetemperature);
        vignetteIcon = findViewById(R.id.ivchangevignette);

        contrastLayout =  findViewById(R.id.ivchangecontrastLL);
        exposureLayout =  findViewById(R.id.ivchangeexposureLL);
        highlightLayout =  findViewById(R.id.ivchangehighlightLL);
        shadowLayout =  findViewById(R.id.iveditshadowLL);
        sharpenLayout =  findViewById(R.id.ivchangesharpenLL);
        temperatureLayout =  findViewById(R.id.ivchangetemperatureLL);
        vignetteLayout =  findViewById(R.id.ivchangevignetteLL);

        contrastLabel =  findViewById(R.id.ivchangecontrastTV);
        exposureLabel =  findViewById(R.id.ivchangeexposureTV);
        highlightLabel =  findViewById(R.id.ivchangehighlightTV);
        shadowLabel =  findViewById(R.id.iveditshadowTV);
        sharpenLabel =  findViewById(R.id.ivchangesharpenTV);
        temperatureLabel =  findViewById(R.id.ivchangetemperatureTV);
        vignetteLabel =  findViewById(R.id.ivchangevignetteTV);

        leaksRecyclerView =  findViewById(R.id.rvoverlay_leaks);
        gradientRecyclerView =  findViewById(R.id.rvoverlay_gradient);
        overlayRecyclerView =  findViewById(R.id.rvoverlay_overlay);
        noOverlayButton =  findViewById(R.id.nooverlay);
        overlayTypeReal =  findViewById(R.id.overlay_type_REAL);
        overlayTypeColor =  findViewById(R.id.overlay_type_Color);
        overlayTypeDissolve =  findViewById(R.id.overlay_type_Dissolve);
        overlayTypeMultiply =  findViewById(R.id.overlay_type_Multiply);
        overlayTextLeaks =  findViewById(R.id.overlay_textview_LEAKS);
        overlayTextGalaxy =  findViewById(R.id.overlay_textview_Galaxy);
        overlayTextGalaxy.setVisibility(View.VISIBLE);
        overlayTextGradient =  findViewById(R.id.overlay_textview_GRADIENT);


        backPressLayout = findViewById(R.id.backpressLL);
        mainEditingLayout = findViewById(R.id.mainLLforEditing);
        discardButton = findViewById(R.id.discardcanges);
        cancelBackButton = findViewById(R.id.cancelback);

        // PhotoTouchListener receives this activity, so touches on the photo can reach the
        // activity's public fields.
        photoView.setOnTouchListener(new PhotoTouchListener(MainEditingActivity.this));

        maxSize = BitmapUtils.getScreenWidth(this);

        // A labeled block, so that an OutOfMemoryError can break straight out and skip all photo
        // handling while the rest of onCreate still runs.
        loadImage:
        {
            try {
                bitmap = EditorState.sourceBitmap;
            } catch (OutOfMemoryError E) {
                showErrorDialog();
                break loadImage;
            }
            // The shared slot is cleared at once, so EditorState no longer holds a second
            // reference to the photo.
            EditorState.sourceBitmap = null;
            System.gc();
            // finish() does not stop onCreate. The listeners and lists below are still set up
            // before the screen closes.
            if (bitmap == null) {
                try {
                    Toast.makeText(MainEditingActivity.this, "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Scales down only, and keeps the aspect ratio. For example, with maxSize 1080 a
                // 2160×1440 photo becomes 1080 × (1080·1440/2160) = 1080×720. Narrower photos are
                // left as they are.
                if (bitmap.getWidth() > maxSize) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, maxSize, maxSize * bitmap.getHeight() / bitmap.getWidth());
                }

                // The same photo is loaded into the background image view behind the editing
                // frame.
                RequestBuilder<Drawable> backgroundRequest = Glide.with(this).load(bitmap);
                backgroundRequest.apply(new RequestOptions());
                backgroundRequest.into(backgroundImage);

                // The no-filter and no-overlay buttons show the photo once it is loaded.
                RequestBuilder<Drawable> filterPreviewRequest = Glide.with(this).load(bitmap);
                filterPreviewRequest.thumbnail(0.1f);
                filterPreviewRequest.apply(new RequestOptions());
                filterPreviewRequest.into(noFiltersButton);
                RequestBuilder<Drawable> noOverlayRequest = Glide.with(this).load(bitmap);
                noOverlayRequest.thumbnail(0.1f);
                noOverlayRequest.apply(new RequestOptions());
                noOverlayRequest.into(noOverlayButton);

                // Gives the view the photo's width-to-height ratio. For example, 1080/720 = 1.5
                // for the scaled photo above.
                photoView.setRatio((float) bitmap.getWidth() / bitmap.getHeight());

                photoView.setImageBitmap(bitmap);

            }
        }
        beautifyOption.setOnClickListener(new BeautifyOptionClickListener(MainEditingActivity.this));
        filterOption.setOnClickListener(new FilterOptionClickListener(MainEditingActivity.this));
        adjustOption.setOnClickListener(new AdjustOptionClickListener(MainEditingActivity.this));
        newPicOption.setOnClickListener(new NewPicOptionClickListener(MainEditingActivity.this));
        overlayOption.setOnClickListener(new OverlayOptionClickListener(MainEditingActivity.this));


        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        closeAdjustButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        closeFiltersButton.setOnClickListener(this);
        saveAdjustButton.setOnClickListener(this);

        frameDoneButton.setOnClickListener(this);
        saveFiltersButton.setOnClickListener(this);
        saveOverlayButton.setOnClickListener(this);


        landscapeTab.setOnClickListener(this);
        filmTab.setOnClickListener(this);
        realTab.setOnClickListener(this);
        foodTab.setOnClickListener(this);


        noFiltersButton.setOnClickListener(this);

        contrastLayout.setOnClickListener(this);
        exposureLayout.setOnClickListener(this);
        highlightLayout.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);
        sharpenLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        vignetteLayout.setOnClickListener(this);

        noOverlayButton.setOnClickListener(this);
        overlayRotationButton.setOnClickListener(this);

        overlayTypeReal.setOnClickListener(this);
        overlayTypeColor.setOnClickListener(this);
        overlayTypeDissolve.setOnClickListener(this);
        overlayTypeMultiply.setOnClickListener(this);

        overlayTextLeaks.setOnClickListener(this);
        overlayTextGalaxy.setOnClickListener(this);
        overlayTextGradient.setOnClickListener(this);


        discardButton.setOnClickListener(this);
        cancelBackButton.setOnClickListener(this);

        noFrameButton.setOnClickListener(this);
        // A labeled try: if the thumb bitmap cannot be decoded, break skips the whole slider
        // build, while other exceptions show the error dialog. Either way onCreate goes on with
        // showPanel below.
        sliderSetup:
        try {
            Bitmap sliderThumb;

            try {
                sliderThumb = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
            } catch (OutOfMemoryError E) {
                System.gc();
                showErrorDialog();
                break sliderSetup;
            }
            // The thumb is 30 dp converted to pixels. The same decoded bitmap is used at that size
            // for the thumb and at a third of it for each tick marker.
            thumbSize = BitmapUtils.dpToPx(this, 30.0f);
            sliderSeekBar.setThumb(new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(sliderThumb, thumbSize, thumbSize)));

            // Markers are a third of the thumb and sit just below it. On a 1080 px screen with a
            // 90 px thumb: markerSize 30, topOffset 120, sliderCenterX 540, sliderStep
            // (1080−180)/12 = 75, startX 90−15 = 75.
            int markerSize = thumbSize / 3;
            int topOffset = thumbSize + markerSize;

            sliderCenterX = maxSize / 2;
            sliderStep = (maxSize - thumbSize * 2) / 12;
            int startX = thumbSize - markerSize / 2;

            // 13 tick marks along the adjust slider
            for (int i = 0; i < 13; i++) {
                // Marker i is placed at startX + i·sliderStep. With the numbers above that gives
                // 75, 150, … up to 975. The 12 gaps match the /12 in sliderStep.
                RelativeLayout.LayoutParams markerParams =
                        new RelativeLayout.LayoutParams(markerSize, markerSize);
                markerParams.setMargins(startX, topOffset, 0, 0);

                ImageView marker = new ImageView(this);
                marker.setLayoutParams(markerParams);
                marker.setImageBitmap(sliderThumb);

                sliderLayout.addView(marker);

                startX += sliderStep;
            }


            // The markers are added after the seek bar, so bringToFront is needed to keep the seek
            // bar drawn above them and reachable by touch.
            sliderSeekBar.bringToFront();
            sliderSeekBar.setOnSeekBarChangeListener(new SliderSeekBarListener(this));


        } catch (Exception e) {

            showErrorDialog();
        }
        // The main options bar is the first panel shown. No tool panel is visible at start.
        showPanel(optionLayout);

        // These lists must exist before showFilterList and the overlay adapters index them. Each
        // entry is the folder name, a separator and the file name.
        landscapePaths =  listAssetPaths("landscape");
        filmPaths = listAssetPaths("film");
        foodPaths = listAssetPaths("food");
        realPaths = listAssetPaths("real");
        leakPaths = listAssetPaths("leaks");
        overlayPaths = listAssetPaths("overlay");
        gradientPaths =  listAssetPaths("gradient");

        // The landscape tab is built eagerly and highlighted, so the filter panel already shows a
        // list when it is first opened.
        highlightFilterTab(landscapeTab);
        showFilterList(1);
        framePaths =  listAssetPaths("frames");


        frameList.setHasFixedSize(true);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(frameLayoutManager);
        // The adapter shows thumbnails from "tframes", but selectFrame loads framePaths[position]
        // from "frames". Both folders must therefore list the same count in the same order.
        FrameAdapter frameThumbnailAdapter = new FrameAdapter(this, listAssetPaths("tframes"));
        frameList.setAdapter(frameThumbnailAdapter);


        // The ad is created and starts loading here. It is shown only where isLoaded() is checked,
        // so a slow load just means no ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new EditorAdListener(this));
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }

        // The overlay panel starts on list 1, the galaxy tab, with Multiply highlighted to match
        // the default overlayType of 3.
        showOverlayList(1);
        highlightOverlayType(overlayTypeMultiply);

    }


    /**
     * Opens an asset by path and decodes it at full size. The result is null when the asset cannot
     * be opened or when decoding runs out of memory; in the latter case the error dialog is also
     * shown. Callers store the result without checking it.
     */
    public Bitmap loadBitmap(Context context, String assetPath) {
        Bitmap bitmap = null;


        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {

            istr = assetManager.open(assetPath);
            try {
                System.gc();
                bitmap = BitmapFactory.decodeStream(istr);
            } catch (OutOfMemoryError e) {
                System.gc();
                showErrorDialog();
            }

            istr.close();

        } catch (IOException exception) {
        }

        return bitmap;


    }

    /**
     * Slides out the first visible panel found, checked in the order filter, beautify, adjust,
     * options, overlay, and hides only that one. It then slides in the requested panel. Passing a
     * panel that is already visible hides it and shows it again.
     */
    public final void showPanel(View panelToShow) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.startAnimation(slideDownAnimation);
            filterLayout.setVisibility(View.GONE);
        } else if (beautifyLayout.getVisibility() == View.VISIBLE) {
            beautifyLayout.startAnimation(slideDownAnimation);
            beautifyLayout.setVisibility(View.GONE);
        } else if (adjustLayout.getVisibility() == View.VISIBLE) {
            adjustLayout.startAnimation(slideDownAnimation);
            adjustLayout.setVisibility(View.GONE);
        } else if (optionLayout.getVisibility() == View.VISIBLE) {
            optionLayout.startAnimation(slideDownAnimation);
            optionLayout.setVisibility(View.GONE);
        } else if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.startAnimation(slideDownAnimation);
            overlayLayout.setVisibility(View.GONE);
        }
        panelToShow.setVisibility(View.VISIBLE);
        panelToShow.startAnimation(slideUpAnimation);
    }

    /**
     * Picking the current effect again does nothing. Otherwise the strength slider returns to 10
     * (full opacity), the index and path are stored, the texture is decoded, and the chain is
     * rebuilt. The landscape, real and food variants below follow the same steps with their own
     * path lists.
     */
    @Override
    public void selectFilmFilter(int position) {

        if (selectedEffectIndex == position) {
            return;
        }
        filterSeekBar.setProgress(10);
        selectedEffectIndex = position;
        currentEffectPath = filmPaths.get(position);
        try {
            effectBitmap = loadBitmap(MainEditingActivity.this, currentEffectPath);
        } catch (OutOfMemoryError E) {
            System.gc();
            showErrorDialog();
            return;
        }

        try {

            applyFilters(currentEffectPath);
        } catch (Exception e) {

            showErrorDialog();
        }


    }


    /**
     * Resets all four blend-type labels to white, then colors the chosen one in the accent. Only
     * text color changes; the background is left alone.
     */
    public final void highlightOverlayType(TextView selectedType) {
        AdHelper.setTextColor(this, R.color.white, overlayTypeReal);
        AdHelper.setTextColor(this, R.color.white, overlayTypeColor);
        AdHelper.setTextColor(this, R.color.white, overlayTypeDissolve);
        overlayTypeMultiply.setTextColor(getResources().getColor(R.color.white));

        selectedType.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Picks one of four filter classes by overlayType (0 to 3), gives it overlayBitmap, and sets
     * its rotation from overlayRotation. Rotations 1 to 4 map to NORMAL, 90, 180 and 270. Any
     * other rotation returns before a rotation is set. Any other type returns the BaseFilter created on
     * the first line, with no bitmap set.
     */
    public w4.BaseFilter buildFilterChain() {
        w4.BaseFilter chain = new w4.BaseFilter();
        TwoInputFilter overlayFilter;

        if (this.overlayType == 0) {
            overlayFilter = new w4.NormalOverlayFilter();
            chain = overlayFilter;
            overlayFilter.setBitmap(overlayBitmap);
            x4.RotationMode rotationMode = x4.RotationMode.NORMAL;

            switch (overlayRotation) {
                case 1:
                    rotationMode = x4.RotationMode.NORMAL;
                    break;
                case 2:
                    rotationMode = x4.RotationMode.ROTATION_90;
                    break;
                case 3:
                    rotationMode = x4.RotationMode.ROTATION_180;
                    break;
                case 4:
                    rotationMode =  x4.RotationMode.ROTATION_270;
                    break;
                default:
                    return chain;
            }

            overlayFilter.setRotation(rotationMode, false, false);
            return chain;
        }

        if (overlayType == 1) {
            overlayFilter = new w4.ColorOverlayFilter();
            chain = overlayFilter;
            overlayFilter.setBitmap(overlayBitmap);
            x4.RotationMode rotationMode = x4.RotationMode.NORMAL;
            switch (overlayRotation) {
                case 1:
                    rotationMode = x4.RotationMode.NORMAL;
                    break;
                case 2:
                    rotationMode = x4.RotationMode.ROTATION_90;
                    break;
                case 3:
                    rotationMode = x4.RotationMode.ROTATION_180;
                    break;
                case 4:
                    rotationMode =  x4.RotationMode.ROTATION_270;
                    break;
                default:
                    return chain;
            }

            overlayFilter.setRotation(rotationMode, false, false);

            return chain;
        }

        if (overlayType == 2) {
            overlayFilter = new w4.DissolveOverlayFilter();
            chain = overlayFilter;
            overlayFilter.setBitmap(overlayBitmap);
            x4.RotationMode rotationMode = x4.RotationMode.NORMAL;
            switch (overlayRotation) {
                case 1:
                    rotationMode = x4.RotationMode.NORMAL;
                    break;
                case 2:
                    rotationMode = x4.RotationMode.ROTATION_90;
                    break;
                case 3:
                    rotationMode = x4.RotationMode.ROTATION_180;
                    break;
                case 4:
                    rotationMode =  x4.RotationMode.ROTATION_270;
                    break;
                default:
                    return chain;
            }

            overlayFilter.setRotation(rotationMode, false, false);

            return chain;
        }

        if (overlayType == 3) {
            overlayFilter = new MultiplyOverlayFilter();
            chain = overlayFilter;
            overlayFilter.setBitmap(overlayBitmap);
            x4.RotationMode rotationMode = x4.RotationMode.NORMAL;

            switch (overlayRotation) {
                case 1:
                    rotationMode = x4.RotationMode.NORMAL;
                    break;
                case 2:
                    rotationMode = x4.RotationMode.ROTATION_90;
                    break;
                case 3:
                    rotationMode = x4.RotationMode.ROTATION_180;
                    break;
                case 4:
                    rotationMode =  x4.RotationMode.ROTATION_270;
                    break;
                default:
                    return chain;
            }

            overlayFilter.setRotation(rotationMode, false, false);

            return chain;
        }
        return chain;
    }


    /**
     * Same steps as selectFilmFilter, but indexing landscapePaths.
     */
    @Override
    public void selectLandscapeFilter(int position) {

        if (selectedEffectIndex == position) {

            return;
        }
        filterSeekBar.setProgress(10);
        selectedEffectIndex = position;
        currentEffectPath = landscapePaths.get(position);
        try {
            effectBitmap = loadBitmap(MainEditingActivity.this, currentEffectPath);
        } catch (OutOfMemoryError E) {
            System.gc();
            showErrorDialog();
            return;
        }
        try {
            applyFilters(currentEffectPath);
        } catch (Exception e) {
            System.gc();
            showErrorDialog();
        }


    }

    // builds the filter group from the current effect, overlay, adjustments and frame
    public final void applyFilters(final String filterImagePath) {

        // Layers are added in a fixed order: effect blend, overlay, exposure, contrast, sharpen,
        // highlight/shadow, temperature, vignette, frame. Any layer whose state is neutral is
        // skipped.
        if (isFiltering) {
            return;

        }

        filterProgressBar.setVisibility(View.VISIBLE);

        isFiltering = true;
        filterGroup = new FilterGroup();
        boolean addFilter = false;
        // Opacity comes from the strength slider: progress 10 gives 1.0 and progress 4 gives 0.4.
        // Each effect pick resets the slider to 10 before this runs.
        if (!filterImagePath.equals("0")) {
            w4.BlendFilter softLight = new w4.BlendFilter();
            softLight.setOpacity(filterSeekBar.getProgress() / 10f);
            softLight.setBitmap(effectBitmap);
            filterGroup.addFilter(softLight);

            addFilter = true;
        }

        if (leakIndex != -1 || gradientIndex != -1 || overlayIndex != -1) {

            // buildFilterChain reads only overlayType, overlayRotation and overlayBitmap. The
            // three indexes only decide whether an overlay layer is added at all.
            filterGroup.addFilter(buildFilterChain());
            addFilter = true;


        }

        // exposureValue feeds a ContrastFilter, mirrored around 1. For example, value 8 gives
        // eValue 1.2 and setContrast(0.8), while value 4 gives 0.8 and setContrast(1.2).
        if (exposureValue != 6) {
            float eValue = 1.0f + (exposureValue - 6) * 0.1f;
            float reversed = 2f - eValue;
            w4.ContrastFilter exposure = new w4.ContrastFilter();
            exposure.setContrast(reversed);
            filterGroup.addFilter(exposure);

            addFilter = true;
        }

        // contrastValue feeds an ExposureFilter as 1 + value·0.1. For example, value 3 gives
        // setExposure(1.3).
        if (contrastValue != 0) {
            float contrast = 1f + contrastValue * 0.1f;
            w4.ExposureFilter contrastAdjustment = new w4.ExposureFilter();
            contrastAdjustment.setExposure(contrast);
            filterGroup.addFilter(contrastAdjustment);
            addFilter = true;
        }

        // Sharpness is a tenth of the value. For example, value 5 gives 0.5.
        if(sharpenValue != 0){
            float sharpenAmount = sharpenValue * 0.1f;
            SharpenFilter sharpen = new SharpenFilter();
            sharpen.setSharpness(sharpenAmount);
            filterGroup.addFilter(sharpen);
            addFilter = true;


        }
        // One filter carries both settings, so it is added when either is nonzero. For example,
        // highlight 5 and shadow 0 give highlight 1 − 0.4 = 0.6 and shadow 0.
        if (highlightValue != 0 || shadowValue != 0) {
            float highlight = 1f - highlightValue * 0.08f;
            float shadow  = shadowValue * 0.08f;
            w4.HighlightShadowFilter highlightShadow = new w4.HighlightShadowFilter();
            highlightShadow.setHighlight(highlight);
            highlightShadow.setShadow(shadow);
            filterGroup.addFilter(highlightShadow);
            addFilter = true;
        }

        // 6 maps to 5000. Steps below 6 are 200 each and steps above are 400 each. For example,
        // value 4 gives 4600 and value 9 gives 6200.
        if(temperatureValue != 6){
            int step;
            if(temperatureValue < 6){
                step = 200;
            }else{
                step = 400;
            }
            float temperatureValueWeHave = (temperatureValue - 6) * step + 5000f;
            TemperatureFilter temperature = new TemperatureFilter();
            temperature.setTemperature(temperatureValueWeHave);
            filterGroup.addFilter(temperature);
            addFilter = true;
        }
        // The vignette is black, centered, starts at 0.3, and ends closer in as the value grows.
        // For example, value 20 gives an end of 0.8.
        if (vignetteValue != 0) {
            PointF centerPoint = new PointF();
            centerPoint.x = 0.5f;
            centerPoint.y = 0.5f;
            float[] vignetteColor = new float[]{0.0f, 0.0f, 0.0f};
            float vignetteStart = 0.3f;
            float vignetteEnd = 1f - vignetteValue * 0.01f;
            VignetteFilter vignette = new VignetteFilter(centerPoint, vignetteColor, vignetteStart, vignetteEnd);
            filterGroup.addFilter(vignette);

            addFilter = true;
        }

        // The frame is added last, after every other layer.
        if (frameIndex != -1) {
            TwoInputFilter frameFilter = new w4.NormalOverlayFilter();
            frameFilter.setBitmap(frameBitmap);
            filterGroup.addFilter(frameFilter);
            addFilter = true;
        }

        // When at least one layer was added, the group becomes the view's filter and a redraw is
        // requested. With no layers the view gets NoFilterEffect, so the plain photo is shown
        // again.
        if (addFilter) {

            photoView.setFilter(filterGroup);
            photoView.requestRender();

            System.gc();


            try {
                Handler uiLooper = new Handler();
                uiLooper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 350);
            } catch (OutOfMemoryError e) {
                System.gc();
                showErrorDialog();
                isFiltering = false;
                return;
            }
            System.gc();
            isFiltering = false;
            filterProgressBar.setVisibility(View.GONE);
            return;
        }
        photoView.setFilter(new NoFilterEffect());
        photoView.requestRender();
        filterProgressBar.setVisibility(View.GONE);
        isFiltering = false;
    }


    /**
     * Lists one asset folder and prefixes each name with the folder. For example, "frames" with
     * file a.png gives "frames" + separator + "a.png". If listing fails, the error dialog is shown
     * and the list built so far, possibly empty, is returned.
     */
    public ArrayList<String> listAssetPaths(String assetDirectory) {
        ArrayList<String> allAssetPaths = new ArrayList<>();
        try {
            String[] fileNames = getAssets().list(assetDirectory);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    allAssetPaths.add(assetDirectory + File.separator + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            showErrorDialog();
        }
        return allAssetPaths;
    }

    /**
     * Makes the galaxy list the only overlay source, then loads its bitmap and rebuilds. An
     * OutOfMemoryError and any other exception both end in the error dialog.
     */
    @Override
    public void selectOverlay(int position) {
        if (overlayIndex == position) return;

        try {
            overlayIndex = position;
            leakIndex = -1;
            gradientIndex = -1;

            overlayBitmap = loadBitmap(MainEditingActivity.this, overlayPaths.get(overlayIndex));
            applyFilters(currentEffectPath);
        } catch (OutOfMemoryError E) {
            System.gc();
            showErrorDialog();
            return;
        } catch (Exception e) {
            showErrorDialog();
        }
    }


    /**
     * The bitmap is loaded before frameIndex changes, so an OutOfMemoryError that reaches this
     * catch leaves the previous index in place and skips the rebuild.
     */
    @Override
    public void selectFrame(int position) {
        if (frameIndex == position) return;

        try {
            frameBitmap = loadBitmap(this, framePaths.get(position));
        } catch (OutOfMemoryError e) {
            showErrorDialog();
            System.gc();
            return;
        }
        frameIndex = position;
        applyFilters(currentEffectPath);
    }


    /**
     * Same as selectOverlay for the leak list: leakIndex is set and the other two sources are
     * cleared.
     */
    @Override
    public void selectOverlayLeak(int position) {
        if (leakIndex == position)
            return;

        try {
            leakIndex = position;
            gradientIndex = -1;
            overlayIndex = -1;

            overlayBitmap =
                    loadBitmap(MainEditingActivity.this, leakPaths.get(leakIndex));
            applyFilters(currentEffectPath);

        } catch (OutOfMemoryError E) {
            System.gc();
            showErrorDialog();
            return;
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    public void clearPending() {

    }

    /**
     * Same steps as selectFilmFilter, but indexing realPaths.
     */
    @Override
    public void selectRealFilter(int position) {
        if (selectedEffectIndex == position)
            return;

        filterSeekBar.setProgress(10);
        selectedEffectIndex = position;
        currentEffectPath = realPaths.get(position);

        try {
            effectBitmap =
                    loadBitmap(MainEditingActivity.this, currentEffectPath);
        } catch (OutOfMemoryError E) {
            System.gc();
            showErrorDialog();
            return;
        }

        try {
            applyFilters(currentEffectPath);
        } catch (Exception e) {
            System.gc();
            showErrorDialog();
        }
    }


    /**
     * Same as selectOverlay for the gradient list. Here OutOfMemoryError is not caught separately,
     * since it is not an Exception.
     */
    @Override
    public void selectOverlayGradient(int position) {
        if (gradientIndex == position)
            return;

        System.gc();

        try {
            if (gradientIndex != position) {
                System.gc();
                gradientIndex = position;
                overlayIndex = -1;
                leakIndex = -1;

                overlayBitmap =
                        loadBitmap(MainEditingActivity.this, gradientPaths.get(gradientIndex));
            }

            applyFilters(currentEffectPath);

        } catch (Exception e) {
            System.gc();
            showErrorDialog();
        }
    }

    /**
     * Same steps as selectFilmFilter, but indexing foodPaths.
     */
    @Override
    public void selectFoodFilter(int position) {
        if (selectedEffectIndex == position)
            return;

        filterSeekBar.setProgress(10);
        selectedEffectIndex = position;
        currentEffectPath = foodPaths.get(position);

        try {
            effectBitmap =
                    loadBitmap(MainEditingActivity.this, currentEffectPath);
        } catch (OutOfMemoryError E) {
            System.gc();
            showErrorDialog();
            return;
        }

        try {
            applyFilters(currentEffectPath);
        } catch (Exception e) {
            System.gc();
            showErrorDialog();
        }
    }


    /**
     * Shows the interstitial only when one has finished loading; otherwise it does nothing.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * true shows the discard bar and hides the editing controls. false reverses this. INVISIBLE is
     * used rather than GONE, so the hidden layout keeps its space and nothing shifts.
     */
    public final void toggleBottomBar(boolean show) {
        if (show) {

            backPressLayout.setVisibility(View.VISIBLE);
            backPressLayout.startAnimation(slideUpAnimation);

            mainEditingLayout.setVisibility(View.INVISIBLE);
            mainEditingLayout.startAnimation(slideDownAnimation);

        } else {
            mainEditingLayout.setVisibility(View.VISIBLE);
            mainEditingLayout.startAnimation(slideUpAnimation);

            backPressLayout.startAnimation(slideDownAnimation);
            backPressLayout.setVisibility(View.INVISIBLE);


        }
    }

    /**
     * Handles the three request codes this screen uses: 555 from the shimmer screen, 111 carrying
     * a picked image, and 512 from the crop screen that 111 starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the shimmer screen reports OK, this screen reports OK to its own caller and closes.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // The cropped image arrives through EditorState.sourceBitmap. A null keeps the current
        // photo; otherwise the slot is cleared and the image is scaled, shown, re-filtered with
        // the current settings, and copied to the blurred background.
        if (requestCode == 512) {
            // Only an OK result replaces the photo. Any other result keeps the current one.
            if (resultCode == Activity.RESULT_OK) {
                Bitmap croppedBitmap = EditorState.sourceBitmap;
                if (croppedBitmap == null) {
                    Toast.makeText(this, "Can Not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        bitmap = croppedBitmap;

                    } catch (OutOfMemoryError E) {
                        bitmap = null;
                        System.gc();
                        Toast.makeText(this, "Low Memory in Your Device Please DELETE Catch Data", Toast.LENGTH_LONG).show();
                        finish();
                        return;

                    }

                    EditorState.sourceBitmap = null;
                    System.gc();


                    try {

                        // Applies the same width cap as onCreate. For example, a 2160 px wide crop
                        // is scaled to maxSize wide with the height scaled by the same factor.
                        if (bitmap.getWidth() > maxSize) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, maxSize, maxSize * bitmap.getHeight() / bitmap.getWidth());
                        }
                    } catch (OutOfMemoryError E) {
                        bitmap = null;
                        System.gc();
                        Toast.makeText(this, "Low Memory in Your Device Please DELETE Catch Data", Toast.LENGTH_LONG).show();
                        finish();
                        return;


                    }

                    photoView.setImageBitmap(bitmap);

                    System.gc();
                    try {
                        // The chain is rebuilt with every current setting, so the effect, overlay,
                        // adjustments and frame carry over to the new photo.
                        applyFilters(currentEffectPath);
                    } catch (OutOfMemoryError E) {
                        bitmap = null;
                        System.gc();
                        Toast.makeText(this, "Low Memory in Your Device Please DELETE Catch Data", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }

                    RequestBuilder<Drawable> backgroundRequest = Glide.with(this).load(bitmap);
                    backgroundRequest.apply(new RequestOptions());
                    backgroundRequest.into(backgroundImage);
                }


            }
        }


        // A picked image's URI is stored in EditorState and the crop screen is opened with 512.
        // The cropped result then comes back through the 512 branch above.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {

                    EditorState.imageUri = data.getData();

                    if (EditorState.imageUri != null) {
                        EditorState.returnResult = true;
                        startActivityForResult(new Intent(MainEditingActivity.this, CropImageActivitySqurePic.class), 512);

                    } else {
                        Toast.makeText(this, "Can't Access The Image You have Picked. Try Another One !!", Toast.LENGTH_LONG).show();

                    }
                }
            }


        }


    }

    /**
     * If a filter, beautify, adjust or overlay panel is open, back closes it and shows the options
     * bar. Otherwise back toggles the discard bar. panelClosed ends up true only when none of
     * those four panels was open.
     */
    @Override
    public void onBackPressed() {
        boolean panelClosed = false;
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.startAnimation(slideDownAnimation);
            filterLayout.setVisibility(View.GONE);
        } else if (beautifyLayout.getVisibility() == View.VISIBLE) {
            beautifyLayout.startAnimation(slideDownAnimation);
            beautifyLayout.setVisibility(View.GONE);
        } else if (adjustLayout.getVisibility() == View.VISIBLE) {
            adjustLayout.startAnimation(slideDownAnimation);
            adjustLayout.setVisibility(View.GONE);
        } else if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.startAnimation(slideDownAnimation);
            overlayLayout.setVisibility(View.GONE);
        } else {
            panelClosed = true;
        }

        if (!panelClosed) {
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.setAnimation(slideUpAnimation);
        } else {
            if (backPressLayout.getVisibility() == View.VISIBLE) {
                toggleBottomBar(false);
            } else {
                toggleBottomBar(true);
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Mode 3 restores the saved adjust values and rebuilds the chain. Mode 1 shows the photo
     * through NoFilterEffect without changing any field. Every other mode, including the 2 sent by
     * close_filters, returns without a redraw.
     */
    public final void applyAdjustReset(int mode) {
  if (mode == 3) {   exposureValue = savedExposure;
            contrastValue = savedContrast;
            highlightValue = savedHighlight;
            shadowValue = savedShadow;
            sharpenValue = savedSharpen;
            temperatureValue = savedTemperature;
            vignetteValue = savedVignette;

            adjustMode = 0;
            applyFilters(currentEffectPath);

        } else if (mode == 1) {
            photoView.setFilter(new NoFilterEffect());
        } else {
            return;
        }

        photoView.requestRender();
    }

    /**
     * Hides all four effect lists, then shows the one for index 1 to 4: landscape, film, food,
     * real. On the first visit it builds a horizontal adapter from the full paths and a thumbnail
     * folder. The progress dialog opens and closes within the same UI-thread call. Other indexes
     * leave all lists hidden.
     */
    public final void showFilterList(int index) {
        System.gc();
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Effects... !!");

        filterListLandscape.setVisibility(View.GONE);
        filterListFilm.setVisibility(View.GONE);
        filterListFood.setVisibility(View.GONE);
        filterListReal.setVisibility(View.GONE);
        if (index == 1) {
            filterListLandscape.setVisibility(View.VISIBLE);

            if (landscapeLoaded) {// No Need to Load the Landscape View Twice
                clearPending();
                return;
            }
            progressDialog.show();

            landscapeLoaded = true;
            filterProgressLayout.setVisibility(View.VISIBLE);
            filterListLandscape.setHasFixedSize(true);
            LinearLayoutManager landscapeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            filterListLandscape.setLayoutManager(landscapeLayoutManager);
            // Only the landscape adapter is kept in a field. The other three exist only as their
            // lists' adapters.
            filterAdapter = new TwoListAAdapter(this, landscapePaths, listAssetPaths("tlandscap"));
            filterListLandscape.setAdapter(filterAdapter);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        } else if (index == 2) {
            filterListFilm.setVisibility(View.VISIBLE);

            if (filmLoaded) {
                clearPending();
                return;
            }
            progressDialog.show();
            filmLoaded = true;
            filterProgressLayout.setVisibility(View.VISIBLE);
            filterListFilm.setHasFixedSize(true);
            LinearLayoutManager filmLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            filterListFilm.setLayoutManager(filmLayoutManager);
            TwoListBAdapter filmAdapter = new TwoListBAdapter(this, filmPaths, listAssetPaths("tfilm"));
            filterListFilm.setAdapter(filmAdapter);

            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        } else if (index == 3) {

            filterListFood.setVisibility(View.VISIBLE);
            if (foodLoaded) {
                clearPending();
                return;
            }
            progressDialog.show();
            foodLoaded = true;
            filterProgressLayout.setVisibility(View.VISIBLE);
            filterListFood.setHasFixedSize(true);
            LinearLayoutManager foodLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            filterListFood.setLayoutManager(foodLayoutManager);
            TwoListCAdapter foodAdapter = new TwoListCAdapter(this, foodPaths, listAssetPaths("tfood"));
            filterListFood.setAdapter(foodAdapter);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        } else if (index == 4) {
            filterListReal.setVisibility(View.VISIBLE);
            if (realLoaded) {
                clearPending();
                return;
            }
            progressDialog.show();
            realLoaded = true;
            filterProgressLayout.setVisibility(View.VISIBLE);
            filterListReal.setHasFixedSize(true);
            LinearLayoutManager realLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            filterListReal.setLayoutManager(realLayoutManager);
            TwoListDAdapter realAdapter = new TwoListDAdapter(this, realPaths, listAssetPaths("treal"));
            filterListReal.setAdapter(realAdapter);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
        filterProgressLayout.setVisibility(View.GONE);
    }

    /**
     * 1 shows the galaxy list, 2 the leaks list and 3 the gradient list. The matching tab gets the
     * selected background and accent text, and the other two are reset. Other values change
     * nothing.
     */
    public final void showOverlayList(int listType) {
        if (listType == 1) {
            leaksRecyclerView.setVisibility(View.GONE);
            overlayRecyclerView.setVisibility(View.VISIBLE);
            gradientRecyclerView.setVisibility(View.GONE);

            overlayTextGalaxy.setBackgroundResource(R.drawable.textviewbg);
            AdHelper.setTextColor(this, R.color.colorAccent, overlayTextGalaxy);

            overlayTextGradient.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, overlayTextLeaks);
            overlayTextLeaks.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, overlayTextGradient);
            return;
        } else if (listType == 2) {
            leaksRecyclerView.setVisibility(View.VISIBLE);
            gradientRecyclerView.setVisibility(View.GONE);
            overlayRecyclerView.setVisibility(View.GONE);
            overlayTextLeaks.setBackgroundResource(R.drawable.textviewbg);
            AdHelper.setTextColor(this, R.color.colorAccent, overlayTextLeaks);

            overlayTextGradient.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, overlayTextGradient);
            overlayTextGalaxy.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, overlayTextGalaxy);

        } else if (listType == 3) {
            leaksRecyclerView.setVisibility(View.GONE);
            gradientRecyclerView.setVisibility(View.VISIBLE);
            overlayRecyclerView.setVisibility(View.GONE);
            overlayTextGradient.setBackgroundResource(R.drawable.textviewbg);
            overlayTextLeaks.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, overlayTextLeaks);
            AdHelper.setTextColor(this, R.color.colorAccent, overlayTextGradient);
            AdHelper.setTextColor(this, R.color.white, overlayTextGalaxy);
            overlayTextGalaxy.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Code 3 copies the live adjust values into their saved copies and clears adjustMode. Codes 1
     * and 2 store nothing and only request a redraw. Any other code returns without a redraw.
     */
    public final void commitEdits(int tab) {
        if (tab == 3) {
            savedExposure = exposureValue;
            savedContrast = contrastValue;
            savedHighlight = highlightValue;
            savedShadow = shadowValue;
            savedSharpen = sharpenValue;
            savedTemperature = temperatureValue;
            savedVignette = vignetteValue;
            adjustMode = 0;

        } else if (tab == 1 || tab == 2) {
            // frames and filters have no values to store

        } else {

            return;

        }
        photoView.requestRender();
    }

    /**
     * Moves the slider to the given progress and writes its label. Exposure and temperature (modes
     * 1 and 6) show the value relative to their neutral 6, so progress 8 reads "2"; the other
     * modes show the raw progress.
     */
    public final void updateSliderValue(int seekBarProgress) {
        try {
            sliderSeekBar.setProgress(seekBarProgress);

            if (adjustMode == 1) {
                sliderValueText.setText(String.valueOf(seekBarProgress - 6));
            } else if (adjustMode == 2) {
                sliderValueText.setText(String.valueOf(seekBarProgress));
            } else if (adjustMode == 3) {
                sliderValueText.setText(String.valueOf(seekBarProgress));
            } else if (adjustMode == 4) {
                sliderValueText.setText(String.valueOf(seekBarProgress));
            } else if (adjustMode == 5) {
                sliderValueText.setText(String.valueOf(seekBarProgress));
            } else if (adjustMode == 6) {
                sliderValueText.setText(String.valueOf(seekBarProgress - 6));
            } else if (adjustMode == 7) {
                sliderValueText.setText(String.valueOf(seekBarProgress));
            }

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) sliderValueText.getLayoutParams();

            // Each step from the center moves the label by sliderStep. With the onCreate example
            // (step 75, center 540, thumb 90), progress 8 gives 2·75 + 450 = 600 px, and progress
            // 6 gives 450.
            int adjustedOffset = (seekBarProgress - 6) * sliderStep;
            int leftMargin = adjustedOffset + (sliderCenterX - thumbSize);
            int topMargin = BitmapUtils.dpToPx(this, 5.0f);

            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            sliderValueText.setLayoutParams(layoutParams);

        } catch (Exception e) {
            showErrorDialog();
        }
    }

}

/*
 * Runs the photo editing screen: it loads one source photo, scales it to the screen width and
 * rebuilds a GPU filter chain on photoView each time a preset, asset filter, overlay or adjust
 * value changes. Every choice is kept in fields, and applyFilters reads them all afresh in a fixed
 * order (preset blend, asset blend, overlay, contrast, exposure, sharpen, highlight and shadow,
 * temperature, vignette) to build a new FilterGroup. Panels slide in and out through showPanel,
 * and their save and close buttons keep or restore the adjust values through the saved copies.
 * Saving renders the full chain on a worker thread, passes the result on in
 * EditorState.sourceBitmap and opens the next screen under request code 555. When that screen
 * returns RESULT_OK, this screen closes as well.
 */
package jp.dalrolix.apps.photolabeffecteditor.PROEditor;

import base.BaseActivity;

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

import utils.BitmapUtils;

import state.EditorState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.custome.MJA.OMG.MJCustomImageView;
import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer.ShimmerEffectActivity;

import effects.TwoListAAdapter;
import effects.TwoListBAdapter;
import effects.TwoListCAdapter;
import effects.TwoListDAdapter;

import l5.AdjustTabListener;
import l5.BeautifyTabListener;
import l5.CropTabListener;
import l5.FilterSeekBarListener;
import l5.FilterTabListener;
import l5.FlipTouchListener;
import l5.InterstitialAdListener;
import l5.OverlayTabListener;
import l5.PhotoTouchListener;
import l5.SliderSeekBarListener;

import com.bumptech.glide.request.RequestOptions;

import utils.Localizer;

import config.AdConfig;

import androidx.core.content.ContextCompat;

import helpers.AdHelper;

import callbacks.FilterSelectionListener;
import callbacks.NoFilterEffect;

import w4.BaseFilter;
import w4.BlendFilter;
import w4.ColorOverlayFilter;
import w4.ContrastFilter;
import w4.DissolveOverlayFilter;
import w4.ExposureFilter;
import w4.FilterGroup;
import w4.HighlightShadowFilter;
import w4.MultiplyOverlayFilter;
import w4.NormalOverlayFilter;
import w4.SharpenFilter;
import w4.TemperatureFilter;
import w4.TwoInputFilter;
import w4.VignetteFilter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import x4.RotationMode;

public class Main3Activity extends BaseActivity implements View.OnClickListener, FilterSelectionListener {
    /**
     * Position of the picked filter in the visible category list; -1 means none. Tab switches and
     * closing the filter panel reset it to -1 so an earlier pick is not mistaken for a repeat.
     */
    public int currentFilterIndex = -1;

    // Panels
    public RelativeLayout filterLayout;
    public RelativeLayout beautifyLayout;
    public RelativeLayout adjustLayout;
    public RelativeLayout mainOptionLayout;
    public RelativeLayout overlayLayout;
    public RelativeLayout backPressLayout;
    public RelativeLayout mainEditingLayout;

    // Main options
    public LinearLayout beautifyOption;
    public LinearLayout filterOption;
    public LinearLayout overlayOption;
    public LinearLayout adjustOption;
    public LinearLayout cropOption;

    //Main layout
    public ImageView mainSaveButton;
    public ImageView mainCancelButton;

    //Preview
    public MJCustomImageView photoView;
    public ImageView originalPreview;

    //Adjust
    public ImageView closeAdjustButton;
    public ImageView saveAdjustButton;

    //Beautify
    public ImageView closeBeautifyButton;
    public ImageView saveBeautifyButton;

    //Filters
    public ImageView closeFiltersButton;
    public ImageView saveFiltersButton;

    //Overlay
    public ImageView saveOverlayButton;

    // Presets
    public LinearLayout noneOption;
    public LinearLayout autoOption;
    public LinearLayout foodOption;
    public LinearLayout landscapeOption;
    public LinearLayout portraitOption;
    public ImageView noneImage;
    public ImageView autoImage;
    public ImageView foodImage;
    public ImageView landscapeImage;
    public ImageView portraitImage;
    public TextView noneLabel;
    public TextView autoLabel;
    public TextView foodLabel;
    public TextView landscapeLabel;
    public TextView portraitLabel;

    // Filter tabs
    public TextView landscapeFilterTab;
    public TextView filmFilterTab;
    public TextView realFilterTab;
    public TextView foodFilterTab;
    public RelativeLayout filterProgressLayout;
    public ProgressBar filterProgressBar;
    public ImageView noFiltersImage;
    public RecyclerView landscapeRecycler;
    public RecyclerView filmRecycler;
    public RecyclerView foodRecycler;
    public RecyclerView realRecycler;
    public SeekBar filterSeekBar;

    // Adjust slider
    public SeekBar sliderSeekBar;
    public TextView sliderValueText;
    public RelativeLayout sliderLayout;

    // Adjust tools
    public ImageView contrastIcon;
    public ImageView exposureIcon;
    public ImageView highlightIcon;
    public ImageView shadowIcon;
    public ImageView sharpenIcon;
    public ImageView temperatureIcon;
    public ImageView vignetteIcon;
    public LinearLayout contrastOption;
    public LinearLayout exposureOption;
    public LinearLayout highlightOption;
    public LinearLayout shadowOption;
    public LinearLayout sharpenOption;
    public LinearLayout temperatureOption;
    public LinearLayout vignetteOption;
    public TextView contrastLabel;
    public TextView exposureLabel;
    public TextView highlightLabel;
    public TextView shadowLabel;
    public TextView sharpenLabel;
    public TextView temperatureLabel;
    public TextView vignetteLabel;

    // Overlay
    public RecyclerView leaksRecyclerView;
    public RecyclerView gradientRecyclerView;
    public RecyclerView overlayRecyclerView;
    public ImageView noOverlayImage;
    public TextView overlayTypeReal;
    public TextView overlayTypeColor;
    public TextView overlayTypeDissolve;
    public TextView overlayTypeMultiply;
    public ImageView overlayRotationButton;
    public TextView leaksOverlayTab;
    public TextView gradientOverlayTab;
    public TextView galaxyOverlayTab;

    // Misc
    public ImageView flipImage;
    public TextView discardButton;
    public TextView cancelBackButton;

    /**
     * presetBitmap holds the drawable decoded for the last preset clicked, and applyFilters blends
     * it only when presetType is 1. assetBitmap is the image of the current asset filter. The
     * category callbacks load it from currentAssetPath, and it is blended whenever that path is
     * not "0".
     */
    public Bitmap presetBitmap, assetBitmap;
    /**
     * Working copy of the photo, scaled to at most maxDimension pixels wide in onCreate and in
     * onActivityResult. photoView displays it, and the save path renders the filter chain onto it.
     */
    public Bitmap sourceBitmap;
    /**
     * Image of the single overlay chosen from the frame, leak or gradient lists;
     * buildOverlayFilter hands it to whichever overlay filter overlayType selects. Clearing the
     * three indices leaves it loaded but stops applyFilters from using it.
     */
    public Bitmap overlayBitmap;
    /**
     * Created and loaded at the end of onCreate. It is shown after a successful save and when
     * changes are discarded, and in each case only if isLoaded() reports true.
     */
    public InterstitialAd interstitialAd;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    /**
     * Spinner shown while saving. Its dismiss listener reads saveFailed to decide whether to close
     * the screen or open the next one.
     */
    public ProgressDialog saveProgressDialog;
    public Dialog errorDialog;

    /**
     * A fresh group is made on every applyFilters call, so filters from an earlier choice never
     * carry over. photoView is handed the new group only when at least one effect was added.
     */
    public FilterGroup filterGroup;

    /**
     * Only the landscape list's adapter is kept in this field. The film, food and real adapters
     * are locals in showFilterList and stay alive through their RecyclerViews.
     */
    public TwoListAAdapter filterAdapter;

    /**
     * True only while applyFilters runs. applyFilters and the preset clicks return at once if it
     * is set, and each return path of applyFilters clears it again, so an aborted build does not
     * block later edits.
     */
    public boolean isProcessing = false;
    public ArrayList<String> landscapeAssets = new ArrayList<>();
    public ArrayList<String> filmAssets = new ArrayList<>();
    public ArrayList<String> foodAssets = new ArrayList<>();
    public ArrayList<String> realAssets = new ArrayList<>();

    /**
     * Path of the asset filter in use, in the folder-plus-name form that listAssets builds. The
     * string "0" means no asset filter and makes applyFilters skip the asset blend.
     */
    public String currentAssetPath = "0";

    /**
     * Contrast and temperature are neutral at 6, the middle of the thirteen slider ticks; the
     * other adjust values are neutral at 0. applyFilters adds a filter only for a value that is
     * off neutral.
     */
    public int contrastValue = 6;
    public int exposureValue = 0;
    public int sharpenValue = 0;
    public int highlightValue = 0;
    public int shadowValue = 0;
    public int temperatureValue = 6;
    /**
     * Which adjust tool owns the slider: 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow,
     * 6 temperature, 7 vignette, 0 none. commitChanges and revertChanges set it back to 0.
     */
    public int adjustMode = 0;
    public int vignetteValue = 0;
    /**
     * Copies of the adjust values as of the last save_adjust. close_adjust copies them back, so
     * leaving the panel through close drops every adjust change made since then. Their defaults
     * match the neutral values of the live fields.
     */
    public int savedExposure = 0;
    public int savedContrast = 6;
    public int savedHighlight = 0;
    public int savedShadow = 0;
    public int savedSharpen = 0;
    public int savedTemperature = 6;
    public int savedVignette = 0;
    public boolean unusedFlag1 = false;
    public boolean unusedFlag2 = false;
    public boolean unusedFlag3 = false;
    /**
     * Selected preset: -1 none, 1 auto, 2 food, 3 landscape, 4 portrait. applyFilters puts the
     * matching blend first in the chain.
     */
    public int presetType = -1;
    public ArrayList<String> frameAssets = new ArrayList<>();
    public ArrayList<String> leakAssets = new ArrayList<>();
    public ArrayList<String> gradientAssets = new ArrayList<>();
    /**
     * Positions in the frame, leak and gradient lists. At most one of the three is not -1, because
     * each selection clears the other two. If any of them is set, applyFilters adds the overlay.
     */
    public int frameIndex = -1;
    public int leakIndex = -1;
    public int gradientIndex = -1;
    /**
     * Slider geometry, worked out once in onCreate: the thumb size in pixels, half the screen
     * width, and the pixel distance between neighbouring ticks. updateAdjustValue uses all three
     * to place the value label.
     */
    public int sliderThumbSize;
    public int sliderCenterX;
    public int sliderStepPx;
    public int sliderOffset;
    /**
     * Blend used for the overlay: 0 normal, 1 color, 2 dissolve, 3 multiply, matching the branches
     * of buildOverlayFilter.
     */
    public int overlayType = 0;
    /**
     * Quarter turns of the overlay, where 1 to 4 stand for 0, 90, 180 and 270 degrees. The
     * rotation button steps it 1, 2, 3, 4 and back to 1.
     */
    public int overlayRotationStep = 1;

    /**
     * Each flag is set the first time its category list gets an adapter, so later tab switches
     * only change visibility.
     */
    public boolean landscapeLoaded;
    public boolean filmLoaded;
    public boolean foodLoaded;
    public boolean realLoaded;
    /**
     * Screen width in pixels. Bitmaps wider than this are scaled down to it, and the slider and
     * its tick layout are measured from it.
     */
    public int maxDimension;
    /**
     * Written by the save thread and read by the progress dialog's dismiss listener on the UI
     * thread.
     */
    public boolean saveFailed = false;

    /**
     * Routes every view that onCreate registers with this activity; the five main tabs have their
     * own listener classes. Most branches change one field and then call applyFilters, which
     * rebuilds the whole chain from all the fields, so the order of clicks never matters to the
     * final chain.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.OP_none:
                // Apply "None" preset and highlight
                try {
                    System.gc();
                    // Guard: if currently processing, reject none preset
                    if (isProcessing) {
                        return;
                    }
                    isProcessing = false;
                    highlightMainTool(noneImage, noneLabel);
                    System.gc();
                    // With presetType at -1, applyFilters leaves the preset blend out.
                    // presetBitmap is kept.
                    presetType = -1;
                    applyFilters(currentAssetPath);
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.OP_auto:
                try {
                    System.gc();
                    // Guard: if currently processing, reject auto preset
                    if (isProcessing) {
                        return;
                    }
                    // Only decode bitmap if presetType isn't already auto
                    if (presetType != 1) {
                        // Clicking auto again keeps the bitmap already held. applyFilters reads
                        // presetBitmap only for type 1; for types 2 to 4 it decodes the drawable
                        // again itself.
                        presetBitmap = BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.b_auto);
                    }
                    isProcessing = false;
                    highlightMainTool(autoImage, autoLabel);
                    try {
                        System.gc();
                        presetType = 1;
                        applyFilters(currentAssetPath);
                    } catch (Exception err) {
                        System.gc();
                    }
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.OP_food:
                try {
                    // Guard: if currently processing, reject food preset
                    if (isProcessing) {
                        return;
                    }
                    // Decode only if not already food
                    if (presetType != 2) {
                        // As with auto, a repeat click skips the decode. The bitmap is stored
                        // here, but applyFilters builds the food blend from a new decode of the
                        // same drawable.
                        presetBitmap = BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.b_food);
                    }
                    isProcessing = false;
                    highlightMainTool(foodImage, foodLabel);
                    try {
                        System.gc();
                        presetType = 2;
                        applyFilters(currentAssetPath);
                    } catch (Exception err) {
                        System.gc();
                        showCrashDialog();
                    }
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.OP_landscape:
                try {
                    // Guard: if processing, exit
                    if (isProcessing) {
                        return;
                    }
                    // Decode new preset only if not already landscape
                    if (presetType != 3) {
                        presetBitmap = BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.b_scene);
                    }
                    isProcessing = false;

                    // Highlight landscape selection
                    highlightMainTool(landscapeImage, landscapeLabel);

                    try {
                        presetType = 3;
                        System.gc();
                        applyFilters(currentAssetPath);
                    } catch (Exception err) {
                        System.gc();
                        showCrashDialog();
                    }
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.OP_portrait:
                try {
                    // Guard: if processing, reject portrait preset
                    if (isProcessing) {
                        return;
                    }
                    // Decode only if not already portrait
                    if (presetType != 4) {
                        presetBitmap = BitmapFactory.decodeResource(
                                getResources(),
                                R.drawable.b_portrait);
                    }
                    isProcessing = false;
                    highlightMainTool(portraitImage, portraitLabel);

                    try {
                        presetType = 4;
                        System.gc();
                        applyFilters(currentAssetPath);
                    } catch (Exception err) {
                        System.gc();
                        showCrashDialog();
                    }
                } catch (Exception e) {
                    showCrashDialog();
                }
                break;


            case R.id.cancelback:
                // Hides the discard prompt and brings the editing layout back.
                toggleBackPressPanel(false);
                break;

            case R.id.discardcanges:
                // finish() does not stop this method, so the ad check below still runs.
                finish();
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                break;

            case R.id.main_cancel:
                // Goes through the same path as the back key, so an open panel closes first and
                // only a later press brings up the discard prompt.
                onBackPressed();
                break;

            case R.id.main_save:
                // Picks the dialog style by API level. The spinner cannot be cancelled, so the
                // user cannot leave while the worker thread is still rendering.
                if (Build.VERSION.SDK_INT >= 21) {
                    saveProgressDialog = new ProgressDialog(this, R.style.AppAlertDialog);
                } else {
                    saveProgressDialog = new ProgressDialog(this, R.style.AppDialog);
                }

                saveProgressDialog.setMessage(Localizer.localize(this, getString(R.string.save_image_)));
                saveProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                saveProgressDialog.setIndeterminate(true);
                saveProgressDialog.setCancelable(false);
                saveProgressDialog.show();

                // Renders the full-resolution filtered image off the UI thread. The result travels
                // to the next screen through EditorState.sourceBitmap. saveFailed tells the
                // dismiss listener which way to go.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                // Renders sourceBitmap through the chain currently set on
                                // photoView's GPU image and stores the result where the next
                                // screen can take it.
                                EditorState.sourceBitmap = photoView.getGPUImage()
                                        .getBitmapWithFilterApplied(sourceBitmap, false);
                                saveFailed = false;
                            } catch (OutOfMemoryError e) {
                                // The crash dialog has to be built on the UI thread, hence
                                // runOnUiThread. The outer catch of Throwable also covers the
                                // sleep and the dismiss steps.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCrashDialog();
                                    }
                                });
                                saveFailed = true;
                            }

                            // Holds the spinner one more second after rendering, then dismisses
                            // it, which fires the listener below.
                            Thread.sleep(1000);
                            saveProgressDialog.dismiss();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            saveFailed = true;
                            saveProgressDialog.dismiss();
                        }
                    }
                }).start();

                // Attached after the thread starts. On the normal path the one-second sleep comes
                // first, so the listener is in place before the dismiss.
                saveProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On failure a toast reports an import error and the screen closes. On
                        // success the next screen opens for a result and the interstitial is
                        // tried.
                        if (saveFailed) {
                            Toast.makeText(
                                    Main3Activity.this,
                                    getResources().getString(R.string.import_error),
                                    Toast.LENGTH_LONG
                            ).show();
                            finish();
                        } else {
                            try {
                                // Request code 555 ties the result back to onActivityResult, which
                                // closes this screen as well when the next one returns RESULT_OK.
                                startActivityForResult(
                                        new Intent(Main3Activity.this, ShimmerEffectActivity.class),
                                        555
                                );
                                showInterstitial();
                            } catch (OutOfMemoryError e) {
                                // ignore
                            }
                        }
                    }
                });
                break;

            case R.id.close_beautify:
                // Mode 1 swaps in a bare NoFilterEffect, so photoView shows no filter until the
                // next applyFilters call.
                revertChanges(1);
                showPanel(mainOptionLayout);
                break;


            case R.id.close_adjust:
                // Mode 3 restores the saved adjust values and rebuilds the chain with them.
                revertChanges(3);
                showPanel(mainOptionLayout);
                break;

            // The asset path is cleared and the index reset so that reopening the panel starts
            // with no filter selected; the chain is rebuilt without the filter.
            case R.id.close_filters:
                currentAssetPath = "0";
                revertChanges(2);
                currentFilterIndex = -1;
                applyFilters(currentAssetPath);
                showPanel(mainOptionLayout);
                break;

            case R.id.save_beautify:
                // For modes 1 and 2, commitChanges only requests a new render and copies no
                // values.
                commitChanges(1);
                showPanel(mainOptionLayout);
                break;

            case R.id.save_adjust:
                // Mode 3 copies the live adjust values into the saved copies, so a later close
                // keeps them.
                commitChanges(3);
                showPanel(mainOptionLayout);
                break;

            case R.id.save_filters:
                commitChanges(2);
                showPanel(mainOptionLayout);
                break;

            case R.id.save_overlay:
                // commitChanges returns for mode 4 without doing anything, so saving an overlay
                // just closes the panel and keeps the overlay fields as they are.
                commitChanges(4);
                showPanel(mainOptionLayout);
                break;

            case R.id.nofilters:
                // Dropping the asset path removes only the asset blend. Presets, overlays and
                // adjust values stay in the chain.
                try {
                    currentAssetPath = "0";
                    applyFilters("0");
                    System.gc();
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.filter_textview_LANDSCAPE:
                // Each tab resets the picked index, because positions start again at 0 in every
                // category list. The category numbers passed on are 1 landscape, 2 film, 3 food
                // and 4 real.
                currentFilterIndex = -1;
                highlightFilterTab(landscapeFilterTab);
                try {
                    System.gc();
                    // Show Landscape category
                    showFilterList(1);
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.filter_textview_FILM:
                currentFilterIndex = -1;
                highlightFilterTab(filmFilterTab);
                try {
                    System.gc();
                    // Show Film category
                    showFilterList(2);
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;

            case R.id.filter_textview_FOOD:
                currentFilterIndex = -1;
                highlightFilterTab(foodFilterTab);
                try {
                    System.gc();
                    // Show Food category
                    showFilterList(3);
                } catch (Exception e) {
                    System.gc();
                    showCrashDialog();
                }
                break;


            case R.id.filter_textview_REAL:
                currentFilterIndex = -1;
                highlightFilterTab(realFilterTab);
                try {
                    System.gc();
                    // show Real category (id = 4)
                    showFilterList(4);
                } catch (Exception e) {
                    showCrashDialog();
                }
                break;


            case R.id.ivchangecontrastLL:
                // Each tool sets adjustMode first, because updateAdjustValue reads it to choose
                // the label text, and then moves the slider to the value passed in.
                adjustMode = 2;
                highlightAdjustTool(contrastIcon, contrastLabel);
                updateAdjustValue(exposureValue);
                break;

            case R.id.ivchangeexposureLL:
                adjustMode = 1;
                highlightAdjustTool(exposureIcon, exposureLabel);
                updateAdjustValue(contrastValue);
                break;

            case R.id.ivchangehighlightLL:
                adjustMode = 4;
                highlightAdjustTool(highlightIcon, highlightLabel);
                updateAdjustValue(highlightValue);
                break;

            case R.id.ivchangesharpenLL:
                adjustMode = 3;
                highlightAdjustTool(sharpenIcon, sharpenLabel);
                updateAdjustValue(sharpenValue);
                break;


            case R.id.ivchangetemperatureLL:
                adjustMode = 6;
                highlightAdjustTool(temperatureIcon, temperatureLabel);
                updateAdjustValue(temperatureValue);
                break;

            case R.id.ivchangevignetteLL:
                highlightAdjustTool(vignetteIcon, vignetteLabel);
                adjustMode = 7;
                updateAdjustValue(vignetteValue);
                break;

            case R.id.iveditshadowLL:
                adjustMode = 5;
                highlightAdjustTool(shadowIcon, shadowLabel);
                updateAdjustValue(shadowValue);
                break;


            case R.id.overlay_rotation:
                // Any value outside 1 to 4 leaves the step as it is and returns before the
                // rebuild.
                if (overlayRotationStep == 1) {
                    overlayRotationStep = 2;
                } else if (overlayRotationStep == 2) {
                    overlayRotationStep = 3;
                } else if (overlayRotationStep == 3) {
                    overlayRotationStep = 4;
                } else {

                    if (overlayRotationStep != 4) {

                        return;
                    } else {
                        overlayRotationStep = 1;
                    }
                }

                applyFilters(currentAssetPath);
                break;

            case R.id.overlay_textview_LEAKS:
                // Tab numbers for showOverlayTab: 1 shows the list paired with the Galaxy tab, 2
                // the leaks list and 3 the gradient list.
                showOverlayTab(2);
                break;

            case R.id.overlay_textview_GRADIENT:
                showOverlayTab(3);
                break;

            case R.id.overlay_textview_Galaxy:
                showOverlayTab(1);
                break;

            case R.id.nooverlay:
                try {
                    // With all three indices at -1, applyFilters skips the overlay. overlayBitmap
                    // stays loaded until another overlay replaces it.
                    frameIndex = -1;
                    leakIndex = -1;
                    gradientIndex = -1;
                    System.gc();
                    applyFilters(currentAssetPath);
                } catch (Exception e) {
                    showCrashDialog();
                }
                break;

            case R.id.overlay_type_REAL:
                // Each type button returns before any rebuild when its type is already chosen, so
                // repeat taps cost nothing.
                if (overlayType == 0) {
                    return;
                }
                overlayType = 0;
                highlightOverlayType(overlayTypeReal);
                applyFilters(currentAssetPath);
                break;

            case R.id.overlay_type_Color:
                if (overlayType == 1) {
                    return;
                }
                overlayType = 1;
                highlightOverlayType(overlayTypeColor);
                applyFilters(currentAssetPath);
                break;

            case R.id.overlay_type_Dissolve:
                if (overlayType == 2) {
                    return;
                }
                overlayType = 2;
                highlightOverlayType(overlayTypeDissolve);
                applyFilters(currentAssetPath);
                break;

            case R.id.overlay_type_Multiply:
                if (overlayType == 3) {
                    return;
                }
                overlayType = 3;
                highlightOverlayType(overlayTypeMultiply);
                applyFilters(currentAssetPath);
                break;
        }
    }


    /**
     * Tints every preset icon white and returns every label to the plain style. It then tints the
     * chosen pair with the accent colour, so exactly one preset looks selected.
     */
    public final void highlightMainTool(ImageView selectedImage, TextView selectedLabel) {
        // Reset icons
        noneImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        autoImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        foodImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        landscapeImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        portraitImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        // Reset labels
        AdHelper.setTextColor(this, R.color.white, noneLabel);
        noneLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, autoLabel);
        autoLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, foodLabel);
        foodLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, landscapeLabel);
        landscapeLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, portraitLabel);
        portraitLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));


        selectedImage.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        selectedLabel.setTextColor(getResources().getColor(R.color.colorAccent));
        selectedLabel.setBackgroundResource(R.drawable.textviewbg);
    }

    /**
     * Same reset-then-highlight pattern, applied to the four filter category tabs.
     */
    public final void highlightFilterTab(TextView selectedTab) {
        AdHelper.setTextColor(this, R.color.white, landscapeFilterTab);
        landscapeFilterTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, filmFilterTab);
        filmFilterTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, foodFilterTab);
        foodFilterTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        AdHelper.setTextColor(this, R.color.white, realFilterTab);
        realFilterTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));


        selectedTab.setTextColor(getResources().getColor(R.color.colorAccent));
        selectedTab.setBackgroundResource(R.drawable.textviewbg);
    }

    /**
     * Hides whichever panel is visible, checking filter, beautify, adjust, main options and
     * overlay in that order, then slides targetLayout up. Only the first visible panel is hidden
     * per call. A target that was already showing is simply shown again.
     */
    public final void showPanel(View targetLayout) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.startAnimation(slideDownAnimation);
            filterLayout.setVisibility(View.GONE);
        } else if (beautifyLayout.getVisibility() == View.VISIBLE) {
            beautifyLayout.startAnimation(slideDownAnimation);
            beautifyLayout.setVisibility(View.GONE);
        } else if (adjustLayout.getVisibility() == View.VISIBLE) {
            adjustLayout.startAnimation(slideDownAnimation);
            adjustLayout.setVisibility(View.GONE);
        } else if (mainOptionLayout.getVisibility() == View.VISIBLE) {
            mainOptionLayout.startAnimation(slideDownAnimation);
            mainOptionLayout.setVisibility(View.GONE);
        } else if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.startAnimation(slideDownAnimation);
            overlayLayout.setVisibility(View.GONE);
        }

        targetLayout.setVisibility(View.VISIBLE);
        targetLayout.startAnimation(slideUpAnimation);
    }

    /**
     * Mode 3 also returns adjustMode to 0. Any mode other than 1, 2 or 3 returns before the render
     * request.
     */
    public final void commitChanges(int mode) {
        if (mode == 3) {
            savedContrast = contrastValue;
            savedExposure = exposureValue;
            savedHighlight = highlightValue;
            savedShadow = shadowValue;
            savedSharpen = sharpenValue;
            savedTemperature = temperatureValue;
            savedVignette = vignetteValue;
            adjustMode = 0;
        } else if (mode != 1 && mode != 2) {
            return;
        }

        photoView.requestRender();
    }

    /**
     * Mode 3 rebuilds the chain through applyFilters, and mode 1 clears the view's filter. Any
     * other mode, including the filter panel's 2, returns without rendering, which is why
     * close_filters calls applyFilters itself.
     */
    public final void revertChanges(int mode) {
        if (mode == 3) {
            contrastValue = savedContrast;
            exposureValue = savedExposure;
            highlightValue = savedHighlight;
            shadowValue = savedShadow;
            sharpenValue = savedSharpen;
            temperatureValue = savedTemperature;
            vignetteValue = savedVignette;
            adjustMode = 0;
            applyFilters(currentAssetPath);
        } else {
            if (mode != 1) {
                return;
            }
            photoView.setFilter(new NoFilterEffect());
        }

        photoView.requestRender();
    }

    public final void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Binds the views, loads and scales the source photo, and wires the listeners. It then lays
     * out the adjust slider's ticks, lists the asset folders and opens the landscape filter list.
     * The calls to finish() here do not end the method, so the steps after a failed load still
     * run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        // ---------------- Views ----------------
        photoView = findViewById(R.id.ivphoto1);
        originalPreview = findViewById(R.id.originalimg_priview);

        beautifyOption = findViewById(R.id.OP_beautify);
        filterOption = findViewById(R.id.OP_filter);
        overlayOption = findViewById(R.id.OP_Overlay);
        adjustOption = findViewById(R.id.OP_adjust);
        cropOption = findViewById(R.id.OP_crop);


        mainOptionLayout = findViewById(R.id.main_Option_LL);
        overlayLayout = findViewById(R.id.overlay_LL);
        filterLayout = findViewById(R.id.filter_LL);
        beautifyLayout = findViewById(R.id.beautify_LL);
        adjustLayout = findViewById(R.id.adjust_LL);

        mainSaveButton = findViewById(R.id.main_save);
        mainCancelButton = findViewById(R.id.main_cancel);

        closeAdjustButton = findViewById(R.id.close_adjust);

        closeBeautifyButton = findViewById(R.id.close_beautify);
        closeFiltersButton = findViewById(R.id.close_filters);

        saveAdjustButton = findViewById(R.id.save_adjust);

        saveBeautifyButton = findViewById(R.id.save_beautify);
        saveFiltersButton = findViewById(R.id.save_filters);

        saveOverlayButton = findViewById(R.id.save_overlay);

        // ---------------- Options ----------------
        noneOption = findViewById(R.id.OP_none);
        autoOption = findViewById(R.id.OP_auto);
        foodOption = findViewById(R.id.OP_food);
        landscapeOption = findViewById(R.id.OP_landscape);
        portraitOption = findViewById(R.id.OP_portrait);

        // Images
        noneImage = findViewById(R.id.noneimg);
        autoImage = findViewById(R.id.autoimg);
        foodImage = findViewById(R.id.foodimg);
        landscapeImage = findViewById(R.id.landscapeimg);
        portraitImage = findViewById(R.id.portraitimg);

        // Labels
        noneLabel = findViewById(R.id.nonetv);
        autoLabel = findViewById(R.id.autotv);
        foodLabel = findViewById(R.id.foodtv);
        landscapeLabel = findViewById(R.id.landscapetv);
        portraitLabel = findViewById(R.id.portraittv);

        // ---------------- Filters ----------------
        landscapeFilterTab = findViewById(R.id.filter_textview_LANDSCAPE);
        filmFilterTab = findViewById(R.id.filter_textview_FILM);
        realFilterTab = findViewById(R.id.filter_textview_REAL);
        foodFilterTab = findViewById(R.id.filter_textview_FOOD);

        filterProgressLayout = findViewById(R.id.filter_Progresbar_RL);
        filterProgressBar = findViewById(R.id.filter_PB);
        filterProgressBar.setVisibility(View.GONE);

        noFiltersImage = findViewById(R.id.nofilters);

        // RecyclerViews
        landscapeRecycler = findViewById(R.id.rvselect);
        filmRecycler = findViewById(R.id.rvselect2);
        foodRecycler = findViewById(R.id.rvselect3);
        realRecycler = findViewById(R.id.rvselect4);

        // ---------------- SeekBars ----------------
        filterSeekBar = findViewById(R.id.filter_seekbar);
        filterSeekBar.setOnSeekBarChangeListener(
                new FilterSeekBarListener(this)
        );


        sliderSeekBar = findViewById(R.id.sbslider);
        sliderValueText = findViewById(R.id.tvslider);
        sliderLayout = findViewById(R.id.rlslider);

        // ---------------- Adjust Icons ----------------
        contrastIcon = findViewById(R.id.ivchangecontrast);
        exposureIcon = findViewById(R.id.ivchangeexposure);
        highlightIcon = findViewById(R.id.ivchangehighlight);
        shadowIcon = findViewById(R.id.ivchangeshadow);
        sharpenIcon = findViewById(R.id.ivchangesharpen);
        temperatureIcon = findViewById(R.id.ivchangetemperature);
        vignetteIcon = findViewById(R.id.ivchangevignette);

        contrastOption = findViewById(R.id.ivchangecontrastLL);
        exposureOption = findViewById(R.id.ivchangeexposureLL);
        highlightOption = findViewById(R.id.ivchangehighlightLL);
        shadowOption = findViewById(R.id.iveditshadowLL);
        sharpenOption = findViewById(R.id.ivchangesharpenLL);
        temperatureOption = findViewById(R.id.ivchangetemperatureLL);
        vignetteOption = findViewById(R.id.ivchangevignetteLL);

        contrastLabel = findViewById(R.id.ivchangecontrastTV);
        exposureLabel = findViewById(R.id.ivchangeexposureTV);
        highlightLabel = findViewById(R.id.ivchangehighlightTV);
        shadowLabel = findViewById(R.id.iveditshadowTV);
        sharpenLabel = findViewById(R.id.ivchangesharpenTV);
        temperatureLabel = findViewById(R.id.ivchangetemperatureTV);
        vignetteLabel = findViewById(R.id.ivchangevignetteTV);

        // ---------------- Overlay ----------------
        leaksRecyclerView = findViewById(R.id.rvoverlay_leaks);
        overlayRecyclerView = findViewById(R.id.rvoverlay_overlay);
        gradientRecyclerView = findViewById(R.id.rvoverlay_gradient);

        noOverlayImage = findViewById(R.id.nooverlay);

        overlayTypeReal = findViewById(R.id.overlay_type_REAL);
        overlayTypeColor = findViewById(R.id.overlay_type_Color);
        overlayTypeDissolve = findViewById(R.id.overlay_type_Dissolve);
        overlayTypeMultiply = findViewById(R.id.overlay_type_Multiply);

        overlayRotationButton = findViewById(R.id.overlay_rotation);

        leaksOverlayTab = findViewById(R.id.overlay_textview_LEAKS);
        gradientOverlayTab = findViewById(R.id.overlay_textview_GRADIENT);
        galaxyOverlayTab = findViewById(R.id.overlay_textview_Galaxy);

        // ---------------- Misc ----------------
        flipImage = findViewById(R.id.flipimg);
        backPressLayout = findViewById(R.id.backpressLL);
        mainEditingLayout = findViewById(R.id.mainLLforEditing);
        discardButton = findViewById(R.id.discardcanges);
        cancelBackButton = findViewById(R.id.cancelback);

        // ---------------- Screen size ----------------
        maxDimension = BitmapUtils.getScreenWidth(this);

        // ---------------- Load source image ----------------
        boolean lowMemory = false;
        // A bitmap left in EditorState.sourceBitmap takes priority over EditorState.imagePath.
        try {
            if (EditorState.sourceBitmap != null) {
                // The shared bitmap object itself becomes the working copy. Only the EditorState
                // reference is cleared further down.
                sourceBitmap = EditorState.sourceBitmap;
            } else if (EditorState.imagePath == null) {
                Toast.makeText(
                        this,
                        "Can Not Handle This Image. There is Something Wrong !",
                        Toast.LENGTH_SHORT
                ).show();
                finish();
            } else {
                // Decodes the file at full size with default options. An OutOfMemoryError here
                // lands in the catch below and ends the screen.
                File imgFile = new File(EditorState.imagePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                sourceBitmap = BitmapFactory.decodeFile(
                        imgFile.getAbsolutePath(),
                        options
                );
            }
        } catch (OutOfMemoryError e) {
            // Marks the load as failed; the toast and finish() further down handle it.
            lowMemory = true;
        }

        // sourceBitmap is cleared once taken, so a later launch falls back to imagePath.
        if (!lowMemory) {
            // Clean up
            EditorState.sourceBitmap = null;
            System.gc();

            // decodeFile returns null for a file it cannot decode, and this branch reports that
            // case.
            if (sourceBitmap == null) {
                try {
                    Toast.makeText(
                            this,
                            "Couldn't handle this image, It has large size!",
                            Toast.LENGTH_SHORT
                    ).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Scale if needed
                try {
                    // Keeps the aspect ratio using integer maths: a 4000x3000 photo on a
                    // 1080-pixel-wide screen becomes 1080x810 (1080 * 3000 / 4000). Photos that
                    // are not wider than the screen keep their size.
                    if (sourceBitmap.getWidth() > maxDimension) {
                        int scaledHeight =
                                maxDimension * sourceBitmap.getHeight() / sourceBitmap.getWidth();
                        sourceBitmap = BitmapUtils.scaleBitmap(
                                sourceBitmap,
                                maxDimension,
                                scaledHeight
                        );
                    }
                } catch (OutOfMemoryError e) {
                    sourceBitmap = null;
                    System.gc();
                    lowMemory = true;
                }

                if (!lowMemory) {
                    // The ratio is width over height, about 1.33 for a 1080x810 photo.
                    photoView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());

                    photoView.setImageBitmap(sourceBitmap);
                    // originalPreview shows the unfiltered photo.
                    Glide.with(this).load(sourceBitmap).into(originalPreview);

                    // The no-filter and no-overlay buttons show the photo once it is loaded.
                    RequestBuilder<Drawable> r =
                            Glide.with(this).load(sourceBitmap);
                    r.thumbnail(0.1f);
                    r.apply(new RequestOptions());

                    // Both thumbnail requests first load a version at a tenth of full size.
                    r.into(noFiltersImage);
                    RequestBuilder<Drawable> overlayRequest =
                            Glide.with(this).load(sourceBitmap);
                    overlayRequest.thumbnail(0.1f);
                    overlayRequest.apply(new RequestOptions());
                    overlayRequest.into(noOverlayImage);
                }
            }
        }

        // Reached when either the decode or the scaling ran out of memory.
        if (lowMemory) {
            Toast.makeText(
                    this,
                    "Low memory Detected n your Device, Please DELETE Catch Data ",
                    Toast.LENGTH_SHORT
            ).show();
            finish();
        }

        // ---------------- Listeners ----------------
        beautifyOption.setOnClickListener(new BeautifyTabListener(this));
        filterOption.setOnClickListener(new FilterTabListener(this));
        adjustOption.setOnClickListener(new AdjustTabListener(this));
        cropOption.setOnClickListener(new CropTabListener(this));
        overlayOption.setOnClickListener(new OverlayTabListener(this));

        mainSaveButton.setOnClickListener(this);
        mainCancelButton.setOnClickListener(this);

        closeAdjustButton.setOnClickListener(this);

        closeBeautifyButton.setOnClickListener(this);
        closeFiltersButton.setOnClickListener(this);

        saveAdjustButton.setOnClickListener(this);

        saveBeautifyButton.setOnClickListener(this);
        saveFiltersButton.setOnClickListener(this);

        saveOverlayButton.setOnClickListener(this);

        noneOption.setOnClickListener(this);
        autoOption.setOnClickListener(this);
        foodOption.setOnClickListener(this);
        landscapeOption.setOnClickListener(this);
        portraitOption.setOnClickListener(this);

        landscapeFilterTab.setOnClickListener(this);
        filmFilterTab.setOnClickListener(this);
        realFilterTab.setOnClickListener(this);
        foodFilterTab.setOnClickListener(this);

        noFiltersImage.setOnClickListener(this);

        contrastOption.setOnClickListener(this);
        exposureOption.setOnClickListener(this);
        highlightOption.setOnClickListener(this);
        shadowOption.setOnClickListener(this);
        sharpenOption.setOnClickListener(this);
        temperatureOption.setOnClickListener(this);
        vignetteOption.setOnClickListener(this);

        noOverlayImage.setOnClickListener(this);
        overlayRotationButton.setOnClickListener(this);

        overlayTypeReal.setOnClickListener(this);
        overlayTypeColor.setOnClickListener(this);
        overlayTypeDissolve.setOnClickListener(this);
        overlayTypeMultiply.setOnClickListener(this);

        leaksOverlayTab.setOnClickListener(this);
        gradientOverlayTab.setOnClickListener(this);
        galaxyOverlayTab.setOnClickListener(this);

        discardButton.setOnClickListener(this);
        cancelBackButton.setOnClickListener(this);

        // ---------------- Touch listeners ----------------
        flipImage.setOnTouchListener(new FlipTouchListener(this));
        photoView.setOnTouchListener(new PhotoTouchListener(this));

        // ---------------- Slider setup ----------------
        sliderSetup:
        {
            // The labelled block lets an out-of-memory decode of the thumb image skip the rest of
            // the slider setup with break sliderSetup, while the rest of onCreate still runs.
            try {

                Bitmap thumbBitmap;

                try {
                    thumbBitmap = BitmapFactory.decodeResource(
                            getResources(),
                            R.drawable.slidersmall
                    );
                } catch (OutOfMemoryError oom) {

                    System.gc();
                    showCrashDialog();
                    break sliderSetup;
                }

                // The thumb is 30 dp, which is for example 90 px at a density of 3.
                int sliderSize = BitmapUtils.dpToPx(this, 30.0f);
                sliderThumbSize = sliderSize;

                sliderSeekBar.setThumb(new BitmapDrawable(
                        getResources(),
                        BitmapUtils.scaleBitmap(
                                thumbBitmap,
                                sliderSize,
                                sliderSize
                        )
                ));

                // Each tick is a third of the thumb, 30 px in that example, and sits below it: the
                // top margin is thumb plus tick, 90 + 30 = 120 px. tickLeftOffset centres each
                // tick on its step.
                int tickSize = sliderSize / 3;
                int tickLeftOffset = tickSize / 2;
                int tickTopMargin = sliderSize;

                tickTopMargin = tickTopMargin + tickSize;

                sliderCenterX = maxDimension / 2;

                // Twelve gaps between thirteen ticks, spread across the width less one thumb at
                // each end: (1080 - 2 * 90) / 12 = 75 px with the numbers above.
                sliderStepPx = (maxDimension - (2 * sliderThumbSize)) / 12;

                // The first tick starts at 90 - 15 = 75 px. Each pass of the loop adds 75, so the
                // last tick lands at 75 + 12 * 75 = 975 px.
                int tickLeft = sliderThumbSize - tickLeftOffset;

                // 13 tick marks under the slider, one per step
                for (int i = 0; i < 13; i++) {

                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(tickSize, tickSize);

                    params.setMargins(tickLeft, tickTopMargin, 0, 0);

                    ImageView tickImage = new ImageView(this);
                    tickImage.setLayoutParams(params);
                    // Ticks reuse the thumb bitmap before scaling; the layout params give each
                    // tick a tickSize square box.
                    tickImage.setImageBitmap(thumbBitmap);

                    sliderLayout.addView(tickImage);

                    tickLeft += sliderStepPx;
                }

                // Brought to the front so the added tick views do not cover the seek bar.
                sliderSeekBar.bringToFront();
                sliderSeekBar.setOnSeekBarChangeListener(new SliderSeekBarListener(this));
            }
            // handle exceptions
            catch (Exception e) {

                showCrashDialog();
            }
        }

        // ---------------- Initial UI ----------------
        showPanel(mainOptionLayout);

        // ---------------- Load assets ----------------
        landscapeAssets = listAssets("landscape");
        // Each list holds folder-plus-name paths, and the selection callbacks index into them by
        // adapter position.
        filmAssets = listAssets("film");
        foodAssets = listAssets("food");
        realAssets = listAssets("real");

        leakAssets = listAssets("leaks");
        frameAssets = listAssets("frames");
        gradientAssets = listAssets("gradient");

        // Select default tab and load LANDSCAPE category
        highlightFilterTab(landscapeFilterTab);
        // Builds the landscape adapter now, so the filter panel opens with that list ready.
        showFilterList(1);
        // Created and loaded at startup, so it can be shown later on save or on discard.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }

        // The crop tab is offered only when EditorState.mode is 2.
        if (EditorState.mode != 2) {
            cropOption.setVisibility(View.GONE);
        } else {
            cropOption.setVisibility(View.VISIBLE);
        }

        // Overlay defaults
        showOverlayTab(1);
        // The overlay panel starts on tab 1 with the normal blend highlighted, which matches
        // overlayType's default of 0.
        highlightOverlayType(overlayTypeReal);

    }

    /**
     * Each stage is added only when its field differs from its neutral value, so with every field
     * neutral the view gets a bare NoFilterEffect instead of an empty group. assetFile only
     * decides whether the asset blend goes in; the image blended is always assetBitmap.
     */
    public final void applyFilters(String assetFile) {
        // A call that arrives during a build is dropped, not queued.
        if (isProcessing) return;

        // Show progress
        filterProgressBar.setVisibility(View.VISIBLE);
        isProcessing = true;
        filterGroup = new FilterGroup();
        boolean hasEffects = false;

        // -------------- PRESET BLEND --------------
        if (presetType != -1) {
            BlendFilter presetFilter = new BlendFilter();
            switch (presetType) {
                case 1:
                    try {
                        // Auto is the one preset blended from presetBitmap, the bitmap decoded at
                        // click time.
                        presetFilter.setBitmap(presetBitmap);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        showCrashDialog();
                        isProcessing = false;
                        // An out-of-memory decode aborts the whole build, and photoView keeps the
                        // chain it already had.
                        return;
                    }
                    filterGroup.addFilter(presetFilter);
                    break;

                case 2:
                    try {
                        // Food, landscape and portrait decode their drawable again on every build.
                        presetFilter.setBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.b_food
                                )
                        );
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        showCrashDialog();
                        isProcessing = false;
                        return;
                    }
                    filterGroup.addFilter(presetFilter);
                    break;

                case 3:
                    try {
                        presetFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.b_scene));
                    } catch (OutOfMemoryError ex) {
                        System.gc();
                        showCrashDialog();
                        isProcessing = false;
                        return;
                    }
                    filterGroup.addFilter(presetFilter);
                    break;
                case 4:
                    try {
                        presetFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.b_portrait));
                    } catch (OutOfMemoryError ex) {
                        showCrashDialog();
                    }
                    filterGroup.addFilter(presetFilter);
                    break;

                case -1:
                    filterGroup.addFilter(new NoFilterEffect());
                    break;
            }
            hasEffects = true;
        }

        // -------------- ASSET FILTER --------------
        if (!assetFile.equals("0")) {
            BlendFilter assetFilter = new BlendFilter();
            // Opacity is progress / 10: the reset value 10 gives 1.0, full strength, and 5 gives
            // 0.5.
            assetFilter.setOpacity(filterSeekBar.getProgress() / 10f);
            assetFilter.setBitmap(assetBitmap);
            filterGroup.addFilter(assetFilter);
            hasEffects = true;
        }

        // -------------- OVERLAY --------------
        if (leakIndex != -1 || gradientIndex != -1 || frameIndex != -1) {
            // At most one overlay index is set, so a single overlay filter goes in, built from
            // overlayBitmap.
            filterGroup.addFilter(buildOverlayFilter());
            hasEffects = true;
        }
        // -------------- CONTRAST --------------
        if (contrastValue != 6) {
            ContrastFilter contrastFilter = new ContrastFilter();
            // The expression reduces to 1 - (contrastValue - 6) * 0.1: a value of 8 gives 0.8 and
            // 3 gives 1.3, while the neutral 6 never reaches this line.
            contrastFilter.setContrast(2.0f - ((contrastValue - 6) * 0.1f + 1.0f));
            filterGroup.addFilter(contrastFilter);
            hasEffects = true;
        }

        // -------------- EXPOSURE --------------
        if (exposureValue != 0) {
            ExposureFilter exposureFilter = new ExposureFilter();
            // The exposure is value * 0.1 + 1, so a value of 3 gives 1.3.
            exposureFilter.setExposure(exposureValue * 0.1f + 1f);
            filterGroup.addFilter(exposureFilter);
            hasEffects = true;
        }

        // -------------- SHARPEN --------------
        if (sharpenValue != 0) {
            SharpenFilter sharpenFilter = new SharpenFilter();
            // The sharpness is value * 0.1, so 5 gives 0.5.
            sharpenFilter.setSharpness(sharpenValue * 0.1f);
            filterGroup.addFilter(sharpenFilter);
            hasEffects = true;
        }

        // -------------- HIGHLIGHT + SHADOW --------------
        if (highlightValue != 0 || shadowValue != 0) {
            // Both sliders share one filter. Highlight falls from 1 by 0.08 per step and shadow
            // rises from 0 by 0.08 per step, so values of 5 give 0.6 and 0.4. A slider left at 0
            // keeps its neutral 1 or 0 when only the other one moved.
            float h = 1f - highlightValue * 0.08f;
            float s = shadowValue * 0.08f;

            HighlightShadowFilter hs = new HighlightShadowFilter();
            hs.setHighlight(h);
            hs.setShadow(s);

            filterGroup.addFilter(hs);
            hasEffects = true;
        }

        // -------------- TEMPERATURE --------------
        if (temperatureValue != 6) {
            // Steps below neutral are 200 apart and steps above neutral 400 apart, around 5000. A
            // value of 3 gives (3 - 6) * 200 + 5000 = 4400, and 9 gives 3 * 400 + 5000 = 6200.
            int stepKelvin = temperatureValue < 6 ? 200 : 400;
            float temp = (temperatureValue - 6) * stepKelvin + 5000f;

            TemperatureFilter tempFilter = new TemperatureFilter();
            tempFilter.setTemperature(temp);

            filterGroup.addFilter(tempFilter);
            hasEffects = true;
        }

        // -------------- VIGNETTE --------------
        if (vignetteValue != 0) {
            // Only the last argument follows the slider, as 1 - value * 0.01, so 20 gives 0.8. The
            // other arguments are fixed.
            VignetteFilter vignette = new VignetteFilter(
                    new PointF(.5f, .5f),
                    new float[]{0, 0, 0},
                    .3f,
                    1f - vignetteValue * 0.01f
            );

            filterGroup.addFilter(vignette);
            hasEffects = true;
        }

        // -------------- APPLY PIPELINE --------------
        if (hasEffects) {
            // The group is set on the view and a render is requested.
            photoView.setFilter(filterGroup);
            photoView.requestRender();
            System.gc();

            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 350);
            } catch (OutOfMemoryError e) {
                System.gc();
                showCrashDialog();
                isProcessing = false;
                return;
            }

            System.gc();
            // Clearing the flag and hiding the progress bar end the build.
            isProcessing = false;
            filterProgressBar.setVisibility(View.GONE);
            return;
        }

        // No stage was added, so the view is reset to the pass-through effect instead of receiving
        // an empty group.
        photoView.setFilter(new NoFilterEffect());
        photoView.requestRender();

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 350);
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
            isProcessing = false;
            return;
        }

        filterProgressBar.setVisibility(View.GONE);
        isProcessing = false;
    }

    /**
     * Lists one folder of the app's assets and returns each entry as folder plus separator plus
     * name, in the order AssetManager returns them. A null listing gives an empty list. An
     * IOException shows the crash dialog and also returns an empty list.
     */
    public ArrayList<String> listAssets(String folderName) {
        ArrayList<String> assets = new ArrayList<>();
        try {
            String[] fileNames = getAssets().list(folderName);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    String assetPath = folderName + File.separator + fileName;
                    assets.add(assetPath);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            showCrashDialog();
        }
        return assets;
    }

    /**
     * Opens the asset and decodes it. The result is null when the open fails, which happens
     * without a dialog, or when the decode runs out of memory, which happens after the crash
     * dialog is shown. decodeStream also returns null for data it cannot decode.
     */
    public Bitmap loadAssetBitmap(Context context, String assetPath) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            inputStream = assetManager.open(assetPath);
            try {
                System.gc();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (OutOfMemoryError e) {
                    System.gc();
                    showCrashDialog();
                }
            } catch (OutOfMemoryError e2) {
                System.gc();
                showCrashDialog();
            }
            inputStream.close();
        } catch (IOException e3) {
            // ignore
        }
        return bitmap;
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled. Its only button closes the whole task
     * through finishAffinity() and falls back to finish() if that throws. Each call builds a new
     * dialog and overwrites errorDialog.
     */
    public void showCrashDialog() {
        errorDialog = new Dialog(this, android.R.style.Theme_Translucent);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.creshdialog);
        errorDialog.setCancelable(false);
        TextView closeButton = errorDialog.findViewById(R.id.closeapp);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    errorDialog.dismiss();
                    finishAffinity();
                } catch (Exception ex) {
                    finish();
                }
            }
        });
        errorDialog.show();
    }


    public void refreshFilters() {
    }

    /**
     * Steps shared by the four filter lists: ignore a tap on the position already picked, and
     * reset the strength slider to 10 so the new filter starts at full opacity. Then remember the
     * index and path, load the image into assetBitmap and rebuild the chain. An out-of-memory load
     * returns before the rebuild, after the index and path have already changed.
     */
    @Override
    public void onRealSelected(int position) {
        if (currentFilterIndex == position) return;

        filterSeekBar.setProgress(10);
        currentFilterIndex = position;
        // The position comes from the real list's adapter, which showFilterList built from this
        // same realAssets list.
        currentAssetPath = realAssets.get(position);

        // Load bitmap safely
        try {
            assetBitmap = loadAssetBitmap(this, currentAssetPath);
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
            return;
        }

        // Apply filters safely
        try {
            applyFilters(currentAssetPath);
        } catch (Exception e) {
            showCrashDialog();
        }
    }

    /**
     * Same steps as onRealSelected, taking its paths from foodAssets.
     */
    @Override
    public void onFoodSelected(int position) {
        // Avoid reprocessing the same filter
        if (currentFilterIndex == position) return;

        filterSeekBar.setProgress(10);  // Reset filter seekbar
        currentFilterIndex = position;
        currentAssetPath = foodAssets.get(position);

        // Load bitmap safely
        try {
            assetBitmap = loadAssetBitmap(this, currentAssetPath);
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
            return;
        }

        // Apply filters safely
        try {
            applyFilters(currentAssetPath);
        } catch (Exception e) {
            showCrashDialog();
        }
    }

    /**
     * An overlay pick clears the other two indices so only the gradient counts, then loads its
     * image into overlayBitmap and rebuilds the chain.
     */
    @Override
    public void onGradientSelected(int position) {
        // Avoid reloading the same filter
        if (gradientIndex == position) return;

        System.gc();
        try {
            if (gradientIndex != position) {
                System.gc();

                gradientIndex = position;
                leakIndex = -1;
                frameIndex = -1;

                overlayBitmap = loadAssetBitmap(
                        this,
                        gradientAssets.get(gradientIndex)
                );
            }

            applyFilters(currentAssetPath);

        } catch (Exception e) {
            System.gc();
            showCrashDialog();
        }
    }

    /**
     * Same steps as onRealSelected, taking its paths from filmAssets.
     */
    @Override
    public void onFilmSelected(int position) {
        // Skip if already selected
        if (currentFilterIndex == position) return;

        filterSeekBar.setProgress(10);
        currentFilterIndex = position;
        currentAssetPath = filmAssets.get(position);

        try {
            assetBitmap = loadAssetBitmap(this, currentAssetPath);
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
            return;
        }

        try {
            applyFilters(currentAssetPath);
        } catch (Exception e) {
            showCrashDialog();
        }
    }

    /**
     * Same pattern as onGradientSelected, for the leak list. OutOfMemoryError needs its own catch
     * because it is an Error, not an Exception.
     */
    @Override
    public void onLeakSelected(int position) {
        // Skip if already selected
        if (leakIndex == position) return;

        try {
            leakIndex = position;
            gradientIndex = -1;
            frameIndex = -1;

            // Load leak overlay
            overlayBitmap = loadAssetBitmap(this, leakAssets.get(leakIndex));

            // Apply full filter chain
            applyFilters(currentAssetPath);

        } catch (Exception e) {
            showCrashDialog();
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
        }
    }

    /**
     * Same steps as onRealSelected, taking its paths from landscapeAssets.
     */
    @Override
    public void onLandscapeSelected(int position) {
        // Skip if already selected
        if (currentFilterIndex == position) return;

        filterSeekBar.setProgress(10);
        currentFilterIndex = position;
        currentAssetPath = landscapeAssets.get(position);

        try {
            assetBitmap = loadAssetBitmap(this, currentAssetPath);
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
            return;
        }

        try {
            applyFilters(currentAssetPath);
        } catch (Exception e) {
            showCrashDialog();
        }
    }

    /**
     * Same pattern as onLeakSelected, for the frame list.
     */
    @Override
    public void onFrameSelected(int position) {
        // Skip if already selected
        if (frameIndex == position) return;

        try {
            frameIndex = position;
            leakIndex = -1;
            gradientIndex = -1;

            // Load frame overlay
            overlayBitmap = loadAssetBitmap(this, frameAssets.get(frameIndex));

            // Apply full filter chain
            applyFilters(currentAssetPath);

        } catch (Exception e) {
            showCrashDialog();
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
        }
    }

    @Override
    public void onNoneSelected(int position) {
    }

    /**
     * Swaps the discard prompt and the editing layout. INVISIBLE keeps the space of whichever one
     * is hidden.
     */
    public final void toggleBackPressPanel(boolean showPanel) {
        if (showPanel) {
            backPressLayout.setVisibility(RelativeLayout.VISIBLE);
            backPressLayout.startAnimation(slideUpAnimation);
            mainEditingLayout.setVisibility(RelativeLayout.INVISIBLE);
            mainEditingLayout.startAnimation(slideDownAnimation);
        } else {
            mainEditingLayout.setVisibility(RelativeLayout.VISIBLE);
            mainEditingLayout.startAnimation(slideUpAnimation);
            backPressLayout.startAnimation(slideDownAnimation);
            backPressLayout.setVisibility(RelativeLayout.INVISIBLE);
        }
    }

    /**
     * Handles two results: 512 brings in a new source photo, and 555 comes from the screen that
     * the save path opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result under code 512 replaces the source with EditorState.sourceBitmap. It is scaled
        // to the same width cap, shown, and rendered through the current chain.
        if (requestCode == 512 && resultCode == RESULT_OK) {
            boolean lowMemory = false;
            try {
                // A missing bitmap ends the handling with a toast, and the current photo stays.
                if (EditorState.sourceBitmap == null) {
                    Toast.makeText(
                            Main3Activity.this,
                            "Oops Can't Process This Image Please Choose Anther One !!",
                            Toast.LENGTH_SHORT
                    ).show();
                    return;
                }

                sourceBitmap = EditorState.sourceBitmap;
            } catch (OutOfMemoryError e) {
                lowMemory = true;
            }

            if (!lowMemory) {
                try {
                    if (sourceBitmap.getWidth() > maxDimension) {
                        int newHeight =
                                maxDimension * sourceBitmap.getHeight()
                                        / sourceBitmap.getWidth();
                        sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, maxDimension, newHeight);
                    }
                } catch (OutOfMemoryError e) {
                    lowMemory = true;
                }
            }

            if (lowMemory) {
                // Both references are cleared before the screen closes.
                EditorState.sourceBitmap = null;
                sourceBitmap = null;
                System.gc();

                Toast.makeText(
                        Main3Activity.this,
                        "Low Memory Detected in your Device Please DELETE Catch DATA !!",
                        Toast.LENGTH_SHORT
                ).show();

                finish();
                return;
            }

            RequestBuilder<Drawable> imageRequest =
                    Glide.with(Main3Activity.this).load(sourceBitmap);
            imageRequest.apply(new RequestOptions());
            imageRequest.into(originalPreview);

            photoView.setRatio((float) sourceBitmap.getWidth() / sourceBitmap.getHeight());

            photoView.setImageBitmap(sourceBitmap);

            // The shared reference is cleared once it has been copied, as onCreate also does.
            EditorState.sourceBitmap = null;
            System.gc();

            applyFilters(currentAssetPath);
        }

        if (requestCode == 555 && resultCode == RESULT_OK) {
            // Passes the next screen's success on to this screen's caller, then closes.
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * A back press with a panel open only closes that panel and shows the main options. With no
     * panel open, back toggles the discard prompt, which appears on one press and hides on the
     * next.
     */
    @Override
    public void onBackPressed() {

        // The flag ends up true when one of the four panels was open and has just been hidden. The
        // main options panel is not among the four.
        boolean allPanelsClosed = true;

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
            allPanelsClosed = false;
        }

        // If a panel was open, show the main menu
        if (allPanelsClosed) {
            mainOptionLayout.setVisibility(View.VISIBLE);
            mainOptionLayout.setAnimation(slideUpAnimation);
        } else {

            if (backPressLayout.getVisibility() == View.VISIBLE) {
                toggleBackPressPanel(false);
            } else {
                toggleBackPressPanel(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows one of the four category lists and hides the others. The first visit to a category
     * builds its horizontal adapter from the filter assets and the listing of a second asset
     * folder; later visits only switch visibility. Category numbers outside 1 to 4 hide all four
     * lists.
     */
    public final void showFilterList(int category) {
        System.gc();
        // The dialog is shown and dismissed within this one UI-thread call.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Effects... !!");

        // Hide all lists first to ensure a clean transition
        landscapeRecycler.setVisibility(View.GONE);
        filmRecycler.setVisibility(View.GONE);
        foodRecycler.setVisibility(View.GONE);
        realRecycler.setVisibility(View.GONE);

        if (category == 1) {
            landscapeRecycler.setVisibility(View.VISIBLE);

            // Check if list is already loaded
            if (!landscapeLoaded) {
                progressDialog.show();
                // The flag is set before building, so every later visit goes straight to
                // refreshFilters.
                landscapeLoaded = true;

                filterProgressLayout.setVisibility(View.VISIBLE);

                landscapeRecycler.setHasFixedSize(true);
                landscapeRecycler.setLayoutManager(new LinearLayoutManager(Main3Activity.this, LinearLayoutManager.HORIZONTAL, false));

                // Initialize the Adapter
                filterAdapter = new TwoListAAdapter(
                        Main3Activity.this,
                        landscapeAssets,
                        listAssets("tlandscap")
                );

                landscapeRecycler.setAdapter(filterAdapter);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                // Returning here skips hiding filterProgressLayout, which only the first-visit
                // path shows.
                refreshFilters();
                return;
            }

        } else if (category == 2) {
            filmRecycler.setVisibility(View.VISIBLE);

            if (!filmLoaded) {
                progressDialog.show();
                filmLoaded = true;

                filterProgressLayout.setVisibility(View.VISIBLE);

                filmRecycler.setHasFixedSize(true);
                filmRecycler.setLayoutManager(new LinearLayoutManager(Main3Activity.this, LinearLayoutManager.HORIZONTAL, false));

                // Initialize Adapter for Film
                TwoListBAdapter filmAdapter = new TwoListBAdapter(
                        Main3Activity.this,
                        filmAssets,
                        listAssets("tfilm")
                );
                filmRecycler.setAdapter(filmAdapter);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                refreshFilters();
                return;
            }

        } else if (category == 3) {
            foodRecycler.setVisibility(View.VISIBLE);

            if (!foodLoaded) {
                progressDialog.show();
                foodLoaded = true;

                filterProgressLayout.setVisibility(View.VISIBLE);

                foodRecycler.setHasFixedSize(true);
                foodRecycler.setLayoutManager(new LinearLayoutManager(Main3Activity.this, LinearLayoutManager.HORIZONTAL, false));

                // Initialize Adapter for Food
                TwoListCAdapter foodAdapter = new TwoListCAdapter(
                        Main3Activity.this,
                        foodAssets,
                        listAssets("tfood")
                );
                foodRecycler.setAdapter(foodAdapter);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                refreshFilters();
                return;
            }

        } else if (category == 4) {
            realRecycler.setVisibility(View.VISIBLE);

            if (!realLoaded) {
                progressDialog.show();
                realLoaded = true;

                filterProgressLayout.setVisibility(View.VISIBLE);

                realRecycler.setHasFixedSize(true);
                realRecycler.setLayoutManager(new LinearLayoutManager(Main3Activity.this, LinearLayoutManager.HORIZONTAL, false));

                // Initialize Adapter for Real
                TwoListDAdapter realAdapter = new TwoListDAdapter(
                        Main3Activity.this,
                        realAssets,
                        listAssets("treal")
                );
                realRecycler.setAdapter(realAdapter);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                refreshFilters();
                return;
            }
        }

        filterProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Shows one of the three overlay lists and restyles the three tabs: 1 is the overlay list with
     * the Galaxy tab, 2 the leaks list and 3 the gradient list. Any other value changes nothing.
     */
    public final void showOverlayTab(int type) {

        // Overlay List
        if (type == 1) {
            // VISIBILITY
            leaksRecyclerView.setVisibility(View.GONE);
            overlayRecyclerView.setVisibility(View.VISIBLE);
            gradientRecyclerView.setVisibility(View.GONE);

            // HIGHLIGHT
            galaxyOverlayTab.setBackgroundResource(R.drawable.textviewbg);
            AdHelper.setTextColor(this, R.color.colorAccent, galaxyOverlayTab);

            gradientOverlayTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, leaksOverlayTab);

            leaksOverlayTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, gradientOverlayTab);

        }

        // Leaks List
        else if (type == 2) {
            // VISIBILITY
            leaksRecyclerView.setVisibility(View.VISIBLE);
            gradientRecyclerView.setVisibility(View.GONE);
            overlayRecyclerView.setVisibility(View.GONE);

            // HIGHLIGHT
            leaksOverlayTab.setBackgroundResource(R.drawable.textviewbg);
            AdHelper.setTextColor(this, R.color.colorAccent, leaksOverlayTab);

            gradientOverlayTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, galaxyOverlayTab);


            galaxyOverlayTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, gradientOverlayTab);
        }

        // Gradient List
        else if (type == 3) {
            // VISIBILITY
            leaksRecyclerView.setVisibility(View.GONE);
            gradientRecyclerView.setVisibility(View.VISIBLE);
            overlayRecyclerView.setVisibility(View.GONE);

            // HIGHLIGHT
            gradientOverlayTab.setBackgroundResource(R.drawable.textviewbg);

            leaksOverlayTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, leaksOverlayTab);

            AdHelper.setTextColor(this, R.color.colorAccent, gradientOverlayTab);
            galaxyOverlayTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            AdHelper.setTextColor(this, R.color.white, galaxyOverlayTab);
        }
    }

    /**
     * Same reset-then-highlight pattern, applied to the seven adjust tools.
     */
    public final void highlightAdjustTool(ImageView selectedIcon, TextView selectedTextView) {
        // RESET ICONS COLOR
        contrastIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        exposureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        highlightIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        sharpenIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        temperatureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        vignetteIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        // RESET TEXTVIEWS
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

        // NOW HIGHLIGHT SELECTED ICON + TEXTVIEW
        selectedIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        selectedTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        selectedTextView.setBackgroundResource(R.drawable.textviewbg);
    }

    /**
     * Moves the slider to progress, sets the value label and slides the label over the matching
     * tick. The label text depends on adjustMode: modes 1 and 6 show progress - 6, so the middle
     * tick reads 0, and the other modes show progress as it is.
     */
    public final void updateAdjustValue(int progress) {
        try {
            sliderSeekBar.setProgress(progress);
            const_value_updation:
            {
                String valueText = "";


                if (adjustMode == 1) {
                    valueText = String.valueOf(progress - 6);
                } else if (adjustMode == 2) {
                    valueText = String.valueOf(progress);
                } else if (adjustMode == 3) {
                    valueText = String.valueOf(progress);
                } else if (adjustMode == 4) {
                    valueText = String.valueOf(progress);
                } else if (adjustMode == 5) {
                    valueText = String.valueOf(progress);
                } else if (adjustMode == 6) {
                    valueText = String.valueOf(progress - 6);
                } else {
                    if (adjustMode != 7) {

                        // With adjustMode outside 1 to 7 the label keeps its old text, but it is
                        // still moved below.
                        break const_value_updation;
                    }
                    valueText = String.valueOf(progress);
                }
                sliderValueText.setText(valueText);

            }

            int thumbWidth = sliderThumbSize;

            int sliderMaxX = sliderCenterX - thumbWidth;
            int step = sliderStepPx;

            // The label's left edge is (progress - 6) * step + centre - thumb. With the onCreate
            // numbers (75 px steps, centre 540, thumb 90), progress 6 puts it at 450 px, 12 at 900
            // and 0 at 0.
            int offset = (progress - 6) * step;
            float topMarginDp = 5.0f;

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) sliderValueText.getLayoutParams();

            int leftMargin = offset + sliderMaxX;
            int topMargin = BitmapUtils.dpToPx(this, topMarginDp);

            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            sliderValueText.setLayoutParams(layoutParams);
        } catch (Exception e) {
            showCrashDialog();
        }
    }

    /**
     * Only text colours change here, whereas the tab helpers also swap backgrounds.
     */
    public final void highlightOverlayType(TextView selectedTextView) {
        AdHelper.setTextColor(this, R.color.white, overlayTypeReal);
        AdHelper.setTextColor(this, R.color.white, overlayTypeColor);
        AdHelper.setTextColor(this, R.color.white, overlayTypeDissolve);
        overlayTypeMultiply.setTextColor(getResources().getColor(R.color.white));

        // Highlight currently selected
        selectedTextView.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Wraps overlayBitmap in the blend that overlayType chooses and turns it by
     * overlayRotationStep, passing false for both flags of setRotation. An overlayType outside 0
     * to 3 gives a plain BaseFilter with no bitmap.
     */
    public BaseFilter buildOverlayFilter() {

        TwoInputFilter overlay;

        // NORMAL OVERLAY
        if (overlayType == 0) {

            overlay = new NormalOverlayFilter();
            overlay.setBitmap(overlayBitmap);
        }

        // COLOR OVERLAY
        else if (overlayType == 1) {

            overlay = new ColorOverlayFilter();
            overlay.setBitmap(overlayBitmap);
        }

        // DISSOLVE
        else if (overlayType == 2) {

            overlay = new DissolveOverlayFilter();
            overlay.setBitmap(overlayBitmap);
        }

        // MULTIPLY
        else if (overlayType == 3) {

            overlay = new MultiplyOverlayFilter();
            overlay.setBitmap(overlayBitmap);
        }

        // INVALID TYPE
        else {
            return new BaseFilter();
        }

        // A step outside 1 to 4 leaves the rotation the filter had when it was built.
        if (overlayRotationStep == 1)
            overlay.setRotation(RotationMode.NORMAL, false, false);

        else if (overlayRotationStep == 2)
            overlay.setRotation(RotationMode.ROTATION_90, false, false);

        else if (overlayRotationStep == 3)
            overlay.setRotation(RotationMode.ROTATION_180, false, false);

        else if (overlayRotationStep == 4)
            overlay.setRotation(RotationMode.ROTATION_270, false, false);

        return overlay;
    }

}

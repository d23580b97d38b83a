/*
 * Runs the background-eraser screen: it loads an image, lets the user erase, auto-erase, lasso-cut
 * or restore parts of it over a choice of backdrops, and then hands the result to FeatherActivity.
 * onCreate binds every view, shows a blocking progress dialog and starts EraserLoadTask on a
 * worker thread, with EraserDismissListener attached for when that dialog closes. setupEditor
 * needs sourceBitmap to be set first; it builds the EditorView and a green overlay from it, then
 * recycles the source. onClick switches tools by calling setMODE on the editor and choosing which
 * seek-bar panel is visible. saveImage fetches the final bitmap off the UI thread and passes it on
 * through the static fields of Localizer.
 */
package jp.MiviVan;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;

import jp.dalrolix.apps.photolabeffecteditor.R;


import state.EditorState;

import touch.TouchListener;

import utils.BitmapUtils;
import utils.Localizer;

import config.AdConfig;

import helpers.AdHelper;

import editor.EditorView;
import editor.EraserAdListener;
import app.eraser.listeners.NoOpClickListener;
import app.eraser.listeners.BackClickListener;
import app.eraser.listeners.EraserLoadTask;
import app.eraser.listeners.EraserDismissListener;
import app.eraser.listeners.UndoClickListener;
import app.eraser.listeners.RedoClickListener;
import app.eraser.listeners.RequestCodeClickListener;
import app.eraser.listeners.OffsetSeekBarListener;
import app.eraser.listeners.RadiusSeekBarListener;
import app.eraser.listeners.ThresholdSeekBarListener;

@SuppressLint({"NewApi"})
public class EraserActivity extends BaseActivity
  implements View.OnClickListener
{
  public ImageView zoomButton;
  public ImageView backgroundImage;
  // Static index of the backdrop that the next cycleBackground call displays (1 to 6). onCreate
  // resets it to 1 regardless of this initial value.
  public static int backgroundIndex = 6;
  
  public ImageView autoButton;
  public ImageView eraseButton;
  public ImageView restoreButton;
  public ImageView lassoButton;
  public ImageView backgroundButton;
  public ImageView undoButton;
  public ImageView redoButton;
  public ImageView upButton;
  
  public TextView lassoLabel;
  public TextView restoreLabel;
  public TextView zoomLabel;
  public TextView eraseLabel;
  public TextView autoLabel;
  
  public LinearLayout lassoCutLayout;
  public LinearLayout offsetSeekLayout;
  public LinearLayout thresholdSeekLayout;
  public RelativeLayout insideCutLayout;
  public RelativeLayout outsideCutLayout;
  public RelativeLayout offsetSeekContainer;
  public RelativeLayout mainLayout;
  
  public SeekBar eraseOffsetSeekBar;
  public SeekBar autoOffsetSeekBar;
  public SeekBar lassoOffsetSeekBar;
  public SeekBar thresholdSeekBar;
  public SeekBar radiusSeekBar;
  
  public ImageView mainCancelButton;
  public ImageView mainSaveButton;
  public ImageView undoEraserButton;
  public ImageView redoEraserButton;
  
  // Green-tinted copy of the source, placed under the editor in mainLayout; only restore mode
  // makes it visible.
  public ImageView overlayImage;
  
  public int requestCode;
  // Screen height minus BitmapUtils.dpToPx(this, 120), leaving room for the toolbars; every
  // backdrop is decoded to screenWidth by this height.
  public int canvasHeight;
  public int screenWidth;
  
  public RelativeLayout backPressLayout;
  public TextView discardLabel;
  public TextView cancelLabel;
  
  public Bitmap resultBitmap = null;
  public Bitmap sourceBitmap = null;
  
  public Animation showAnimation;
  public Animation hideAnimation;
  
  public RelativeLayout seekContainer;
  public EditorView editorView;
  
  public ProgressDialog progressDialog;
  public Uri imageUri;
  // Shared failure flag for both the import and the save; the save dialog's dismiss listener reads
  // it to choose between a toast with finish() and opening FeatherActivity.
  public boolean importFailed = false;
  public InterstitialAd interstitialAd;
  // The tool panel, as SetVisibilityRunnable hides and shows it.
  public View contentLayout;
  
  // Hands this screen to runnables such as SetVisibilityRunnable.
  public static class Helper
  {
    /**
     * The screen that runnables reach through this holder.
     */
    public final EraserActivity activity;
    
    public Helper(EraserActivity activity)
    {
      this.activity = activity;
    }
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.cancelback: 
      // Cancel on the confirmation panel just hides it again; the screen stays open.
      toggleBackPanel();
      return;
    case R.id.discardcanges: 
      // finish() comes before the ad is shown, so the interstitial appears over whatever screen is
      // underneath; nothing is shown if the ad has not finished loading.
      finish();
      if (interstitialAd != null) {
        if (interstitialAd.isLoaded()) {
          interstitialAd.show();
        }
      }
      return;
    case R.id.btn_bg: 
      cycleBackground();
      return;
    case R.id.txt_zoom: 
    case R.id.zoom_btn: 
      highlightTool(zoomButton, zoomLabel);
      // Zoom mode turns off drawing and hands touches on mainLayout to a TouchListener, so
      // gestures move the view instead of editing pixels.
      editorView.setDrawingEnabled(false);
      overlayImage.setVisibility(View.GONE);
      mainLayout.setOnTouchListener(new TouchListener());
      // Mode 0 is the mode setupEditor also starts in, so zoom is the initial tool.
      editorView.setMODE(0);
      editorView.invalidate();
      
      // All tool panels are hidden because zoom has no brush settings.
      seekContainer.setVisibility(View.GONE);
      offsetSeekLayout.setVisibility(View.GONE);
      thresholdSeekLayout.setVisibility(View.GONE);
      lassoCutLayout.setVisibility(View.GONE);
      return;
    case R.id.outside_cut_lay: 
      offsetSeekContainer.setVisibility(View.VISIBLE);
      // Outside cut and inside cut differ only in the flag passed to setCutInside; both stop any
      // running animation on the two option layouts.
      editorView.setCutInside(false);
      insideCutLayout.clearAnimation();
      outsideCutLayout.clearAnimation();
      return;
    case R.id.txt_lasso: 
    case R.id.lasso_btn: 
      seekContainer.setVisibility(View.VISIBLE);
      highlightTool(lassoButton, lassoLabel);
      overlayImage.setVisibility(View.GONE);
      offsetSeekContainer.setVisibility(View.VISIBLE);
      editorView.setDrawingEnabled(true);
      // Every drawing tool clears the TouchListener that zoom mode installs, so touches on
      // mainLayout are no longer routed to it.
      mainLayout.setOnTouchListener(null);
      editorView.setMODE(3);
      editorView.invalidate();
      // Seek-bar progress holds the editor offset shifted by 150, so offset 0 shows as progress
      // 150 and offset -150 as progress 0; this keeps the bar in step with the offset the other
      // tools left behind.
      this.lassoOffsetSeekBar.setProgress(editorView.getOffset() + 150);
      
      this.offsetSeekLayout.setVisibility(View.GONE);
      this.thresholdSeekLayout.setVisibility(View.GONE);
      // Lasso shows only the inside/outside cut panel and hides the offset and threshold panels.
      this.lassoCutLayout.setVisibility(View.VISIBLE);
      return;
    case R.id.inside_cut_lay: 
      offsetSeekContainer.setVisibility(View.VISIBLE);
      editorView.setCutInside(true);
      insideCutLayout.clearAnimation();
      outsideCutLayout.clearAnimation();
      return;
    case R.id.txt_restore: 
    case R.id.restore_btn: 
      seekContainer.setVisibility(View.VISIBLE);
      highlightTool(restoreButton, restoreLabel);
      editorView.setDrawingEnabled(true);
      mainLayout.setOnTouchListener(null);
      editorView.setMODE(4);
      editorView.invalidate();
      
      // Restore is the only mode that shows the green overlay, so the user can see the original
      // image where pixels were erased.
      overlayImage.setVisibility(View.VISIBLE);
      offsetSeekLayout.setVisibility(View.VISIBLE);
      lassoCutLayout.setVisibility(View.GONE);
      thresholdSeekLayout.setVisibility(View.GONE);
      return;
    case R.id.txt_erase: 
    case R.id.erase_btn: 
      seekContainer.setVisibility(View.VISIBLE);
      highlightTool(eraseButton, eraseLabel);
      editorView.setDrawingEnabled(true);
      mainLayout.setOnTouchListener(null);
      overlayImage.setVisibility(View.GONE);
      editorView.setMODE(1);
      editorView.invalidate();
      // The erase and lasso bars are synced from the same editor offset, so switching tools keeps
      // one shared value.
      eraseOffsetSeekBar.setProgress(editorView.getOffset() + 150);
      offsetSeekLayout.setVisibility(View.VISIBLE);
      thresholdSeekLayout.setVisibility(View.GONE);
      lassoCutLayout.setVisibility(View.GONE);
      return;
    case R.id.txt_auto: 
    case R.id.auto_btn: 
      seekContainer.setVisibility(View.VISIBLE);
      highlightTool(autoButton, autoLabel);
      editorView.setDrawingEnabled(true);
      overlayImage.setVisibility(View.GONE);
      autoOffsetSeekBar.setProgress(editorView.getOffset() + 150);
      offsetSeekLayout.setVisibility(View.GONE);
      // Auto mode shows the threshold panel and hides the plain offset panel.
      thresholdSeekLayout.setVisibility(View.VISIBLE);
      lassoCutLayout.setVisibility(View.GONE);
      mainLayout.setOnTouchListener(null);
      editorView.setMODE(2);
      editorView.invalidate();
      return;
    case R.id.btn_undo: 
      // The dialog cannot be cancelled, so the user cannot start another undo while this one runs.
      final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
      progressDialog.setCancelable(false);
      new Thread(new Runnable()
      {
        public void run()
        {
          try
          {
            // The undo is posted to the UI thread because it changes the EditorView; the worker
            // only keeps the dialog up for about 500 ms and then dismisses it.
            EraserActivity.this.runOnUiThread(new UndoRunnable());
            Thread.sleep(500L);
          }
          catch (Exception e)
          {
            // A failed sleep is only logged; the dialog is still dismissed on the next line, so it
            // never stays stuck on screen.
            e.printStackTrace();
          }
          progressDialog.dismiss();
        }
        
        public class UndoRunnable
          implements Runnable
        {
          public UndoRunnable() {}
          
          public void run()
          {
            // Runs on the UI thread, posted there by the enclosing worker.
            EraserActivity.this.editorView.undo();
          }
        }
      }).start();
      return;
    case R.id.btn_redo: 
      // Mirrors the undo branch: a non-cancellable dialog, the redo posted to the UI thread, then
      // a 500 ms pause before dismissal.
      final ProgressDialog progressDialog2 = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
      progressDialog2.setCancelable(false);
      new Thread(new Runnable()
      {
        public void run()
        {
          try
          {
            EraserActivity.this.runOnUiThread(new RedoRunnable());
            Thread.sleep(500L);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          progressDialog2.dismiss();
        }
        
        public class RedoRunnable
          implements Runnable
        {
          public RedoRunnable() {}
          
          public void run()
          {
            // Runs on the UI thread, posted there by the enclosing worker.
            EraserActivity.this.editorView.redo();
          }
        }
      }).start();
      return;
    default:
      return;
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_eraser);
    
    // The interstitial is created and starts loading here, so it may be ready by the time the user
    // discards or saves.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
    interstitialAd.setAdListener(new EraserAdListener(this));
    if (interstitialAd != null) {
      AdHelper.loadAd(interstitialAd);
    }
    showAnimation = BitmapUtils.createShowAnimation(this);
    hideAnimation = BitmapUtils.createHideAnimation(this);
    
    offsetSeekContainer = findViewById(R.id.offset_seekbar_lay);
    seekContainer = findViewById(R.id.rel_seek_container);
    // contentLayout and seekContainer name the same view; hiding one hides the other.
    contentLayout = seekContainer;
    mainLayout = findViewById(R.id.main_rel);
    
    thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
    offsetSeekLayout = findViewById(R.id.lay_offset_seek);
    lassoCutLayout = findViewById(R.id.lay_lasso_cut);
    insideCutLayout = findViewById(R.id.inside_cut_lay);
    outsideCutLayout = findViewById(R.id.outside_cut_lay);
    
    undoButton = findViewById(R.id.btn_undo);
    redoButton = findViewById(R.id.btn_redo);
    upButton = findViewById(R.id.btn_up);
    autoButton = findViewById(R.id.auto_btn);
    eraseButton = findViewById(R.id.erase_btn);
    restoreButton = findViewById(R.id.restore_btn);
    lassoButton = findViewById(R.id.lasso_btn);
    zoomButton = findViewById(R.id.zoom_btn);
    backgroundButton = findViewById(R.id.btn_bg);
    backgroundImage = findViewById(R.id.tbg_img);
    
    eraseOffsetSeekBar = findViewById(R.id.offset_seekbar);
    autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
    lassoOffsetSeekBar = findViewById(R.id.offset_seekbar2);
    radiusSeekBar = findViewById(R.id.radius_seekbar);
    thresholdSeekBar = findViewById(R.id.threshold_seekbar);
    
    autoLabel = findViewById(R.id.txt_auto);
    eraseLabel = findViewById(R.id.txt_erase);
    restoreLabel = findViewById(R.id.txt_restore);
    lassoLabel = findViewById(R.id.txt_lasso);
    zoomLabel = findViewById(R.id.txt_zoom);
    
    mainCancelButton = findViewById(R.id.main_cancel);
    undoEraserButton = findViewById(R.id.undo_eraser);
    redoEraserButton = findViewById(R.id.redo_eraser);
    mainSaveButton = findViewById(R.id.main_save);
    backPressLayout = findViewById(R.id.backpressLL);
    discardLabel = findViewById(R.id.discardcanges);
    cancelLabel = findViewById(R.id.cancelback);
    cancelLabel.setOnClickListener(this);
    discardLabel.setOnClickListener(this);
    
    // A click listener on the back-press panel itself, presumably so taps on the panel do not fall
    // through to the views behind it.
    backPressLayout.setOnClickListener(new NoOpClickListener(this));
    
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenHeight = displayMetrics.heightPixels;
    screenWidth = displayMetrics.widthPixels;
    // Needs screenWidth to be set first, since both values size every backdrop decode below.
    canvasHeight = (screenHeight - BitmapUtils.dpToPx(this, 120));
    
    // Starting at 1 makes cycleBackground show tbg1 and put tbg2 on the button, leaving the index
    // at 2.
    backgroundIndex = 1;
    cycleBackground();
    backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg1, screenWidth, canvasHeight));
    
    imageUri = EditorState.imageUri;
    // Copied into Localizer so saveImage can later pass the same URI to FeatherActivity.
    Localizer.imageUri = imageUri;
    importFailed = false;
    
    // API 21 and above use the AppAlertDialog theme; older versions fall back to AppDialog.
    if (Build.VERSION.SDK_INT >= 21) {
      progressDialog = new ProgressDialog(this, R.style.AppAlertDialog);
    }
    else {
      progressDialog = new ProgressDialog(this, R.style.AppDialog);
    }
    progressDialog.setMessage(Localizer.localize(this, "Importing Image"));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
    // The load runs on a worker thread while the spinner blocks input; the dismiss listener is
    // attached just after the thread starts.
    new Thread(new EraserLoadTask(this)).start();
    progressDialog.setOnDismissListener(new EraserDismissListener(this));
    
    mainCancelButton.setOnClickListener(new BackClickListener(this));
    undoEraserButton.setOnClickListener(new UndoClickListener(this));
    redoEraserButton.setOnClickListener(new RedoClickListener(this));
    mainSaveButton.setOnClickListener(new RequestCodeClickListener(this));
    upButton.setOnClickListener(this);
    undoButton.setOnClickListener(this);
    redoButton.setOnClickListener(this);
    // Both undo buttons start disabled because there is no history yet.
    undoButton.setEnabled(false);
    redoButton.setEnabled(false);
    backgroundButton.setOnClickListener(this);
    
    eraseButton.setOnClickListener(this);
    autoButton.setOnClickListener(this);
    lassoButton.setOnClickListener(this);
    restoreButton.setOnClickListener(this);
    zoomButton.setOnClickListener(this);
    insideCutLayout.setOnClickListener(this);
    outsideCutLayout.setOnClickListener(this);
    
    // One listener instance serves all three offset bars, so whichever bar the active tool shows
    // drives the same handler.
    OffsetSeekBarListener sharedOffsetListener = new OffsetSeekBarListener(this);
    eraseOffsetSeekBar.setOnSeekBarChangeListener(sharedOffsetListener);
    autoOffsetSeekBar.setOnSeekBarChangeListener(sharedOffsetListener);
    lassoOffsetSeekBar.setOnSeekBarChangeListener(sharedOffsetListener);
    radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
    thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));
  }
  
  public void onBackPressed()
  {
    // Back never closes the screen directly; it only toggles the discard/cancel panel, and discard
    // is what finishes the activity.
    toggleBackPanel();
  }
  
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
  {
    return super.onCreateView(parent, name, context, attrs);
  }
  
  public View onCreateView(String name, Context context, AttributeSet attrs)
  {
    return super.onCreateView(name, context, attrs);
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  // Called from both onBackPressed and the cancel label, so one press shows the panel and the next
  // hides it.
  public final void toggleBackPanel()
  {
    if (backPressLayout.getVisibility() == View.VISIBLE) {
      // When hiding, the animation starts before GONE; when showing, VISIBLE comes first so the
      // show animation has a visible view to run on.
      backPressLayout.startAnimation(hideAnimation);
      backPressLayout.setVisibility(View.GONE);
    }
    else {
      backPressLayout.setVisibility(View.VISIBLE);
      backPressLayout.startAnimation(showAnimation);
    }
  }
  
  // Shows the current background and puts the next one on the button.
  public final void cycleBackground()
  {
    // Each step displays backdrop N, puts backdrop N+1 on the button as a preview, and advances
    // the index; 6 shows tbg and wraps to 1. Any index outside 1..6 changes nothing.
    if (backgroundIndex == 1) {
      backgroundIndex = 2;
      // The image is cleared before decoding the next backdrop, so the old bitmap is no longer
      // held by the view during the decode.
      backgroundImage.setImageBitmap(null);
      backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg1, screenWidth, canvasHeight));
      backgroundButton.setBackgroundResource(R.drawable.tbg2);
    }
    else if (backgroundIndex == 2) {
      backgroundIndex = 3;
      backgroundImage.setImageBitmap(null);
      backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg2, screenWidth, canvasHeight));
      backgroundButton.setBackgroundResource(R.drawable.tbg3);
    }
    else if (backgroundIndex == 3) {
      backgroundIndex = 4;
      backgroundImage.setImageBitmap(null);
      backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg3, screenWidth, canvasHeight));
      backgroundButton.setBackgroundResource(R.drawable.tbg4);
    }
    else if (backgroundIndex == 4) {
      backgroundIndex = 5;
      backgroundImage.setImageBitmap(null);
      backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg4, screenWidth, canvasHeight));
      backgroundButton.setBackgroundResource(R.drawable.tbg5);
    }
    else if (backgroundIndex == 5) {
      backgroundIndex = 6;
      backgroundImage.setImageBitmap(null);
      backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg5, screenWidth, canvasHeight));
      backgroundButton.setBackgroundResource(R.drawable.tbg);
    }
    else if (backgroundIndex == 6) {
      backgroundIndex = 1;
      backgroundImage.setImageBitmap(null);
      backgroundImage.setImageBitmap(BitmapUtils.decodeScaled(this, R.drawable.tbg, screenWidth, canvasHeight));
      backgroundButton.setBackgroundResource(R.drawable.tbg1);
    }
  }
  
  // Caller-side entry point for the save; results are reported only through the dialog's dismiss
  // listener below.
  public final void saveImage()
  {
    if (Build.VERSION.SDK_INT >= 21) {
      progressDialog = new ProgressDialog(this, R.style.AppAlertDialog);
    }
    else {
      progressDialog = new ProgressDialog(this, R.style.AppDialog);
    }
    progressDialog.setMessage(Localizer.localize(this, getString(R.string.save_image_)));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    progressDialog.show();
    new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          // getFinalBitmap runs on the worker thread; a null result is treated as a failure.
          resultBitmap = editorView.getFinalBitmap();
          if (resultBitmap != null) {
            importFailed = false;
            // The result goes through Localizer's static field rather than the Intent, so
            // FeatherActivity must read it from there.
            Localizer.resultBitmap = resultBitmap;
          }
          else {
            importFailed = true;
          }
          // Holds the spinner for about a second even when the bitmap is ready sooner.
          Thread.sleep(1000L);
          progressDialog.dismiss();
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          // Catching Throwable also covers OutOfMemoryError from building a large bitmap, so the
          // dialog still closes and the failure path runs.
          importFailed = true;
          progressDialog.dismiss();
        }
      }
    }).start();
    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog)
      {
        // On failure a toast is shown and the screen closes; on success FeatherActivity opens with
        // the original URI and, if one is loaded, the interstitial is shown.
        if (importFailed) {
          Toast.makeText(EraserActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
          finish();
        }
        else {
          Intent intent = new Intent(EraserActivity.this, FeatherActivity.class);
          intent.setData(Localizer.imageUri);
          startActivity(intent);
          if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
              interstitialAd.show();
            }
          }
        }
      }
    });
  }
  
  // Precondition: sourceBitmap is set and not yet recycled, because it is used for both the editor
  // and the overlay before it is recycled at the end.
  public final void setupEditor()
  {
    editorView = new EditorView(this);
    overlayImage = new ImageView(this);
    editorView.setImageBitmap(sourceBitmap);
    overlayImage.setImageBitmap(createOverlayBitmap(sourceBitmap));
    editorView.setDrawingEnabled(false);
    editorView.setMODE(0);
    editorView.invalidate();
    
    // Default brush settings: an offset bar value of 225 (offset 75 under the +150 shift), radius
    // 18 and threshold 20.
    eraseOffsetSeekBar.setProgress(225);
    radiusSeekBar.setProgress(18);
    thresholdSeekBar.setProgress(20);
    
    RelativeLayout mainRelParent = findViewById(R.id.main_rel_parent);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mainRelParent.getLayoutParams();
    // Any previous children are removed and the zoom scale is reset to 1, so a second call starts
    // from a clean, unscaled layout.
    mainLayout.removeAllViews();
    mainLayout.setScaleX(1.0F);
    mainLayout.setScaleY(1.0F);
    // The overlay is added first, so it draws underneath the editor in the RelativeLayout's child
    // order.
    mainLayout.addView(overlayImage);
    mainLayout.addView(editorView);
    
    // The parent's own layout params are applied back to it unchanged, which makes it lay out
    // again.
    mainRelParent.setLayoutParams(layoutParams);
    editorView.invalidate();
    overlayImage.setVisibility(View.GONE);
    // Recycling comes last, after both setImageBitmap and createOverlayBitmap have read the
    // pixels; a recycled bitmap cannot be drawn again.
    sourceBitmap.recycle();
    
    editorView.setActionListener(new EditorView.ActionListener()
    {
      public void onAction(int value)
      {
        // The editor's action callback posts an empty runnable to the UI thread, so editor actions
        // currently change nothing here.
        runOnUiThread(new Runnable() {
          public void run() {}
        });
      }
    });
  }
  
  // Copy of the source tinted with translucent green, shown while restoring.
  public Bitmap createOverlayBitmap(Bitmap source)
  {
    // Same size and pixel config as the source, so the overlay lines up pixel for pixel under the
    // editor.
    Bitmap overlayBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
    Canvas overlayCanvas = new Canvas(overlayBitmap);
    Paint overlayPaint = new Paint();
    overlayPaint.setColor(Color.GREEN);
    overlayPaint.setAlpha(80);
    overlayCanvas.drawBitmap(source, 0.0F, 0.0F, null);
    // drawPaint fills the whole canvas with green at alpha 80 of 255, so even fully transparent
    // source pixels become translucent green.
    overlayCanvas.drawPaint(overlayPaint);
    return overlayBitmap;
  }
  
  public final void highlightTool(ImageView toolIcon, TextView toolLabel)
  {
    // All five icons are reset with a white MULTIPLY filter, which leaves their own colours
    // unchanged, so only one tool looks selected at a time.
    autoButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    lassoButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    restoreButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    eraseButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    zoomButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    
    autoLabel.setTextColor(getResources().getColor(R.color.white));
    autoLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    lassoLabel.setTextColor(getResources().getColor(R.color.white));
    lassoLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    restoreLabel.setTextColor(getResources().getColor(R.color.white));
    restoreLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    eraseLabel.setTextColor(getResources().getColor(R.color.white));
    eraseLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    zoomLabel.setTextColor(getResources().getColor(R.color.white));
    zoomLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    
    // Only the chosen tool gets the accent tint, an accent label colour and the textviewbg
    // background; the others keep the colorPrimaryDark background set above.
    toolIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
    toolLabel.setTextColor(getResources().getColor(R.color.colorAccent));
    toolLabel.setBackgroundResource(R.drawable.textviewbg);
  }
}

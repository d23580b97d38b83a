/*
 * Shows a cut-out image over a switchable background, lets the user pick a resolution and format,
 * and writes the result to a file. onCreate takes the cut-out bitmap and source image URI from
 * static fields on Localizer and keeps three bitmaps: the unfeathered cut-out, the current
 * processed version, and the full photo used as a colour source. A save click captures any
 * watermark, opens a resolution dialog, and startSaving then runs SaveImageTask on a background
 * thread behind a modal spinner. saveAsJpg and saveAsPng scale the current result to the chosen
 * size, write it, and rebuild processedBitmap from the seek bar's blur radius so the on-screen
 * state matches again.
 */
package jp.MiviVan;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import utils.BitmapUtils;

import jp.dalrolix.apps.photolabeffecteditor.R;

import app.eraser.listeners.FeatherSeekBarListener;
import app.eraser.listeners.SaveImageTask;
import app.eraser.listeners.ResolutionDialogListener;
import app.eraser.listeners.ImageLoadTask;
import app.eraser.listeners.BlenderLaunchListener;
import app.eraser.listeners.InterstitialAdListener;
import app.eraser.listeners.IgnoreClickListener;
import app.eraser.listeners.ImageUpdateTask;
import app.eraser.listeners.ToggleBackClickListener;
import app.eraser.listeners.SelectOptionClickListener;
import app.eraser.listeners.FinishClickListener;
import app.eraser.listeners.CancelBackClickListener;

import touch.TouchListener;
import utils.Localizer;

import config.AdConfig;
import helpers.AdHelper;

import java.io.File;
import java.io.FileOutputStream;

public class FeatherActivity extends BaseActivity implements View.OnClickListener {

    public static String imagePath;
    public boolean maxResEnabled;
    /**
     * Full source photo loaded from Localizer.imageUri; applyMask replaces it with a copy scaled
     * to the bitmap it is masking.
     */
    public Bitmap maskBitmap;
    public RelativeLayout mainRelativeLayout;
    public ImageView backgroundImageView;
    public ImageView bgTransparentButton;
    public LinearLayout addBgButton;
    public ProgressDialog progressDialog;
    /**
     * The three resolution flags are set true together in onClick before the dialog opens; a
     * button whose flag is false gets no click listener.
     */
    public boolean normalResEnabled;
    public boolean highResEnabled;
    /**
     * Current result shown and saved; the save methods overwrite it with a scaled, combined copy
     * and then rebuild it from originalBitmap.
     */
    public Bitmap processedBitmap = null;
    /**
     * Unfeathered cut-out kept as the base for every rebuild of processedBitmap.
     */
    public Bitmap originalBitmap = null;
    public ImageView mainImageView;
    public LinearLayout saveJpgButton;
    public LinearLayout savePngButton;
    public int screenWidth;
    /**
     * Screen height minus 105 dp, the height the background image is decoded to fit.
     */
    public int availableHeight;
    /**
     * Selects which background applyBackground shows next; it cycles through 1 to 6.
     */
    public int backgroundIndex = 1;
    public int defaultBackgroundRes = R.drawable.tbg1;
    public LinearLayout mainLayout;
    public LinearLayout optionLayout;
    public ImageView cancelButton;
    public ImageView saveButton;
    public TextView titleTextView;
    /**
     * Chooses the writer for the pending save, and is set after the dialog opens but before any of
     * its buttons can be pressed.
     */
    public boolean isPngSave = true;
    public Animation showAnimation;
    public Animation hideAnimation;
    public RelativeLayout backPressLayout;
    public TextView discardTextView;
    public TextView cancelBackTextView;
    /**
     * While true, the back key closes the option panel instead of toggling the discard prompt.
     */
    public boolean isEnhancing = false;
    public LinearLayout logoLayout;
    /**
     * Watermark captured from logoLayout on each JPG click; saveAsJpg recycles it after writing.
     */
    public Bitmap logoBitmap = null;
    public SeekBar seekBar;
    public String filePath;
    public InterstitialAd interstitialAd;
    /**
     * Set true only after a file has been fully written, and it stops the shrinking retries in the
     * save methods.
     */
    public boolean isSaved = false;
    public SharedPreferences preferences;

    /**
     * Resets isSaved so the retry chain in the save methods can run, then shows a non-cancelable
     * spinner styled by API level. The save itself runs on a new thread, so this returns at once.
     * The dismiss listener is attached after the thread starts.
     */
    public static void startSaving(FeatherActivity activity, int imageSize) {
        activity.isSaved = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.progressDialog = new ProgressDialog(activity,
                    R.style.AppAlertDialog);
        } else {
            activity.progressDialog = new ProgressDialog(activity,
                    R.style.AppDialog);
        }

        activity.progressDialog.setMessage(Localizer.localize(activity,
                activity.getString(R.string.save_image_)));
        activity.progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        Thread thread = new Thread(
                new SaveImageTask(activity, imageSize));
        thread.start();

        activity.progressDialog.setOnDismissListener(new ResolutionDialogListener(activity));
    }

    /**
     * Shows the interstitial only when it exists and has finished loading; otherwise it does
     * nothing.
     */
    public static void showInterstitialAd(FeatherActivity activity) {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    public static void showSaveOptions(FeatherActivity activity) {
        activity.showSaveOptionsDialog();
    }

    /**
     * Reads only the source image's dimensions (inJustDecodeBounds) to label and size three
     * options. For a 4000 x 3000 photo the high option is 2400 x 1800 and the normal option is
     * 1600 x 1200. The sizes passed to startSaving are the longer sides: 4000, 2400 and 1600. Each
     * button clears its own flag after starting a save, so a second tap on the same option is not
     * wired.
     */
    @SuppressLint("SetTextI18n")
    public final void showSaveOptionsDialog() {
        String path = BitmapUtils.getPath(Localizer.imageUri, this);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;
        final int highResWidth = (int) (originalWidth * 0.6f);
        final int highResHeight = (int) (originalHeight * 0.6f);
        final int normalResWidth = (int) (originalWidth * 0.4f);
        final int normalResHeight = (int) (originalHeight * 0.4f);
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_save);

        TextView maxResButton = dialog.findViewById(R.id.btn_add_bg);
        // The max button label shows the full size on a second line, for example "4000 x 3000";
        // the normal label shows no dimensions.
        String maxResText = new StringBuilder(getResources().getString(R.string.max_resol)).append("\n\n").append(originalWidth).append(" x ").append(originalHeight).toString();
        maxResButton.setText(maxResText);
        maxResButton.setGravity(Gravity.CENTER);
        maxResButton.setTextSize(16.0f);
        if (maxResEnabled) {
            maxResButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // Passes the longer side as the size limit, so a portrait 3000 x 4000 photo
                    // also gives 4000.
                    startSaving(FeatherActivity.this, originalWidth > originalHeight ? originalWidth : originalHeight);
                    maxResEnabled = false;
                }
            });
            maxResButton.setTextColor(Color.WHITE);
        } else {
            maxResButton.setTextColor(Color.parseColor("#ffffff"));
        }
        TextView highResButton = dialog.findViewById(R.id.btn_save_png);
        String highResText = new StringBuilder(getResources().getString(R.string.high_resol)).append("\n\n").append(highResWidth).append(" x ").append(highResHeight).toString();
        highResButton.setText(highResText);
        highResButton.setGravity(Gravity.CENTER);
        highResButton.setTextSize(16.0f);
        if (highResEnabled) {
            highResButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    startSaving(FeatherActivity.this, highResWidth > highResHeight ? highResWidth : highResHeight);
                    highResEnabled = false;
                }
            });
            highResButton.setTextColor(Color.WHITE);
        } else {
            highResButton.setTextColor(Color.parseColor("#ffffff"));
        }
        TextView normalResButton = dialog.findViewById(R.id.btn_save_jpg);
        String normalResText = AdHelper.builder("\n").append(getResources().getString(R.string.normal_resol)).append("\n").toString();
        normalResButton.setText(normalResText);
        normalResButton.setGravity(Gravity.CENTER);
        normalResButton.setTextSize(16.0f);
        if (normalResEnabled) {
            normalResButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    startSaving(FeatherActivity.this, normalResWidth > normalResHeight ? normalResWidth : normalResHeight);
                    normalResEnabled = false;
                }
            });
            normalResButton.setTextColor(Color.WHITE);
        } else {
            normalResButton.setTextColor(Color.parseColor("#ffffff"));
        }
        Window window = dialog.getWindow();
        // The animation style must be set before show() to take effect for this dialog.
        window.getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
        return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs ImageLoadTask on its own thread behind a modal spinner. When the spinner is
            // dismissed, BlenderLaunchListener takes over.
            case R.id.imgaddBG:
                maxResEnabled = true;
                highResEnabled = true;
                normalResEnabled = true;
                saveJpgButton.setSelected(false);
                savePngButton.setSelected(false);
                addBgButton.setSelected(true);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressDialog = new ProgressDialog(this,
                            R.style.AppAlertDialog);
                } else {
                    progressDialog = new ProgressDialog(this,
                            R.style.AppDialog);
                }

                progressDialog.setMessage(Localizer.localize
                        (this, getString(R.string.save_image_)));
                progressDialog
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Thread saveThread = new Thread(
                        new ImageLoadTask(this));
                saveThread.start();
                progressDialog
                        .setOnDismissListener(new BlenderLaunchListener(this));
                return;
            case R.id.imgbgtransparent:
                applyBackground();
                return;
            case R.id.imgsaveJpg:
                maxResEnabled = true;
                highResEnabled = true;
                normalResEnabled = true;
                saveJpgButton.setSelected(true);
                savePngButton.setSelected(false);
                addBgButton.setSelected(false);
                // The logo layout is made visible just long enough to copy its drawing cache into
                // a standalone bitmap, then hidden again. The watermark therefore exists only as
                // logoBitmap and is never shown on screen.
                logoLayout.setVisibility(View.VISIBLE);
                logoLayout.setDrawingCacheEnabled(true);
                logoBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
                logoLayout.setDrawingCacheEnabled(false);
                logoLayout.setVisibility(View.INVISIBLE);
                showSaveOptionsDialog();
                // The dialog does not block, so this flag is set before the user can choose a size
                // and start the save.
                isPngSave = false;
                return;
            case R.id.imgsavePng:
                maxResEnabled = true;
                highResEnabled = true;
                normalResEnabled = true;
                saveJpgButton.setSelected(false);
                savePngButton.setSelected(true);
                addBgButton.setSelected(false);
                showSaveOptionsDialog();
                isPngSave = true;
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feather);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }
        showAnimation = BitmapUtils.createShowAnimation(this);
        hideAnimation = BitmapUtils.createHideAnimation(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        backgroundImageView = findViewById(R.id.tbg_img);
        mainImageView = findViewById(R.id.main_img);
        mainRelativeLayout = findViewById(R.id.main_rel);
        logoLayout = findViewById(R.id.logo_ll);
        seekBar = findViewById(R.id.seekbar);
        bgTransparentButton = findViewById(R.id.imgbgtransparent);
        saveJpgButton = findViewById(R.id.imgsaveJpg);
        addBgButton = findViewById(R.id.imgaddBG);
        savePngButton = findViewById(R.id.imgsavePng);
        mainLayout = findViewById(R.id.rlmain);
        optionLayout = findViewById(R.id.rloption);
        cancelButton = findViewById(R.id.main_cancel);
        saveButton = findViewById(R.id.main_save);
        titleTextView = findViewById(R.id.maintextview);
        backPressLayout = findViewById(R.id.backpressLL);
        discardTextView = findViewById(R.id.discardcanges);
        cancelBackTextView = findViewById(R.id.cancelback);
        backPressLayout.setOnClickListener(new IgnoreClickListener(this));
        try {
            if (Localizer.imageUri == null) {
                Toast.makeText(this, "Something Want wrong !!", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (Localizer.resultBitmap == null) {
                Toast.makeText(this, "Something Want wrong !!", Toast.LENGTH_SHORT).show();
                finish();
            }
            // The cut-out's width is the size limit, so the full photo and the cut-out start at
            // matching widths.
            maskBitmap = utils.BitmapUtils.loadBitmap(Localizer.imageUri, this, Localizer.resultBitmap.getWidth());
            processedBitmap = Localizer.resultBitmap;
            originalBitmap = Localizer.resultBitmap;
            Localizer.resultBitmap = null;
            // Clearing the static reference leaves the bitmaps owned by this activity's fields;
            // the gc call is only a hint.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // 105 dp is taken off the screen height for the bars above and below the image.
        availableHeight = screenHeight - utils.BitmapUtils.dpToPx(this, 105);
        // Posted so that the update runs after the layout has measured its views.
        mainRelativeLayout.post(new ImageUpdateTask(this));
        // Zero progress means no feathering: the save methods then reuse originalBitmap unchanged.
        seekBar.setProgress(0);
        Localizer.imageUri = getIntent().getData();
        cancelButton.setOnClickListener(new ToggleBackClickListener(this));
        saveButton.setOnClickListener(new SelectOptionClickListener(this));
        discardTextView.setOnClickListener(new FinishClickListener(this));
        cancelBackTextView.setOnClickListener(new CancelBackClickListener(this));
        bgTransparentButton.setOnClickListener(this);

        TouchListener customTouchListener = new TouchListener();
        customTouchListener.setEnabled(true);
        mainImageView.setOnTouchListener(customTouchListener);

        seekBar.setOnSeekBarChangeListener(new FeatherSeekBarListener(this));
        saveJpgButton.setOnClickListener(this);
        savePngButton.setOnClickListener(this);
        addBgButton.setOnClickListener(this);
        // Called once here with backgroundIndex at 1, so the first background shown is tbg1 and
        // the index moves to 2.
        applyBackground();
    }

    /**
     * Each case shows the background for the current index and puts the next one's thumbnail on
     * the button, so the button always previews what a tap will show. The sequence is tbg1, tbg2,
     * tbg3, tbg4, tbg5, tbg, and then it wraps back to tbg1. Setting null first drops the old
     * bitmap from the view before the next one is decoded at screen size.
     */
    public final void applyBackground() {
        switch (backgroundIndex) {
            case 1:
                backgroundIndex = 2;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageBitmap(utils.BitmapUtils.decodeScaled(this,
                        R.drawable.tbg1, screenWidth, availableHeight));
                bgTransparentButton.setBackgroundResource(R.drawable.tbg2);
                return;
            case 2:
                backgroundIndex = 3;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageBitmap(utils.BitmapUtils.decodeScaled(this,
                        R.drawable.tbg2, screenWidth, availableHeight));
                bgTransparentButton.setBackgroundResource(R.drawable.tbg3);
                return;
            case 3:
                backgroundIndex = 4;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageBitmap(utils.BitmapUtils.decodeScaled(this,
                        R.drawable.tbg3, screenWidth, availableHeight));
                bgTransparentButton.setBackgroundResource(R.drawable.tbg4);
                return;
            case 4:
                backgroundIndex = 5;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageBitmap(utils.BitmapUtils.decodeScaled(this,
                        R.drawable.tbg4, screenWidth, availableHeight));
                bgTransparentButton.setBackgroundResource(R.drawable.tbg5);
                return;
            case 5:
                backgroundIndex = 6;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageBitmap(utils.BitmapUtils.decodeScaled(this,
                        R.drawable.tbg5, screenWidth, availableHeight));
                bgTransparentButton.setBackgroundResource(R.drawable.tbg);
                return;
            case 6:
                backgroundIndex = 1;
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageBitmap(utils.BitmapUtils.decodeScaled(this,
                        R.drawable.tbg, screenWidth, availableHeight));
                bgTransparentButton.setBackgroundResource(R.drawable.tbg1);
                return;
            default:
                return;
        }

    }

    /**
     * Finds the smallest rectangle holding every pixel whose ARGB value is not 0. Four scans run
     * in turn, and each later scan starts from the edges the earlier ones found. A pixel with zero
     * alpha but non-zero colour bits still counts as content.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        int top = 0;
        int left = 0;

        // Reads all pixels once in row-major order, so pixel (x, y) is at x + y * width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Each scan keeps its default edge when no non-transparent pixel is found
        outerloop:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Scanning down each column finds the first column that has content, which becomes the
            // left edge.
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[x + (y * bitmap.getWidth())] != 0) {
                    left = x;
                    break outerloop;
                }
            }
        }

        // Starting at the left edge found above, this finds the first row with content.
        outerloop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pixels[x + (y * bitmap.getWidth())] != 0) {
                    top = y;
                    break outerloop;
                }
            }
        }

        // Scans columns from the right down to the left edge, and only rows at or below top, for
        // the right edge.
        outerloop:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[x + (y * bitmap.getWidth())] != 0) {
                    right = x;
                    break outerloop;
                }
            }
        }

        // Scans rows from the bottom up to top for the bottom edge.
        outerloop:
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pixels[x + (y * bitmap.getWidth())] != 0) {
                    bottom = y;
                    break outerloop;
                }
            }
        }
        // For a 10 x 10 bitmap with content in columns 2..7 and rows 3..8, this gives left 2, top
        // 3, right 7, bottom 8, and a 6 x 6 crop starting at (2, 3). A fully empty bitmap keeps
        // left 0, top 0 and the last column and row, so the whole image is returned.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Builds a soft-edged alpha shape from the bitmap's transparency. extractAlpha keeps only the
     * alpha channel, and that shape is drawn with a Gaussian-style blur of the given radius. The
     * result is then shrunk by the radius on each side, so the blur fades inside the original
     * outline instead of spreading past it. BlurMaskFilter rejects a radius that is not positive,
     * and in the shown code this is only reached with a non-zero seek bar value.
     */
    public Bitmap createBlurredShadow(Bitmap bmpOriginal, int radius) {
        // Create new bitmap, which will be painted and becomes result image
        Bitmap bmOut = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        // Setup
        Bitmap alpha = bmpOriginal.extractAlpha();
        // The output keeps the source's size and config, so it can be drawn at (0, 0) over a
        // bitmap of the source's size.
        Canvas canvas = new Canvas();
        canvas.setBitmap(bmOut);
        Paint ptBlur = new Paint();
        ptBlur.setAntiAlias(true);
        ptBlur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        // Draw
        canvas.drawBitmap(alpha, 0, 0, ptBlur);
        return insetBitmap(bmOut, radius);
    }

    /**
     * Returns a bitmap of the same size with the content scaled down and centred, leaving an empty
     * border of inset pixels. For 100 x 80 with inset 10, the content becomes 80 x 60 drawn at
     * (10, 10). An inset of half a side or more gives a zero or negative size, which
     * createScaledBitmap rejects.
     */
    public Bitmap insetBitmap(Bitmap mask, int inset) {
        Bitmap inBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        Bitmap temp = Bitmap.createScaledBitmap(mask, mask.getWidth() - (inset * 2), mask.getHeight() - (inset * 2), true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(inBitmap);
        canvas.drawBitmap(temp, (float) inset, (float) inset, null);
        return inBitmap;
    }

    /**
     * Registers the file in the external images table by its absolute path. The MIME type is PNG
     * for names ending in ".png" and JPEG for everything else.
     */
    public final void addToMediaStore(File file) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Feathers the cut-out's edges. First the blurred, inset alpha shape of src is drawn. Then,
     * with SRC_IN, maskBitmap's pixels are drawn so they survive only where that shape has alpha,
     * and fade with it. Colour comes from the photo and the soft outline from the cut-out. Scaling
     * first keeps the photo aligned pixel for pixel with src.
     */
    public Bitmap applyMask(Bitmap src, int radius) {
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Paint paint = new Paint();
        // The scaled copy replaces the field, so later calls start from this size.
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, src.getWidth(), src.getHeight(), false);

        Bitmap blurredBitmap = createBlurredShadow(src, radius);
        Canvas canvas = new Canvas();
        canvas.setBitmap(resultBitmap);
        paint.setAntiAlias(true);
        canvas.drawBitmap(blurredBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        blurredBitmap.recycle();
        blurredBitmap = null;
        return resultBitmap;
    }

    /**
     * Back has three outcomes. In enhancement mode it restores the main panel and the save button.
     * If the discard prompt is showing, it hides it. Otherwise it shows the prompt. The activity
     * never finishes from here, and leaving goes through the prompt's own buttons.
     */
    @Override
    public void onBackPressed() {
        if (isEnhancing) {
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.startAnimation(showAnimation);
            optionLayout.startAnimation(hideAnimation);
            optionLayout.setVisibility(View.GONE);
            titleTextView.setText("Image Enhancement");
            isEnhancing = false;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.startAnimation(showAnimation);
        } else if (backPressLayout.getVisibility() == View.VISIBLE) {
            backPressLayout.startAnimation(hideAnimation);
            backPressLayout.setVisibility(View.GONE);
        } else {
            backPressLayout.setVisibility(View.VISIBLE);
            backPressLayout.startAnimation(showAnimation);
        }
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    // On failure, retries at 90% of the size unless normal resolution was chosen or the file was saved
    public final void saveAsJpg(File file, int maxSize) {
        // Loads the photo at the size limit, scales the current result to match, and combines
        // them. The combined image is drawn onto an opaque white canvas because JPEG has no alpha.
        // The watermark goes in the bottom-right corner unless the "isAdsDisabled" preference is
        // true. The media scanner is told about filePath, not the file argument.
        Bitmap saveBitmap = null;

        try {
            int width;
            int height;

            saveBitmap = utils.BitmapUtils.loadBitmap(Localizer.imageUri, this, maxSize);
            width = saveBitmap.getWidth();
            height = saveBitmap.getHeight();
            float logoWidth = logoBitmap.getWidth();
            float logoHeight = logoBitmap.getHeight();
            float widthRatio = logoWidth / logoHeight;
            float heightRatio = logoHeight / logoWidth;
            // Scaling to the loaded photo's actual size keeps both bitmaps the same dimensions for
            // combineBitmaps.
            processedBitmap = Bitmap.createScaledBitmap(processedBitmap, saveBitmap.getWidth(), saveBitmap.getHeight(), true);
            processedBitmap = utils.BitmapUtils.combineBitmaps(saveBitmap, processedBitmap);
            saveBitmap.recycle();
            // Shrinks the watermark to fit while keeping its aspect ratio. For example, a 600 x
            // 200 logo on a 400 px wide image becomes 400 x 133. Only one side is checked, so
            // width takes priority.
            if (logoWidth > width) {
                logoBitmap = Bitmap.createScaledBitmap(logoBitmap, width, (int) (width * heightRatio), false);
            } else if (logoHeight > height) {
                logoBitmap = Bitmap.createScaledBitmap(logoBitmap, (int) (height * widthRatio), height, false);
            }
            Bitmap newBitmap = Bitmap.createBitmap(processedBitmap.getWidth(), processedBitmap.getHeight(), processedBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(processedBitmap, 0, 0, null);
            if (!preferences.getBoolean("isAdsDisabled", false)) {
                // Drawing at (width - logoWidth, height - logoHeight) puts the logo's bottom-right
                // corner on the image's.
                canvas.drawBitmap(logoBitmap, width - logoBitmap.getWidth(), height - logoBitmap.getHeight(), null);
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            newBitmap.recycle();
            newBitmap = null;
            // The watermark is recycled here, so each JPG save needs the fresh capture made in
            // onClick.
            logoBitmap.recycle();
            isSaved = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));

            try {
                if (saveBitmap != null) {
                    saveBitmap.recycle();
                    saveBitmap = null;
                }
                // The save replaced processedBitmap with a scaled, combined copy. This rebuilds
                // the on-screen result from the unfeathered cut-out and the current blur radius.
                if (seekBar.getProgress() == 0) {
                    processedBitmap = originalBitmap;
                } else {
                    processedBitmap = applyMask(originalBitmap, seekBar.getProgress());
                }
                // This retry runs only while normalResEnabled is true (normal resolution was not
                // chosen) and isSaved is still false. Each retry asks for 90% of the previous
                // size, e.g. 2400, 2160, 1944, and they stop once the size can shrink no more.
                if (normalResEnabled) {
                    if (!isSaved && maxSize > 1) {
                        saveAsJpg(file, (int) (((float) maxSize) * 0.9f));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (saveBitmap != null) {
                saveBitmap.recycle();
                saveBitmap = null;
            }
            if (seekBar.getProgress() == 0) {
                processedBitmap = originalBitmap;
            } else {
                processedBitmap = applyMask(originalBitmap, seekBar.getProgress());
            }
            if (normalResEnabled) {
                if (!isSaved && maxSize > 1) {
                    saveAsJpg(file, (int) (((float) maxSize) * 0.9f));
                }
            }
        } catch (Throwable th) {
            if (saveBitmap != null) {
                saveBitmap.recycle();
                saveBitmap = null;
            }
            if (seekBar.getProgress() == 0) {
                processedBitmap = originalBitmap;
            } else {
                processedBitmap = applyMask(originalBitmap, seekBar.getProgress());
            }
            if (normalResEnabled) {
                if (!isSaved && maxSize > 1) {
                    saveAsJpg(file, (int) (((float) maxSize) * 0.9f));
                }
            }
        }
    }

    // On failure, retries at 90% of the size unless normal resolution was chosen or the file was saved
    public final void saveAsPng(File file, int maxSize) {
        // Follows the same load, scale, combine and retry steps as saveAsJpg, but writes the
        // combined bitmap directly as PNG. It keeps transparency and adds no white fill and no
        // watermark. The media scanner broadcast also uses filePath.
        Bitmap saveBitmap = null;

        try {
            saveBitmap = utils.BitmapUtils.loadBitmap(Localizer.imageUri, this, maxSize);
            processedBitmap = Bitmap.createScaledBitmap(processedBitmap, saveBitmap.getWidth(), saveBitmap.getHeight(), true);
            processedBitmap = utils.BitmapUtils.combineBitmaps(saveBitmap, processedBitmap);
            saveBitmap.recycle();

            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Quality 100 is ignored by the PNG encoder, which is always lossless.
                processedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            isSaved = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            try {
                if (saveBitmap != null) {
                    saveBitmap.recycle();
                    saveBitmap = null;
                }
                // Restores the displayed result exactly as saveAsJpg does, because processedBitmap
                // was replaced by the scaled copy that was written.
                if (seekBar.getProgress() == 0) {
                    processedBitmap = originalBitmap;
                } else {
                    processedBitmap = applyMask(originalBitmap, seekBar.getProgress());
                }
                // As in saveAsJpg, this retry needs normalResEnabled true and isSaved false, and
                // shrinks the size by 10% each time.
                if (normalResEnabled) {
                    if (!isSaved && maxSize > 1) {
                        saveAsPng(file, (int) (((float) maxSize) * 0.9f));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (saveBitmap != null) {
                saveBitmap.recycle();
                saveBitmap = null;
            }
            if (seekBar.getProgress() == 0) {
                processedBitmap = originalBitmap;
            } else {
                processedBitmap = applyMask(originalBitmap, seekBar.getProgress());
            }
            if (normalResEnabled) {
                if (!isSaved && maxSize > 1) {
                    saveAsPng(file, (int) (((float) maxSize) * 0.9f));
                }
            }
        } catch (Throwable th) {
            if (saveBitmap != null) {
                saveBitmap.recycle();
                saveBitmap = null;
            }
            if (seekBar.getProgress() == 0) {
                processedBitmap = originalBitmap;
            } else {
                processedBitmap = applyMask(originalBitmap, seekBar.getProgress());
            }
            if (normalResEnabled) {
                if (!isSaved && maxSize > 1) {
                    saveAsPng(file, (int) (((float) maxSize) * 0.9f));
                }
            }
        }
    }
}

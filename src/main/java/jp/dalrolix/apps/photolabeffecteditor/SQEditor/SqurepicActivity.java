/*
 * Shows the user's picture centered in a screen-wide square over a separate background layer, and
 * lets the user change that background to a blurred copy of the picture or of another picked and
 * cropped image, a color tint, a gradient asset or a tiled pattern, and set padding and a border
 * color around the picture. onCreate takes the starting bitmap from EditorState, scales it to the
 * screen width, keeps it as originalBitmap, and wires the option buttons, seek bars and horizontal
 * color, gradient and pattern lists. The overridden callbacks below index the colors,
 * gradientImageList and patternDrawables arrays by position. A new background image travels from
 * the gallery (request 111) to the crop screen (request 246) and back through EditorState. Panel
 * visibility is coordinated by onBackPressed, openOptionPanel and hideMainOptions with the shared
 * slideUp and slideDown animations.
 */
package jp.dalrolix.apps.photolabeffecteditor.SQEditor;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import utils.BitmapUtils;

import state.EditorState;

import j5.ImageTouchListener;

import m5.BorderColorAdapter;
import m5.ColorAdapter;
import m5.GradientAdapter;
import m5.PatternAdapter;

import com.bumptech.glide.request.RequestOptions;

import n5.AdEventListener;
import n5.BackClickListener;
import n5.BlurClickListener;
import n5.ColorClickListener;
import n5.DoneClickListener;
import n5.EnhanceClickListener;
import n5.GradientClickListener;
import n5.PatternClickListener;

import config.AdConfig;

import helpers.AdHelper;

import u5.PhotoEditListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.dalrolix.apps.photolabeffecteditor.Activities.CropImageActivitySqurePic;
import jp.dalrolix.apps.photolabeffecteditor.R;

public class SqurepicActivity extends BaseActivity implements ImageTouchListener.OptionSelectListener, PhotoEditListener {
    /**
     * Palette shared by the fill-color list and the border-color list; applyColorSelection and
     * applySquareBackground both parse colors[position], so any position handed to them must stay
     * within these 42 entries.
     */
    public String[] colors = {"#ffffff", "#000000", "#ff0d00", "#ff6600", "#ffdd00", "#aaff00", "#2bff00", "#00ff6f",
            "#00ffe6", "#007bff", "#0048ff", "#e100ff", "#ff0040", "#600202", "#797903", "#4182b6", "#136103",
            "#00645a", "#00035b", "#4a004b", "#460213", "#4149b6", "#7641b6", "#b741a7", "#c54657", "#d1694a",
            "#24352a", "#b8c847", "#67bb43", "#41b691", "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4",
            "#93b6d2", "#72aa52", "#67aa59", "#fa7916", "#16a1fa", "#165efa", "#1697fa"};
    /**
     * Asset-relative paths such as "gradient_bg/<name>" filled by listAssetFiles in onCreate and
     * indexed by loadGradientBackground.
     */
    public ArrayList<String> gradientImageList = new ArrayList<>();
    public RecyclerView colorRecyclerView, borderColorRecyclerView, gradientRecyclerView, patternRecyclerView;
    public Animation slideDown, slideUp;
    public RelativeLayout optionContainer, backPressLayout;
    public LinearLayout mainOptionLayout;
    public LinearLayout enhanceOption, blurOption, colorOption, gradientOption, patternOption;
    public LinearLayout colorLayout, gradientLayout, patternLayout, blurBgLayout, borderColorLayout;
    public ImageView addBackgroundButton;
    public ImageView originalImageIcon;
    public TextView titleText;
    public ImageView doneOptionButton;
    public SeekBar paddingSeekBar, blurSeekBar;
    public TextView discardButton,cancelButton;
    public TextView blurLabel2, blurLabel4, blurLabel6, blurLabel8, blurLabel10;
    public ImageView backButton, doneButton;
    public InterstitialAd interstitialAd;
    /**
     * Set once in onCreate and reused by onActivityResult so a cropped background is scaled to the
     * same width as the first picture.
     */
    public int screenWidth;
    public boolean isChanged;
    /**
     * bgImageView is the background layer that blur, tint, gradient and pattern all draw into;
     * imageView is the foreground picture.
     */
    public ImageView bgImageView, imageView;
    public FrameLayout squareContainer;
    /**
     * Current blur source: the blur seek bar, the reset icon and the crop result all blur whatever
     * this holds at that moment.
     */
    public Bitmap sourceBitmap;



    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_squrepic);


        // The interstitial is created and loaded at startup so it can already be loaded when the
        // discard button shows it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new AdEventListener(this));

        // Load ads into Interstitial Ads
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }

        // Animation
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        backPressLayout = findViewById(R.id.backpressLL);

        discardButton = findViewById(R.id.discardcanges);
        cancelButton = findViewById(R.id.cancelback);

        blurBgLayout = findViewById(R.id.blurbg_LL);
        colorLayout = findViewById(R.id.color_LL);
        gradientLayout = findViewById(R.id.gradient_LL);
        patternLayout = findViewById(R.id.pattern_LL);
        borderColorLayout = findViewById(R.id.border_color_LL);
        paddingSeekBar = findViewById(R.id.padding_seekbar);
        blurSeekBar = findViewById(R.id.blurseekbar);

        optionContainer = findViewById(R.id.optionLL);
        mainOptionLayout = findViewById(R.id.main_optionLL);

        addBackgroundButton =   findViewById(R.id.addbg);

        // setClipToOutline exists only from API 21, so older devices skip clipping these buttons
        // to their background outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            addBackgroundButton.setClipToOutline(true);
        }

        // Same as openImagePicker: the gallery result returns to onActivityResult under request
        // code 111, which starts the crop step.
        addBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, 111);
            }
        });

        originalImageIcon = findViewById(R.id.original_img_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            originalImageIcon.setClipToOutline(true);
        }
        // Resets the background to a blur of the starting picture, which also makes that picture
        // the blur source again. The explicit blur at radius 25 comes after setProgress, so it
        // replaces any image the seek bar listener drew in between.
        originalImageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bgImageView.setColorFilter(Color.TRANSPARENT);
                sourceBitmap = originalBitmap;
                blurSeekBar.setProgress(5);
                bgImageView.setImageBitmap(blurBitmap(sourceBitmap, 25));
            }
        });


        titleText = findViewById(R.id.title_option);
        ImageView closeOption = findViewById(R.id.close_option);
        closeOption.setOnClickListener(new BackClickListener(this));
        doneOptionButton = findViewById(R.id.done_option);
        // On an open option panel, done behaves like back: onBackPressed closes the panel and
        // brings the main options back.
        doneOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        enhanceOption = findViewById(R.id.OP_enhance);
        blurOption = findViewById(R.id.OP_blur);
        colorOption = findViewById(R.id.OP_color);
        gradientOption = findViewById(R.id.OP_gradient);
        patternOption = findViewById(R.id.OP_patturn);

        blurLabel2 = findViewById(R.id.BL2);
        blurLabel4 = findViewById(R.id.BL4);
        blurLabel6 = findViewById(R.id.BL6);
        blurLabel8 = findViewById(R.id.BL8);
        blurLabel10 = findViewById(R.id.BL10);

        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);

        colorRecyclerView = findViewById(R.id.colorHV);
        borderColorRecyclerView = findViewById(R.id.border_colorHV);
        gradientRecyclerView = findViewById(R.id.gradientHV);
        patternRecyclerView = findViewById(R.id.patternHV);
        squareContainer = findViewById(R.id.squrepicRL);

        // Width is used for both sides, so the edit area is always a square as wide as the
        // display, centered in its parent.
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams parms =new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        squareContainer.setLayoutParams(parms);

        bgImageView = findViewById(R.id.bgsqureimgview);
        imageView = findViewById(R.id.squreimgview);
        imageView.setOnTouchListener(new ImageTouchListener());


        // The previous screen hands the picture over through the static EditorState field rather
        // than the Intent; when nothing was handed over the screen shows a toast and closes before
        // any other setup runs.
        try {
            sourceBitmap = EditorState.sourceBitmap;
        } catch (OutOfMemoryError e) {
            showErrorDialog();
            return;
        }
        if (sourceBitmap == null) {
            Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
            finish();
            return;

        }


        screenWidth = BitmapUtils.getScreenWidth(this);
        // Only wider-than-screen pictures are scaled, keeping the aspect ratio: 2160x1440 on a
        // 1080-pixel screen gives targetH = 1080 * 1440 / 2160 = 720. Multiplying before dividing
        // keeps the integer result exact.
        if (sourceBitmap.getWidth() > screenWidth) {
            int targetH = screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth();
            sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, screenWidth, targetH);
        }

        // Kept apart from sourceBitmap so the reset icon can return to the starting picture after
        // a crop has replaced the blur source.
        originalBitmap = sourceBitmap;

        imageView.setImageBitmap(sourceBitmap);
        // Clearing the shared field means a later request-246 result sees a non-null value only if
        // the crop screen stored a new bitmap there.
        EditorState.sourceBitmap = null;
        System.gc();

        backButton.setOnClickListener(new BackClickListener(this));

        doneButton.setOnClickListener(new DoneClickListener(this));

        enhanceOption.setOnClickListener(new EnhanceClickListener(this));

        blurOption.setOnClickListener(new BlurClickListener(this));

        colorOption.setOnClickListener(new ColorClickListener(this));

        gradientOption.setOnClickListener(new GradientClickListener(this));

        patternOption.setOnClickListener(new PatternClickListener(this));




        colorRecyclerView.setHasFixedSize(true);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));



        // The color list and the border list below receive the same colors array, so positions in
        // both refer to the same palette entries.
        ColorAdapter colorAdapter = new ColorAdapter(this, colors);

        colorRecyclerView.setAdapter(colorAdapter);

        // Progress is used directly as pixel padding on all four sides: progress 40 insets the
        // picture by 40 px, and the background color set by applySquareBackground shows in that
        // ring.
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                imageView.setPadding(progress, progress, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Set Border Color
        borderColorRecyclerView.setHasFixedSize(true);
        borderColorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));



        BorderColorAdapter borderColorAdapter = new BorderColorAdapter(this, colors);
        borderColorRecyclerView.setAdapter(borderColorAdapter);


        gradientRecyclerView.setHasFixedSize(true);
        gradientRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Gradients come from the "gradient_bg" asset folder; an unreadable folder leaves the list
        // empty after the error dialog.
        gradientImageList = listAssetFiles("gradient_bg");


        GradientAdapter gradientAdapter = new GradientAdapter(this, gradientImageList);
        gradientRecyclerView.setAdapter(gradientAdapter);

        patternRecyclerView.setHasFixedSize(true);
        patternRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<String> imgList = listAssetFiles("gradient");

        // patternDrawables is declared further down, but field initializers run when the activity
        // object is constructed, so the array is filled before onCreate reads it here.
        PatternAdapter patternAdapter = new PatternAdapter(this, patternDrawables);
        patternRecyclerView.setAdapter(patternAdapter);


        // Blur radius grows in steps of 5 from progress: 0 gives 5, 3 gives 20. The tint is
        // cleared first so a color chosen earlier does not cover the blur.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bgImageView.setColorFilter(Color.TRANSPARENT);

                bgImageView.setImageBitmap(blurBitmap(sourceBitmap, progress * 5 + 5));


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        //load image to Image view
        final Bitmap bluredBitmap;
        // If the first blur fails, setup stops here after the error dialog, so the discard and
        // cancel buttons below are never wired.
        try {
            bluredBitmap = blurBitmap(sourceBitmap, 25);
        } catch (Exception e) {
            showErrorDialog();
            return;
        }
        // The same blurred bitmap feeds both the background and the reset icon, so the icon
        // previews what tapping it restores.
        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(bluredBitmap);

        imageRequest.apply(new RequestOptions());
        imageRequest.into(bgImageView);
        Glide.with(this).load(bluredBitmap).into(originalImageIcon);

        System.gc();
        // ImageView.setColorFilter(int) applies the color in SRC_ATOP mode; a transparent color
        // leaves the pixels unchanged, which is how this class clears an earlier tint.
        bgImageView.setColorFilter(Color.TRANSPARENT);

        // Discard leaves the editor and shows the interstitial only if it has finished loading; an
        // unloaded ad is skipped.
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                if (interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });

        // Cancel hides the back-press layout and slides the main options back in.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMainOptions(SqurepicActivity.this, false);

            }
        });
    }


    public final void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, 111);
    }

    /**
     * Static entry point so code holding only an activity reference can start the gallery pick.
     */
    public static void startImagePicker(SqurepicActivity activity) {
        activity.openImagePicker();
    }

    /**
     * With true, the main option bar slides away and the back-press layout slides in; false
     * reverses both. Visibility is INVISIBLE rather than GONE, so the bar keeps its layout space.
     */
    public final void hideMainOptions(boolean hide) {
        if (hide) {
            mainOptionLayout.startAnimation(slideDown);
            mainOptionLayout.setVisibility(View.INVISIBLE);
            backPressLayout.setVisibility(View.VISIBLE);
            backPressLayout.startAnimation(slideUp);

        } else {

            mainOptionLayout.setVisibility(View.VISIBLE);
            mainOptionLayout.startAnimation(slideUp);
            backPressLayout.startAnimation(slideDown);
            backPressLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Static wrapper used by the cancel button, and open to other callers that hold the activity.
     */
    public static void toggleMainOptions(SqurepicActivity activity, boolean hide) {
        activity.hideMainOptions(hide);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        // Request 246 is the crop screen started from the 111 branch below. The cropped result
        // arrives through EditorState.sourceBitmap rather than the Intent. Only the blurred
        // background is replaced here; imageView and originalBitmap keep the first image.
        if (requestCode == 246 && resultCode == RESULT_OK) {


            if (EditorState.sourceBitmap == null) {
                Toast.makeText(this, "Can Not Handle This Image Please Choose another One !!", Toast.LENGTH_LONG).show();

                return;
            }

            // The blur bar is reset before the new bitmap is taken, so the background is then
            // drawn at radius 25 from the new source.
            blurSeekBar.setProgress(5);
            try {
                sourceBitmap = EditorState.sourceBitmap;
            } catch (OutOfMemoryError e) {
                showErrorDialog();
                return;
            }

            // Same width scaling as in onCreate, using the screenWidth stored there.
            if (sourceBitmap.getWidth() > screenWidth) {
                int targetH = screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth();
                sourceBitmap = BitmapUtils.scaleBitmap(sourceBitmap, screenWidth, targetH);
            }

            // The new bitmap now lives in sourceBitmap only, so the next crop result must bring
            // its own.
            EditorState.sourceBitmap = null;
            System.gc();
            bgImageView.setImageBitmap(blurBitmap(sourceBitmap, 25));

            bgImageView.setColorFilter(Color.TRANSPARENT);
        }

        // The picked Uri goes into EditorState for the crop screen to read; starting it with 246
        // routes its result to the branch above.
        if (requestCode == 111 && resultCode == RESULT_OK && imageData != null && imageData.getData() != null) {
            EditorState.imageUri = imageData.getData();

            if (EditorState.imageUri != null) {
                // the square crop returns its crop here rather than opening an editor
                EditorState.returnResult = true;
                Intent cropIntent = new Intent(this, CropImageActivitySqurePic.class);
                startActivityForResult(cropIntent, 246);

            }

        }

        // A 555 result closes this screen as well.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            finish();
        }
    }


    /**
     * Full-screen translucent dialog that cannot be cancelled, so its close button is the only way
     * out; that button finishes every activity in the task, falling back to finishing just this
     * one if finishAffinity throws.
     */
    public void showErrorDialog(){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.creshdialog);
        dialog.setCancelable(false);
        TextView closeButton = dialog.findViewById(R.id.closeapp);
        // if button is clicked, close the custom dialog
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                finishAffinity();}
                catch (Exception e){
                    finish();
                }

            }
        });

        dialog.show();
    }

    /**
     * With an opaque palette color, SRC_ATOP paints the whole background solid in that color. All
     * five blur-level labels are then given the same primary-colored text and light rounded
     * background.
     */
    @Override
    public void applyColorSelection(int position) {
        bgImageView.setColorFilter(Color.parseColor(colors[position]));

        blurLabel2.setTextColor(getResources().getColor(R.color.colorPrimary));
        blurLabel4.setTextColor(getResources().getColor(R.color.colorPrimary));
        blurLabel6.setTextColor(getResources().getColor(R.color.colorPrimary));
        blurLabel8.setTextColor(getResources().getColor(R.color.colorPrimary));
        blurLabel10.setTextColor(getResources().getColor(R.color.colorPrimary));

        blurLabel2.setBackgroundResource(R.drawable.round_light_bg);
        blurLabel4.setBackgroundResource(R.drawable.round_light_bg);
        blurLabel6.setBackgroundResource(R.drawable.round_light_bg);
        blurLabel8.setBackgroundResource(R.drawable.round_light_bg);
        blurLabel10.setBackgroundResource(R.drawable.round_light_bg);
    }

    /**
     * Sets the foreground view's own background, which is visible in the padding ring and through
     * any transparent pixels of the picture.
     */
    @Override
    public void applySquareBackground(int position) {
        imageView.setBackgroundColor(Color.parseColor(colors[position]));
    }

    /**
     * The tint is cleared so the gradient shows in its own colors; the asset URI prefix, the
     * chosen list entry and the Glide manager are passed to the AdHelper builder to form the
     * request.
     */
    @Override
    public void loadGradientBackground(int position) {
        bgImageView.setColorFilter(Color.TRANSPARENT);

        RequestManager manager = Glide.with(this);
        RequestBuilder request = AdHelper.load(AdHelper.builder("file:///android_asset/"), gradientImageList.get(position), manager);


        request.apply(new RequestOptions());
        request.into(bgImageView);
    }

    /**
     * The 27 pattern tiles, given to the pattern list and indexed by loadPatternBackground.
     */
    public int[] patternDrawables ={R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2, R.drawable.btxt3,R.drawable.btxt4,
            R.drawable.btxt5,R.drawable.btxt6,R.drawable.btxt7,R.drawable.btxt8,R.drawable.btxt9,R.drawable.btxt10,
            R.drawable.btxt11,R.drawable.btxt12,R.drawable.btxt13,R.drawable.btxt14,R.drawable.btxt15,R.drawable.btxt16,
            R.drawable.btxt17,R.drawable.btxt18,R.drawable.btxt19,R.drawable.btxt20,R.drawable.btxt21,R.drawable.btxt22,
            R.drawable.btxt23, R.drawable.btxt24, R.drawable.btxt25, R.drawable.btxt26};

    /**
     * The tile is repeated to bgImageView's current size, so this needs the view laid out; a zero
     * width or height makes Bitmap.createBitmap throw IllegalArgumentException, which the catch
     * turns into the error dialog.
     */
    @Override
    public void loadPatternBackground(int position) {
        bgImageView.setColorFilter(Color.TRANSPARENT);

        try {
            Bitmap patternBitmap = createPatternBitmap(patternDrawables[position], bgImageView.getWidth(), bgImageView.getHeight());
            RequestBuilder<Drawable> request = Glide.with(this).load(patternBitmap);

            request.apply(new RequestOptions());
            request.into(bgImageView);
        } catch (Exception e) {
            showErrorDialog();

        } catch (OutOfMemoryError e) {
            showErrorDialog();
        }
    }

    /**
     * Decodes one tile and paints a width x height rectangle with a shader that repeats it on both
     * axes: a 100x100 tile into 1080x1080 repeats 10.8 times each way, the last repeat cut off. If
     * allocation runs out of memory the dialog is shown and null is returned.
     */
    public final Bitmap createPatternBitmap(int resource, int width, int height) {


        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();

        Bitmap backdrop = BitmapFactory.decodeResource(getResources(), resource, new BitmapFactory.Options());
        BitmapShader fillBMPshader = new BitmapShader(backdrop, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(fillBMPshader);
        Bitmap bmp = null;


        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawRect(rect, paint);
        } catch (OutOfMemoryError e) {
            showErrorDialog();
        }
        return bmp;
    }

    /**
     * Closes at most one sub-panel, checked in a fixed order, then the option container; if
     * anything closed, the main options slide back. Otherwise back toggles the back-press layout:
     * first press shows it, second hides it. super.onBackPressed is never called, so back alone
     * never leaves this screen.
     */
    @Override
    public void onBackPressed() {

        // 0 means something was closed and the main options should return; 1 means nothing was
        // open.
        int nothingOpen = 0;
        if (blurBgLayout.getVisibility() == View.VISIBLE) {
            blurBgLayout.startAnimation(slideDown);
            blurBgLayout.setVisibility(View.GONE);
        } else if (colorLayout.getVisibility() == View.VISIBLE) {
            colorLayout.startAnimation(slideDown);
            colorLayout.setVisibility(View.GONE);
        } else if (borderColorLayout.getVisibility() == View.VISIBLE) {
            borderColorLayout.startAnimation(slideDown);
            borderColorLayout.setVisibility(View.GONE);
        } else if (gradientLayout.getVisibility() == View.VISIBLE) {
            gradientLayout.startAnimation(slideDown);
            gradientLayout.setVisibility(View.GONE);
        } else if (patternLayout.getVisibility() == View.VISIBLE) {
            patternLayout.startAnimation(slideDown);
            patternLayout.setVisibility(View.GONE);

        } else {
            nothingOpen = 1;

        }

        // Closing the container resets the flag, so the main options return even when no sub-panel
        // was visible inside it.
        if (optionContainer.getVisibility() == View.VISIBLE) {
            optionContainer.startAnimation(slideDown);
            optionContainer.setVisibility(View.GONE);

            nothingOpen = 0;

        }

        if (nothingOpen == 0) {
            mainOptionLayout.setVisibility(View.VISIBLE);
            mainOptionLayout.startAnimation(slideUp);

        } else {
            if (backPressLayout.getVisibility() == View.VISIBLE) {
                hideMainOptions(false);
            } else {

                hideMainOptions(true);

            }
        }
    }

    /**
     * Hides the main options if they are showing; otherwise closes whichever sub-panel is open
     * first in the same order as onBackPressed, so switching panels never leaves two visible. The
     * container and the requested panel are then shown together.
     */
    public static void openOptionPanel(SqurepicActivity activity, View optionLayout) {

        if (activity.mainOptionLayout.getVisibility() == View.VISIBLE) {
            activity.mainOptionLayout.startAnimation(activity.slideDown);
            activity.mainOptionLayout.setVisibility(View.GONE);
        } else {

            if (activity.blurBgLayout.getVisibility() == View.VISIBLE) {
                activity.blurBgLayout.startAnimation(activity.slideDown);
                activity.blurBgLayout.setVisibility(View.GONE);
            } else if (activity.colorLayout.getVisibility() == View.VISIBLE) {
                activity.colorLayout.startAnimation(activity.slideDown);
                activity.colorLayout.setVisibility(View.GONE);
            } else if (activity.borderColorLayout.getVisibility() == View.VISIBLE) {
                activity.borderColorLayout.startAnimation(activity.slideDown);
                activity.borderColorLayout.setVisibility(View.GONE);
            } else if (activity.gradientLayout.getVisibility() == View.VISIBLE) {
                activity.gradientLayout.startAnimation(activity.slideDown);
                activity.gradientLayout.setVisibility(View.GONE);
            } else if (activity.patternLayout.getVisibility() == View.VISIBLE) {
                activity.patternLayout.startAnimation(activity.slideDown);
                activity.patternLayout.setVisibility(View.GONE);
            }
        }

        activity.optionContainer.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.VISIBLE);
        activity.optionContainer.startAnimation(activity.slideUp);
    }



    /**
     * Draws the view into a bitmap of its current size; any failure shows the error dialog and
     * returns null.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (OutOfMemoryError | Exception e) {
            System.gc();
            showErrorDialog();
        }

        return bitmap;
    }

    /**
     * Works on a 40% copy, so 1080x720 becomes 432x288 and the result keeps that smaller size; the
     * view scaling it back up makes the blur softer for the same radius. U8_4 matches the
     * four-byte pixels of the bitmap, and each call creates and then destroys its own RenderScript
     * context and allocations.
     */
    public Bitmap blurBitmap(Bitmap source, int radius) {

        // Blur a downscaled copy to keep it cheap
        int width = Math.round(source.getWidth() * 0.4f);
        int height = Math.round(source.getHeight() * 0.4f);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);

        // createBitmap(inputBitmap) gives a second bitmap of the same size that receives the
        // blurred pixels, so the scaled input is only read.
        final Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        final RenderScript rs = RenderScript.create(this);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);

        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * Assigned in onCreate and read by the reset icon; later crop results do not replace it.
     */
    public Bitmap originalBitmap;

    /**
     * Returns each entry prefixed with the folder and File.separator, ready for an asset URI. On
     * IOException the list stays empty and the error dialog is shown.
     */
    public ArrayList<String> listAssetFiles(String path) {

        ArrayList<String> fileList = new ArrayList<>();

        try {
            String[] list;
            list = this.getAssets().list(path);
            if (list != null) {
                for (String file : list) {

                    fileList.add(path + File.separator + file);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            showErrorDialog();

        }
        return fileList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

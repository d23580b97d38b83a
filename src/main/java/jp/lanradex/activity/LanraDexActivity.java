/*
 * Loads a photo, blurs it with RenderScript and lets the user place a shape over it, so that one
 * region shows the original image and the other the blurred one; it then composes and saves the
 * result. onCreate fills per-category resource tables, wires the views and adapters, and sends
 * EditorState.sourceBitmap through Glide to imageLoadCallback. That callback keeps an ARGB copy
 * and a radius-25 blur in static fields and resets the TouchImageView. ShapeListener callbacks
 * from the adapters select, preview and toggle shapes by swapping the background bitmap and the
 * shader on maskPaint. Re-blurring and saving run on worker threads and hand their results back on
 * the UI thread. A save writes the composed bitmap to EditorState.sourceBitmap and opens
 * Main3Activity with request code 555; an OK result for that code closes this screen as well.
 */
package jp.lanradex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CategoryAdapter;
import adapter.ShapeAdapter;

import helpers.AdHelper;

import callback.ShapeListener;

import com.google.android.gms.ads.InterstitialAd;

import config.AdConfig;

import state.EditorState;

import jp.dalrolix.apps.photolabeffecteditor.PROEditor.Main3Activity;
import jp.dalrolix.apps.photolabeffecteditor.R;

import listener.AdListenerImpl;

import utils.Localizer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class LanraDexActivity extends Activity implements OnClickListener, ShapeListener {

    /**
     * Resource tables are indexed [category][shape], with category 0 or 1. Sharing an index across
     * shapeDrawableIds, shapeThumbIds and shapeRawIds ties a shape's image to its raw border
     * resource, so the three rows of a category must stay the same length and order.
     */
    public static int[][] shapeDrawableIds = new int[2][];
    public static int[][] shapeThumbIds = new int[2][];
    /**
     * The only table kept per instance rather than static; it is handed to ShapeAdapter in
     * onCreate.
     */
    public int[][] shapeRawIds = new int[2][];
    /**
     * Static, so the border choice survives recreation of this activity within the same process.
     */
    public static boolean borderEnabled = true;
    public static String[] categoryNames = new String[2];
    /**
     * Sized from categoryNames, so both arrays stay at two entries.
     */
    public static String[] categoryLabels = new String[categoryNames.length];
    /**
     * Category index read by previewShape and selectShape and copied into
     * touchImage.selectedCategory on selection; onCreate never assigns it, so it starts at 0.
     */
    public static int selectedCategory;
    public TouchImageView touchImage;
    /**
     * Static ARGB_8888 copy of the loaded image and its blur, replaced on each load and each seek
     * bar release.
     */
    public static Bitmap originalBitmap;
    public static Bitmap blurredBitmap;

    public static int imageWidth;
    public static int imageHeight;
    /**
     * Display width in pixels; composeResult uses it to scale landscape images from view space to
     * bitmap space.
     */
    public static int screenWidth;

    public CheckBox borderCheckBox;
    public SeekBar blurSeekBar;
    public TextView blurText;
    public LinearLayout blurViewLayout;
    public ProgressDialog progressDialog;
    /**
     * Written by the save thread and read by the dismiss listener after the progress dialog
     * closes.
     */
    public boolean saveFailed;
    /**
     * Ratio of the image's shorter side to 1024; set only when that side is under 1024.
     */
    public float fitScale;

    public InterstitialAd interstitialAd;

    public Animation slideUpAnimation, slideDownAnimation;
    public RelativeLayout backpressLayout;
    public TextView cancelButton, discardButton;
    public ImageView newButton, saveButton, closeButton;

    public RecyclerView categoryRecycler, shapeRecycler;
    public LinearLayoutManager categoryLayoutManager, shapeLayoutManager;
    public CategoryAdapter categoryAdapter;
    public ShapeAdapter shapeAdapter;

    /**
     * Request code for the gallery pick; onActivityResult also handles code 555 for the PRO
     * editor.
     */
    public int pickRequestCode = 1;      //intent request code

    public LanraDexActivity() {
    }

    // blur
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        // Blurs an ARGB_8888 bitmap with ScriptIntrinsicBlur and returns a new bitmap. The radius
        // must lie in the intrinsic's range of 1 to 25; callers pass 25, or the seek bar progress
        // plus one, which is 1 to 25. Element.U8_4 matches four 8-bit channels, which is why
        // callers pass the ARGB_8888 copy.
        Bitmap dest = Bitmap.createBitmap(source);
        Bitmap output = Bitmap.createBitmap(dest);
        RenderScript rs                 = RenderScript.create(context);
        ScriptIntrinsicBlur script      = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation Input                = Allocation.createFromBitmap(rs, dest);
        Allocation Output               = Allocation.createFromBitmap(rs, output);
        script.setRadius(radius);
        script.setInput(Input);
        script.forEach(Output);
        // The blurred pixels live in the Output allocation until they are copied back into the
        // bitmap returned to the caller.
        Output.copyTo(output);
        // Each allocation, the script and the RenderScript context are destroyed on every call, so
        // every blur pays for a new context.
        Input.destroy();
        Output.destroy();
        script.destroy();
        rs.destroy();
        return output;
    }

    /**
     * Glide target sized 1024 x 1024, used both for the first load and for later gallery picks.
     * Each delivery fully resets the editor state.
     */
    public SimpleTarget<Bitmap> imageLoadCallback = new SimpleTarget<Bitmap>(1024, 1024) {

        // Runs on the main thread once Glide has decoded the bitmap, so the view can be touched
        // directly.
        @Override
        public void onResourceReady(Bitmap result, Transition<? super Bitmap> transition) {
            Bitmap srcBitmap = result;

            touchImage.shapePosition = new PointF(-5000, -5000);    //initial location of shape
            // A mutable ARGB_8888 copy, as required by blurBitmap and composeResult.
            originalBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
            imageWidth = srcBitmap.getWidth();
            imageHeight = srcBitmap.getHeight();
            int shortSide = Math.min(imageWidth, imageHeight);
            // Example: for a 800 x 600 result the shorter side is 600, so fitScale = 600 / 1024 ≈
            // 0.586. For 1024 or more it keeps its previous value.
            if (shortSide < 1024) {
                fitScale = 1.0f * shortSide / 1024;
            }

            blurredBitmap = LanraDexActivity.blurBitmap(getApplicationContext(), originalBitmap, 25);

            touchImage.setImageBitmap(blurredBitmap);
            // Blank alpha-only mask, the same size as the image, for the shape to be painted into
            // later.
            touchImage.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
            touchImage.shapeVisible = false;

            shapeAdapter.notifyDataSetChanged();  //notify dataset changed
            touchImage.onImageLoaded();
            // A value of -1 matches no adapter position, so isShapeVisible and toggleShapeMode
            // report nothing selected until selectShape runs.
            touchImage.selectedShape = -1; //no shape selected

            touchImage.invalidate();     //initial draw

        }
    };

    // load
    public void loadImage() {
        // Any exception Glide throws while the request is being set up closes the screen, because
        // there is no image to edit.
        try {
            RequestBuilder<Bitmap> req = Glide.with(LanraDexActivity.this).asBitmap();
            req.load(EditorState.sourceBitmap);
            req.into(imageLoadCallback);
        } catch (Exception e) {
            Toast.makeText(this, "Opps.. Can Not Handle Image Sorry !!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Reverses in place by swapping mirror pairs inward. With length 9, indices 0..3 swap with
     * 8..5 and index 4 stays put; empty or single-element arrays are left unchanged.
     */
    public void reverseArray(int[] arr) {
        int size = arr.length;
        for (int i = 0; i < size / 2; i++) {
            int tmp = arr[i];
            arr[i] = arr[size - i - 1];
            arr[size - i - 1] = tmp;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // set layout
        setContentView(R.layout.shape_blur_activity);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);

        interstitialAd.setAdListener(new AdListenerImpl(this));

        // The ad starts loading here, so showAd can display it later when it is ready.
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }

        categoryNames[0] = "Complex";
        categoryNames[1] = "Simple";

        categoryLabels[0] = "Complex";
        categoryLabels[1] = "Simple";


        // Category 0 holds 9 shapes and category 1 holds 16; each row's length must match across
        // the three tables.
        shapeDrawableIds[0] = new int[9];
        shapeThumbIds[0] = new int[9];
        shapeRawIds[0] = new int[9];

        shapeDrawableIds[1] = new int[16];
        shapeThumbIds[1] = new int[16];
        shapeRawIds[1] = new int[16];

        shapeDrawableIds[0][0] = R.drawable.a_1;
        shapeDrawableIds[0][1] = R.drawable.a_3;
        shapeDrawableIds[0][2] = R.drawable.a_4;
        shapeDrawableIds[0][3] = R.drawable.a_2;
        shapeDrawableIds[0][4] = R.drawable.a_5;
        shapeDrawableIds[0][5] = R.drawable.a_6;
        shapeDrawableIds[0][6] = R.drawable.a_7;
        shapeDrawableIds[0][7] = R.drawable.a_9;
        shapeDrawableIds[0][8] = R.drawable.a_22;


        shapeDrawableIds[1][0] = R.drawable.a_11;
        shapeDrawableIds[1][1] = R.drawable.a_8;
        shapeDrawableIds[1][2] = R.drawable.a_25;
        shapeDrawableIds[1][3] = R.drawable.a_10;
        shapeDrawableIds[1][4] = R.drawable.a_14;
        shapeDrawableIds[1][5] = R.drawable.a_12;
        shapeDrawableIds[1][6] = R.drawable.a_13;
        shapeDrawableIds[1][7] = R.drawable.a_15;
        shapeDrawableIds[1][8] = R.drawable.a_17;
        shapeDrawableIds[1][9] = R.drawable.a_24;
        shapeDrawableIds[1][10] = R.drawable.a_16;
        shapeDrawableIds[1][11] = R.drawable.a_18;
        shapeDrawableIds[1][12] = R.drawable.a_19;
        shapeDrawableIds[1][13] = R.drawable.a_20;
        shapeDrawableIds[1][14] = R.drawable.a_23;
        shapeDrawableIds[1][15] = R.drawable.a_21;


        shapeThumbIds[0][0] = R.drawable.a_1;
        shapeThumbIds[0][1] = R.drawable.a_3;
        shapeThumbIds[0][2] = R.drawable.a_4;
        shapeThumbIds[0][3] = R.drawable.a_2;
        shapeThumbIds[0][4] = R.drawable.a_5;
        shapeThumbIds[0][5] = R.drawable.a_6;
        shapeThumbIds[0][6] = R.drawable.a_7;
        shapeThumbIds[0][7] = R.drawable.a_9;
        shapeThumbIds[0][8] = R.drawable.a_22;


        shapeThumbIds[1][0] = R.drawable.a_11;
        shapeThumbIds[1][1] = R.drawable.a_8;
        shapeThumbIds[1][2] = R.drawable.a_25;
        shapeThumbIds[1][3] = R.drawable.a_10;
        shapeThumbIds[1][4] = R.drawable.a_14;
        shapeThumbIds[1][5] = R.drawable.a_12;
        shapeThumbIds[1][6] = R.drawable.a_13;
        shapeThumbIds[1][7] = R.drawable.a_15;
        shapeThumbIds[1][8] = R.drawable.a_17;
        shapeThumbIds[1][9] = R.drawable.a_24;
        shapeThumbIds[1][10] = R.drawable.a_16;
        shapeThumbIds[1][11] = R.drawable.a_18;
        shapeThumbIds[1][12] = R.drawable.a_19;
        shapeThumbIds[1][13] = R.drawable.a_20;
        shapeThumbIds[1][14] = R.drawable.a_23;
        shapeThumbIds[1][15] = R.drawable.a_21;


        // Raw resources hold each shape's border and are looked up by the same [category][shape]
        // index as the images.
        shapeRawIds[0][0] = R.raw.b_1;
        shapeRawIds[0][1] = R.raw.b_3;
        shapeRawIds[0][2] = R.raw.b_4;
        shapeRawIds[0][3] = R.raw.b_2;
        shapeRawIds[0][4] = R.raw.b_5;
        shapeRawIds[0][5] = R.raw.b_6;

        shapeRawIds[0][6] = R.raw.b_7;
        shapeRawIds[0][7] = R.raw.b_9;
        shapeRawIds[0][8] = R.raw.b_22;


        shapeRawIds[1][0] = R.raw.b_11;
        shapeRawIds[1][1] = R.raw.b_8;
        shapeRawIds[1][2] = R.raw.b_25;
        shapeRawIds[1][3] = R.raw.b_10;
        shapeRawIds[1][4] = R.raw.b_14;
        shapeRawIds[1][5] = R.raw.b_12;
        shapeRawIds[1][6] = R.raw.b_13;
        shapeRawIds[1][7] = R.raw.b_15;
        shapeRawIds[1][8] = R.raw.b_17;
        shapeRawIds[1][9] = R.raw.b_24;
        shapeRawIds[1][10] = R.raw.b_16;
        shapeRawIds[1][11] = R.raw.b_18;
        shapeRawIds[1][12] = R.raw.b_19;
        shapeRawIds[1][13] = R.raw.b_20;
        shapeRawIds[1][14] = R.raw.b_23;
        shapeRawIds[1][15] = R.raw.b_21;


        // Every row of all three tables is reversed exactly once, so the shared indices still line
        // up after the flip.
        reverseArray(shapeDrawableIds[0]);
        reverseArray(shapeDrawableIds[1]);
        reverseArray(shapeThumbIds[0]);

        reverseArray(shapeRawIds[0]);
        reverseArray(shapeThumbIds[1]);

        reverseArray(shapeRawIds[1]);


        touchImage = findViewById(R.id.imageView);

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        newButton = findViewById(R.id.newBtn);
        saveButton = findViewById(R.id.saveBtn);
        closeButton = findViewById(R.id.closebbs);

        newButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        blurViewLayout = findViewById(R.id.blur_view);

        backpressLayout = findViewById(R.id.backpressLL);
        backpressLayout.setOnClickListener(this);

        blurText = findViewById(R.id.blur_text);

        discardButton = findViewById(R.id.discardcanges);
        cancelButton = findViewById(R.id.cancelback);

        discardButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        categoryRecycler = findViewById(R.id.shapeCategory);
        shapeRecycler = findViewById(R.id.shapes);

        // Adapters are created after the tables are filled, because ShapeAdapter takes shapeRawIds
        // at construction.
        categoryRecycler.hasFixedSize();
        shapeRecycler.hasFixedSize();


        categoryAdapter = new CategoryAdapter(this);
        shapeAdapter = new ShapeAdapter(this, shapeRawIds);

        // Horizontal with reverse layout and stacked from the end, so items are laid out from the
        // right edge.
        categoryLayoutManager = new LinearLayoutManager(getApplicationContext(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, true);
        categoryLayoutManager.setStackFromEnd(true);

        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryRecycler.setAdapter(categoryAdapter);

        shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, true);
        shapeLayoutManager.setStackFromEnd(true);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        shapeRecycler.setAdapter(shapeAdapter);


        borderCheckBox = findViewById(R.id.border);
        // the flag outlives the screen; the box shows it as it is
        borderCheckBox.setChecked(borderEnabled);
        borderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click flips the static flag instead of reading isChecked. The box and the
                // flag change together from the state set just above, and the redraw shows or
                // hides the border.
                borderEnabled = !borderEnabled;
                touchImage.invalidate();
            }
        });
        blurSeekBar = findViewById(R.id.blurrinessSeekBar);
        // Progress is set while the default maximum is still 100, then the maximum becomes 24, so
        // the thumb starts at the end. Progress 24 gives radius 25, the same radius as the first
        // blur.
        blurSeekBar.setProgress(24);
        blurSeekBar.setMax(24);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..24 to blur radius 1..25, because the blur intrinsic rejects 0.
                // The label shows the raw progress, so progress 10 reads "10" but blurs at 11.
                touchImage.blurRadius = progress + 1;
                blurText.setText("" + progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                blurViewLayout.setVisibility(View.VISIBLE);
            }

            // The expensive re-blur runs only when the finger lifts, not on every progress step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurViewLayout.setVisibility(View.INVISIBLE);

                // update blurred image
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The blur runs on the worker thread; only the shader and view updates
                            // are posted back to the UI thread.
                            blurredBitmap = LanraDexActivity.blurBitmap(getApplicationContext(), originalBitmap, touchImage.blurRadius);

                            Thread.sleep(300);
                            // The view is changed on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only blurShader is rebuilt from the new blur; imageShader
                                    // stays as it was.
                                    touchImage.blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                    // Re-applies the background and shader pair that matches the
                                    // current mode, so the new blur appears in the right region.
                                    if (touchImage.shapeMode) {
                                        touchImage.maskPaint.setShader(touchImage.imageShader);
                                        touchImage.setImageBitmap(blurredBitmap);
                                    } else {
                                        touchImage.maskPaint.setShader(touchImage.blurShader);
                                        touchImage.setImageBitmap(originalBitmap);
                                    }


                                    touchImage.invalidate();
                                }
                            });
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }).start();
            }
        });


        loadImage();
    }

    @Override
    public void refreshShapes() {
        shapeAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when the tapped shape is the one already placed in the current category, and
     * returns false otherwise so the caller can treat the tap as a new selection. On a match it
     * swaps the pair: shape mode shows the blurred background with imageShader in the mask,
     * otherwise the original background with blurShader. Returns true after flipping the mode.
     */
    @Override
    public boolean toggleShapeMode(int shape) {
        if ((touchImage.selectedCategory != selectedCategory) || (touchImage.selectedShape != shape)) return false;

        if (touchImage.shapeMode == false) {
            touchImage.maskPaint.setShader(touchImage.imageShader);
            touchImage.setImageBitmap(blurredBitmap);
        } else {
            touchImage.maskPaint.setShader(touchImage.blurShader);
            touchImage.setImageBitmap(originalBitmap);
        }
        touchImage.shapeMode = !touchImage.shapeMode;
        touchImage.invalidate();
        return true;
    }

    @Override
    public void previewShape(int shape) {

        // Shows the shape's image in the view for preview; the next selectShape or load puts the
        // photo back.
        touchImage.setImageResource(shapeThumbIds[selectedCategory][shape]);
        if (touchImage.shapeVisible == false) touchImage.shapeVisible = true;

    }

    @Override
    public void setSelectedCategory(int category) {
        // Sets only the view's category; selectShape reads the static selectedCategory instead.
        touchImage.selectedCategory = category;
    }

    @Override
    public int getSelectedCategory() {
        return touchImage.selectedCategory;
    }

    @Override
    public void setSelectedShape(int shape) {
        touchImage.selectedShape = shape;
    }

    @Override
    public int getImageHeight() {
        // The view's on-screen height, not imageHeight.
        return touchImage.getHeight();
    }

    @Override
    public boolean isShapeVisible(int shape) {
        // True only while a shape is shown and it is the one at this index.
        return (touchImage.shapeVisible && (touchImage.selectedShape == shape));
    }

    @Override
    public void selectShape(int shape) {

        // switch to shape mode from blured image mode
        touchImage.maskPaint.setShader(touchImage.imageShader);
        // The background becomes the blurred image, and the mask paint fills the shape with
        // imageShader.
        touchImage.setImageBitmap(blurredBitmap);

        touchImage.shapeMode = true;
        touchImage.selectedCategory = selectedCategory;
        touchImage.selectedShape = shape;

        shapeAdapter.notifyDataSetChanged();

        // onShapeChanged runs before the new bitmaps and size are assigned below.
        touchImage.onShapeChanged();

        touchImage.shapeBitmap = BitmapFactory.decodeResource(getResources(), shapeThumbIds[selectedCategory][shape]);
        // Decoded a second time and converted to an alpha-only copy, so the shape's outline can
        // serve as a mask.
        touchImage.shapeAlphaBitmap = BitmapFactory.decodeResource(getResources(), shapeThumbIds[selectedCategory][shape]).copy(Bitmap.Config.ALPHA_8, true);
        touchImage.shapeRawId = shapeRawIds[selectedCategory][shape];
        // Shape size is taken from the decoded width, which already reflects the resource's
        // density scaling.
        touchImage.shapeSize = touchImage.shapeBitmap.getWidth();
        // reset angle
        touchImage.shapeAngle = 0;

        // A new canvas over the current mask bitmap, which onResourceReady or composeResult
        // allocated.
        touchImage.maskCanvas = new Canvas(touchImage.maskBitmap);

        touchImage.invalidate();
    }

    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The result comes back to onActivityResult with pickRequestCode.
        startActivityForResult(intent, pickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK) return;
        // the PRO editor's chain ended with a save: this screen closes too, as the other editors do
        if (requestCode == 555) {
            // Passes OK back to this screen's own caller, so the whole chain of editors closes.
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (requestCode == pickRequestCode) {
            try {
                // A picked image goes through the same target as the first load, so every view and
                // bitmap field is reset.
                RequestBuilder<Bitmap> req = Glide.with(this).asBitmap();
                req.load(data.getData());
                req.into(imageLoadCallback);
            } catch (Exception e) {
                Toast.makeText(this, "Opps.. Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // compose the result image
    public Bitmap composeResult() {
        // Builds the saved image at full bitmap resolution. The background is the original or
        // blurred copy, chosen as in toggleShapeMode. The shape is then mapped from view
        // coordinates to image coordinates, painted into a fresh mask, and filled through
        // maskPaint's shader. Called from the save thread.
        Bitmap output;
        if (touchImage.shapeMode == false) output = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        else output = blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas composeCanvas = new Canvas(output);

        // Replaces the view's mask with a blank one, so only the single shape drawn below ends up
        // in it.
        touchImage.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(touchImage.maskBitmap);

        Matrix matrix = new Matrix();


        float k = 1, w = imageWidth, h = imageHeight;
        // k converts view pixels to bitmap pixels, fitting by width for landscape and by view
        // height otherwise. Example: a 2000 x 1000 image on a 1080-pixel screen gives k = 2000 /
        // 1080 ≈ 1.85.
        if (w > h) {
            k = w / screenWidth;
        } else {
            k = h / touchImage.getHeight();
        }
        matrix.setScale(k, k);

        // Rotation pivots on the centre of the scaled shape, whose side is k * shapeSize.
        matrix.postRotate(touchImage.shapeAngle, k * touchImage.shapeSize / 2, k * touchImage.shapeSize / 2);
        // Maps the on-screen shape centre back into bitmap space, using matrixValues in Android
        // Matrix order ([0] scale x, [2] translate x, [4] scale y, [5] translate y), then shifts
        // by half the scaled size to reach the top-left corner. Example: x = 600, [2] = 40, [0] =
        // 0.5 gives 1120; with k = 1.85 and shapeSize 200 the left edge is 1120 - 185 = 935.
        matrix.postTranslate(
                (touchImage.shapePosition.x - touchImage.matrixValues[2]) / touchImage.matrixValues[0] - k * touchImage.shapeSize / 2,
                (touchImage.shapePosition.y - touchImage.matrixValues[5]) / touchImage.matrixValues[4] - k * touchImage.shapeSize / 2);

        c.drawBitmap(touchImage.shapeBitmap, matrix, null);

        // Drawing an alpha-only bitmap with a shader paint fills its opaque pixels with the
        // shader's colours, so the shape region takes pixels from the shader maskPaint holds.
        composeCanvas.drawBitmap(touchImage.maskBitmap, 0, 0, touchImage.maskPaint);

        // add border to result
        if (borderEnabled) {
            // The border is loaded at the scaled shape size, k * shapeSize pixels.
            touchImage.borderBitmap = touchImage.loadBorder(touchImage.getResources(), touchImage.shapeRawId, (int) (k * touchImage.shapeSize));
            Matrix matrix2 = new Matrix();

            // matrix2 applies only the same top-left translation as the shape, with no rotation.
            matrix2.postTranslate(
                    (touchImage.shapePosition.x - touchImage.matrixValues[2]) / touchImage.matrixValues[0] - k * touchImage.shapeSize / 2,
                    (touchImage.shapePosition.y - touchImage.matrixValues[5]) / touchImage.matrixValues[4] - k * touchImage.shapeSize / 2);

            composeCanvas.drawBitmap(touchImage.borderBitmap, matrix2, null);
        }
        return output;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newBtn:
                pickImage();
                break;
            case R.id.cancelback:
                setBackpressVisible(false);
                break;
            case R.id.closebbs:
                onBackPressed();
                break;
            // Discard leaves the editor; the interstitial is shown only if it has finished
            // loading.
            case R.id.discardcanges:
                finish();
                showAd();
                break;
            case R.id.saveBtn:

                // Picks the dialog style by API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressDialog = new ProgressDialog(LanraDexActivity.this, R.style.AppAlertDialog);
                } else {
                    progressDialog = new ProgressDialog(LanraDexActivity.this, R.style.AppDialog);

                }
                progressDialog.setMessage(Localizer.localize(this, getString(R.string.save_image_)));
                progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                // Not cancelable, so the only way the dialog closes is the dismiss from the save
                // thread, which triggers the follow-up step.
                progressDialog.setCancelable(false);
                progressDialog.show();

                Thread saveImageThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            try {
                                //save image
                                EditorState.sourceBitmap = composeResult();
                                touchImage.destroyDrawingCache();

                                saveFailed = false;

                            } catch (OutOfMemoryError e) {
                                saveFailed = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LanraDexActivity.this, "Low Memory Detected !", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            // The dialog stays up at least one second before dismissal, even for a
                            // fast save.
                            Thread.sleep(1000);
                            progressDialog.dismiss();

                        } catch (Throwable e) {
                            e.printStackTrace();
                            saveFailed = true;
                            progressDialog.dismiss();
                        }

                    }
                };
                saveImageThread.start();
                // Attached right after the thread starts; dismissal comes only after the thread's
                // one-second pause.
                progressDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // after save
                        if (saveFailed) {

                            Toast.makeText(LanraDexActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        try {

                            Intent in = new Intent(LanraDexActivity.this, Main3Activity.class);
                            // Code 555 is handled in onActivityResult, where an OK result also
                            // finishes this screen.
                            startActivityForResult(in, 555);
                            showAd();
                        } catch (OutOfMemoryError e) {
                        }

                    }
                });

                break;

            default:
                break;
        }

    }

    public final void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        if (backpressLayout.getVisibility() == View.VISIBLE) {
            setBackpressVisible(false);
        } else {
            setBackpressVisible(true);
        }
    }

    public final void setBackpressVisible(boolean visible) {
        // When showing, the panel is made visible before the slide-up starts. When hiding, the
        // slide-down starts first and the panel is then set invisible.
        if (visible) {
            backpressLayout.setVisibility(View.VISIBLE);
            backpressLayout.startAnimation(slideUpAnimation);
        } else {
            backpressLayout.startAnimation(slideDownAnimation);
            backpressLayout.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Lets the user compose a picture from layers over a background. Each layer is an ImageView added
 * to the sticker frame and tagged with a LayerInfo, and the background comes from the bitmaps in
 * the asset folder "bgs". Images pass between screens through the static EditorState. onCreate
 * takes the first layer from EditorState.sourceBitmap, and onActivityResult reads it again after
 * the crop screen returns, either as a new layer (request 100) or as the background (request 200),
 * clearing it after each use. Selecting a layer through addStickerView or callback makes it
 * selectedItem and refreshes the status text and both seek bars from it.
 */
package jp.Velvavo;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.dalrolix.apps.photolabeffecteditor.R;

import blender.listeners.BackClickListener;
import blender.listeners.BlendSeekListener;
import listeners.BlenderAdListener;
import blender.listeners.ChangeBackgroundClickListener;
import blender.listeners.DeleteClickListener;
import blender.listeners.DuplicateClickListener;
import blender.listeners.HideOptionsClickListener;
import blender.listeners.ItemCallback;
import blender.listeners.LayerInfo;
import blender.listeners.AlphaSeekListener;
import listeners.PicBgClickListener;
import listeners.PicImageClickListener;
import blender.listeners.SaveClickListener;
import blender.listeners.ShowBlendOptionsClickListener;

import config.AdConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import touch.TouchListener;

import helpers.AdHelper;

import state.EditorState;

import adapters.BackgroundAdapter;

public class BlenderActivity extends BaseActivity implements ItemCallback {

    /**
     * The layer the option panel acts on. addStickerView and callback set it, and
     * updateSelectionStatus reads it and assumes it is non-null.
     */
    public LayerInfo selectedItem;
    public ArrayList<String> backgroundPaths;
    /**
     * Starts at 1, not 0, so the onPositionSelected(0) call at the end of onCreate is not skipped
     * by that method's same-index check.
     */
    public int selectedBackgroundIndex = 1;
    /**
     * Upper bounds in pixels for bitmaps shown here: maxWidth is the screen width and maxHeight is
     * the value cached in BitmapUtils.
     */
    public int maxHeight;

    public int maxWidth;
    public LinearLayout backgroundLayout;
    public RecyclerView backgroundGrid;

    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public FrameLayout mainLayout;
    public FrameLayout saveMainLayout;
    public TextView selectedStatusTextView;
    public FrameLayout stickerLayout;
    public LinearLayout picImageLayout;


    public LinearLayout mainOptionLayout;
    public LinearLayout imageAlphaLayout;
    public TextView optionTextView;
    public LinearLayout imageDuplicateLayout;
    public LinearLayout imageDeleteLayout;
    public SeekBar imageAlphaBar;
    public SeekBar imageSideBlurBar;
    public ImageView backgroundImageView;
    /**
     * Bitmap of the background requested most recently through onPositionSelected; it becomes null
     * when loadAssetBitmap returns null.
     */
    public Bitmap backgroundBitmap = null;
    public ImageView doneButton;
    public ImageView backButton;

    public LinearLayout blenderLayout;
    public LinearLayout backImgLayout;
    public LinearLayout picBgLayout;
    public ImageView downButton;
    public RelativeLayout backPressLayout;
    public TextView discardChangesText;
    public TextView cancelBackText;
    public InterstitialAd interstitialAd;

    /**
     * Last id handed out to a layer. It is incremented before use, so layer ids start at 1 and
     * only grow here.
     */
    public int stickerCounter = 0;
    /**
     * Set when capturing the picture to save fails.
     */
    public boolean saveFailed;

    /**
     * Shows the selected layer's id and moves both seek bars to the progress values stored in its
     * LayerInfo; for layer 3 the text reads "Image No (3) Is Selected !!".
     */
    @SuppressLint("SetTextI18n")
    public void updateSelectionStatus() {
        selectedStatusTextView.setText(AdHelper.builder("Image No (")
                .append(selectedItem.id).append(") Is Selected !!").toString());
        imageAlphaBar.setProgress(selectedItem.alphaProgress);
        imageSideBlurBar.setProgress(selectedItem.blurProgress);
    }

    /**
     * Adds one bitmap as a new layer on top of the sticker frame and makes it the selected layer.
     * It then opens the option panel with its alpha controls and hides the background picker.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void addStickerView(Bitmap bitmap) {

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        // Each new layer starts at 200x200 dp in the middle of the sticker frame.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(this, 200), dpToPx(this, 200), Gravity.CENTER));

        // Incremented first so the view id and the LayerInfo id are the same number, which the
        // status text then shows.
        stickerCounter++;
        imageView.setId(stickerCounter);
        // Each layer gets its own listener instance, so settings made on it affect only this
        // layer.
        TouchListener touchListener = new TouchListener(this);
        touchListener.moveEnabled = true;
        touchListener.minimumScale = 0.1f;
        imageView.setOnTouchListener(touchListener);
        selectedItem = new LayerInfo(stickerCounter, bitmap, bitmap, 1, 255);
        // The tag is how callback later recovers this layer's data from the touched view.
        imageView.setTag(selectedItem);

        // Views added later draw on top, so the newest layer is the front one.
        stickerLayout.addView(imageView);
        updateSelectionStatus();

        this.imageAlphaLayout.setVisibility(View.VISIBLE);
        this.mainOptionLayout.setVisibility(View.VISIBLE);
        this.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        this.backgroundLayout.setVisibility(View.GONE);
    }


    /**
     * Order matters here. The screen limits are read before any bitmap is scaled, the views are
     * looked up before listeners are attached, and the first layer is added before the first
     * background bitmap is chosen.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_blender);

        // BitmapUtils.maxHeight is a static cache, computed once and reused by later instances.
        try {
            this.maxWidth = BitmapUtils.getScreenWidth(this);
            if (BitmapUtils.maxHeight == 0) {
                BitmapUtils.computeMaxHeight(this);
            }
            this.maxHeight = BitmapUtils.maxHeight;
        } catch (Exception e) {
            Toast.makeText(this, "Oppes Something Went Wrong Dear Sorry !!", Toast.LENGTH_LONG).show();
            // finish() only marks the activity to close; onCreate keeps running through the steps
            // below.
            finish();
        }

        // Ad setup failures are swallowed so that the editor still opens without an ad.
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(AdConfig.blenderAdUnitId);
            this.interstitialAd.setAdListener(new BlenderAdListener(this));
            if (this.interstitialAd != null) {
                this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
        }

        this.backgroundPaths = new ArrayList<>();
        this.backgroundLayout = findViewById(R.id.backgroundLayout);
        this.backgroundGrid = findViewById(R.id.gridBackground);


        try {
            this.backgroundPaths = listAssetPaths("bgs");
        } catch (NullPointerException e2) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }
        if (this.backgroundPaths == null) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }


        BackgroundAdapter backgroundAdapter = null;
        try {
            // The picker lists "tbgs", while onPositionSelected loads from "bgs" by index, so the
            // two lists pair up by position.
            backgroundAdapter = new BackgroundAdapter(this, listAssetPaths("tbgs"));
        } catch (Exception e4) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }

        this.backgroundGrid.setHasFixedSize(true);
        // A single scrolling row of backgrounds.
        this.backgroundGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.backgroundGrid.setAdapter(backgroundAdapter);


        try {
            this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            this.slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        } catch (NullPointerException e7) {
            Toast.makeText(this, "Something Wasn't Right !! Sorry ", Toast.LENGTH_LONG).show();
            finish();
        }


        this.mainLayout = findViewById(R.id.mainRL);
        this.saveMainLayout = findViewById(R.id.savemainRL);
        this.doneButton = findViewById(R.id.done);
        this.backButton = findViewById(R.id.back);
        this.stickerLayout = findViewById(R.id.flSticker);
        this.backgroundImageView = findViewById(R.id.background_image_view);
        this.picImageLayout = findViewById(R.id.picimage);

        this.selectedStatusTextView = findViewById(R.id.selectedstatus_tv);
        this.blenderLayout = findViewById(R.id.blender);
        this.backImgLayout = findViewById(R.id.backimg);
        this.picBgLayout = findViewById(R.id.picbg);
        this.downButton = findViewById(R.id.downRL);
        this.backPressLayout = findViewById(R.id.backpressLL);
        this.discardChangesText = findViewById(R.id.discardcanges);
        this.cancelBackText = findViewById(R.id.cancelback);


        try {
            // The first background is shown at once through Glide from its asset URI.
            // onPositionSelected(0) at the end of onCreate then loads the same file as a bitmap
            // and sizes the frames to it.
            RequestBuilder<Drawable> request = Glide.with(this).load("file:///android_asset/" + backgroundPaths.get(0));
            request.apply(new RequestOptions());
            request.into(backgroundImageView);

        } catch (NullPointerException e10) {
            Toast.makeText(this, "Something Wasn't Right !! Sorry ", Toast.LENGTH_LONG).show();
            finish();
        }

        // Leaves the editor without saving. The interstitial, if it has loaded, is shown after
        // finish() has been requested.
        this.discardChangesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    finish();
                    if (BlenderActivity.this.interstitialAd != null && BlenderActivity.this.interstitialAd.isLoaded()) {
                        BlenderActivity.this.interstitialAd.show();

                }

            }
        });
        // Hides the exit confirmation and stays in the editor.
        this.cancelBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    BlenderActivity.this.backPressLayout.startAnimation(BlenderActivity.this.slideDownAnimation);
                    BlenderActivity.this.backPressLayout.setVisibility(View.GONE);

            }
        });
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the layers underneath.
        this.backPressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        this.mainOptionLayout = findViewById(R.id.MainOptionLL);
        // Same as the confirmation panel: this consumes taps so they do not fall through to the
        // views behind it.
        this.mainOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.imageAlphaLayout = findViewById(R.id.imageAlphaLayout);
        this.optionTextView = findViewById(R.id.optionTV);
        this.imageDuplicateLayout = findViewById(R.id.imageDuplicate);
        this.imageDeleteLayout = findViewById(R.id.imageDelete);
        this.imageSideBlurBar = findViewById(R.id.imageSideBlurBar);


        this.doneButton.setOnClickListener(new SaveClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.picImageLayout.setOnClickListener(new PicImageClickListener(this));
        this.picBgLayout.setOnClickListener(new PicBgClickListener(this));
        this.blenderLayout.setOnClickListener(new ShowBlendOptionsClickListener(this));
        this.backImgLayout.setOnClickListener(new ChangeBackgroundClickListener(this));
        this.downButton.setOnClickListener(new HideOptionsClickListener(this));
        this.imageAlphaBar = findViewById(R.id.imageAlphaBar);
        this.imageAlphaBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        this.imageSideBlurBar = findViewById(R.id.imageSideBlurBar);
        this.imageSideBlurBar.setOnSeekBarChangeListener(new BlendSeekListener(this));
        this.imageDuplicateLayout = findViewById(R.id.imageDuplicate);
        this.imageDuplicateLayout.setOnClickListener(new DuplicateClickListener(this));
        this.imageDeleteLayout.setOnClickListener(new DeleteClickListener(this));
        // The first layer must be placed in EditorState.sourceBitmap before this activity starts;
        // without it the screen closes.
        if (EditorState.sourceBitmap == null) {
            Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Caps the width and keeps the aspect ratio with integer division. A 2160x3840 bitmap with
        // maxWidth 1080 becomes 1080x(3840*1080/2160) = 1080x1920.
        if (EditorState.sourceBitmap.getWidth() > this.maxWidth) {
            EditorState.sourceBitmap = BitmapUtils.scaleBitmap(EditorState.sourceBitmap, this.maxWidth, (EditorState.sourceBitmap.getHeight() * this.maxWidth) / EditorState.sourceBitmap.getWidth());
        }
        addStickerView(EditorState.sourceBitmap);
        // Cleared so the static field no longer holds this bitmap, and so the null checks in
        // onActivityResult only see bitmaps set by the crop screen.
        EditorState.sourceBitmap = null;
        System.gc();
        onPositionSelected(0);
    }

    /**
     * Converts using the system display density and truncates the result, so 200 dp at density
     * 2.75 gives 550 px.
     */
    public int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    // Masks the bitmap with a blurred inset rectangle so its edges fade out.
    public Bitmap applyBlurMask(Bitmap bitmap, int radius) {
        // The blurred rectangle drawn first sets the alpha of the new bitmap. Drawing the source
        // with SRC_IN then keeps each source pixel only as far as that alpha allows. A 400x300
        // bitmap with radius 20 stays opaque inside (20,20)-(380,280) and fades toward transparent
        // across the blur at the edges.
        Bitmap maskedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(maskedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        path.moveTo(radius, radius);
        path.lineTo(canvas.getWidth() - radius, radius);
        path.lineTo(canvas.getWidth() - radius, canvas.getHeight() - radius);
        path.lineTo(radius, canvas.getHeight() - radius);
        path.lineTo(radius, radius);
        path.close();
        canvas.drawPath(path, paint);
        // The xfermode is set after the path is drawn so that it applies only to the bitmap draw.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return maskedBitmap;
    }

    /**
     * Renders the view as it currently draws into a new ARGB_8888 bitmap of its size. The view
     * must already be laid out, because a zero width or height makes createBitmap throw.
     */
    public final Bitmap captureViewBitmap(View view) {
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(viewBitmap));
        return viewBitmap;
    }


    /**
     * Returns each entry of the asset folder prefixed with the folder name, such as "bgs/a.jpg".
     * An empty folder gives an empty list, and on IOException the screen is asked to close but an
     * empty list is still returned.
     */
    public ArrayList<String> listAssetPaths(String folderName) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            String[] names = getAssets().list(folderName);
            if (names != null) {
                for (String name : names) {
                    paths.add(folderName + File.separator + name);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Oppes.. Something Went Wrong Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }
        return paths;
    }

    /**
     * Expects the view's tag to be a LayerInfo, as addStickerView sets on every layer view.
     * Another tag would throw ClassCastException, and a null tag leaves selectedItem null for
     * updateSelectionStatus.
     */
    @Override
    public void callback(View view) {
        selectedItem = (LayerInfo) view.getTag();
        updateSelectionStatus();
    }


    /**
     * Decodes an asset into a bitmap. It returns null when the file cannot be opened or decoded,
     * or when decoding runs out of memory. Garbage collection is requested before decoding to make
     * room for the new bitmap.
     */
    public Bitmap loadAssetBitmap(String path) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = getAssets().open(path);
            try {
                System.gc();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                Toast.makeText(this, "Device Has Low Memory For Processing, Please Delete Catch Data !", Toast.LENGTH_LONG).show();
                finish();
            }
            inputStream.close();
        } catch (IOException e2) {
            // an unreadable asset yields null
        }
        return bitmap;
    }


    /**
     * Shows the background at the given picker position. The asset bitmap is loaded and
     * width-capped now, then applied after a 200 ms delay by sizing both frames to it and drawing
     * it with Glide.
     */
    @Override
    public void onPositionSelected(int position) {
        // Choosing the current background again does nothing. The index is stored before loading,
        // so if a load fails, picking that same position again is skipped as well.
        if (this.selectedBackgroundIndex == position) {
            return;
        }
        this.selectedBackgroundIndex = position;
        try {
            this.backgroundBitmap = loadAssetBitmap(this.backgroundPaths.get(position));
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected, Please Delete Catch Data !!", Toast.LENGTH_SHORT).show();
        }
        if (this.backgroundBitmap == null) {
            Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_LONG).show();
        } else {
            if (this.backgroundBitmap.getWidth() > this.maxWidth) {
                // BitmapUtils.resizeBitmap receives both screen limits, not just the width.
                this.backgroundBitmap = BitmapUtils.resizeBitmap(this.backgroundBitmap, this.maxWidth, this.maxHeight);
            }
            // The runnable applies this selection's bitmap 200 ms later; a newer selection made in
            // that window posts its own and is applied after it.
            final Bitmap background = this.backgroundBitmap;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both frames get the same centered size, so the layers sit exactly over the
                    // background area.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(background.getWidth(), background.getHeight());
                    layoutParams.gravity = Gravity.CENTER;
                    BlenderActivity.this.mainLayout.setLayoutParams(layoutParams);
                    BlenderActivity.this.stickerLayout.setLayoutParams(layoutParams);

                        RequestBuilder<Drawable> request = Glide.with(BlenderActivity.this).load(background);
                        request.apply(new RequestOptions());
                        request.into(BlenderActivity.this.backgroundImageView);

                    BlenderActivity.this.mainLayout.invalidate();
                    BlenderActivity.this.stickerLayout.invalidate();
                }
            }, 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful 248 result closes this screen with success too.
        if (resultCode == RESULT_OK && requestCode == 248) {
            setResult(RESULT_OK);
            finish();
        }
        // 111 and 222 pick an image and crop it; the crop returns as 100 (new sticker) or 200 (background)
        if (resultCode == RESULT_OK && requestCode == 111) {
            // The picked image's Uri goes through EditorState.imageUri, which the crop screen
            // loads when it starts; data is assumed non-null here.
            EditorState.imageUri = data.getData();
            EditorState.returnResult = true;
            startActivityForResult(new Intent(this, CropImageActivityBlender.class), 100);
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            // Uses the same null check, width cap and cleanup as the first layer in onCreate.
            if (EditorState.sourceBitmap == null) {
                Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_LONG).show();
                return;
            }
            if (EditorState.sourceBitmap.getWidth() > this.maxWidth) {
                EditorState.sourceBitmap = BitmapUtils.scaleBitmap(EditorState.sourceBitmap, this.maxWidth, (EditorState.sourceBitmap.getHeight() * this.maxWidth) / EditorState.sourceBitmap.getWidth());
            }
            addStickerView(EditorState.sourceBitmap);
            EditorState.sourceBitmap = null;
            System.gc();
        } else if (resultCode == RESULT_OK && requestCode == 222) {
            EditorState.imageUri = data.getData();
            EditorState.returnResult = true;
            startActivityForResult(new Intent(this, CropImageActivityBlender.class), 200);
        } else if (resultCode == RESULT_OK && requestCode == 200) {
            if (EditorState.sourceBitmap == null) {
                Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_LONG).show();
                return;
            }

            // A new background is fitted to the save area's current size rather than the screen
            // limits, and it is applied at once without the delay used by onPositionSelected.
            // selectedBackgroundIndex is left unchanged, so picking the previously selected picker
            // position again is skipped.
            EditorState.sourceBitmap = BitmapUtils.resizeBitmap(EditorState.sourceBitmap, this.saveMainLayout.getWidth(), this.saveMainLayout.getHeight());

            backgroundImageView.setImageBitmap(EditorState.sourceBitmap);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(EditorState.sourceBitmap.getWidth(), EditorState.sourceBitmap.getHeight());
            layoutParams2.gravity = Gravity.CENTER;

            mainLayout.setLayoutParams(layoutParams2);
            stickerLayout.setLayoutParams(layoutParams2);
            mainLayout.invalidate();
            stickerLayout.invalidate();
            EditorState.sourceBitmap = null;
            System.gc();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the layer option panel, then a visible exit confirmation; otherwise it
        // opens that confirmation instead of leaving the screen.
        if (this.mainOptionLayout.getVisibility() == View.VISIBLE) {
            this.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
            this.imageAlphaLayout.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            this.mainOptionLayout.setVisibility(View.GONE);
        } else if (this.backPressLayout.getVisibility() == View.VISIBLE) {
            this.backPressLayout.startAnimation(this.slideDownAnimation);
            this.backPressLayout.setVisibility(View.GONE);
        } else {
            this.backPressLayout.setVisibility(View.VISIBLE);
            this.backPressLayout.startAnimation(this.slideUpAnimation);
        }
    }
}

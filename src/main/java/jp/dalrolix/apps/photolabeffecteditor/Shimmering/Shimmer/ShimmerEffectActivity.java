/*
 * Runs a photo editor screen that paints animated frame brushes over a picture, erases paint, and
 * places image stickers and text stickers on top, then saves the result. The picture comes from
 * EditorState.sourceBitmap, which is shown once and then cleared. Brush frames sit in the bitmaps
 * list, which loadFrames refills and hands to drawView. Stickers are children of
 * textStickerLayout; a visible border marks the selected one, and the colour, hue and alpha
 * controls change only bordered children, so clearStickerBorders runs before a new sticker is
 * selected or added. Text editing goes through TextActivity under request code 9082 and returns in
 * onActivityResult.
 */
package jp.dalrolix.apps.photolabeffecteditor.Shimmering.Shimmer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import utils.BitmapUtils;

import state.EditorState;

import app.shimmer.ui.HideBarTouchListener;
import app.shimmer.ui.ImageClickListener;
import app.shimmer.ui.ImageListAdapter;
import shimmer.InterstitialListener;
import app.shimmer.ui.SaveBitmapTask;
import app.shimmer.ui.SaveDialogDismissListener;
import app.shimmer.ui.ShimmerTabListener;

import utils.Localizer;

import config.AdConfig;

import sticker.StickerInfo;
import sticker.StickerView;

import text.TextInfo;
import text.TextStickerView;

import helpers.AdHelper;

import jp.dalrolix.apps.photolabeffecteditor.R;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.demo.view.TabHost;
import jp.dalrolix.apps.photolabeffecteditor.Shimmering.StickerViewNew.textmodule.TextActivity;

import uz.shift.colorpicker.LineColorPicker;

import palette.ColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click, seek bar and sticker touch listener for its own views, so every control
 * routes back into the shared fields below; all view fields are filled in onCreate and are null
 * before it runs.
 */
public class ShimmerEffectActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerView.TouchListener, TextStickerView.TouchListener {
    /**
     * Holds the pen, eraser, sticker and text tool rows in that order (set in onCreate);
     * onBackPressed clears their backgrounds by index, so the order must not change.
     */
    public View[] toolButtons = new View[4];
    /**
     * Holds the 22 decoration tiles imgLay1 to imgLay22; highlightDecoration matches them by view
     * id, so their position in the array does not matter.
     */
    public View[] decorationLayouts = new View[22];
    public RelativeLayout mainLayout;
    public RelativeLayout textStickerLayout;
    public LinearLayout penOptionsLayout;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * Holds the pen, erase-size and sticker panels; toggleToolPanel keeps at most one of them
     * visible.
     */
    public View[] panelLayouts = new View[3];
    public DrawView drawView;
    /**
     * Holds the brush frames; onCreate and loadFrames pass this same list object to
     * drawView.setBitmap, and loadFrames clears and refills it in place.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public Bitmap currentBitmap;
    public ProgressDialog saveProgressDialog;
    public SeekBar eraseSizeSeek;

    public SeekBar penSizeSeek;
    public RelativeLayout eraseSizeLayout;
    public LinearLayout seekbarContainer;
    public LineColorPicker colorPicker;
    public SeekBar alphaSeek;
    public SeekBar hueSeek;
    public SeekBar penOpacitySeek;
    public RelativeLayout stickerContainer;
    public RecyclerView stickerRecyclerView;
    public ImageView imageView;
    public Dialog errorDialog;
    public boolean saveFailed;
    public InterstitialAd interstitialAd;
    /**
     * Set while an existing text sticker is sent to TextActivity, so the result replaces that
     * sticker's TextInfo instead of adding a new sticker; a cancelled or failed edit resets it.
     */
    public boolean editingText = false;
    public TabHost tabHost;
    public ImageListAdapter emojiAdapter, amojiAdapter, cartoonAdapter, cuteAdapter,
            deerAdapter, freshAdapter, funkyAdapter, stickyAdapter, writingAdapter, yoAdapter;
    public ImageView penIcon;
    public ImageView eraserIcon;
    public ImageView stickerIcon;
    public ImageView textIcon;
    public TextView penLabel;
    public TextView eraserLabel;
    public TextView stickerLabel;
    public TextView textLabel;
    public RelativeLayout backPressLayout;
    public RelativeLayout mainOptionsLayout;
    public TextView cancelButton;
    public TextView discardButton;
    public ImageView closeButton;
    public RelativeLayout textColorLayout;
    public RelativeLayout hueColorLayout;
    /**
     * Parsed in onCreate into ints for colorPicker in this order; the first entry is the colour
     * selected at start, and every entry must be a string that Color.parseColor accepts or
     * onCreate throws.
     */
    public String[] colorPalette = new String[]{
            "#ffffff", // white
            "#cccccc", // light gray
            "#999999", // gray
            "#666666", // dark gray
            "#333333", // charcoal
            "#000000", // black

            // Warm Yellows & Golds
            "#ffee90", // light yellowish
            "#ffd700", // gold
            "#daa520", // golden rod
            "#b8860b", // dark golden rod
            "#b8860b", // dark golden rod (duplicate)

            //greens
            "#ccff66",//light green
            "#adff2f",//green yellow
            "#00fa9a",//Spring Green
            "#00ff7f",//Spring Green
            "#00ff00",//lime
            "#32cd32",//Lime Green
            "#3cb371",

            //blues
            "#99cccc", // light sky blue
            "#66cccc", // sky blue
            "#339999", // darkcayn
            "#669999", // blue with green
            "#006666", // deep green
            "#336666", // green blue

            //pinks
            "#ffcccc", // shinny pink
            "#ff9999", // light pink
            "#ff6666", // light red
            "#ff3333", // red
            "#ff0033", // bright red
            "#cc0033", // crimson
    };
    /**
     * Written by onProgressChanged for whichever seek bar moved last.
     */
    public int currentProgress = 0;
    /**
     * penSizeMin, penSizeMax and penSizeStep give the pen seek bar a max of (10 - 4) / 1 = 6 and
     * map its progress to a brush size in onProgressChanged.
     */
    public int penSizeMax = 10;
    public int penSizeMin = 4;
    public int penSizeStep = 1;
    /**
     * Last view reported by onTouchDown; a touch on a different view clears all borders before it
     * is stored.
     */
    public View touchedView;


    /**
     * Adds an image sticker from an asset path as the selected sticker, centred in mainLayout: the
     * offset is half the 140 dp size, so with a 1080 px wide layout and 70 dp as 210 px, x = 540 -
     * 210 = 330.
     */
    public static void addSticker(ShimmerEffectActivity mainActivity, String assetPath) {
        // Borders are cleared first so the new sticker ends up the only bordered child, and the
        // hue and alpha bars then change only it.
        mainActivity.clearStickerBorders();

        StickerInfo sticker = new StickerInfo();
        sticker.x = mainActivity.mainLayout.getWidth() / 2 - BitmapUtils.dpToPx(mainActivity, 70);
        sticker.y = mainActivity.mainLayout.getHeight() / 2 - BitmapUtils.dpToPx(mainActivity, 70);
        sticker.width = BitmapUtils.dpToPx(mainActivity, 140);
        sticker.height = BitmapUtils.dpToPx(mainActivity, 140);
        sticker.rotation = 0f;
        sticker.uri = Uri.parse(assetPath);
        sticker.type = "STICKER";

        StickerView stickerView = new StickerView(mainActivity);
        stickerView.setComponentInfo(sticker);
        // Added as the last child of textStickerLayout, so it draws above earlier stickers.
        mainActivity.textStickerLayout.addView(stickerView);

        stickerView.setTouchListener(mainActivity);
        stickerView.setBorderVisibility(true);

        // Shows the seek bar area with the hue controls for image stickers and hides the text
        // colour controls and the sticker picker.
        mainActivity.seekbarContainer.setVisibility(View.VISIBLE);
        mainActivity.hueColorLayout.setVisibility(View.VISIBLE);
        mainActivity.textColorLayout.setVisibility(View.GONE);
        mainActivity.stickerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEditText() {
        editingText = true;
        try {
            View lastChild = textStickerLayout.getChildAt(textStickerLayout.getChildCount() - 1);
            TextInfo text = ((TextStickerView) lastChild).getTextInfo();

            Intent textIntent = new Intent(this, TextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("X", (int) text.x);
            bundle.putInt("Y", (int) text.y);
            bundle.putInt("wi", text.width);
            bundle.putInt("he", text.height);
            bundle.putString("text", text.text);
            bundle.putString("fontName", text.fontName);
            bundle.putInt("tColor", text.textColor);
            bundle.putInt("tAlpha", text.textAlpha);
            bundle.putInt("shadowColor", text.shadowColor);
            bundle.putInt("shadowProg", text.shadowProgress);
            bundle.putString("bgDrawable", text.bgDrawable);
            bundle.putInt("bgColor", text.bgColor);
            bundle.putInt("bgAlpha", text.bgAlpha);
            bundle.putFloat("rotation", text.rotation);
            textIntent.putExtras(bundle);
            startActivityForResult(textIntent, 9082);
        } catch (ClassCastException e) {
            editingText = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 555 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Any OK result hides the seek bar area and drops all borders before a text sticker is
        // updated or added.
        if (resultCode == RESULT_OK) {
            seekbarContainer.setVisibility(View.GONE);
            clearStickerBorders();
            // Rebuilds TextInfo from the returned extras; each default applies only when
            // TextActivity leaves that key out.
            if (requestCode == 9082) {
                Bundle bundle = data.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.x = bundle.getInt("X", 0);
                textInfo.y = bundle.getInt("Y", 0);
                textInfo.width = bundle.getInt("wi", BitmapUtils.dpToPx(this, 200));
                textInfo.height = bundle.getInt("he", BitmapUtils.dpToPx(this, 200));
                textInfo.text = bundle.getString("text", "");
                textInfo.fontName = bundle.getString("fontName", "");
                textInfo.textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
                textInfo.textAlpha = bundle.getInt("tAlpha", 100);
                textInfo.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                textInfo.shadowProgress = bundle.getInt("shadowProg", 5);
                textInfo.bgColor = bundle.getInt("bgColor", 0);
                textInfo.bgDrawable = bundle.getString("bgDrawable", "0");
                textInfo.bgAlpha = bundle.getInt("bgAlpha", 255);
                textInfo.rotation = bundle.getFloat("rotation", 0.0f);

                // With editingText set, the last child is taken as the sticker being edited and
                // gets the new info; otherwise a new bordered TextStickerView is added on top and
                // becomes the selection.
                if (editingText) {
                    TextStickerView textStickerView = (TextStickerView) textStickerLayout
                            .getChildAt(textStickerLayout.getChildCount() - 1);
                    textStickerView.setTextInfo(textInfo);
                    editingText = false;
                } else {
                    clearStickerBorders();
                    TextStickerView textStickerView = new TextStickerView(this);
                    textStickerLayout.addView(textStickerView);
                    textStickerView.setTextInfo(textInfo);
                    textStickerView.setTouchListener(this);
                    textStickerView.setBorderVisibility(true);
                }
                // If this changes the bar's progress, onProgressChanged runs and sets text alpha
                // 200 on the bordered text sticker, so a returning sticker starts at that alpha.
                alphaSeek.setProgress(200);
                seekbarContainer.setVisibility(View.VISIBLE);
                hueColorLayout.setVisibility(View.GONE);
                textColorLayout.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.GONE);
            }
        } else if (requestCode == 9082) {
            editingText = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back: {
                onBackPressed();
                break;
            }
            // Closes the editor without saving and shows the interstitial ad only if it has
            // already loaded.
            case R.id.discardcanges: {
                finish();
                showInterstitialAd();
                break;
            }
            case R.id.cancelback: {
                toggleBackPressPanel(false);
                break;
            }
            // Starts a save: clears tool highlights, hides the first visible panel in the order
            // sticker picker, seek bars, erase size, pen options, and removes all sticker borders
            // before SaveBitmapTask runs.
            case R.id.btn_done: {
                for (View view : toolButtons) {
                    view.setBackgroundColor(getResources().getColor(R.color.trans));
                }
                if (stickerContainer.getVisibility() == View.VISIBLE) {
                    stickerContainer.startAnimation(hideAnimation);
                    stickerContainer.setVisibility(View.GONE);
                } else if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnimation);
                    seekbarContainer.setVisibility(View.GONE);
                } else if (eraseSizeLayout.getVisibility() == View.VISIBLE) {
                    eraseSizeLayout.startAnimation(hideAnimation);
                    eraseSizeLayout.setVisibility(View.GONE);
                } else if (penOptionsLayout.getVisibility() == View.VISIBLE) {
                    penOptionsLayout.startAnimation(hideAnimation);
                    penOptionsLayout.setVisibility(View.GONE);
                }

                clearStickerBorders();
                Thread saveThread;

                // Picks the dialog style by API level; the two branches together cover every
                // level, so saveProgressDialog is always set before use.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    saveProgressDialog = new ProgressDialog(this,
                            R.style.AppAlertDialog);
                else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    saveProgressDialog = new ProgressDialog(this,
                            R.style.AppDialog);
                saveProgressDialog.setMessage(
                        Localizer.localize(this, getString(R.string.save_image_)));
                saveProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                saveProgressDialog.setIndeterminate(true);
                saveProgressDialog.setCancelable(false);
                // The spinner dialog cannot be cancelled by the user, so it stays up until other
                // code dismisses it, and SaveDialogDismissListener then reacts to that dismiss.
                saveProgressDialog.show();

                // SaveBitmapTask runs on a plain background thread and receives this activity.
                saveThread = new Thread(new SaveBitmapTask(this));
                saveThread.start();
                saveProgressDialog.setOnDismissListener(new SaveDialogDismissListener(this));
                break;
            }
            // Turns brushing off, highlights the text tool, hides the panels and opens
            // TextActivity for a new text sticker: a 200 dp box centred in mainLayout, white text,
            // black shadow and background alpha 0. editingText stays false, so the 9082 result
            // adds a new sticker.
            case R.id.lay_text: {
                clearStickerBorders();
                drawView.mode = DrawView.BrushMode.FALSE;
                highlightTool(textIcon, textLabel);
                penOptionsLayout.setVisibility(View.GONE);
                eraseSizeLayout.setVisibility((View.GONE));
                stickerContainer.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnimation);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
                Intent i = new Intent(this, TextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("X", mainLayout.getWidth() / 2 - BitmapUtils.dpToPx(this, 100));
                bundle.putInt("Y", mainLayout.getHeight() / 2 - BitmapUtils.dpToPx(this, 100));
                bundle.putInt("wi", BitmapUtils.dpToPx(this, 200));
                bundle.putInt("he", BitmapUtils.dpToPx(this, 200));
                bundle.putString("text", "");
                bundle.putString("fontName", "");
                bundle.putInt("tColor", Color.WHITE);
                bundle.putInt("tAlpha", 100);
                bundle.putInt("shadowColor", Color.BLACK);
                bundle.putInt("shadowProg", 5);
                bundle.putInt("bgDrawable", 0);
                bundle.putInt("bgColor", Color.BLACK);
                bundle.putInt("bgAlpha", 0);
                bundle.putFloat("rotation", 0.0f);
                bundle.putString("view", "mosaic");
                i.putExtras(bundle);
                startActivityForResult(i, 9082);
                break;
            }
            // Opens a colour dialog starting at colour 0; OK recolours bordered text stickers
            // through applyTextColor, and cancel changes nothing.
            case R.id.btn_txtColor: {
                AmbilWarnaDialog.OnAmbilWarnaListener colorSelectedListener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                        ShimmerEffectActivity.applyTextColor(ShimmerEffectActivity.this, selectedColor);
                    }
                };
                AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(ShimmerEffectActivity.this, 0, colorSelectedListener);
                colorDialog.show();
                break;
            }
            // Handled entirely by drawView.createCacheBitmap.
            case R.id.btn_clearAll: {
                drawView.createCacheBitmap();
                break;
            }
            // Switches drawView to PAINT and toggles the pen panel: a second tap while it is open
            // closes it and clears every tool highlight.
            case R.id.lay_pen: {
                clearStickerBorders();
                seekbarContainer.setVisibility(View.GONE);
                drawView.mode = DrawView.BrushMode.PAINT;
                highlightTool(penIcon, penLabel);
                toggleToolPanel(R.id.layViewPen);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnimation);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
                eraseSizeLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);

                break;
            }
            // Switches drawView to ERASE and toggles the erase-size panel the same way.
            case R.id.lay_eraser: {
                clearStickerBorders();
                drawView.mode = DrawView.BrushMode.ERASE;
                highlightTool(eraserIcon, eraserLabel);
                toggleToolPanel(R.id.eraseSize_rel);
                penOptionsLayout.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnimation);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Stops brushing (mode FALSE) and toggles the sticker picker.
            case R.id.lay_sticker: {
                clearStickerBorders();
                drawView.mode = DrawView.BrushMode.FALSE;
                highlightTool(stickerIcon, stickerLabel);
                toggleToolPanel(R.id.sticker_container);
                penOptionsLayout.setVisibility(View.GONE);
                eraseSizeLayout.setVisibility((View.GONE));
                seekbarContainer.setVisibility(View.GONE);
                if (seekbarContainer.getVisibility() == View.VISIBLE) {
                    seekbarContainer.startAnimation(hideAnimation);
                    seekbarContainer.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Each tile highlights itself and loads one frame set; img1 with ("a", 2, "white")
            // loads a1, a2, fix1 and fix2, four frames in all.
            case R.id.img1: {
                highlightDecoration(R.id.imgLay1);
                loadFrames("a", 2, "white");
                break;
            }
            case R.id.img2: {
                highlightDecoration(R.id.imgLay2);
                loadFrames("b", 2, "white");
                break;
            }
            case R.id.img3: {
                highlightDecoration(R.id.imgLay3);
                loadFrames("c", 1, "white");
                break;
            }
            case R.id.img4: {
                highlightDecoration(R.id.imgLay4);
                loadFrames("d", 2, "white");
                break;
            }
            case R.id.img5: {
                highlightDecoration(R.id.imgLay5);
                loadFrames("e", 2, "white");
                break;
            }
            case R.id.img6: {
                highlightDecoration(R.id.imgLay6);
                loadFrames("f", 1, "white");
                break;
            }
            case R.id.img7: {
                highlightDecoration(R.id.imgLay7);
                loadFrames("g", 1, "white");
                break;
            }

            // From img8 on, the empty third argument skips the shared fix frames, so ("h", 4, "")
            // loads only h1 to h4.
            case R.id.img8: {
                highlightDecoration(R.id.imgLay8);
                loadFrames("h", 4, "");
                break;
            }
            case R.id.img9: {
                highlightDecoration(R.id.imgLay9);
                loadFrames("i", 4, "");
                break;
            }
            case R.id.img10: {
                highlightDecoration(R.id.imgLay10);
                loadFrames("j", 4, "");
                break;
            }
            case R.id.img11: {
                highlightDecoration(R.id.imgLay11);
                loadFrames("k", 4, "");
                break;
            }
            case R.id.img12: {
                highlightDecoration(R.id.imgLay12);
                loadFrames("l", 4, "");
                break;
            }
            case R.id.img13: {
                highlightDecoration(R.id.imgLay13);
                loadFrames("m", 4, "");
                break;
            }
            case R.id.img14: {
                highlightDecoration(R.id.imgLay14);
                loadFrames("n", 4, "");
                break;
            }
            case R.id.img15: {
                highlightDecoration(R.id.imgLay15);
                loadFrames("o", 4, "");
                break;
            }
            case R.id.img16: {
                highlightDecoration(R.id.imgLay16);
                loadFrames("p", 4, "");
                break;
            }
            case R.id.img17: {
                highlightDecoration(R.id.imgLay17);
                loadFrames("q", 4, "");
                break;
            }
            case R.id.img18: {
                highlightDecoration(R.id.imgLay18);
                loadFrames("r", 4, "");
                break;
            }
            case R.id.img19: {
                highlightDecoration(R.id.imgLay19);
                loadFrames("t", 4, "");
                break;
            }
            case R.id.img20: {
                highlightDecoration(R.id.imgLay20);
                loadFrames("u", 4, "");
                break;
            }
            // The last two tiles load five frames each, such as v1 to v5.
            case R.id.img21: {
                highlightDecoration(R.id.imgLay21);
                loadFrames("v", 5, "");
                break;
            }
            case R.id.img22: {
                highlightDecoration(R.id.imgLay22);
                loadFrames("w", 5, "");
                break;
            }
            // The close button acts exactly like the back key.
            case R.id.closestr: {
                onBackPressed();
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimmer_effect);


        // The interstitial ad is loaded here, so showInterstitialAd can show it later if loading
        // has finished.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialListener(this));
        if (interstitialAd != null) {
            AdHelper.loadAd(interstitialAd);
        }

        // Without a source picture, the user sees a toast and the activity is asked to finish.
        if (EditorState.sourceBitmap == null) {
            Toast.makeText(this, "Image Not Found Please Try Again !!", Toast.LENGTH_SHORT).show();
            finish();
        }

        mainLayout = findViewById(R.id.lay_main);
        imageView = findViewById(R.id.image2);
        // The image view takes the bitmap before the static reference is cleared below, so the
        // picture stays on screen.
        imageView.setImageBitmap(EditorState.sourceBitmap);
        imageView.setVisibility(View.VISIBLE);
        mainLayout.postInvalidate();
        mainLayout.requestLayout();
        drawView = findViewById(R.id.draw);
        penOptionsLayout = findViewById(R.id.layViewPen);
        penIcon = findViewById(R.id.i1);
        eraserIcon = findViewById(R.id.i2);
        stickerIcon = findViewById(R.id.i4);
        textIcon = findViewById(R.id.i5);
        penLabel = findViewById(R.id.i1TV);
        eraserLabel = findViewById(R.id.i2TV);
        stickerLabel = findViewById(R.id.i4TV);
        textLabel = findViewById(R.id.i5TV);

        // Clears the static handoff so EditorState no longer keeps the picture; System.gc is only
        // a hint to the runtime.
        EditorState.sourceBitmap = null;
        System.gc();

        RelativeLayout penLayout = findViewById(R.id.lay_pen);
        penLayout.setOnClickListener(this);
        RelativeLayout eraserLayout = findViewById(R.id.lay_eraser);
        eraserLayout.setOnClickListener(this);
        RelativeLayout stickerLayout = findViewById(R.id.lay_sticker);
        stickerLayout.setOnClickListener(this);
        RelativeLayout textLayout = findViewById(R.id.lay_text);
        textLayout.setOnClickListener(this);

        // initalize Tools array
        toolButtons[0] = findViewById(R.id.lay_pen);
        toolButtons[1] = findViewById(R.id.lay_eraser);
        toolButtons[2] = findViewById(R.id.lay_sticker);
        toolButtons[3] = findViewById(R.id.lay_text);

        // seekbar_container is not in this array, so toggleToolPanel called with its id matches no
        // entry and only hides any open panel.
        panelLayouts[0] = findViewById(R.id.layViewPen);
        panelLayouts[1] = findViewById(R.id.eraseSize_rel);
        panelLayouts[2] = findViewById(R.id.sticker_container);
        closeButton = findViewById(R.id.closestr);
        closeButton.setOnClickListener(this);

        // Decodes a1 as the starting single-frame brush; on OutOfMemoryError the crash dialog
        // opens and the rest of onCreate is skipped.
        try {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
        } catch (OutOfMemoryError e) {
            System.gc();
            showCrashDialog();
            return;
        }
        drawView.setBitmap(bitmaps);

        // Erase-size bar runs 0 to 100 and starts at 25.
        eraseSizeSeek = findViewById(R.id.resize_EraseSeek);
        eraseSizeSeek.setOnSeekBarChangeListener(this);
        eraseSizeSeek.setMax(100);
        eraseSizeSeek.setProgress(25);

        penSizeSeek = findViewById(R.id.pen_seek);
        penSizeSeek.setOnSeekBarChangeListener(this);
        // Gives the pen bar (10 - 4) / 1 = 6 steps, from progress 0 to 6.
        penSizeSeek.setMax((penSizeMax - penSizeMin) / penSizeStep);

        eraseSizeLayout = findViewById(R.id.eraseSize_rel);
        textStickerLayout = findViewById(R.id.txt_stkr_rel);
        stickerContainer = findViewById(R.id.sticker_container);
        mainOptionsLayout = findViewById(R.id.mainOptionsRL);
        backPressLayout = findViewById(R.id.backpressLL);
        discardButton = findViewById(R.id.discardcanges);
        cancelButton = findViewById(R.id.cancelback);
        cancelButton.setOnClickListener(this);
        discardButton.setOnClickListener(this);
        seekbarContainer = findViewById(R.id.seekbar_container);
        colorPicker = findViewById(R.id.picker);
        hueColorLayout = findViewById(R.id.lay_hueColor);
        textColorLayout = findViewById(R.id.lay_texColor);
        penOpacitySeek = findViewById(R.id.seek_pen);
        penOpacitySeek.setOnSeekBarChangeListener(this);
        alphaSeek = findViewById(R.id.alpha_seekBar);
        hueSeek = findViewById(R.id.hue_seekBar);
        alphaSeek.setOnSeekBarChangeListener(this);
        hueSeek.setOnSeekBarChangeListener(this);

        // Touches on the sticker layer itself go to HideBarTouchListener with this activity.
        textStickerLayout.setOnTouchListener(new HideBarTouchListener(this));

        decorationLayouts[0] = findViewById(R.id.imgLay1);
        decorationLayouts[1] = findViewById(R.id.imgLay2);
        decorationLayouts[2] = findViewById(R.id.imgLay3);
        decorationLayouts[3] = findViewById(R.id.imgLay4);
        decorationLayouts[4] = findViewById(R.id.imgLay5);
        decorationLayouts[5] = findViewById(R.id.imgLay6);
        decorationLayouts[6] = findViewById(R.id.imgLay7);
        decorationLayouts[7] = findViewById(R.id.imgLay8);
        decorationLayouts[8] = findViewById(R.id.imgLay9);
        decorationLayouts[9] = findViewById(R.id.imgLay10);
        decorationLayouts[10] = findViewById(R.id.imgLay11);
        decorationLayouts[11] = findViewById(R.id.imgLay12);
        decorationLayouts[12] = findViewById(R.id.imgLay13);
        decorationLayouts[13] = findViewById(R.id.imgLay14);
        decorationLayouts[14] = findViewById(R.id.imgLay15);
        decorationLayouts[15] = findViewById(R.id.imgLay16);
        decorationLayouts[16] = findViewById(R.id.imgLay17);
        decorationLayouts[17] = findViewById(R.id.imgLay18);
        decorationLayouts[18] = findViewById(R.id.imgLay19);
        decorationLayouts[19] = findViewById(R.id.imgLay20);
        decorationLayouts[20] = findViewById(R.id.imgLay21);
        decorationLayouts[21] = findViewById(R.id.imgLay22);
        // Adds ten sticker tabs; tab clicks go to ShimmerTabListener with this activity.
        tabHost = findViewById(R.id.tabhost);
        tabHost.addTab("Emoji", R.drawable.app_str);
        tabHost.addTab(getResources().getString(R.string.circle_decoration), R.drawable.cartoon1);
        tabHost.addTab(getResources().getString(R.string.line_decoration), R.drawable.cute1);
        tabHost.addTab(getResources().getString(R.string.flower), R.drawable.deer1);
        tabHost.addTab(getResources().getString(R.string.music), R.drawable.emoji2);
        tabHost.addTab(getResources().getString(R.string.hearts), R.drawable.fresh1);
        tabHost.addTab(getResources().getString(R.string.love), R.drawable.funky1);
        tabHost.addTab(getResources().getString(R.string.stars), R.drawable.stiky1);
        tabHost.addTab(getResources().getString(R.string.festival), R.drawable.writing1);
        tabHost.addTab(getResources().getString(R.string.birthday), R.drawable.yo1);
        tabHost.setOnTabClickListener(new ShimmerTabListener(this));

        stickerRecyclerView = findViewById(R.id.sticker_recyclerview);
        // Shows stickers six per row.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        stickerRecyclerView.setHasFixedSize(true);

        // Each adapter lists the files under assets/str/<folder>; a folder that cannot be listed
        // yields an empty adapter instead of an error.
        amojiAdapter = new ImageListAdapter(this, listAssetStickers("amoji"));
        cartoonAdapter = new ImageListAdapter(this, listAssetStickers("cartoon"));
        cuteAdapter = new ImageListAdapter(this, listAssetStickers("cute"));
        deerAdapter = new ImageListAdapter(this, listAssetStickers("deer"));
        emojiAdapter = new ImageListAdapter(this, listAssetStickers("emoji"));
        freshAdapter = new ImageListAdapter(this, listAssetStickers("fresh"));
        funkyAdapter = new ImageListAdapter(this, listAssetStickers("funky"));
        stickyAdapter = new ImageListAdapter(this, listAssetStickers("sticky"));
        writingAdapter = new ImageListAdapter(this, listAssetStickers("writing"));
        yoAdapter = new ImageListAdapter(this, listAssetStickers("yo"));


        // Tab 0 is selected and the amoji adapter is shown first.
        tabHost.setTabSelected(0);
        stickerRecyclerView.setAdapter(amojiAdapter);


        // One shared click listener serves all ten adapters.
        ImageClickListener imageClickListener = new ImageClickListener(this);
        amojiAdapter.clickListener = imageClickListener;
        cartoonAdapter.clickListener = imageClickListener;
        cuteAdapter.clickListener = imageClickListener;
        deerAdapter.clickListener = imageClickListener;
        emojiAdapter.clickListener = imageClickListener;
        freshAdapter.clickListener = imageClickListener;
        funkyAdapter.clickListener = imageClickListener;
        stickyAdapter.clickListener = imageClickListener;
        writingAdapter.clickListener = imageClickListener;
        yoAdapter.clickListener = imageClickListener;


        // Turns each hex string into a colour int at the same index; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        int[] colorIntArray = new int[colorPalette.length];
        for (int i = 0; i < colorIntArray.length; i++)

        {
            colorIntArray[i] = Color.parseColor(colorPalette[i]);
        }

        // Selects the first palette colour and applies it to any bordered text sticker.
        colorPicker.setColors(colorIntArray);
        colorPicker.setSelectedColor(colorIntArray[0]);
        applyColorToBorderedStickers(colorPicker.getColor());

        // Each pick in the palette recolours the bordered text stickers.
        colorPicker.setOnColorChangedListener(new ColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                applyColorToBorderedStickers(color);
            }
        });

        showAnimation = BitmapUtils.createShowAnimation(this);
        hideAnimation = BitmapUtils.createHideAnimation(this);

        // Starts in PAINT mode with the pen tool highlighted; toggleToolPanel opens the pen panel
        // only if the layout left it GONE, otherwise this call closes it.
        drawView.mode = DrawView.BrushMode.PAINT;
        highlightTool(penIcon, penLabel);
        toggleToolPanel(R.id.layViewPen);

        // After the first layout pass, mainLayout is resized to the image view's measured width
        // and height, so the sticker and drawing layer matches the picture's box; the listener
        // removes itself so this runs once.
        final ViewTreeObserver observer = imageView.getViewTreeObserver();
        if (observer.isAlive()) {

            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = imageView.getHeight();
                    int width = imageView.getWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    mainLayout.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Static bridge used by the colour dialog listener; only bordered text stickers change colour.
     */
    public static void applyTextColor(ShimmerEffectActivity activity, int color) {
        activity.applyColorToBorderedStickers(color);
    }

    /**
     * Opens or closes the panel whose id matches and hides every other visible panel. For example,
     * with the pen panel open, passing R.id.eraseSize_rel hides pen and shows erase; passing the
     * pen id again hides pen and clears all tool highlights; an id not in the array only hides
     * what is open.
     */
    public void toggleToolPanel(int resId) {
        for (int i = 0; i < panelLayouts.length; i++) {

            if (panelLayouts[i].getId() == resId) {
                if (panelLayouts[i].getVisibility() == View.GONE) {
                    panelLayouts[i].setVisibility(View.VISIBLE);
                    panelLayouts[i].startAnimation(showAnimation);
                } else {
                    panelLayouts[i].startAnimation(hideAnimation);
                    panelLayouts[i].setVisibility(View.GONE);
                    for (View view : toolButtons) {
                        view.setBackgroundColor(getResources().getColor(R.color.trans));
                    }
                }
            } else {
                if (panelLayouts[i].getVisibility() == View.VISIBLE) {
                    panelLayouts[i].startAnimation(hideAnimation);
                    panelLayouts[i].setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onComponentEvent(View view, String event) {

    }

    @Override
    public void onTouchDown(View view) {
        if (view != touchedView) {
            clearStickerBorders();
            touchedView = view;
            if (touchedView instanceof StickerView) {
                // Setting the bars here fires onProgressChanged, which writes the value to every
                // bordered sticker, so the bars are loaded only after the borders have been
                // cleared.
                alphaSeek.setProgress(((StickerView) touchedView).getAlphaProg());
                hueSeek.setProgress(((StickerView) touchedView).getHueProg());
            } else {
                seekbarContainer.setVisibility(View.GONE);
            }
        }

        if (touchedView instanceof StickerView) {
            highlightTool(stickerIcon, stickerLabel);
            hueColorLayout.setVisibility(View.VISIBLE);
            textColorLayout.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.GONE);
            if (seekbarContainer.getVisibility() == View.GONE) {
                seekbarContainer.setVisibility(View.VISIBLE);
                seekbarContainer.startAnimation(showAnimation);
            }
            toggleToolPanel(R.id.seekbar_container);
            alphaSeek.setProgress(((StickerView) touchedView).getAlphaProg());
        }

        if (touchedView instanceof TextStickerView) {
            highlightTool(textIcon, textLabel);
            hueColorLayout.setVisibility(View.GONE);
            textColorLayout.setVisibility(View.VISIBLE);
            stickerContainer.setVisibility(View.GONE);

            if (seekbarContainer.getVisibility() == View.GONE) {
                seekbarContainer.setVisibility(View.VISIBLE);
                seekbarContainer.startAnimation(showAnimation);
            }
            toggleToolPanel(R.id.seekbar_container);
            // Text stickers fill the alpha bar from their TextInfo.textAlpha rather than from a
            // getter on the view.
            alphaSeek.setProgress(((TextStickerView) touchedView).getTextInfo().textAlpha);
        }
    }

    /**
     * Resets all four tool icons and labels to white on the dark primary colour, then accents the
     * given pair; pass one of the four tool fields, or every tool is left unaccented.
     */
    public void highlightTool(ImageView icon, TextView label) {
        penIcon.setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        penLabel.setTextColor(getResources().getColor(R.color.white));
        penLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        eraserIcon.setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        eraserLabel.setTextColor(getResources().getColor(R.color.white));
        eraserLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        stickerLabel.setTextColor(getResources().getColor(R.color.white));
        stickerLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        textIcon.setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);
        textLabel.setTextColor(getResources().getColor(R.color.white));
        textLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        icon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY);
        label.setTextColor(getResources().getColor(R.color.colorAccent));
        label.setBackgroundResource(R.drawable.textviewbg);

    }

    @Override
    public void onTouchUp(View view) {

    }

    /**
     * This inserts a MediaStore row that points at the existing file path as the PNG that
     * SaveBitmapTask writes. The file itself is not written here.
     */
    public final void addImageToGallery(File path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Frames are looked up by name as name + 1 .. name + frameCount, so ("h", 4, "") loads h1 to h4.
     * A non-empty fixFrames adds fix1 and fix2, so ("c", 1, "white") gives c1, fix1 and fix2.
     */
    public final void loadFrames(String name, int frameCount, String fixFrames) {
        int i;
        // Clearing first drops the previous brush; if decoding runs out of memory partway, the
        // method returns before setBitmap and the list keeps only the frames decoded so far.
        this.bitmaps.clear();
        for (i = 0; i < frameCount; i++) {
            try {
                this.bitmaps.add(BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(name + String.valueOf(1 + i), "drawable", getPackageName())));
            } catch (OutOfMemoryError e) {
                try {
                    System.gc();
                    showCrashDialog();
                    return;
                } catch (OutOfMemoryError ex) {
                    System.gc();
                    showCrashDialog();
                    return;
                }
            }
        }
        // a non-empty third argument appends the shared "fix" frames
        if (!fixFrames.equals("")) {
            // The shared set is always exactly fix1 and fix2, whatever frameCount is.
            for (i = 0; i < 2; i++) {
                try {
                    this.bitmaps.add(BitmapFactory.decodeResource(getResources(),
                            getResources().getIdentifier("fix" + String.valueOf(1 + i), "drawable", getPackageName())));
                } catch (OutOfMemoryError e2) {
                    System.gc();
                    showCrashDialog();
                    return;
                }
            }
        }
        // Hands the refilled list to the draw view once all frames are decoded.
        this.drawView.setBitmap(this.bitmaps);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * With true, shows the discard or cancel prompt and hides the main options as INVISIBLE; with
     * false, shows the options again and hides the prompt as GONE.
     */
    public final void toggleBackPressPanel(boolean show) {
        if (show) {
            backPressLayout.setVisibility(View.VISIBLE);
            backPressLayout.startAnimation(showAnimation);
            mainOptionsLayout.startAnimation(hideAnimation);
            mainOptionsLayout.setVisibility(View.INVISIBLE);
        } else {
            mainOptionsLayout.setVisibility(View.VISIBLE);
            mainOptionsLayout.startAnimation(showAnimation);
            backPressLayout.startAnimation(hideAnimation);
            backPressLayout.setVisibility(View.GONE);
        }
    }

    public ArrayList<String> listAssetStickers(String path) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            String[] fileNames = getAssets().list("str" + File.separator + path);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    arrayList.add("str" + File.separator + path + File.separator + fileName);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Gives the tile with the given id the sparkle background and clears the rest; an id that
     * matches no tile clears all of them.
     */
    public void highlightDecoration(int resId) {

        for (int i = 0; i < decorationLayouts.length; i++) {

            if (decorationLayouts[i].getId() == resId) {
                decorationLayouts[i].setBackgroundResource(R.drawable.sparkleback);
            } else {
                decorationLayouts[i].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    /**
     * Only bordered TextStickerViews are recoloured; image stickers are skipped.
     */
    public final void applyColorToBorderedStickers(int color) {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextColor(color);
                }
            }
        }
    }

    @Override
    public void onHideSeekbar() {
        seekbarContainer.setVisibility(View.GONE);
    }


    /**
     * Shows a full-screen translucent dialog that cannot be cancelled; its close button dismisses
     * it and calls finishAffinity, falling back to finish if that throws.
     */
    public void showCrashDialog() {
        errorDialog = new Dialog(ShimmerEffectActivity.this, android.R.style.Theme_Translucent);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.creshdialog);
        errorDialog.setCancelable(false);
        TextView closebtn = errorDialog.findViewById(R.id.closeapp);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Hides the border on every text and image sticker, which leaves no selection, so the colour,
     * hue and alpha controls change nothing until a sticker is bordered again.
     */
    public void clearStickerBorders() {
        int childCount = textStickerLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) child;
                textSticker.setBorderVisibility(false);
            }
            if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                sticker.setBorderVisibility(false);
            }
        }

    }

    /**
     * Shows the interstitial only if it exists and has finished loading; otherwise nothing
     * happens.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        View view;

        if (stickerContainer.getVisibility() == View.VISIBLE) {
            stickerContainer.startAnimation(hideAnimation);
            stickerContainer.setVisibility(View.GONE);
            view = toolButtons[3];
        } else if (seekbarContainer.getVisibility() == View.VISIBLE) {
            seekbarContainer.setVisibility(View.GONE);
            toolButtons[3].setBackgroundColor(getResources().getColor(R.color.trans));
            view = toolButtons[2];
        } else if (eraseSizeLayout.getVisibility() == View.VISIBLE) {
            eraseSizeLayout.setVisibility(View.GONE);
            view = toolButtons[1];
        } else if (penOptionsLayout.getVisibility() == View.VISIBLE) {
            penOptionsLayout.setVisibility(View.GONE);
            view = toolButtons[0];
        } else if (backPressLayout.getVisibility() == View.VISIBLE) {
            toggleBackPressPanel(false);
            return;
        } else {
            toggleBackPressPanel(true);
            return;
        }
        view.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // currentProgress keeps the last value from whichever seek bar moved, not only the alpha
        // bar.
        currentProgress = progress;
        // All five seek bars share this listener and are told apart by view id.
        switch (seekBar.getId()) {
            // Maps the opacity bar onto the draw view's alpha, for example progress 128 gives 128
            // / 255, about 0.5.
            case R.id.seek_pen:
                drawView.setAlpha(progress / 255f);
                break;
            // Brush size is penSizeMin + penSizeMax - penSizeStep * progress, so progress 0 gives
            // 4 + 10 - 0 = 14 and the bar's max of 6 gives 8.
            case R.id.pen_seek:
                // a higher progress gives a smaller brush
                if (progress != penSizeMax)
                    drawView.setPenBrushSize(penSizeMin + penSizeMax - penSizeStep * progress);
                break;
            case R.id.resize_EraseSeek:
                eraseSizeSeek.setProgress(progress);
                break;
            // Hue goes only to image stickers that show a border.
            case R.id.hue_seekBar: {
                int childCount = textStickerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = textStickerLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        if (sticker.getBorderVisibility()) {
                            sticker.setHueProg(progress);
                        }
                    }
                }
                break;

            }
            // Alpha goes to every bordered image sticker and bordered text sticker.
            case R.id.alpha_seekBar: {
                int childCount = textStickerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = textStickerLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        if (sticker.getBorderVisibility()) {
                            sticker.setAlphaProg(progress);
                        }
                    }
                    if (child instanceof TextStickerView) {
                        TextStickerView text = (TextStickerView) child;
                        if (text.getBorderVisibility()) {
                            text.setTextAlpha(progress);
                        }
                    }
                }
                break;
            }
        }
    }

}

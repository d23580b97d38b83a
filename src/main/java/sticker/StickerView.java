/*
 * An image sticker that sits on a RelativeLayout layer. setComponentInfo sizes it, places it and
 * loads its picture from a StickerInfo. A touch selects it, and every touch event goes to a
 * transform helper. The red X removes it. A host registers a TouchListener to hear about
 * selection, release and deletion.
 */
package sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image sticker on the editor's layer: shows the picture of an asset Uri in its box, moves,
 * scales and rotates by touch, and is deleted by its corner control. A border marks it selected.
 */
public class StickerView extends FrameLayout {
    /**
     * Uris starting with this prefix name files inside the app's assets.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Callbacks to the host: down and up around each gesture, "DELETE" after removal, and a
     * request to hide the seekbar.
     */
    public interface TouchListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onComponentEvent(View view, String event);

        void onHideSeekbar();
    }

    private final ImageView imageView;
    private final TextView deleteButton;
    private final touch.TouchListener transform = new touch.TouchListener();
    private TouchListener touchListener;
    private boolean borderVisible;
    /**
     * 255 means fully opaque, matching a picture with no alpha set.
     */
    private int alphaProg = 255;
    private int hueProg = 0;

    public StickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        deleteButton = new TextView(context);
        deleteButton.setText("X");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setGravity(Gravity.CENTER);
        // The 48-pixel button is added after the image, so it is drawn on top in the top end
        // corner and gets touches there first.
        addView(deleteButton, new LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
                // The host is told only after the view has left its parent, and is then asked to
                // hide the seekbar.
                if (touchListener != null) {
                    touchListener.onComponentEvent(StickerView.this, "DELETE");
                    touchListener.onHideSeekbar();
                }
            }
        });
        // A new sticker starts unselected, with no border and no delete button.
        setBorderVisibility(false);
    }

    public void setComponentInfo(StickerInfo info) {
        // These are RelativeLayout params, so the parent must be a RelativeLayout; width and
        // height are in pixels.
        setLayoutParams(new RelativeLayout.LayoutParams(info.width, info.height));
        setX(info.x);
        setY(info.y);
        setRotation(info.rotation);
        String path = info.uri.toString();
        if (path.startsWith(ASSET_PREFIX)) {
            try (InputStream in = getContext().getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageURI(info.uri);
        }
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            // The listener deselects the others first.
            touchListener.onTouchDown(this);
            setBorderVisibility(true);
        }
        // The transform helper sees every event, from down through up, after selection is set.
        transform.onTouch(this, event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && touchListener != null) {
            touchListener.onTouchUp(this);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // The delete button shows and hides with the border, so only a selected sticker can be
        // deleted.
        setBackground(visible ? border() : null);
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** The selection border, shared with the text stickers. */
    public static GradientDrawable border() {
        // Each call makes a new drawable, so no two stickers share one; it has a 3-pixel white
        // stroke and no fill.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(3, Color.WHITE);
        return border;
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        // Values run from 0 to 255 and apply to the picture only, not to the border or the button.
        imageView.setImageAlpha(alphaProg);
    }

    /** Turns the picture's hues by the given number of degrees, keeping its brightness. */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        // At 0 degrees, cos is 1 and sin is 0, which makes the matrix the identity; for example,
        // row one gives r + (1 - r) = 1, g - g = 0 and b - b = 0. Because r, g and b add up to 1,
        // every row sums to 1 at any angle, so greys pass through unchanged.
        float cos = (float) Math.cos(Math.toRadians(hueProg));
        float sin = (float) Math.sin(Math.toRadians(hueProg));
        float r = 0.213f, g = 0.715f, b = 0.072f;
        imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0})));
    }
}

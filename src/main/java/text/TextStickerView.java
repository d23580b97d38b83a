/*
 * Builds a frame holding a centred TextView and a top bar with Edit and X controls, styles the
 * text from a TextInfo, and moves the frame with a touch.TouchListener. setTextInfo must come
 * before the colour setters or getTextInfo, since they all read and write that one TextInfo. A
 * finger down selects the sticker through the listener and shows the border and controls. Every
 * event then goes to the transform, and a finger up is reported last. The X control detaches the
 * view from its parent before reporting a DELETE event.
 */
package text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import sticker.StickerView;

/**
 * A text sticker on the editor's layer: the text in its font, colour, alpha, shadow and
 * background, moved, scaled and rotated by touch like an image sticker. Its corner controls delete
 * it and edit it.
 */
public class TextStickerView extends FrameLayout {

    /**
     * Adds the edit callback to the sticker events; only the Edit control calls it.
     */
    public interface TouchListener extends StickerView.TouchListener {
        void onEditText();
    }

    private final TextView textView;
    private final View controls;
    /**
     * Created with no activity, so it never calls an ItemCallback; it only moves, scales and
     * rotates this view.
     */
    private final touch.TouchListener transform = new touch.TouchListener();
    /**
     * The click handlers call this without a null check, so it must be set before a control is
     * tapped.
     */
    private TouchListener touchListener;
    private TextInfo textInfo;
    private boolean borderVisible;

    public TextStickerView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout bar = new FrameLayout(context);
        TextView edit = control(context, "Edit", Gravity.START, Color.BLUE);
        TextView delete = control(context, "X", Gravity.END, Color.RED);
        bar.addView(edit);
        bar.addView(delete);
        controls = bar;
        // The bar is 48 pixels tall and pinned to the top; these params take pixels, not dp.
        addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48, Gravity.TOP));
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                touchListener.onEditText();
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TextStickerView.this);
                touchListener.onComponentEvent(TextStickerView.this, "DELETE");
                touchListener.onHideSeekbar();
            }
        });
        // A new sticker starts unselected, with no border and the controls hidden.
        setBorderVisibility(false);
    }

    /**
     * Builds a white label on the given colour, 48 pixels high, pinned left or right in the bar by
     * gravity.
     */
    private static TextView control(Context context, String label, int gravity, int color) {
        TextView control = new TextView(context);
        control.setText(label);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(color);
        control.setGravity(Gravity.CENTER);
        control.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48, gravity));
        return control;
    }

    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
        // The params are RelativeLayout's, sized in pixels from the TextInfo.
        setLayoutParams(new RelativeLayout.LayoutParams(textInfo.width, textInfo.height));
        setX(textInfo.x);
        setY(textInfo.y);
        setRotation(textInfo.rotation);
        textView.setText(textInfo.text);
        Typeface typeface = Typeface.DEFAULT;
        // A font name is looked up under the assets' fonts folder; if it cannot be loaded, the
        // default typeface stays.
        if (textInfo.fontName != null && !textInfo.fontName.isEmpty()) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + textInfo.fontName);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        textView.setTypeface(typeface);
        // Shadow radius is shadowProgress with zero offset, so the shadow spreads evenly around
        // the glyphs.
        textView.setShadowLayer(textInfo.shadowProgress, 0, 0, textInfo.shadowColor);
        // bgAlpha replaces the colour's own alpha: bgAlpha 128 on opaque red gives
        // half-transparent red.
        textView.setBackgroundColor(ColorUtils.setAlphaComponent(textInfo.bgColor, textInfo.bgAlpha));
        applyTextColor();
    }

    /** The text info with the box where touch has moved it. */
    public TextInfo getTextInfo() {
        // Copies the live position and rotation back into the shared TextInfo; touch scaling is
        // not stored in it.
        textInfo.x = getX();
        textInfo.y = getY();
        textInfo.rotation = getRotation();
        return textInfo;
    }

    private void applyTextColor() {
        // textAlpha replaces textColor's alpha, so either setter can change one without losing the
        // other.
        textView.setTextColor(ColorUtils.setAlphaComponent(textInfo.textColor, textInfo.textAlpha));
    }

    public void setTextColor(int color) {
        textInfo.textColor = color;
        applyTextColor();
    }

    public void setTextAlpha(int alpha) {
        textInfo.textAlpha = alpha;
        applyTextColor();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selection happens only on the first finger down of a gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            // The listener deselects the others first.
            touchListener.onTouchDown(this);
            setBorderVisibility(true);
        }
        // Down and up go to the transform too, so it keeps its last point current.
        transform.onTouch(this, event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && touchListener != null) {
            touchListener.onTouchUp(this);
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        setBackground(visible ? StickerView.border() : null);
        // Border and controls always show and hide together.
        controls.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }
}

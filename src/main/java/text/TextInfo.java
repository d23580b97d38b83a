/*
 * Mutable holder of a text sticker's text, font, colours, shadow, background, box and rotation,
 * shared with the sticker view.
 */
package text;

/** A text sticker: its text, style and box on the layer. */
public class TextInfo {
    public float x, y;
    public int width, height;
    public String text, fontName;
    public int textColor, textAlpha, shadowColor, shadowProgress;
    public String bgDrawable;
    public int bgColor, bgAlpha;
    public float rotation;
}

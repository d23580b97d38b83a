/* Part of the GPU filter stand-in (see BaseFilter): highlights (neutral 1) and shadows (neutral 0). */
package w4;

public class HighlightShadowFilter extends BaseFilter {
    public float highlight = 1f;
    public float shadow;

    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }
}

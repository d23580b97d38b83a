/* Part of the GPU filter stand-in (see BaseFilter): a colour look-up picture applied at an opacity. */
package w4;

public class BlendFilter extends TwoInputFilter {
    public float opacity = 1f;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}

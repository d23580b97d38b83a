/* Part of the GPU filter stand-in (see BaseFilter): a brightness curve, neutral at 1. */
package w4;

public class ContrastFilter extends BaseFilter {
    public float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}

/* Part of the GPU filter stand-in (see BaseFilter): sharpening, neutral at 0. */
package w4;

public class SharpenFilter extends BaseFilter {
    public float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}

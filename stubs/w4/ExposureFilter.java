/* Part of the GPU filter stand-in (see BaseFilter): contrast, neutral at 1. */
package w4;

public class ExposureFilter extends BaseFilter {
    public float exposure = 1f;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}

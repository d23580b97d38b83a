/* Part of the GPU filter stand-in (see BaseFilter): white balance in kelvin, neutral at 5000. */
package w4;

public class TemperatureFilter extends BaseFilter {
    public float temperature = 5000f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}

/*
 * Stand-in for the GPU image filter library, which needs OpenGL and can't run here. Filters keep
 * the parameters the editors give them; rendering (GPUImage) hands the picture through unchanged.
 */
package w4;

public class BaseFilter {
}

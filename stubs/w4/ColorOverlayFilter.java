/* Part of the GPU filter stand-in (see BaseFilter): the second picture blended in by colour blending. */
package w4;

public class ColorOverlayFilter extends TwoInputFilter {
}

/* Part of the GPU filter stand-in (see BaseFilter): the second picture blended in by multiply blending. */
package w4;

public class MultiplyOverlayFilter extends TwoInputFilter {
}

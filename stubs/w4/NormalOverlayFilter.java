/* Part of the GPU filter stand-in (see BaseFilter): the second picture blended in by normal blending. */
package w4;

public class NormalOverlayFilter extends TwoInputFilter {
}

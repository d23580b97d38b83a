/* Part of the GPU filter stand-in (see BaseFilter): the second picture blended in by dissolve blending. */
package w4;

public class DissolveOverlayFilter extends TwoInputFilter {
}

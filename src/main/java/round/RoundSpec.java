// How the corners of one edge (top or bottom) of a rounded widget (com.valnotix.elvedex.common.widget.Rounded*) are rounded: a corner radius in pixels.
package round;

public final class RoundSpec {
    /** Square corners. */
    public static final RoundSpec NONE = new RoundSpec(0f);

    public final float radius;

    public RoundSpec(float radius) {
        this.radius = radius;
    }
}

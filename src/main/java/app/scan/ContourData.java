/*
 * Pairs an image width and height with the mesh point array measured in it; the array is stored by
 * reference.
 */
package app.scan;

public final class ContourData implements OverlayGestureListener {
    public final int width;
    public final int height;
    public final float[] points;

    public ContourData(int width, int height, float[] points) {
        this.width = width;
        this.height = height;
        this.points = points;
    }
}

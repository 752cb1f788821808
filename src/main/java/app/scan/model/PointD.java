/*
 * Immutable pair of double values, centerX and centerY, set once in the constructor.
 */
package app.scan.model;

public final class PointD {
    public final double centerX;
    public final double centerY;
    public PointD(double centerX, double centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }
}

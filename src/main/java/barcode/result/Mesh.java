package barcode.result;

/**
 * A page mesh: ROWS x COLUMNS points (x, y) row by row (1250 floats). Coordinates are relative to the
 * frame center and divided by the frame width.
 */
public final class Mesh {
    public static final int ROWS = 25;
    public static final int COLUMNS = 25;

    public final float[] data;

    public Mesh(float[] data) {
        this.data = data;
    }

    /** The mesh of a page that fills the whole width x height frame. */
    public static Mesh fullFrame(int width, int height) {
        float[] points = new float[ROWS * COLUMNS * 2];
        float halfHeight = width == 0 ? 0f : height / (2f * width);
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int index = (row * COLUMNS + column) * 2;
                points[index] = -0.5f + column / (float) (COLUMNS - 1);
                points[index + 1] = -halfHeight + row * 2f * halfHeight / (ROWS - 1);
            }
        }
        return new Mesh(points);
    }
}

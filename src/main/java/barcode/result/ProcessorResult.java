package barcode.result;

/**
 * Result of the page detector for one frame: the frame size and (in subclasses) the page mesh
 * found in it.
 */
public abstract class ProcessorResult {
    public final int width;
    public final int height;

    protected ProcessorResult(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

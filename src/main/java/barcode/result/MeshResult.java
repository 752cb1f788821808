package barcode.result;

/** The page detector found one page: its mesh. */
public final class MeshResult extends ProcessorResult {
    public final Mesh mesh;

    public MeshResult(int width, int height, Mesh mesh) {
        super(width, height);
        this.mesh = mesh;
    }
}

package barcode.result;

/** The page detector found two facing pages: the mesh of each half. */
public final class DualMeshResult extends ProcessorResult {
    public final Mesh primaryMesh;
    public final Mesh secondaryMesh;

    public DualMeshResult(int width, int height, Mesh meshA, Mesh meshB) {
        super(width, height);
        this.primaryMesh = meshA;
        this.secondaryMesh = meshB;
    }
}

// Page size of an exported PDF in points (1/72 inch); DEFAULT is A4 portrait.
package app.export2;

public final class DocumentInfo {
    public static final DocumentInfo DEFAULT = new DocumentInfo(595, 842);

    public final int width;
    public final int height;

    public DocumentInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

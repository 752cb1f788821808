/*
 * Declares a single count accessor; PdfObject answers it with its number of child objects.
 */
package app.export2;

public interface DragUpdateListener {
    int size();
}

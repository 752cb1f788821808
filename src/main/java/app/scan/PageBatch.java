/*
 * Mutable pair of a page count and a raw list of pages; nothing here keeps the two in step.
 */
package app.scan;

import java.util.List;

public final class PageBatch {
    public int pageCount;
    public List pages;
}

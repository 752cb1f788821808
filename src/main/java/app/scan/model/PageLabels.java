/*
 * Immutable pairing of a page index with its array of label strings, stored without copying.
 */
package app.scan.model;

public final class PageLabels {
    public final String[] labels;
    public final int pageIndex;

    public PageLabels(int pageIndex, String[] labels) {
        this.pageIndex = pageIndex;
        this.labels = labels;
    }
}

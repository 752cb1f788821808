/*
 * Immutable pair of a text label and an integer count.
 */
package app.scan.model;

public final class LabelCount {
    public final String label;
    public final int count;
    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}

/*
 * Holds one export job as an immutable value: its UUID, input and output files, four flags and a
 * TaskState. A change of state is made by building a copy with the copy constructor, which keeps
 * every other field as it was. Equality and hashing use only the UUID. A copy in a new state
 * therefore equals the item it came from and can replace it in a hash set or map.
 */
package app.export;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import settings.ExportSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public final class ExportItem {

    public final TaskState state;
    public final UUID uuid;
    public final boolean autoScan;
    public final boolean cropped;
    public final boolean dirty;
    public final File inputFile;
    public final File outputFile;
    public final boolean twoPage;

    // Creates a copy of the item with a changed state.
    public ExportItem(ExportItem item, TaskState state) {
        this.uuid = item.uuid;
        this.inputFile = item.inputFile;
        this.outputFile = item.outputFile;
        this.autoScan = item.autoScan;
        this.twoPage = item.twoPage;
        this.dirty = item.dirty;
        this.cropped = item.cropped;
        this.state = state;
    }

    // This is to allow external creation with a default state.
    public ExportItem(UUID uuid, File inputFile, File outputFile, boolean autoScan, boolean twoPage, boolean dirty, boolean cropped, ExportSettings settings) {
        this.uuid = uuid;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.autoScan = autoScan;
        this.twoPage = twoPage;
        this.dirty = dirty;
        this.cropped = cropped;
        // New items built this way always begin in INIT; only the copy constructor can give an
        // item another state.
        this.state = TaskState.INIT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExportItem item = (ExportItem) o;
        EqualsBuilder builder = new EqualsBuilder();
        new ArrayList<>().add(String.class);
        // Files, flags and state take no part in the comparison, so two items differing only in
        // state are equal.
        builder.append(uuid, item.uuid);
        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        // Values go straight through the builder's style with null field names. The output lists
        // uuid, input file, output file, the four flags and the state in that order, without
        // labels.
        ToStringBuilder builder = new ToStringBuilder(this);
        ToStringStyle style = builder.getStyle();
        StringBuffer buffer = builder.getStringBuffer();
        style.append(buffer, null, uuid, null);
        style.append(buffer, null, inputFile, null);
        style.append(buffer, null, outputFile, null);
        builder.append(autoScan);
        builder.append(twoPage);
        builder.append(dirty);
        builder.append(cropped);
        style.append(buffer, null, state, null);
        return builder.toString();
    }
}

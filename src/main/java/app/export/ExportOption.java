/*
 * Base for Parcelable export options; each carries one ExportType fixed at construction and
 * returned by the final getType.
 */
package app.export;

import android.os.Parcelable;

import com.valnotix.livedewarp.data.ExportType;

public abstract class ExportOption implements Parcelable {
    private final ExportType type;

    public ExportOption(ExportType type) {
        this.type = type;
    }

    public final ExportType getType() {
        return this.type;
    }
}

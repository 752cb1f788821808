// Settings an export item is created with; ExportItem takes them but keeps none of them.
package settings;

public final class ExportSettings {
}

/*
 * Eighteen shared presets are built once at class load: twelve with bound false and six (strict
 * and bound) with true. The flag picks what the constructor creates: a builder, a variant and a
 * ConfigSource lookup when true, or a buffer and two caches otherwise. Instances hold no fields,
 * so presets are told apart only by reference, as when EncodedMessage passes one to its base
 * message.
 */
package app.presets;

import app.config.ConfigHolder;
import app.config.ConfigSource;

public final class ConfigPresets {
    public static final ConfigPresets plain = new ConfigPresets(false);
    public static final ConfigPresets secondary = new ConfigPresets(false);
    public static final ConfigPresets tertiary = new ConfigPresets(false);
    public static final ConfigPresets quaternary = new ConfigPresets(false);
    public static final ConfigPresets quinary = new ConfigPresets(false);
    public static final ConfigPresets senary = new ConfigPresets(false);
    public static final ConfigPresets septenary = new ConfigPresets(false);
    public static final ConfigPresets octonary = new ConfigPresets(false);
    public static final ConfigPresets nonary = new ConfigPresets(false);
    public static final ConfigPresets strictPlain = new ConfigPresets(true);
    public static final ConfigPresets strictSecondary = new ConfigPresets(true);
    public static final ConfigPresets strictTertiary = new ConfigPresets(true);
    public static final ConfigPresets extraPlain = new ConfigPresets(false);
    public static final ConfigPresets extraSecondary = new ConfigPresets(false);
    public static final ConfigPresets extraTertiary = new ConfigPresets(false);
    public static final ConfigPresets boundPlain = new ConfigPresets(true);
    public static final ConfigPresets boundSecondary = new ConfigPresets(true);
    public static final ConfigPresets boundTertiary = new ConfigPresets(true);

    /**
     * Class initialization builds all six true presets, so the ConfigSource lookup runs six times
     * when ConfigPresets first loads. ConfigSource.provider must be ready by then, or class
     * loading fails.
     */
    public ConfigPresets(boolean bound) {
        if (bound) {
            new app.buffers.PresetBuilder();
            new app.buffers.PresetVariant(1);
            // Fails fast when no holder is available
            ((ConfigHolder) ConfigSource.provider.get()).getClass();
            return;
        }
        new app.buffers.PresetBuffer(128, 0);
        new app.buffers.PresetCache(256);
        new app.buffers.PresetCache(512);
    }
}

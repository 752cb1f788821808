/*
 * Builder for PresetList that adds nothing beyond the protobuf-lite base builder.
 */
package app.pattern;

import com.google.protobuf.GeneratedMessageLite;

public final class PresetListBuilder extends GeneratedMessageLite.Builder {
    public PresetListBuilder(GeneratedMessageLite instance) {
        super(instance);
    }
}

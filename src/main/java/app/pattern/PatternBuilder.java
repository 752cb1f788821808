/*
 * Builder for Pattern2 whose setId copies the wrapped message before writing, so messages already
 * built stay unchanged.
 */
package app.pattern;

import com.google.protobuf.GeneratedMessageLite;

public final class PatternBuilder extends GeneratedMessageLite.Builder {
    public final void setId(int id) {
        this.copyOnWrite();
        Pattern2.setId((Pattern2) this.instance, id);
    }

    public PatternBuilder(GeneratedMessageLite instance) {
        super(instance);
    }
}

/*
 * Builder for Segment whose setChip copies the message on write, then stores the chip as its
 * number in the oneof.
 */
package app.pattern;

import com.google.protobuf.GeneratedMessageLite;

public final class SegmentBuilder extends GeneratedMessageLite.Builder {
    public final void setChip(Chip chip) {
        this.copyOnWrite();
        Segment.setChip((Segment) this.instance, chip);
    }

    public SegmentBuilder(GeneratedMessageLite instance) {
        super(instance);
    }
}

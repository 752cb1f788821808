package app.pattern;

import com.google.protobuf.C_2;
import com.google.protobuf.E_2;

public final class SegmentBuilder extends C_2 {
    public final void setChip(Chip chip) {
        this.j();
        Segment.setChip((Segment) this.b, chip);
    }

    public SegmentBuilder(E_2 instance) {
        super(instance);
    }
}

package app.pattern;

import com.google.protobuf.C_2;
import com.google.protobuf.E_2;

public final class PatternBuilder extends C_2 {
    public final void setId(int id) {
        this.j();
        Pattern2.setId((Pattern2) this.b, id);
    }

    public PatternBuilder(E_2 instance) {
        super(instance);
    }
}

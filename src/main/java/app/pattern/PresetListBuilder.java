package app.pattern;

import com.google.protobuf.C_2;
import com.google.protobuf.E_2;

public final class PresetListBuilder extends C_2 {
    public PresetListBuilder(E_2 instance) {
        super(instance);
    }
}

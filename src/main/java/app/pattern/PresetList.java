package app.pattern;

import com.google.protobuf.D_2;
import com.google.protobuf.E_2;
import com.google.protobuf.M_2;
import com.google.protobuf.a_2;
import com.google.protobuf.b_2;
import com.google.protobuf.l0_2;
import com.google.protobuf.o0_2;
import com.google.protobuf.o_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.v_2;

import java.io.InputStream;
import java.util.Objects;

import support.SqlSupport;

public final class PresetList extends E_2 {
    private static final PresetList DEFAULT_INSTANCE;
    public static final int PRESETS_FIELD_NUMBER = 1;
    private static volatile l0_2 PARSER;
    private M_2 presets_ = o0_2.d;

    static {
        PresetList instance = new PresetList();
        DEFAULT_INSTANCE = instance;
        E_2.x(PresetList.class, instance);
    }

    public static PresetList getDefaultInstance() {
        return PresetList.DEFAULT_INSTANCE;
    }

    public static void addAllPresets(PresetList presetList, Iterable iterable) {
        presetList.ensurePresetsIsMutable();
        a_2.h(iterable, presetList.presets_);
    }

    public static void addPresets(PresetList presetList, Pattern2 pattern2) {
        Objects.requireNonNull(pattern2);
        presetList.ensurePresetsIsMutable();
        presetList.presets_.add(pattern2);
    }

    public static PresetListBuilder newBuilder() {
        return (PresetListBuilder) PresetList.DEFAULT_INSTANCE.m();
    }

    public static PresetList parseFrom(InputStream inputStream) {
        o_2 stream = o_2.g(inputStream);
        v_2 registry = v_2.a();
        E_2 parsePartialFrom = E_2.w(DEFAULT_INSTANCE, stream, registry);
        E_2.l(parsePartialFrom);
        return (PresetList) parsePartialFrom;
    }

    public static void clearPresets(PresetList presetList) {
        presetList.presets_ = o0_2.d;
    }

    public static void insertPreset(PresetList presetList, Pattern2 value) {
        presetList.ensurePresetsIsMutable();
        presetList.presets_.add(0, value);
    }

    public static void removePreset(PresetList presetList, int i) {
        presetList.ensurePresetsIsMutable();
        presetList.presets_.remove(i);
    }

    public static void setPreset(PresetList presetList, int index, Pattern2 value) {
        Objects.requireNonNull(value);
        presetList.ensurePresetsIsMutable();
        presetList.presets_.set(index, value);
    }

    public final void ensurePresetsIsMutable() {
        M_2 presets = this.presets_;
        if (!((b_2) presets).a) {
            this.presets_ = E_2.t(presets);
        }
    }

    public final int getPresetsCount() {
        return this.presets_.size();
    }

    public final M_2 getPresetsList() {
        return this.presets_;
    }

    @Override
    public final Object n(int i) {
        int operation = SqlSupport.ordinal(i);
        if (operation == 0) {
            return (byte) 1;
        }
        if (operation == 1) {
            return null;
        }
        if (operation == 2) {
            return new p0_2(DEFAULT_INSTANCE, "", new Object[]{"presets_", Pattern2.class});
        } else if (operation == 3) {
            return new PresetList();
        } else {
            if (operation == 4) {
                return new PresetListBuilder(DEFAULT_INSTANCE);
            }
            if (operation == 5) {
                return DEFAULT_INSTANCE;
            }
            if (operation != 6) {
                throw new UnsupportedOperationException();
            }
            l0_2 parser = PARSER;
            if (parser == null) {
                synchronized (PresetList.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new D_2(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
    }
}

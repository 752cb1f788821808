package app.pattern;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.Objects;

public final class PresetList extends GeneratedMessageLite {
    private static final PresetList DEFAULT_INSTANCE;
    public static final int PRESETS_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private Internal.ProtobufList presets_ = GeneratedMessageLite.emptyProtobufList();

    static {
        PresetList instance = new PresetList();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(PresetList.class, instance);
    }

    public static PresetList getDefaultInstance() {
        return PresetList.DEFAULT_INSTANCE;
    }

    public static void addAllPresets(PresetList presetList, Iterable iterable) {
        presetList.ensurePresetsIsMutable();
        AbstractMessageLite.addAll(iterable, presetList.presets_);
    }

    public static void addPresets(PresetList presetList, Pattern2 pattern2) {
        Objects.requireNonNull(pattern2);
        presetList.ensurePresetsIsMutable();
        presetList.presets_.add(pattern2);
    }

    public static PresetListBuilder newBuilder() {
        return (PresetListBuilder) PresetList.DEFAULT_INSTANCE.createBuilder();
    }

    public static PresetList parseFrom(InputStream inputStream) throws java.io.IOException {
        return (PresetList) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static void clearPresets(PresetList presetList) {
        presetList.presets_ = GeneratedMessageLite.emptyProtobufList();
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
        Internal.ProtobufList presets = this.presets_;
        if (!((Internal.ProtobufList) presets).isModifiable()) {
            this.presets_ = GeneratedMessageLite.mutableCopy(presets);
        }
    }

    public final int getPresetsCount() {
        return this.presets_.size();
    }

    public final Internal.ProtobufList getPresetsList() {
        return this.presets_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int operation = method.ordinal();
        if (operation == 0) {
            return (byte) 1;
        }
        if (operation == 1) {
            return null;
        }
        if (operation == 2) {
            // Field layout of the message (protobuf-lite message info).
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"presets_", Pattern2.class});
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
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (PresetList.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
    }
}

package app.pattern;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class Pattern2 extends GeneratedMessageLite {
    public static final int ID_FIELD_NUMBER = 1;
    private static final Pattern2 DEFAULT_INSTANCE;
    public static final int SEGMENTS_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    private int id_;
    private Internal.ProtobufList segments_ = GeneratedMessageLite.emptyProtobufList();

    static {
        Pattern2 instance = new Pattern2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Pattern2.class, instance);
    }

    public static Pattern2 getDefaultInstance() {
        return Pattern2.DEFAULT_INSTANCE;
    }

    public static void addAllSegments(Pattern2 pattern2, Iterable iterable) {
        Internal.ProtobufList segments = pattern2.segments_;
        if (!((Internal.ProtobufList) segments).isModifiable()) {
            pattern2.segments_ = GeneratedMessageLite.mutableCopy(pattern2.segments_);
        }
        AbstractMessageLite.addAll(iterable, pattern2.segments_);
    }

    public static void addSegments(Pattern2 pattern2, Segment segment) {
        Internal.ProtobufList segments = pattern2.segments_;
        if (!((Internal.ProtobufList) segments).isModifiable()) {
            pattern2.segments_ = GeneratedMessageLite.mutableCopy(pattern2.segments_);
        }
        pattern2.segments_.add(segment);
    }

    public static void setId(Pattern2 pattern2, int i) {
        pattern2.id_ = i;
    }

    public static PatternBuilder newBuilder() {
        return (PatternBuilder) Pattern2.DEFAULT_INSTANCE.createBuilder();
    }

    public final int getId() {
        return this.id_;
    }

    public final Internal.ProtobufList getSegmentsList() {
        return this.segments_;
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
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0004\u0002\u001b", new Object[]{"id_", "segments_", Segment.class});
        } else if (operation == 3) {
            return new Pattern2();
        } else {
            if (operation == 4) {
                return new PatternBuilder(DEFAULT_INSTANCE);
            }
            if (operation == 5) {
                return DEFAULT_INSTANCE;
            }
            if (operation != 6) {
                throw new UnsupportedOperationException();
            }
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (Pattern2.class) {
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

package app.pattern;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Objects;

public final class Segment extends GeneratedMessageLite {
    public static final int CHIP_FIELD_NUMBER = 1;
    private static final Segment DEFAULT_INSTANCE;
    public static final int PLAINTEXT_FIELD_NUMBER = 2;
    private static volatile Parser PARSER;
    private Object type_;
    private int typeCase_ = 0;

    static {
        Segment instance = new Segment();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(Segment.class, instance);
    }

    public static void setChip(Segment segment, Chip chip) {
        segment.type_ = chip.getNumber();
        segment.typeCase_ = 1;
    }

    public static void setPlaintext(Segment segment, String value) {
        Objects.requireNonNull(value);
        segment.typeCase_ = 2;
        segment.type_ = value;
    }

    public static SegmentBuilder newBuilder() {
        return (SegmentBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final Chip getChip() {
        Chip valueOf;
        if (this.typeCase_ == 1) {
            int i = (Integer) this.type_;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    valueOf = null;
                                } else {
                                    valueOf = Chip.FOLDERNAME;
                                }
                            } else {
                                valueOf = Chip.UNDERSCORE;
                            }
                        } else {
                            valueOf = Chip.DD;
                        }
                    } else {
                        valueOf = Chip.MM;
                    }
                } else {
                    valueOf = Chip.YY;
                }
            } else {
                valueOf = Chip.YYYY;
            }
            if (valueOf == null) {
                return Chip.UNRECOGNIZED;
            }
            return valueOf;
        }
        return Chip.YYYY;
    }

    public final String getPlaintext() {
        if (this.typeCase_ == 2) {
            return (String) this.type_;
        }
        return "";
    }

    public final int getTypeCase() {
        int i = this.typeCase_;
        if (i != 0) {
            if (i != 1) {
                return i != 2 ? 0 : 2;
            }
            return 1;
        }
        return 3;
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
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002\u023b\u0000", new Object[]{"type_", "typeCase_"});
        } else if (operation == 3) {
            return new Segment();
        } else {
            if (operation == 4) {
                return new SegmentBuilder(DEFAULT_INSTANCE);
            }
            if (operation == 5) {
                return DEFAULT_INSTANCE;
            }
            if (operation != 6) {
                throw new UnsupportedOperationException();
            }
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (Segment.class) {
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

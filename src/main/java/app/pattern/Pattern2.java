package app.pattern;

import com.google.protobuf.D_2;
import com.google.protobuf.E_2;
import com.google.protobuf.M_2;
import com.google.protobuf.a_2;
import com.google.protobuf.b_2;
import com.google.protobuf.l0_2;
import com.google.protobuf.o0_2;
import com.google.protobuf.p0_2;

import support.SqlSupport;

public final class Pattern2 extends E_2 {
    public static final int ID_FIELD_NUMBER = 1;
    private static final Pattern2 DEFAULT_INSTANCE;
    public static final int SEGMENTS_FIELD_NUMBER = 2;
    private static volatile l0_2 PARSER;
    private int id_;
    private M_2 segments_ = o0_2.d;

    static {
        Pattern2 instance = new Pattern2();
        DEFAULT_INSTANCE = instance;
        E_2.x(Pattern2.class, instance);
    }

    public static Pattern2 getDefaultInstance() {
        return Pattern2.DEFAULT_INSTANCE;
    }

    public static void addAllSegments(Pattern2 pattern2, Iterable iterable) {
        M_2 segments = pattern2.segments_;
        if (!((b_2) segments).a) {
            pattern2.segments_ = E_2.t(pattern2.segments_);
        }
        a_2.h(iterable, pattern2.segments_);
    }

    public static void addSegments(Pattern2 pattern2, Segment segment) {
        M_2 segments = pattern2.segments_;
        if (!((b_2) segments).a) {
            pattern2.segments_ = E_2.t(pattern2.segments_);
        }
        pattern2.segments_.add(segment);
    }

    public static void setId(Pattern2 pattern2, int i) {
        pattern2.id_ = i;
    }

    public static PatternBuilder newBuilder() {
        return (PatternBuilder) Pattern2.DEFAULT_INSTANCE.m();
    }

    public final int getId() {
        return this.id_;
    }

    public final M_2 getSegmentsList() {
        return this.segments_;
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
            return new p0_2(DEFAULT_INSTANCE, "", new Object[]{"", "segments_", Segment.class});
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
            l0_2 parser = PARSER;
            if (parser == null) {
                synchronized (Pattern2.class) {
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

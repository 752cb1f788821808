package app.pattern;

import com.google.protobuf.Internal;

/** A file-name pattern chip (a date part, "_" or the folder name); proto3 enum of Segment.chip. */
public enum Chip implements Internal.EnumLite {
    YYYY(0),
    YY(1),
    MM(2),
    DD(3),
    UNDERSCORE(4),
    FOLDERNAME(5),
    UNRECOGNIZED(-1);

    private final int value;

    Chip(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}

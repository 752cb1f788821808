/*
 * A shared descriptor for kotlin.Nothing: an OBJECT-kind structure that has no elements and is
 * equal only to itself.
 */
package app.serial.builtins;

import app.serial.SerialDescriptor;
import app.serial.StructureKind;

public final class NothingDescriptor implements SerialDescriptor {
    public static final NothingDescriptor INSTANCE;

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("Descriptor for type `");
        sb.append(getSerialName());
        sb.append("` does not have elements");
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final com.bumptech.glide.c_2 getKind() {
        return StructureKind.OBJECT;
    }

    @Override
    public final String getSerialName() {
        return "kotlin.Nothing";
    }

    @Override
    public final boolean equals(Object o) {
        return this == o;
    }

    @Override
    public final int hashCode() {
        return (getKind().hashCode() * 31) + -1818355776;
    }

    @Override
    public final String toString() {
        return "NothingSerialDescriptor";
    }

    static {
        NothingDescriptor nothingDescriptor = new NothingDescriptor();
        INSTANCE = nothingDescriptor;
    }
}

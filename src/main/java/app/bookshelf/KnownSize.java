/*
 * FileSize holding a fixed long value. Equality and hash follow that number, and toString prints
 * it as Success(size=...).
 */
package app.bookshelf;

import app.tasks3.Logger2;

public final class KnownSize implements FileSize {
    public final long size;

    public KnownSize(long j) {
        this.size = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KnownSize)) {
            return false;
        }
        return this.size == ((KnownSize) obj).size;
    }

    @Override
    public final Long getSize() {
        // Boxes a new Long on every call and never returns null, unlike UnknownSize.
        return Long.valueOf(this.size);
    }

    public final int hashCode() {
        // Uses Long.hashCode so equal sizes hash equally, which keeps it consistent with equals.
        return Long.hashCode(this.size);
    }

    public final String toString() {
        return "Success(size=" + this.size + ")";
    }
}

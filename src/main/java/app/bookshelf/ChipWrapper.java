/*
 * Value wrapper around a Chip. Equality compares the wrapped chip by identity, while hashCode uses
 * the chip's own hashCode.
 */
package app.bookshelf;

import app.pattern.Chip;

public final class ChipWrapper {
    public final Chip chip;

    public ChipWrapper(Chip chip) {
        this.chip = chip;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChipWrapper)) {
            return false;
        }
        // Compares references, so two distinct chip objects never make their wrappers equal.
        return this.chip == ((ChipWrapper) obj).chip;
    }

    public final int hashCode() {
        // A null chip makes this throw NullPointerException, though equals still works.
        return this.chip.hashCode();
    }

    public final String toString() {
        return "ChipWrapper(chip=" + this.chip + ")";
    }
}

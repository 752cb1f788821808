/*
 * Optional that always holds a value: isPresent returns true and get returns the stored object.
 */
package common.util;

import text.StringUtils;

public final class Present extends Optional {
    public final Object value;

    public Present(Object value) {
        this.value = value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Present) {
            // equals and hashCode call methods on value directly, so they need a non-null value.
            return this.value.equals(((Present) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed constant to the value's hash. For example, a value that hashes to 0 gives
        // 1502476572.
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("Optional.of("), this.value, ")");
    }
}

/*
 * Supplier that returns the same object from every get, with equality and hash code based on that
 * object.
 */
package common.util;

import app.util4.ComposeUtils;
import text.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

public final class FixedSupplier implements PromotionsContinuation, Serializable {
    public final Object value;

    public FixedSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("Suppliers.ofInstance("), this.value, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FixedSupplier) {
            // Two instances are equal when ComposeUtils.equal accepts their values. An object of
            // any other type is unequal.
            return ComposeUtils.equal(this.value, ((FixedSupplier) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so the result is 31 plus the value's hash, or exactly 31
        // when the value is null.
        return Arrays.hashCode(new Object[]{this.value});
    }
}

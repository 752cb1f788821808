/*
 * Serializable supplier that calls its delegate on the first get and then returns the cached
 * result on later calls. An initialized flag guards the cache.
 */
package common.util;

import text.StringUtils;

import java.io.Serializable;

public final class MemoizingSupplier implements PromotionsContinuation, Serializable {
    public final PromotionsContinuation delegate;
    /**
     * Written after cachedValue and read before it, so a thread that sees true also sees the
     * value. Because it is transient, a deserialized copy starts uncomputed and calls the delegate
     * again.
     */
    public transient volatile boolean initialized;
    public transient Object cachedValue;

    public MemoizingSupplier(PromotionsContinuation delegate) {
        // Calling getClass makes a null delegate throw NullPointerException at construction rather
        // than on the first get.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                // Checked again inside the lock so that concurrent first callers run the delegate
                // only once.
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.cachedValue = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.cachedValue;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Suppliers.memoize(");
        Object obj = this.initialized ? StringUtils.concat(new StringBuilder("<supplier that returned "), this.cachedValue, ">") : this.delegate;
        return StringUtils.concat(stringBuilder, obj, ")");
    }
}

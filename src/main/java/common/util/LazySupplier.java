/*
 * Lazy supplier that calls its delegate on the first get and caches the result. It then replaces
 * the delegate with the shared UNSET marker, so later calls read only the cache.
 */
package common.util;

import sessions.CombinedFunction;
import text.StringUtils;

public final class LazySupplier implements PromotionsContinuation {
    /**
     * Marker placed in delegate once the value is computed. Comparing against it by reference
     * tells whether cachedValue is valid.
     */
    public static final CombinedFunction UNSET = new CombinedFunction(7);
    /**
     * Volatile, so a thread that reads UNSET here also sees the cachedValue written just before
     * that assignment.
     */
    public volatile PromotionsContinuation delegate;
    public Object cachedValue;

    @Override
    public final Object get() {
        PromotionsContinuation promotionsContinuation = this.delegate;
        CombinedFunction combinedFunction = UNSET;
        if (promotionsContinuation != combinedFunction) {
            synchronized (this) {
                // Checked again under the lock so that two racing first callers run the delegate
                // only once.
                if (this.delegate != combinedFunction) {
                    Object obj = this.delegate.get();
                    this.cachedValue = obj;
                    this.delegate = combinedFunction;
                    return obj;
                }
            }
        }
        return this.cachedValue;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Suppliers.memoize(");
        Object obj = this.delegate;
        // Once the delegate has been replaced, the text shows the cached result instead.
        if (obj == UNSET) {
            obj = StringUtils.concat(new StringBuilder("<supplier that returned "), this.cachedValue, ">");
        }
        return StringUtils.concat(stringBuilder, obj, ")");
    }
}

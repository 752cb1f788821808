/*
 * Dagger provider wrapper that calls its delegate until one call succeeds, then returns that
 * cached result on every later get.
 */
package di;

import dagger.internal.Provider;

public final class SingletonProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    /**
     * The private sentinel lets a null result be cached like any other value.
     */
    public volatile Object instance = UNINITIALIZED;

    // Double-checked locking: the delegate is asked once, then its result is cached.
    @Override // dagger.internal.Provider
    public final Object get() {
        Provider provider;
        Object value = this.instance;
        Object sentinel = UNINITIALIZED;
        if (value == sentinel) {
            synchronized (this) {
                value = this.instance;
                if (value == sentinel) {
                    provider = this.delegate;
                    value = provider.get();
                    Object current = this.instance;
                    // If the delegate re-entered get on this thread and cached a different value,
                    // the two results conflict and an exception is thrown.
                    if (current != sentinel && current != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.instance = value;
                    // Dropping the delegate after caching releases it, since it is never consulted
                    // again.
                    this.delegate = null;
                }
            }
        }
        return value;
    }
}

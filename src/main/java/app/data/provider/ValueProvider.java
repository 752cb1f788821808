package app.data.provider;

/**
 * Supplies one value. Callers cast the Object result to the type they expect.
 */
public interface ValueProvider {
    Object getValue();
}

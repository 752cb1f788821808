package app.data.provider;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Supplies one value. Callers cast the Object result to the type they expect.
 */
public interface ValueProvider extends GeneratedComponentManager<Object> {
    Object getValue();

    // The component holders of the Hilt graph hand out their component through getValue().
    @Override
    default Object generatedComponent() {
        return getValue();
    }
}

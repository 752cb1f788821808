// Maps the decompiled Hilt name generated.GeneratedComponentManager onto dagger.hilt.internal.GeneratedComponentManager<Object>.
package generated;

public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}

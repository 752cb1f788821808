// Maps the obfuscated Hilt name De.b_2 (dagger.hilt.internal.GeneratedComponentManagerHolder) onto the real API: k() = generatedComponent().
package De;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public interface b_2 extends GeneratedComponentManagerHolder {

    /** generatedComponent() under its obfuscated name; the implementing class defines it. */
    Object k();

    @Override
    default Object generatedComponent() {
        return k();
    }

    /** The holder is its own component manager: its generatedComponent() is k(). */
    @Override
    default GeneratedComponentManager<?> componentManager() {
        return this;
    }
}

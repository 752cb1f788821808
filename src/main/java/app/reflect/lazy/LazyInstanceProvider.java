package app.reflect.lazy;

import app.reflect.instance.CachedInstance;

public final class LazyInstanceProvider implements wf.a_2 {
    public static final LazyInstanceProvider INSTANCE = new LazyInstanceProvider();

    @Override
    public final Object invoke() {
        // Reading the registry makes sure it is initialized first.
        InstanceRegistry registry = InstanceRegistry.INSTANCE;
        // The value is looked up on every call and nothing is stored here. The registry is read
        // first so that it is initialized before this lookup.
        return CachedInstance.LAZY_INSTANCE.getValue();
    }
}

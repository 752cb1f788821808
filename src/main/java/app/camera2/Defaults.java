/*
 * Holds one shared ComposableContent built from a fixed key and DisplayMode.INSTANCE.
 */
package app.camera2;

import compose.ComposableContent;

public abstract class Defaults {
    public static final ComposableContent registry = new ComposableContent(-1530011252, DisplayMode.INSTANCE, false);
}

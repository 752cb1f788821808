/*
 * Holds one shared ComposableContent wrapping DefaultKeyContent, created once at class load.
 */
package app.keypad;

import composable.ComposableContent;

public abstract class KeypadDefaults {
    public static final ComposableContent defaultKey = new ComposableContent(-553815227, DefaultKeyContent.INSTANCE, false);
}

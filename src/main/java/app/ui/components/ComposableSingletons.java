/*
 * Creates two ComposableLambda instances once, when the class loads. Each wraps a singleton body
 * under a fixed integer key, so every user shares the same objects.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda iconLambda = new ComposableLambda(-733887911, IconComposable.instance, false);
    public static final ComposableLambda textLambda = new ComposableLambda(1336699588, ButtonContentLambda.instance, false);
}

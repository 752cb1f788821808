// Runs a ResourceLoader for a screen and hands the result to the screen's callback.
package tasks;

import android.content.Context;

import java.util.function.Consumer;

import loaders.ResourceLoader;

public final class LoadTask implements Runnable {
    private final ResourceLoader loader;
    private final Context context;
    private final Consumer<Object> callback;

    public LoadTask(ResourceLoader loader, Context context, Consumer<Object> callback) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.accept(loader.loadSuggestionCount(context));
    }
}

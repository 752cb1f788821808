// Maps the name app.background.BackgroundTask (the crop screen's background job, as
// app/listener/DispatchingClickListener calls it) onto animation.TaskRunnable, whose kind 6 is the
// single-crop task (decode, crop, write, then post the result or the failure runnable).
package app.background;

import animation.TaskRunnable;

public final class BackgroundTask implements Runnable {
    private final TaskRunnable delegate;

    public BackgroundTask(Object first, Object second, Object third, int type) {
        this.delegate = new TaskRunnable(first, second, third, type);
    }

    @Override
    public void run() {
        delegate.run();
    }
}

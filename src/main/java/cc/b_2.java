// Maps the obfuscated name cc.b_2 (the merged Runnable that Paper's constructor queues to load its
// model) onto animation.TaskRunnable, whose type 0 is that job.
package cc;

import animation.TaskRunnable;

public final class b_2 implements Runnable {
    private final TaskRunnable delegate;

    public b_2(Object first, Object second, Object third, int type) {
        this.delegate = new TaskRunnable(first, second, third, type);
    }

    @Override
    public void run() {
        delegate.run();
    }
}

// What the cleanup screen queues when it closes: kind 25 releases a Paper's model (closes its
// interpreter) on the paper's own thread.
package com.valnotix.elvedex.cleanup;

import com.valnotix.elvedex.cleanup.system.Paper;

public final class PaperReleaseTask implements Runnable {
    public final Object target;
    public final int kind;

    public PaperReleaseTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 25) {
            throw new IllegalStateException("no task for kind " + kind);
        }
        Paper paper = (Paper) target;
        if (paper.interpreter != null) {
            paper.interpreter.close();
            paper.interpreter = null;
        }
    }
}

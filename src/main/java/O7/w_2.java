// Maps an obfuscated merged Runnable name (O7.w_2) onto what the cleanup screen queues with it:
// kind 25 releases a Paper's model (closes its interpreter) on the paper's own thread.
package O7;

import com.valnotix.elvedex.cleanup.system.Paper;

public final class w_2 implements Runnable {
    public final Object target;
    public final int kind;

    public w_2(Object target, int kind) {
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

/*
 * Resumes PlanRefresher.refresh with this same object after storing the incoming result.
 */
package app.budget.ui;

public final class LoadContinuation extends of.c_2 {
    public PlanRefresher pendingRefresher;

    public Object result;

    public int label;

    public final PlanRefresher owner;

    public LoadContinuation(PlanRefresher refresher, of.c_2 completion) {
        super(completion);
        this.owner = refresher;
    }

    @Override
    public final Object invokeSuspend(Object r) {
        this.result = r;
        // Sets the highest bit and keeps the rest, so label 1 becomes 0x80000001.
        label = label | 0x80000000;
        return this.owner.refresh(this);
    }
}

/*
 * Suspension frame for SurveyViewModel.loadInterviewState. Its fields keep that method's locals
 * and result, and resuming re-enters the method with this frame after setting the top bit of
 * label.
 */
package app.bookshelf;

import coroutine.impl.Continuation2;

public final class ScanOwnerContinuation extends Continuation2 {
    public final SurveyViewModel owner;
    public String key;
    public Object result;
    public SurveyViewModel state;
    public int label;

    public ScanOwnerContinuation(SurveyViewModel viewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadInterviewState(this);
    }
}

/*
 * Suspension frame for SurveyViewModel.submitInterview. On resume it records the result and sets
 * the top bit of label, then re-enters the method with null arguments, false, and this frame.
 */
package app.bookshelf;

import coroutine.impl.Continuation2;

public final class ThumbnailContinuation extends Continuation2 {
    public final SurveyViewModel owner;
    public Object result;
    public SurveyViewModel state;
    public int label;

    public ThumbnailContinuation(SurveyViewModel viewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitInterview(null, null, null, false, this);
    }
}

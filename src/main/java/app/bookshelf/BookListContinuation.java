/*
 * Suspension frame for SurveyViewModel.loadParticipantItems. Its public fields hold that method's
 * saved locals and last result, and resuming re-enters the method with this same frame.
 */
package app.bookshelf;

import java.util.List;

import app.items.BookItem;

import coroutine.impl.Continuation2;

public final class BookListContinuation extends Continuation2 {
    public final SurveyViewModel owner;
    public String name;
    public List list;
    public BookItem item;
    public Object result;
    public SurveyViewModel state;
    public int label;

    public BookListContinuation(SurveyViewModel viewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping the lower bits, then hands this frame back to
        // the owner.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadParticipantItems(this);
    }
}

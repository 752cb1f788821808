/*
 * Continuation for PageItemModel.bind: on resume it stores the result, sets the top bit of
 * suspendState and calls bind again with itself and null arguments.
 */
package app.ui.adapter;

import app.databinding.ItemSelectionBaseBinding;
import model.Book;

public final class ViewModelContinuation extends of.c_2 {
    public Book item;
    public final PageItemModel outer;
    public ItemSelectionBaseBinding pageSource;
    public Object result;
    public PageItemModel stateOwner;
    public int suspendState;

    public ViewModelContinuation(PageItemModel pageItemModel, of.c_2 completion) {
        super(completion);
        this.outer = pageItemModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits intact.
        this.suspendState |= Integer.MIN_VALUE;
        return PageItemModel.bind(this.outer, null, null, this);
    }
}

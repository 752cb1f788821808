/*
 * Flow that, when collected, passes the collector, the continuation, its source flows, an
 * ArrayFactory and a BooleanArrayCombiner bound to the view model to Ug.b_2.a. SearchViewModel
 * builds one with variant 0 over first-page flows and one with variant 1 over last-page flows.
 */
package app.bookshelf;

public final class CombinedFlow implements Tg.h_2 {
    public final int variant;
    public final Tg.h_2[] flows;
    public final SearchViewModel viewModel;

    public CombinedFlow(Tg.h_2[] flows, SearchViewModel viewModel, int variant) {
        this.variant = variant;
        this.flows = flows;
        this.viewModel = viewModel;
    }

    @Override
    public final Object c(Tg.i_2 collector, mf.d_2 continuation) {
        Object obj = nf.a_2.COROUTINE_SUSPENDED;
        // Only 0 is special: any other variant, e.g. 5, takes the default branch and passes 1 to
        // both helpers.
        switch (this.variant) {
            case 0: {
                Tg.h_2[] flowArr = this.flows;
                Object combineInternal = Ug.b_2.a(collector, continuation, new ArrayFactory(flowArr, 0), new BooleanArrayCombiner(0, this.viewModel, null), flowArr);
                // A COROUTINE_SUSPENDED result is passed up so the caller suspends; any other
                // result finishes collection with hf.x_2.a.
                return combineInternal == obj ? combineInternal : hf.x_2.a;
            }
            default: {
                Tg.h_2[] flowArr2 = this.flows;
                Object combineInternal2 = Ug.b_2.a(collector, continuation, new ArrayFactory(flowArr2, 1), new BooleanArrayCombiner(1, this.viewModel, null), flowArr2);
                return combineInternal2 == obj ? combineInternal2 : hf.x_2.a;
            }
        }
    }
}

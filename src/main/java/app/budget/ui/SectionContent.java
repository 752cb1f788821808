/*
 * Holds a premium plan view model and seven callbacks and, when invoked, passes them to
 * TensorFontUtils.renderSubscriptionScreen. ComposeLambda kind 2 makes the same call with objects
 * it caches itself.
 */
package app.budget.ui;

import app.billing.flow.PremiumPlanViewModel;

import core.TensorFontUtils;

public final class SectionContent implements wf.n_2 {
    public final PremiumPlanViewModel scaffoldState;

    public final wf.a_2 onBack;

    public final wf.k onRefresh;

    public final wf.a_2 onEdit;

    public final wf.a_2 onDelete;

    public final wf.a_2 onShare;

    public final wf.a_2 onSort;

    public final wf.k onSave;

    public final int flags;

    /**
     * The argument order is wf.a_2 onBack, wf.k onRefresh, four wf.a_2 callbacks, then wf.k
     * onSave, matching the render call.
     */
    public SectionContent(PremiumPlanViewModel premiumPlanViewModel, wf.a_2 function0, wf.k function1, wf.a_2 function02, wf.a_2 function03, wf.a_2 function04, wf.a_2 function05, wf.k function12, int i) {
        this.scaffoldState = premiumPlanViewModel;
        this.onBack = function0;
        this.onRefresh = function1;
        this.onEdit = function02;
        this.onDelete = function03;
        this.onShare = function04;
        this.onSort = function05;
        this.onSave = function12;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        // Unlike ComposeLambda's fixed flag value, this one comes from the stored flags with bit 0
        // set, so flags 8 becomes 9.
        int changed = E0.w_2.E(this.flags | 1);
        TensorFontUtils.renderSubscriptionScreen(this.scaffoldState, this.onBack, this.onRefresh, this.onEdit, this.onDelete, this.onShare, this.onSort, this.onSave, composer, changed);
        return hf.x_2.a;
    }
}

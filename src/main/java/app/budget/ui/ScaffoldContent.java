/*
 * Captures a modifier, date range, catalog result, plan type and three callbacks, then replays
 * them into PurchaseComposablesKt.FreeTrialSection when invoked, ignoring the second argument.
 */
package app.budget.ui;

import app.model.CatalogResult;

import app.model.FixedDateRange;

import app.model.PlanType;

import app.purchase.ui.PurchaseComposablesKt;

public final class ScaffoldContent implements wf.n_2 {
    public final androidx.compose.ui.Modifier val$state;

    public final FixedDateRange val$items;

    public final CatalogResult val$selection;

    public final PlanType val$summary;

    public final wf.k val$onDismiss;

    public final wf.a_2 val$onConfirm;

    public final wf.a_2 val$onCancel;

    public final int val$changedFlags;

    public ScaffoldContent(androidx.compose.ui.Modifier modifier, FixedDateRange fixedDateRange, CatalogResult catalogResult, PlanType planType, wf.k function1, wf.a_2 function0, wf.a_2 function02, int i) {
        this.val$state = modifier;
        this.val$items = fixedDateRange;
        this.val$selection = catalogResult;
        this.val$summary = planType;
        this.val$onDismiss = function1;
        this.val$onConfirm = function0;
        this.val$onCancel = function02;
        // This int is the only flag value kept. invoke ORs 1 into it, so 0 becomes 1 and 2 becomes
        // 3, before passing it through E.
        this.val$changedFlags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        int changed = E0.w_2.E(this.val$changedFlags | 1);
        // Arguments keep the constructor's order. onDismiss is the one-argument wf.k callback, and
        // onConfirm and onCancel are the wf.a_2 ones.
        PurchaseComposablesKt.FreeTrialSection(this.val$state, this.val$items, this.val$selection, this.val$summary, this.val$onDismiss, this.val$onConfirm, this.val$onCancel, composer, changed);
        return hf.x_2.a;
    }
}

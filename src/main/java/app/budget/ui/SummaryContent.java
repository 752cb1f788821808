/*
 * Captures a catalog result, date range, list state, plan type, two one-argument callbacks and
 * four no-argument ones, and replays them into TensorFontUtils.renderSubscriptionContent when
 * invoked.
 */
package app.budget.ui;

import app.billing.flow.ListState;

import app.model.CatalogResult;

import app.model.DateRange;

import app.model.PlanType;

import core.TensorFontUtils;

public final class SummaryContent implements wf.n_2 {
    public final CatalogResult config;

    public final DateRange filter;

    public final ListState listState;

    public final PlanType header;

    public final wf.k onSelect;

    public final wf.k onToggle;

    public final wf.a_2 leading;

    public final wf.a_2 trailing;

    public final wf.a_2 footer;

    public final wf.a_2 empty;

    public SummaryContent(CatalogResult catalogResult, DateRange dateRange, ListState listState, PlanType planType, wf.k function1, wf.k function12, wf.a_2 function0, wf.a_2 function02, wf.a_2 function03, wf.a_2 function04, int i) {
        this.config = catalogResult;
        this.filter = dateRange;
        this.listState = listState;
        this.header = planType;
        this.onSelect = function1;
        this.onToggle = function12;
        this.leading = function0;
        this.trailing = function02;
        this.footer = function03;
        this.empty = function04;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        // The flag comes from the constant 9 on every call, not from the constructor's int, so
        // every invocation passes the same value through E.
        int changed = E0.w_2.E(9);
        // onSelect and onToggle are the wf.k callbacks. leading, trailing, footer and empty are
        // wf.a_2 and are passed in that order.
        TensorFontUtils.renderSubscriptionContent(this.config, this.filter, this.listState, this.header, this.onSelect, this.onToggle, this.leading, this.trailing, this.footer, this.empty, composer, changed);
        return hf.x_2.a;
    }
}

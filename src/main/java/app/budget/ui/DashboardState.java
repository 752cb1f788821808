/*
 * Holds four state values, starting as null, a DefaultDateRange, 0 and false, and exposes each one
 * through a StateProvider accessor.
 */
package app.budget.ui;

import app.budget.state.StateProvider;

import app.model.DefaultDateRange;

public final class DashboardState implements StateProvider {
    public final Tg.t0_2 nameState = Tg.t.c(null);

    public final Tg.t0_2 categoriesState = Tg.t.c(new DefaultDateRange());

    public final Tg.t0_2 countState = Tg.t.c(0);

    public final Tg.t0_2 loadingState = Tg.t.c(Boolean.FALSE);

    public final Tg.d0_2 nameStateView = new Tg.d0_2(this.nameState);

    @Override
    public final Tg.h_2 countFlow() {
        return new Tg.d0_2(this.countState);
    }

    @Override
    public final Tg.h_2 nameFlow() {
        // nameFlow returns one cached wrapper, while the other three accessors build a new wrapper
        // around their state on every call.
        return this.nameStateView;
    }

    @Override
    public final Tg.h_2 categoriesFlow() {
        return new Tg.d0_2(this.categoriesState);
    }

    @Override
    public final Tg.h_2 loadingFlow() {
        return new Tg.d0_2(this.loadingState);
    }
}

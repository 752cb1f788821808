/*
 * Implements a two-argument callback whose behavior is chosen by the integer $kind set at
 * construction, with one shared instance per kind held in the static fields. Kinds 0 to 2 read the
 * second argument as a Number bit mask and either draw content or call Q() on the first argument,
 * then return hf.x_2.a. Kinds 3 and above return a value instead: a color wrapped in Y0.t, or an
 * ImageVector. Kind 2 creates its view model, refresher and seven callbacks once, stores them
 * through the first argument, and reuses them on later calls.
 */
package app.budget.ui;

import app.actions.DefaultProvider;

import app.billing.flow.PremiumPlanViewModel;

import app.model.CatalogResult;

import app.model.ScheduledDateRange;

import app.model.SubscriptionPeriodType;

import app.model.UriSource;

import app.style.Colors;

import core.TensorFontUtils;

import app.ui.compose.ComposeGroups;

import app.ui6.AppUtilsKt;

import app.worker.dispatch.FunctionDispatcher;

import java.util.Date;

public final class ComposeLambda implements wf.n_2 {
    /**
     * These shared instances are built once at class load. ScreenLambdas wraps headerSlot,
     * bodySlot and footerSlot, so kinds 0, 1 and 2 must stay matched to these branches.
     */
    public static final ComposeLambda headerSlot = new ComposeLambda(0);

    public static final ComposeLambda bodySlot = new ComposeLambda(1);

    public static final ComposeLambda footerSlot = new ComposeLambda(2);

    public static final ComposeLambda colorSlot = new ComposeLambda(3);

    public static final ComposeLambda painterSlot = new ComposeLambda(4);

    /**
     * Selects the branch in invoke. Values 0 to 3 have their own cases, and every other value,
     * including 4 and negatives, falls to the default painter branch.
     */
    public final int $kind;

    public ComposeLambda(int i) {
        this.$kind = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch ($kind) {
            case 0: {
                E0.p_2 p = (E0.p_2) p1;
                // Only the low two bits of p2 are tested. For p2 = 6, 6 & 3 = 2, so the branch
                // skips drawing and calls p.Q() when p.z() is also true. For p2 = 7 the result is
                // 3, so it always draws, and p.z() is never called.
                if ((((Number) p2).intValue() & 3) != 2 || !p.z()) {
                    x0.l1_2.b(N4.a_2.n(2132018491, p), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p, 0, 0, 131070);
                } else {
                    p.Q();
                }
                return hf.x_2.a;
            }
            case 1: {
                E0.p_2 p = (E0.p_2) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !p.z()) {
                    x0.W_2.b(AppUtilsKt.scanModeIcon(p), N4.a_2.n(2132017736, p), null, 0L, p, 0, 12);
                } else {
                    p.Q();
                }
                return hf.x_2.a;
            }
            case 2: {
                E0.p_2 p = (E0.p_2) p1;
                if ((((Number) p2).intValue() & 3) != 2 || !p.z()) {
                    // The plan catalog is rebuilt on every drawing pass, but it reaches the
                    // refresher only when that refresher is first created below. Later passes keep
                    // the refresher with its original plans.
                    CatalogResult plans = PlanCatalog.buildPlans(p);
                    p.W(-1764836381);
                    Object stateValue = p.K();
                    E0.V_2 empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                    // A new DashboardState is built and handed to h0 only when K() returns the
                    // sentinel Composer.Empty. Otherwise the stored object is cast and reused.
                    if (stateValue == empty) {
                        stateValue = new DashboardState();
                        p.h0(stateValue);
                    }
                    DashboardState dashboardState = (DashboardState) stateValue;
                    p.p(false);
                    UriSource source = new UriSource(null, "test");
                    Tg.t0_2 nameState = dashboardState.nameState;
                    // These two l calls run on every drawing pass, not only on first creation. On
                    // each pass the name state gets a fresh UriSource and the categories state a
                    // new monthly range built from the current time.
                    nameState.l(null, source);
                    ScheduledDateRange range = new ScheduledDateRange(new Date(), new Date(), new Date(), SubscriptionPeriodType.MONTHLY);
                    Tg.t0_2 categoriesState = dashboardState.categoriesState;
                    categoriesState.l(null, range);
                    p.W(-1764826287);
                    Object refresherValue = p.K();
                    if (refresherValue == empty) {
                        PlanRefresher refresher = new PlanRefresher();
                        refresherValue = refresher;
                        refresher.plans = plans;
                        p.h0(refresherValue);
                    }
                    PlanRefresher planRefresher = (PlanRefresher) refresherValue;
                    // Each later lookup uses ComposeGroups.nextGroup with its own key and is
                    // compared to the same empty value. The view model is built from the stored
                    // dashboard state and refresher, so both must be resolved first.
                    Object viewModelValue = ComposeGroups.nextGroup(-1764823839, p, false);
                    if (viewModelValue == empty) {
                        viewModelValue = new PremiumPlanViewModel(dashboardState, planRefresher);
                        p.h0(viewModelValue);
                    }
                    PremiumPlanViewModel viewModel = (PremiumPlanViewModel) viewModelValue;
                    Object onBackValue = ComposeGroups.nextGroup(-1764819324, p, false);
                    if (onBackValue == empty) {
                        // onBack, onEdit, onDelete, onShare and onSort are each a separate
                        // DefaultProvider(7) stored under its own key. onRefresh and onSave are
                        // FunctionDispatcher instances with 8 and 9.
                        onBackValue = new DefaultProvider(7);
                        p.h0(onBackValue);
                    }
                    wf.a_2 onBack = (wf.a_2) onBackValue;
                    Object onRefreshValue = ComposeGroups.nextGroup(-1764819196, p, false);
                    if (onRefreshValue == empty) {
                        onRefreshValue = new FunctionDispatcher(8);
                        p.h0(onRefreshValue);
                    }
                    wf.k onRefresh = (wf.k) onRefreshValue;
                    Object onEditValue = ComposeGroups.nextGroup(-1764819068, p, false);
                    if (onEditValue == empty) {
                        onEditValue = new DefaultProvider(7);
                        p.h0(onEditValue);
                    }
                    wf.a_2 onEdit = (wf.a_2) onEditValue;
                    Object onDeleteValue = ComposeGroups.nextGroup(-1764818940, p, false);
                    if (onDeleteValue == empty) {
                        onDeleteValue = new DefaultProvider(7);
                        p.h0(onDeleteValue);
                    }
                    wf.a_2 onDelete = (wf.a_2) onDeleteValue;
                    Object onShareValue = ComposeGroups.nextGroup(-1764818812, p, false);
                    if (onShareValue == empty) {
                        onShareValue = new DefaultProvider(7);
                        p.h0(onShareValue);
                    }
                    wf.a_2 onShare = (wf.a_2) onShareValue;
                    Object onSortValue = ComposeGroups.nextGroup(-1764818684, p, false);
                    if (onSortValue == empty) {
                        onSortValue = new DefaultProvider(7);
                        p.h0(onSortValue);
                    }
                    wf.a_2 onSort = (wf.a_2) onSortValue;
                    Object onSaveValue = ComposeGroups.nextGroup(-1764818556, p, false);
                    if (onSaveValue == empty) {
                        onSaveValue = new FunctionDispatcher(9);
                        p.h0(onSaveValue);
                    }
                    wf.k onSave = (wf.k) onSaveValue;
                    p.p(false);
                    // SectionContent makes the same render call, but passes its stored flags ORed
                    // with 1 instead of this fixed value.
                    TensorFontUtils.renderSubscriptionScreen(viewModel, onBack, onRefresh, onEdit, onDelete, onShare, onSort, onSave, p, 14380472);
                } else {
                    p.Q();
                }
                return hf.x_2.a;
            }
            case 3: {
                E0.p_2 p = (E0.p_2) p1;
                // No bit test here. The two W calls are always followed by two p(false) calls
                // before the color is returned.
                p.W(-236989535);
                p.W(-178060668);
                long color = Y0.p_2.g(Colors.shade19, Colors.shade18, p);
                p.p(false);
                p.p(false);
                return new Y0.t(color);
            }
            default: {
                E0.p_2 p = (E0.p_2) p1;
                p.W(197198526);
                p.W(733998228);
                androidx.compose.ui.graphics.vector.ImageVector painter = Qa.j_2.s(2131231532, 6, p);
                p.p(false);
                p.p(false);
                return painter;
            }
        }
    }
}

/*
 * Stores the arguments of one of two composable calls and replays them when invoked as a
 * two-argument callback, ignoring the second argument. The constructor used fixes $mode: 0
 * forwards a catalog result, plan type and callbacks to AppUtils.SubscriptionPlanList, and 1
 * forwards image layout data and three callbacks to ScreenContent.LayoutPanel. The Object-typed
 * fields hold different types in each mode, and invoke casts them back according to $mode.
 */
package app.budget.ui;

import app.model.CatalogResult;

import app.model.PlanType;

import app.ui.compare.ImageLayoutData;

import app.ui.compare.ScreenContent;

import app.util.AppUtils;

public final class ContentRenderer implements wf.n_2 {
    public final int $mode;

    public final androidx.compose.ui.Modifier val$resources;

    public final Object val$data;

    public final Object val$list;

    public final hf.c_2 val$callback;

    public final wf.a_2 val$onClick;

    public final int val$flags;

    public final int val$changed;

    public ContentRenderer(androidx.compose.ui.Modifier modifier, CatalogResult catalogResult, PlanType planType, wf.k function1, wf.a_2 function0, int i, int i2) {
        this.$mode = 0;
        this.val$resources = modifier;
        this.val$data = catalogResult;
        this.val$list = planType;
        this.val$callback = function1;
        this.val$onClick = function0;
        this.val$flags = i;
        this.val$changed = i2;
    }

    public ContentRenderer(androidx.compose.ui.Modifier modifier, ImageLayoutData imageLayoutData, wf.a_2 function0, wf.a_2 function02, wf.a_2 function03, int i, int i2) {
        this.$mode = 1;
        this.val$resources = modifier;
        this.val$data = imageLayoutData;
        // In this mode, function0 goes to val$onClick and function02 and function03 go to val$list
        // and val$callback. The default branch then passes them to LayoutPanel in the order
        // onClick, list, callback.
        this.val$onClick = function0;
        this.val$list = function02;
        this.val$callback = function03;
        this.val$flags = i;
        this.val$changed = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch ($mode) {
            case 0: {
                CatalogResult data = (CatalogResult) this.val$data;
                PlanType list = (PlanType) this.val$list;
                wf.k callback = (wf.k) this.val$callback;
                E0.p_2 composer = (E0.p_2) p1;
                // Bit 0 is forced on before E is applied, so flags 6 becomes 7 and odd flags pass
                // unchanged. val$changed is forwarded as is.
                int changed = E0.w_2.E(this.val$flags | 1);
                AppUtils.SubscriptionPlanList(this.val$resources, data, list, callback, this.val$onClick, composer, changed, this.val$changed);
                break;
            }
            default: {
                ImageLayoutData displayData = (ImageLayoutData) this.val$data;
                wf.a_2 list = (wf.a_2) this.val$list;
                wf.a_2 onRefresh = (wf.a_2) this.val$callback;
                E0.p_2 composer = (E0.p_2) p1;
                int changed = E0.w_2.E(this.val$flags | 1);
                ScreenContent.LayoutPanel(this.val$resources, displayData, this.val$onClick, list, onRefresh, composer, changed, this.val$changed);
                break;
            }
        }
        return hf.x_2.a;
    }
}

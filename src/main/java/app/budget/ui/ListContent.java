/*
 * Captures the arguments for one of three list composables and replays them when invoked, ignoring
 * the second argument. Mode 0 calls PlanOptionsSection, mode 1 calls CompactPlanOptionsSection,
 * and any other mode calls GroupedList. In the first two modes the Object-typed fields hold a
 * Modifier, a catalog result and a plan type. In the last mode they hold a List and three
 * ArrayLists, so each branch casts them back to the types its constructor stored.
 */
package app.budget.ui;

import app.model.CatalogResult;

import app.model.PlanType;

import app.purchase.ui.PurchaseComposablesKt;

import app.ui.list.GroupedListKt;

import java.io.Serializable;

import java.util.ArrayList;

import java.util.List;

public final class ListContent implements wf.n_2 {
    public final int $mode;

    public final Object val$state;

    public final Object val$data;

    public final Serializable val$list;

    public final wf.k val$onClick;

    public final wf.a_2 val$onRefresh;

    public final Object val$content;

    public final int val$flags;

    public ListContent(androidx.compose.ui.Modifier modifier, CatalogResult catalogResult, PlanType planType, wf.k function1, wf.a_2 function0, wf.a_2 function02, int i, int i2) {
        // The mode comes from the caller's i2. Only 0 or 1 match this constructor's argument types
        // to a branch; any other value reaches the default branch, which expects the lists of the
        // second constructor.
        this.$mode = i2;
        this.val$state = modifier;
        this.val$data = catalogResult;
        this.val$list = planType;
        this.val$onClick = function1;
        this.val$onRefresh = function0;
        // function02 is kept in val$content, which the first two branches cast to wf.a_2 and pass
        // as the last callback.
        this.val$content = function02;
        this.val$flags = i;
    }

    public ListContent(List list, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, wf.k function1, wf.a_2 function0, int i) {
        this.$mode = 2;
        this.val$state = list;
        this.val$data = arrayList;
        this.val$list = arrayList2;
        // In this mode the third ArrayList goes in val$content, and val$list holds an ArrayList,
        // which fits the Serializable field type.
        this.val$content = arrayList3;
        this.val$onClick = function1;
        this.val$onRefresh = function0;
        this.val$flags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch ($mode) {
            case 0: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.val$state;
                CatalogResult catalogResult = (CatalogResult) this.val$data;
                PlanType planType = (PlanType) this.val$list;
                wf.a_2 content = (wf.a_2) this.val$content;
                E0.p_2 composer = (E0.p_2) p1;
                // Setting bit 0 turns flags 4 into 5 and leaves 5 as 5. Every branch makes the
                // same adjustment before passing the value through E.
                int changed = E0.w_2.E(this.val$flags | 1);
                PurchaseComposablesKt.PlanOptionsSection(modifier, catalogResult, planType, this.val$onClick, this.val$onRefresh, content, composer, changed);
                break;
            }
            case 1: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.val$state;
                CatalogResult catalogResult = (CatalogResult) this.val$data;
                PlanType planType = (PlanType) this.val$list;
                wf.a_2 content = (wf.a_2) this.val$content;
                E0.p_2 composer = (E0.p_2) p1;
                int changed = E0.w_2.E(this.val$flags | 1);
                PurchaseComposablesKt.CompactPlanOptionsSection(modifier, catalogResult, planType, this.val$onClick, this.val$onRefresh, content, composer, changed);
                break;
            }
            default: {
                List items = (List) this.val$state;
                ArrayList firstGroup = (ArrayList) this.val$data;
                ArrayList secondGroup = (ArrayList) this.val$list;
                ArrayList thirdGroup = (ArrayList) this.val$content;
                E0.p_2 composer = (E0.p_2) p1;
                int changed = E0.w_2.E(this.val$flags | 1);
                GroupedListKt.GroupedList(items, firstGroup, secondGroup, thirdGroup, this.val$onClick, this.val$onRefresh, composer, changed);
                break;
            }
        }
        return hf.x_2.a;
    }
}

package app.bookshelf;

import app.actions.DispatchingCallable;
import app.camera.AppDatabase;
import app.db.page.PageTitleDao;
import app.db.page.PinchRecognizer;
import app.filter.PageFilter;
import app.flow.SelectedPageFlow;
import app.pattern.PatternFlow;
import app.share2.DataHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Field initializers run in declaration order before the constructor body. query, selectedPage and
 * queryFlow therefore exist before the filters and pageStates are used.
 */
public final class SearchViewModel extends CombinedLiveDataViewModel {
    public final Tg.t0_2 query = Tg.t.c("");
    public final PageTitleDao repository = AppDatabase.getInstance().getDao();
    public final Object pageStates = app.util4.V_2.g(hf.f_2.NONE, new DispatchingCallable(this, 9));
    public final Tg.t0_2 searchText = Tg.t.c("");
    public final Tg.t0_2 selectedPage = Tg.t.c(null);
    public final Tg.d0_2 queryFlow = new Tg.d0_2(this.query);
    public final PageFilter firstPageFilter = new PageFilter(androidx.lifecycle.e0_2.m(this), this.queryFlow, new DataHolder(this.selectedPage, 8));
    public final PageFilter lastPageFilter = new PageFilter(androidx.lifecycle.e0_2.m(this), this.queryFlow, new SelectedPageFlow(this.selectedPage));
    public final Tg.d0_2 firstPages;
    public final Tg.d0_2 lastPages;
    public final Tg.d0_2 searchHistory;

    public SearchViewModel() {
        // Reading pageStates here forces its lazy value. An empty list gives zero-length flow
        // arrays.
        Iterable iterable = (List) ((hf.e_2) this.pageStates).getValue();
        ArrayList arrayList = new ArrayList(jf.o_2.H(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((PageFilter) it.next()).firstFlow);
        }
        Tg.h_2[] flowArr = (Tg.h_2[]) ((Collection) jf.m_2.P0(arrayList)).toArray(new Tg.h_2[0]);
        // Combines the firstFlow of every filter into a state scoped to this view model, starting
        // at false until the combined flows emit.
        this.firstPages = Tg.t.y(new CombinedFlow(flowArr, this, 0), androidx.lifecycle.e0_2.m(this), Tg.l0_2.a, Boolean.FALSE);
        Iterable iterable2 = (List) ((hf.e_2) this.pageStates).getValue();
        ArrayList arrayList2 = new ArrayList(jf.o_2.H(iterable2, 10));
        Iterator it2 = iterable2.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((PageFilter) it2.next()).lastFlow);
        }
        Tg.h_2[] flowArr2 = (Tg.h_2[]) ((Collection) jf.m_2.P0(arrayList2)).toArray(new Tg.h_2[0]);
        // Same as firstPages, but over each lastFlow. Variant 1 selects the matching combiner.
        this.lastPages = Tg.t.y(new CombinedFlow(flowArr2, this, 1), androidx.lifecycle.e0_2.m(this), Tg.l0_2.a, Boolean.FALSE);
        // Keyed to the table search_page_history, so history is re-read when that table changes.
        this.searchHistory = Tg.t.y(ia.u_2.b(this.repository.__db, false, new String[]{"search_page_history"}, new PinchRecognizer(15)), androidx.lifecycle.e0_2.m(this), Tg.l0_2.a, jf.u_2.a);
        androidx.lifecycle.e0_2.b(new PatternFlow(this.selectedPage, 3));
        Y2.a_2 viewModelScope = androidx.lifecycle.e0_2.m(this);
        // Both jobs start only after every state above is assigned, since they may read it.
        Qg.C_2.A(viewModelScope, null, null, new ViewModelJob(0, this, null), 3);
        Qg.C_2.A(viewModelScope, null, null, new ViewModelJob(1, this, null), 3);
    }
}

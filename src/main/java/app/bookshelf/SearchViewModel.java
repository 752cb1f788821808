/*
 * Search screen state: keeps the query and selected page as state flows, builds two page filters
 * on them, and in the constructor merges the flows of the lazily built page-filter list into
 * firstPages and lastPages via CombinedFlow. It also exposes search history as a live list and
 * starts two background jobs. Field initializers run before the constructor body, so pageStates is
 * first read after every field above it exists.
 */
package app.bookshelf;

import app.actions.DispatchingCallable;
import app.camera.AppDatabase;
import app.db.page.SearchPageHistoryDao;
import app.db.page.BookshelfQueryRunner;
import app.filter.PageFilter;
import app.flow.SelectedPageFlow;
import app.pattern.PatternFlow;
import app.share2.DataHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SearchViewModel extends CombinedLiveDataViewModel {
    /**
     * Starts empty; queryFlow below is a read-only view of this same flow, given to both page
     * filters.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<String> query = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
    public final SearchPageHistoryDao repository = AppDatabase.getInstance().searchPageHistoryDao();
    /**
     * Mode NONE means no locking, so the first read must not race between threads; the constructor
     * forces it on the creating thread and reads it as a List of PageFilter.
     */
    public final Object pageStates = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new DispatchingCallable(this, 9));
    public final kotlinx.coroutines.flow.MutableStateFlow<String> searchText = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow("");
    /**
     * Starts as null; both page filters and the PatternFlow in the constructor read from it.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow selectedPage = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final kotlinx.coroutines.flow.StateFlow<String> queryFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.query);
    public final PageFilter firstPageFilter = new PageFilter(androidx.lifecycle.ViewModelKt.getViewModelScope(this), this.queryFlow, new DataHolder(this.selectedPage, 8));
    public final PageFilter lastPageFilter = new PageFilter(androidx.lifecycle.ViewModelKt.getViewModelScope(this), this.queryFlow, new SelectedPageFlow(this.selectedPage));
    public final kotlinx.coroutines.flow.StateFlow firstPages;
    public final kotlinx.coroutines.flow.StateFlow lastPages;
    public final kotlinx.coroutines.flow.StateFlow searchHistory;
    /** The search-history DAO under the name the history footer's binding uses. */
    public final SearchPageHistoryDao keywordHistory = this.repository;
    /**
     * The folder the search is limited to (a model.Book, null for all folders), as the search
     * screen's bindings set it: the search screen's own holder of it (SearchModel.selectedFolder),
     * which also drives selectedPage.
     */
    public final androidx.lifecycle.MutableLiveData selectedFilter = com.valnotix.livedewarp.activity.SearchModelKt.getSelectedFolder(this);

    public SearchViewModel() {
        Iterable iterable = (List) ((kotlin.Lazy) this.pageStates).getValue();
        // Capacity is the list size when it is a Collection, else 10; an empty list gives an empty
        // flow array.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(((PageFilter) it.next()).firstFlow);
        }
        kotlinx.coroutines.flow.Flow[] flowArr = (kotlinx.coroutines.flow.Flow[]) arrayList.toArray(new kotlinx.coroutines.flow.Flow[0]);
        // Eagerly starts collecting at once in viewModelScope and stops only when that scope is
        // cancelled; readers see false until the combined flow first emits.
        this.firstPages = kotlinx.coroutines.flow.FlowKt.stateIn(new CombinedFlow(flowArr, this, 0), androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly(), Boolean.FALSE);
        Iterable iterable2 = (List) ((kotlin.Lazy) this.pageStates).getValue();
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        Iterator it2 = iterable2.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((PageFilter) it2.next()).lastFlow);
        }
        kotlinx.coroutines.flow.Flow[] flowArr2 = (kotlinx.coroutines.flow.Flow[]) arrayList2.toArray(new kotlinx.coroutines.flow.Flow[0]);
        // Same pipeline over each filter's lastFlow, with variant 1 so CombinedFlow builds its
        // helpers with 1.
        this.lastPages = kotlinx.coroutines.flow.FlowKt.stateIn(new CombinedFlow(flowArr2, this, 1), androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly(), Boolean.FALSE);
        // Room re-runs the query whenever search_page_history changes; false keeps it outside a
        // transaction, and the list stays empty until the first result.
        this.searchHistory = kotlinx.coroutines.flow.FlowKt.stateIn(androidx.room.coroutines.FlowUtil.createFlow(this.repository.database, false, new String[]{"search_page_history"}, new BookshelfQueryRunner(15)), androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly(), kotlin.collections.CollectionsKt.emptyList());
        androidx.lifecycle.FlowLiveDataConversions.asLiveData(new PatternFlow(this.selectedPage, 3));
        kotlinx.coroutines.CoroutineScope viewModelScope = androidx.lifecycle.ViewModelKt.getViewModelScope(this);
        // Both jobs start at once and are cancelled with viewModelScope when the view model is
        // cleared.
        kotlinx.coroutines.BuildersKt.launch(viewModelScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelJob(0, this, null));
        kotlinx.coroutines.BuildersKt.launch(viewModelScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelJob(1, this, null));
    }
}

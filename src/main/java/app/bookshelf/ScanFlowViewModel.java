/*
 * View model exposing two shared storage flows and three flows of its own, for search, sort and
 * filter, which start at null. Each of those three keeps both the mutable state and a
 * StateFlowHolder wrapping it. The three job fields start as null.
 */
package app.bookshelf;

import app.coroutines2.LaunchedJob;

import app.coroutines3.AuthStateFlow;
import app.coroutines3.StateFlowHolder;
import app.coroutines3.StateFlows;

import app.storage.StorageUtils;

public final class ScanFlowViewModel extends CombinedLiveDataViewModel {

    public final StateFlowHolder imageFlow;
    public final StateFlowHolder labelFlow;
    public LaunchedJob jobA;
    public LaunchedJob jobB;
    public LaunchedJob jobC;

    public final AuthStateFlow searchState;
    public final StateFlowHolder searchFlow;

    public final AuthStateFlow sortState;
    public final StateFlowHolder sortFlow;

    public final AuthStateFlow filterState;
    public final StateFlowHolder filterFlow;

    public ScanFlowViewModel() {
        // Reuses the static StorageUtils flows instead of creating per-instance ones, so every
        // instance observes the same storage values.
        this.imageFlow = StorageUtils.freeSpaceFlow;
        this.labelFlow = StorageUtils.storageWarningFlow;
        this.searchState = StateFlows.create(null);
        // Each holder wraps the state created just before it, so both fields refer to one
        // underlying flow.
        this.searchFlow = new StateFlowHolder(this.searchState);
        this.sortState = StateFlows.create(null);
        this.sortFlow = new StateFlowHolder(this.sortState);
        this.filterState = StateFlows.create(null);
        this.filterFlow = new StateFlowHolder(this.filterState);
    }
}

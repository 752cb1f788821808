package com.valnotix.livedewarp.fragment

/** [viewModel]의 이벤트를 걸러 수집해 처리합니다. */
private suspend fun BooksFragment.observeViewModelCollection() =
    ViewModelEventFilter(viewModel.events).collect(ObserveViewModelCollector(this))

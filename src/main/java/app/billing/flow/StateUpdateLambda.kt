package app.billing.flow

import events.AppEvent

// Asks the view model to refresh whenever an event arrives; the event itself is ignored.
internal fun PremiumViewModel.refreshOnEvent(): suspend (AppEvent) -> Unit = {
    refreshChannel.send(Unit)
}

// Mirrors each incoming index into the selected index state.
internal fun PremiumViewModel.selectedIndexUpdater(): suspend (Int) -> Unit = { index ->
    selectedIndex.value = index
}

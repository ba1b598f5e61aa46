package app.ad.format

/**
 * What an ad screen shows: EmptyViewState, LoadingViewState, MainViewState or OfflineViewState.
 */
sealed interface ViewState

/*
 * Data-class ViewState carrying an AdType, so states compare equal by that value.
 */
package app.ad.format

internal data class MainViewState(val viewType: AdType) : ViewState

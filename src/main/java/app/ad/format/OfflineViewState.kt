/*
 * Stateless singleton ViewState, so every use shares one instance.
 */
package app.ad.format

internal object OfflineViewState : ViewState

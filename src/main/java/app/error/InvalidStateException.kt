/*
 * Illegal-state error whose message appends the offending ViewState after the given text.
 */
package app.error

import app.ad.format.ViewState

class InvalidStateException(state: ViewState, msg: String) : IllegalStateException("$msg: $state")

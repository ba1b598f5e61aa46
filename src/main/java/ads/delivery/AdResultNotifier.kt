/*
 * Passes each delivered result to the owner's notifyObserver for an observer that may be null.
 */
package ads.delivery

import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.PrivonorAdObserver

internal class AdResultNotifier(
    private val owner: AdManager,
    private val observer: PrivonorAdObserver?
) : (PrivonorResults<*>) -> Unit {
    override fun invoke(results: PrivonorResults<*>) {
        owner.notifyObserver(results, observer)
    }
}

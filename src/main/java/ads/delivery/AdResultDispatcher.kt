package ads.delivery

import io.privonor.programmatic.domain.PrivonorResults
import io.privonor.programmatic.sdk.PrivonorAdObserver

/**
 * Forwards delivered [PrivonorResults] to [AdManager.notifyObserver] for the given observer.
 */
internal class AdResultDispatcher(
    private val owner: AdManager,
    private val observer: PrivonorAdObserver
) : (PrivonorResults<*>) -> Unit {
    /**
     * The observer is bound at construction, so the callback needs only the results.
     */
    override fun invoke(results: PrivonorResults<*>) {
        owner.notifyObserver(results, observer)
    }
}

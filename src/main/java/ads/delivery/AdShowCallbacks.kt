package ads.delivery

import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.sdk.PrivonorAdShowListener
import io.privonor.programmatic.sdk.PrivonorRewardedAdShowListener

/**
 * Holds the show listeners and dispatches show, close, error and reward
 * callbacks to the one registered for the placement type.
 */
internal class AdShowCallbacks {

    var showListener: PrivonorAdShowListener? = null

    var rewardedListener: PrivonorRewardedAdShowListener? = null

    fun notifyError(exception: Exception, type: PlacementType) {
        listenerFor(type)?.onError(exception)
    }

    fun notifyClose(type: PlacementType) {
        listenerFor(type)?.onClose()
    }

    fun notifyShow(type: PlacementType) {
        listenerFor(type)?.onShow()
    }

    fun notifyRewarded(amount: Float?) {
        // A null amount is reported as 0.0. This goes to the rewarded listener whatever the
        // placement type.
        rewardedListener?.onAdRewarded(amount ?: 0.0f)
    }

    // The first placement type uses the show listener, the second the rewarded one
    private fun listenerFor(type: PlacementType): PrivonorAdShowListener? = when (type.ordinal) {
        // Routing follows the declaration order of PlacementType, so reordering its constants
        // swaps the listeners. Any type past the second throws.
        0 -> showListener
        1 -> rewardedListener
        else -> throw NoWhenBranchMatchedException()
    }
}

/*
 * Builds the VAST player and MRAID view models for the bottom-sheet activity. Before any model is
 * built, it initializes the shared ServiceContainer from the activity's application if that has
 * not been done yet. Each create call makes a new ServiceClients and passes its trackers, together
 * with services held in the container, into the requested model. Any other class is rejected with
 * IllegalArgumentException.
 */
package app.ad.format

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.client.ServiceClients
import app.client.ServiceContainer
import app.mraid.engine.MraidViewModel
import app.ui.mraid.MraidScriptLoader
import app.vast.player.VastPlayerViewModel

internal class ViewStateViewModelFactory(private val activity: BottomSheetActivity) :
    ViewModelProvider.Factory {
    /**
     * The unchecked casts rest on the isAssignableFrom checks below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Initialization must come first, because every ServiceContainer property read below
        // depends on it.
        if (!ServiceContainer.isInitialized()) {
            ServiceContainer.init(activity.application)
        }

        val client = ServiceClients()
        return when {
            // This matches when the requested class is VastPlayerViewModel or any supertype of it,
            // so a request for plain ViewModel also gets the VAST model, since its branch is
            // tested first.
            modelClass.isAssignableFrom(VastPlayerViewModel::class.java) -> {
                VastPlayerViewModel(
                    application = ServiceContainer.appContext,
                    adCacheManager = ServiceContainer.adCacheManager,
                    eventTracker = client.eventTracker,
                    billingNotifier = ServiceContainer.billingTracker,
                    s2sTracker = client.s2sLazy.value,
                    adShowCallbacks = ServiceContainer.adShowCallbacks,
                    executor = ServiceContainer.executor,
                    crashReporter = ServiceContainer.reporter
                ) as T
            }

            modelClass.isAssignableFrom(MraidViewModel::class.java) -> {
                MraidViewModel(
                    app = ServiceContainer.appContext,
                    adCacheManager = ServiceContainer.adCacheManager,
                    eventTracker = client.eventTracker,
                    s2sTracker = client.s2sLazy.value,
                    adShowCallbacks = ServiceContainer.adShowCallbacks,
                    executor = ServiceContainer.executor,
                    billingNotifier = ServiceContainer.billingTracker,
                    mraidScriptLoader = MraidScriptLoader(),
                    crashReporter = ServiceContainer.reporter
                ) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

package app.ads.adapter

import ads.delivery.VastLoader
import ads.mediation.pangle.PangleAdapter
import ads.meta.adapter.MetaAdapter
import app.ads.adapter.base.BaseAdAdapter
import app.ads.adapter.base.Validatable
import app.ads.vungle.VungleAdapter
import app.client.ServiceClients
import app.client.ServiceContainer
import app.media.pick.VideoPicker
import app.mintegral.adapter.MintegralAdapter
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the registered network infos and the adapters built for them, and picks the adapter that
 * handles a bid. Usable before initialize: models can be registered then, while adapters are
 * built from ServiceContainer only once it is initialized.
 */
internal class AdapterFactory {
    private val models = ConcurrentHashMap<PrivonorAdaptersType, Validatable>()

    private val adapters = ConcurrentHashMap<PrivonorAdaptersType, BaseAdAdapter<*>>()

    private val eventTracker by lazy { ServiceClients().eventTracker }

    private val mraidVastAdapter by lazy {
        MraidVastAdapter(
            ServiceContainer.appContext,
            ServiceContainer.adCacheManager,
            VastLoader(VideoPicker(ServiceContainer.appContext)),
            ServiceContainer.reporter,
            ServiceContainer.mraidEngineLazy.value,
        )
    }

    private val unsupportedAdapter by lazy { UnsupportedAdAdapter() }

    fun adaptersModel(): MutableMap<PrivonorAdaptersType, Validatable> = models

    /**
     * Builds the type's adapter on first use and validates the registered info with it, which
     * starts the network's SDK. Without info only an adapter already built is told, which clears
     * its loaded state.
     */
    fun enableAdapter(type: PrivonorAdaptersType) {
        val model = models[type]
        val adapter = if (model == null) adapters[type] else adapters.getOrPut(type) { createAdapter(type) ?: return }
        adapter?.validateAd(model)
    }

    /**
     * True when the type has registered info and its adapter is built with the network's SDK
     * present.
     */
    fun isAdapterEnabled(type: PrivonorAdaptersType): Boolean =
        models.containsKey(type) && adapters[type]?.enabledFlag?.get() == true

    fun getAdapter(type: PrivonorAdaptersType): BaseAdAdapter<*>? = adapters[type]

    fun getHandler(advancedBidding: AdvancedBidding): BaseAdAdapter<*> = when (advancedBidding) {
        AdvancedBidding.PRIVONOR -> mraidVastAdapter
        AdvancedBidding.MINTEGRAL -> enabledAdapter(PrivonorAdaptersType.MINTEGRAL)
        AdvancedBidding.VUNGLE -> enabledAdapter(PrivonorAdaptersType.VUNGLE)
        AdvancedBidding.META -> enabledAdapter(PrivonorAdaptersType.META)
        AdvancedBidding.PANGLE -> enabledAdapter(PrivonorAdaptersType.PANGLE)
        else -> null
    } ?: unsupportedAdapter

    private fun enabledAdapter(type: PrivonorAdaptersType): BaseAdAdapter<*>? =
        if (isAdapterEnabled(type)) getAdapter(type) else null

    private fun createAdapter(type: PrivonorAdaptersType): BaseAdAdapter<*>? = when (type) {
        PrivonorAdaptersType.MINTEGRAL -> MintegralAdapter(
            ServiceContainer.appContext, ServiceContainer.adCacheManager, ServiceContainer.billingTracker,
            ServiceContainer.adShowCallbacks, eventTracker, ServiceContainer.reporter,
        )
        PrivonorAdaptersType.VUNGLE -> VungleAdapter(
            ServiceContainer.appContext, ServiceContainer.adCacheManager, ServiceContainer.billingTracker,
            ServiceContainer.adShowCallbacks, eventTracker, ServiceContainer.reporter,
        )
        PrivonorAdaptersType.META -> MetaAdapter(
            ServiceContainer.appContext, ServiceContainer.adCacheManager, ServiceContainer.billingTracker,
            ServiceContainer.adShowCallbacks, eventTracker, ServiceContainer.reporter,
        )
        PrivonorAdaptersType.PANGLE -> PangleAdapter(
            ServiceContainer.appContext, ServiceContainer.adCacheManager, ServiceContainer.billingTracker,
            ServiceContainer.adShowCallbacks, eventTracker, ServiceContainer.reporter, ServiceContainer.executor,
        )
        PrivonorAdaptersType.DEFAULT -> null
    }
}

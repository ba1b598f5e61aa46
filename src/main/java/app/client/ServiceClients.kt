/*
 * Builds the event tracker and the S2S tracker on first use, each around its own gRPC service
 * client made from ServiceContainer.grpcClient and other shared services, so ServiceContainer.init
 * must have run before either is first read.
 */
package app.client

import ads.delivery.EventTracker
import ads.delivery.S2STracker
import io.privonor.programmatic.api.event_tracker.service.v1.GrpcEventTrackerServiceClient
import io.privonor.programmatic.api.s2s_wrapper.service.v1.GrpcS2SWrapperServiceClient

internal class ServiceClients {

    private val eventTrackerClientLazy =
        lazy {
            GrpcEventTrackerServiceClient(
                ServiceContainer
                    .grpcClient,
            )
        }
    private val eventTrackerLazy = lazy {
        EventTracker(
            eventTrackerClientLazy
                .value,
            ServiceContainer.httpDownloader,
            ServiceContainer.executor,
            ServiceContainer.adCacheManager,
        )
    }

    private val s2sClientLazy = lazy {
        GrpcS2SWrapperServiceClient(
            ServiceContainer.grpcClient,
        )
    }
    /**
     * Exposed as the Lazy itself, so callers can check isInitialized() without building the
     * tracker.
     */
    internal val s2sLazy = lazy {
        S2STracker(
            s2sClientLazy.value,
            ServiceContainer.adCacheManager,
            ServiceContainer.reporter,
        )
    }

    val eventTracker: EventTracker get() = eventTrackerLazy.value
}

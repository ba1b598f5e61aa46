/*
 * Declares one gRPC call, Notify, sending a TrackRequest with an empty reply.
 */
package io.privonor.programmatic.api.event_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface EventTrackerServiceClient : Service {
  fun Notify(): GrpcCall<TrackRequest, Unit>
}

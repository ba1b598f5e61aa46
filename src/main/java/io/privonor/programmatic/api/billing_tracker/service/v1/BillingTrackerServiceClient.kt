package io.privonor.programmatic.api.billing_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface BillingTrackerServiceClient : Service {
  /**
   * The request goes one way and the server replies with an empty message.
   */
  fun Notify(): GrpcCall<NotifyRequest, Unit>
}

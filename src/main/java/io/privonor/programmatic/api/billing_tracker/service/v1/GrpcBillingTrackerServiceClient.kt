package io.privonor.programmatic.api.billing_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcBillingTrackerServiceClient(
  private val client: GrpcClient
) : BillingTrackerServiceClient {
  /**
   * The path must match the server's package, service and method names exactly.
   */
  override fun Notify(): GrpcCall<NotifyRequest, Unit> =
      client.newCall(GrpcMethod(
    path = "/billing_tracker.service.v1.BillingTrackerService/Notify",
    requestAdapter = NotifyRequest.ADAPTER,
    responseAdapter = ProtoAdapter.EMPTY
  ),)
}

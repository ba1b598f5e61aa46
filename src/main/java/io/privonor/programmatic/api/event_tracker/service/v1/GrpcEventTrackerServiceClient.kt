/*
 * Implements the tracker client by building each Notify call on the supplied GrpcClient.
 */
package io.privonor.programmatic.api.event_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcEventTrackerServiceClient(
  private val client: GrpcClient
) : EventTrackerServiceClient {
  /**
   * Each invocation creates a new call that has not yet run, and the empty response adapter
   * decodes the reply as Unit.
   */
  override fun Notify(): GrpcCall<TrackRequest, Unit> = client.newCall(GrpcMethod(
      path = "/event_tracker.service.v1.EventTrackerService/Notify",
      requestAdapter = TrackRequest.ADAPTER,
      responseAdapter = ProtoAdapter.EMPTY
  ))
}

/*
 * Binds the SSPService RequestAd RPC to a Wire GrpcClient. Each RequestAd() call asks the client
 * for a new GrpcCall, and RequestAdRequest.ADAPTER and RequestAdResponse.ADAPTER encode and decode
 * its messages.
 */
package io.privonor.programmatic.api.ssp.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

public class GrpcSSPServiceClient(
  private val client: GrpcClient,
) : SSPServiceClient {
  /**
   * The path must match the server's service and method names exactly.
   */
  override fun RequestAd(): GrpcCall<RequestAdRequest, RequestAdResponse> = client.newCall(
      GrpcMethod(
          path = "/ssp.service.v1.SSPService/RequestAd",
          requestAdapter = RequestAdRequest.ADAPTER,
          responseAdapter = RequestAdResponse.ADAPTER,
      )
  )
}

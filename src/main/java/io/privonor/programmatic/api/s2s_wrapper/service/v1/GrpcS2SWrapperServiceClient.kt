/*
 * Implements the service interface on top of a Wire GrpcClient. Each method builds a fresh
 * GrpcCall from a fixed method path, using one adapter to encode the request and another to decode
 * the reply.
 */
package io.privonor.programmatic.api.s2s_wrapper.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

import kotlin.Unit

public class GrpcS2SWrapperServiceClient(
  private val client: GrpcClient,
) : S2SWrapperServiceClient {
  override fun Click(): GrpcCall<ClickRequest, ClickResponse> = client.newCall(
      GrpcMethod(
          path = "/s2s_wrapper.service.v1.S2SWrapperService/Click",
          requestAdapter = ClickRequest.ADAPTER,
          responseAdapter = ClickResponse.ADAPTER,
      )
  )

  /**
   * View replies with an empty message, so ProtoAdapter.EMPTY decodes it to Unit.
   */
  override fun View(): GrpcCall<ViewRequest, Unit> = client.newCall(
      GrpcMethod(
          path = "/s2s_wrapper.service.v1.S2SWrapperService/View",
          requestAdapter = ViewRequest.ADAPTER,
          responseAdapter = ProtoAdapter.EMPTY,
      )
  )
}

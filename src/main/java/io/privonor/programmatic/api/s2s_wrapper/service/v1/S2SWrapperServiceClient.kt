/*
 * Declares the service's Click and View calls as factories for Wire GrpcCall objects.
 */
package io.privonor.programmatic.api.s2s_wrapper.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

import kotlin.Unit

interface S2SWrapperServiceClient : Service {
  fun Click(): GrpcCall<ClickRequest, ClickResponse>

  fun View(): GrpcCall<ViewRequest, Unit>
}

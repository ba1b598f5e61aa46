/*
 * Declares a gRPC client whose single call sends RequestAdRequest and returns RequestAdResponse.
 */
package io.privonor.programmatic.api.ssp.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface SSPServiceClient : Service {
    public fun RequestAd(): GrpcCall<RequestAdRequest, RequestAdResponse>
}

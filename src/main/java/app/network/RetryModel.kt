/*
 * Bundles a request, its call factory, retry test, attempt count and final callback.
 */
package app.network

import com.squareup.wire.GrpcCall

open class RetryModel<S : Any, R : Any> constructor(
    val request: S,
    var attempts: Int = 0,
    val grpcCall: () -> GrpcCall<S, R>,
    val shouldRetry: (Exception) -> Boolean,
    val callback: GrpcCall.Callback<S, R>? = null,
)

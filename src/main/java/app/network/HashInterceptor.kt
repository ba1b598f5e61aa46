/*
 * Stamps every outgoing request with an SDK hash header taken from the ad cache manager.
 */
package app.network

import ads.delivery.AdCacheManager
import okhttp3.Interceptor
import okhttp3.Response

internal class HashInterceptor(
    private val adCacheManager: AdCacheManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // The hash is read again for each request rather than kept.
        val hashValue = adCacheManager.createSdk().hash
        val newRequest =
            oldRequest
                .newBuilder()
                .addHeader("x-privonor-sdk-hash", hashValue)
                .build()
        return chain.proceed(newRequest)
    }
}

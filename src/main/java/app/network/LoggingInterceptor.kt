package app.network

import app.assets.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Logs each request and its response through Logger; with logBody, also the first 64 KiB of the
 * response body, read without consuming it.
 */
internal class LoggingInterceptor(private val logBody: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.logDebug("--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Logger.logDebug("<-- HTTP FAILED: ${request.url}", e)
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        Logger.logDebug("<-- ${response.code} ${request.url} (${tookMs}ms)")
        if (logBody) {
            Logger.logDebug(response.peekBody(64 * 1024L).string())
        }
        return response
    }
}

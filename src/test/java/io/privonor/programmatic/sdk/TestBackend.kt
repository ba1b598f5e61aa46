package io.privonor.programmatic.sdk

import ads.delivery.AdCacheManager
import android.app.Application
import android.os.Bundle
import android.os.Looper
import app.client.ServiceContainer
import backend.Backend
import io.privonor.programmatic.domain.PrivonorResults
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in backend (stubs/backend) on example/creatives, one per Robolectric sandbox like
 * ServiceContainer, and the SDK pointed at it through its manifest meta-data. The SDK's settings
 * are read once per sandbox, so every test that reaches the server goes through [connect], and
 * [connect] must come before anything else initializes the SDK.
 */
internal object TestBackend {
    const val HASH = "test-sdk-hash"

    /** The host of the example's raw mocked VAST media, routed to the backend as an HTTP proxy. */
    const val MEDIA_HOST = "media.example"

    val backend: Backend by lazy {
        Backend(File("example/creatives")).start().also { backend ->
            val previous = ProxySelector.getDefault()
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI): List<Proxy> =
                    if (uri.host == MEDIA_HOST) listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("localhost", backend.port)))
                    else previous?.select(uri) ?: listOf(Proxy.NO_PROXY)

                override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) = Unit
            })
        }
    }

    /** Sets the meta-data, initializes the SDK, and drops what earlier tests stored. */
    fun connect(): Application {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = (info.metaData ?: Bundle()).apply {
            putString("io.privonor.programmatic.sdk.api_url", backend.url)
            putString("io.privonor.programmatic.sdk.errors_url", backend.url)
            putString("io.privonor.programmatic.sdk.hash", HASH)
        }
        PrivonorProgrammatic.initialize(app)
        ServiceContainer.preferencesStore.prefs.edit().clear().commit()
        AdCacheManager.cache.clear()
        backend.received.clear()
        backend.failingGets.clear()
        return app
    }

    /** Waits until the SDK has closed every response it got: its connections are then idle. */
    fun awaitResponsesClosed() = await("every response closed") {
        ServiceContainer.httpDownloader.httpClient.connectionPool.run { evictAll(); connectionCount() == 0 }
    }

    /** Runs the main looper until [condition] holds. */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** Records what the SDK tells the host app's listeners. */
internal class Recorder : PrivonorAdListener, PrivonorRewardedAdShowListener, PrivonorAdObserver {
    val events: MutableList<String> = CopyOnWriteArrayList()

    override fun onComplete(placementId: String) { events += "onComplete($placementId)" }
    override fun onError(exception: Exception) { events += "onError(${exception.message})" }
    override fun onShow() { events += "onShow" }
    override fun onClose() { events += "onClose" }
    override fun onAdExpired() { events += "onAdExpired" }
    override fun onAdRewarded(reward: Float) { events += "onAdRewarded($reward)" }
    override fun onComplete(result: PrivonorResults<String>) {
        events += when (result) {
            is PrivonorResults.Success -> "Success(${result.result})"
            is PrivonorResults.Fail -> "Fail(${result.exception.message})"
        }
    }

    /** Waits until [event] is among the events. */
    fun await(event: String) = TestBackend.await("$event (have $events)") { event in events }

    /** Waits for [count] events and returns them all. */
    fun await(count: Int = 1): List<String> {
        TestBackend.await("$count listener calls (have $events)") { events.size >= count }
        return events.toList()
    }
}

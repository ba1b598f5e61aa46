/*
 * Holds the process-wide Application and builds each SDK service on first read, each through a
 * Kotlin lazy whose default synchronized mode runs its initializer once and gives all threads the
 * same instance. init must come before any service whose initializer reaches appContext, since
 * that getter throws until then. Reading one getter pulls in its dependencies in turn: grpcClient,
 * for example, builds the plain OkHttp client, then adCacheManager with its storage and device
 * providers, then reads the base URL.
 */
package app.client

import android.app.Application
import ads.delivery.AdCacheManager
import ads.delivery.AdManager
import ads.delivery.AdShowCallbacks
import ads.delivery.BillingNotifier
import ads.delivery.PreferencesStore
import ads.delivery.UserPrefs
import app.ads.adapter.AdapterFactory
import app.ads.adapter.base.metaDataString
import app.analytics.CrashReporter
import app.assets.DeviceInfoProvider
import app.assets.SdkHashStorage
import app.async.AsyncExecutor
import app.mraid.engine.MraidEngine
import app.network.HashInterceptor
import app.network.HttpDownloader
import app.network.RetryExecutor
import com.squareup.wire.GrpcClient
import com.squareup.wire.toHttpUrl
import io.privonor.programmatic.api.billing_tracker.service.v1.GrpcBillingTrackerServiceClient
import io.privonor.programmatic.api.ssp.service.v1.GrpcSSPServiceClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol

internal object ServiceContainer {

    /**
     * Volatile so a value stored by init on one thread is seen by appContext reads on other
     * threads.
     */
    @Volatile
    private var appContextValue: Application? = null

    val appContext: Application
        get() = appContextValue
            ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")

    fun isInitialized(): Boolean = appContextValue != null

    /**
     * Once a value is set, later calls skip the block and the stored Application stays as it is.
     */
    fun init(app: Application) {
        if (appContextValue == null) {
            synchronized(this) {
                appContextValue = app
            }
        }
    }

    private val executorLazy = lazy { AsyncExecutor() }

    /**
     * Shares the one preferencesStore with userPrefs and sdkHashStorage. Its chain must not reach
     * grpcClient, because grpcClient's initializer reads adCacheManager and the two initializers
     * would form a cycle.
     */
    private val adCacheManagerLazy = lazy {
        AdCacheManager(
            appContext,
            sdkHashStorageLazy.value,
            deviceInfoProviderLazy.value,
            userPrefsLazy.value,
            preferencesStore,
            adapterFactory,
        )
    }

    private val preferencesStoreLazy = lazy {
        PreferencesStore(appContext)
    }

    private val adShowCallbacksLazy = lazy {
        AdShowCallbacks()
    }

    /**
     * Uses httpDownloader, which wraps the plain OkHttp client, so creating the reporter does not
     * build the gRPC client.
     */
    private val reporterLazy = lazy {
        CrashReporter(
            application = appContext,
            adCacheManager = adCacheManager,
            userPrefs = userPrefsLazy.value,
            deviceInfoProvider = deviceInfoProviderLazy.value,
            executor = executor,
            httpDownloader = httpDownloader,
            preferencesStore = preferencesStore,
        )
    }

    /**
     * Base client for httpDownloader and, through newBuilder, for the gRPC client. callTimeout
     * caps a whole call at one minute on top of the read and write limits. HTTP/2 is what gRPC
     * runs on, and OkHttp requires HTTP/1.1 in the list.
     */
    private val httpClientLazy = lazy {
        OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .callTimeout(1, TimeUnit.MINUTES)
            .protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
            .build()
    }

    private val grpcClientLazy = lazy {
        val httpClient = httpClientLazy.value
        // Building the gRPC client first builds adCacheManager and its whole dependency chain, which
        // needs the application context.
        val interceptor = HashInterceptor(adCacheManager)
        // newBuilder keeps the base client's timeouts, protocols and connection pool, and the
        // interceptor is added only here, so only gRPC calls pass through HashInterceptor.
        val okHttpClient = httpClient.newBuilder()
            .addInterceptor(interceptor)
            .build()
        // The manifest meta-data io.privonor.programmatic.sdk.api_url, when set, replaces the
        // default base URL.
        val baseUrl = appContext.metaDataString("io.privonor.programmatic.sdk.api_url") ?: "https://prod.ads-api.example"
        GrpcClient.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl.toHttpUrl())
            .build()
    }

    private val httpDownloaderLazy = lazy {
        HttpDownloader(
            context = appContext,
            client = httpClientLazy.value,
        )
    }

    private val sspClientLazy = lazy {
        GrpcSSPServiceClient(grpcClient)
    }

    private val deviceInfoProviderLazy = lazy {
        DeviceInfoProvider(appContext)
    }

    /**
     * Exposed as a Lazy so callers can test isInitialized(). Its first value builds the SSP client
     * over grpcClient, plus the billing notifier with its retry executor and billing client.
     */
    internal val adManagerLazy = lazy {
        AdManager(
            context = appContext,
            executor = executor,
            sspClient = sspClientLazy.value,
            adCacheManager = adCacheManager,
            adShowCallbacks = adShowCallbacks,
            adapterFactory = adapterFactory,
            crashReporter = reporter,
            billingNotifier = billingTracker,
        )
    }

    /**
     * Needs only appContext and executor, so it is built without any network client.
     */
    internal val mraidEngineLazy = lazy {
        MraidEngine(appContext, executor)
    }

    private val billingTrackerLazy = lazy {
        BillingNotifier(
            adCacheManager = adCacheManager,
            httpDownloader = httpDownloader,
            billingTrackerServiceClient = billingClientLazy.value,
            crashReporter = reporter,
            retryExecutor = retryExecutorLazy.value,
            preferencesStore = preferencesStore,
            executor = executor,
        )
    }

    private val userPrefsLazy = lazy {
        UserPrefs(preferencesStore)
    }

    private val billingClientLazy = lazy {
        GrpcBillingTrackerServiceClient(grpcClient)
    }

    private val sdkHashStorageLazy = lazy {
        SdkHashStorage(appContext, preferencesStore)
    }

    private val adapterFactoryLazy = lazy {
        AdapterFactory()
    }

    private val retryExecutorLazy = lazy {
        RetryExecutor(executor)
    }

    /**
     * Each getter reads its lazy, so the first read on any thread builds the service and later
     * reads return that same instance.
     */
    val adapterFactory: AdapterFactory get() = adapterFactoryLazy.value
    val executor: AsyncExecutor get() = executorLazy.value
    val billingTracker: BillingNotifier get() = billingTrackerLazy.value
    val grpcClient: GrpcClient get() = grpcClientLazy.value
    val httpDownloader: HttpDownloader get() = httpDownloaderLazy.value
    val adCacheManager: AdCacheManager get() = adCacheManagerLazy.value
    val adShowCallbacks: AdShowCallbacks get() = adShowCallbacksLazy.value
    val reporter: CrashReporter get() = reporterLazy.value
    val preferencesStore: PreferencesStore get() = preferencesStoreLazy.value
}

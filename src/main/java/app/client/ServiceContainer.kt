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
     * Volatile so a context set by init on one thread is seen by isInitialized and appContext on
     * others.
     */
    @Volatile
    private var appContextValue: Application? = null

    /**
     * Every lazy below that needs the context throws this until init runs. A lazy whose
     * initializer throws runs again on its next access.
     */
    val appContext: Application
        get() = appContextValue
            ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")

    fun isInitialized(): Boolean = appContextValue != null

    /**
     * Once a context is set, later calls leave it unchanged.
     */
    fun init(app: Application) {
        if (appContextValue == null) {
            synchronized(this) {
                appContextValue = app
            }
        }
    }

    /**
     * Lazies refer to ones declared later, which works because each initializer runs only on first
     * access. They must not form a cycle.
     */
    private val storageLazy = lazy { AsyncExecutor() }

    private val eventSenderLazy = lazy {
        AdCacheManager(
            appContext,
            sessionStoreLazy.value,
            preferencesLazy.value,
            repositoryLazy.value,
            eventStore,
            config,
        )
    }

    private val eventStoreLazy = lazy {
        PreferencesStore(appContext)
    }

    private val requestBuilderLazy = lazy {
        AdShowCallbacks()
    }

    private val reporterLazy = lazy {
        CrashReporter(
            application = appContext,
            adCacheManager = eventSender,
            userPrefs = repositoryLazy.value,
            deviceInfoProvider = preferencesLazy.value,
            executor = storage,
            httpDownloader = httpSender,
            preferencesStore = eventStore,
        )
    }

    /**
     * callTimeout caps the whole call at one minute. OkHttp requires HTTP_1_1 in this list, and it
     * is used when HTTP/2 is not negotiated.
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
        // Building the gRPC client first builds eventSender and its whole dependency chain, which
        // needs the application context.
        val preferencesStore = eventSender
        val interceptor = HashInterceptor(preferencesStore)
        // newBuilder keeps the base client's connection pool and dispatcher, so connections are
        // shared while the hash interceptor applies only to gRPC calls.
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

    private val httpSenderLazy = lazy {
        HttpDownloader(
            context = appContext,
            client = httpClientLazy.value,
        )
    }

    private val sspClientLazy = lazy {
        GrpcSSPServiceClient(grpcClient)
    }

    private val preferencesLazy = lazy {
        DeviceInfoProvider(appContext)
    }

    internal val sspServiceLazy = lazy {
        AdManager(
            context = appContext,
            executor = storage,
            sspClient = sspClientLazy.value,
            metadataRepo = eventSender,
            notifyRepo = requestBuilder,
            adapterFactory = config,
            sentryRepo = reporter,
            billingRepo = billingTracker,
        )
    }

    internal val networkClientLazy = lazy {
        MraidEngine(appContext, storage)
    }

    private val billingTrackerLazy = lazy {
        BillingNotifier(
            metadataRepository = eventSender,
            httpCall = httpSender,
            billingTrackerServiceClient = billingClientLazy.value,
            sentryRepository = reporter,
            grpcRetryCall = converterLazy.value,
            sharedPref = eventStore,
            executor = storage,
        )
    }

    private val repositoryLazy = lazy {
        UserPrefs(eventStore)
    }

    private val billingClientLazy = lazy {
        GrpcBillingTrackerServiceClient(grpcClient)
    }

    private val sessionStoreLazy = lazy {
        SdkHashStorage(appContext, eventStore)
    }

    private val configLazy = lazy {
        AdapterFactory()
    }

    private val converterLazy = lazy {
        RetryExecutor(storage)
    }

    val config: AdapterFactory get() = configLazy.value
    val storage: AsyncExecutor get() = storageLazy.value
    val billingTracker: BillingNotifier get() = billingTrackerLazy.value
    val grpcClient: GrpcClient get() = grpcClientLazy.value
    val httpSender: HttpDownloader get() = httpSenderLazy.value
    val eventSender: AdCacheManager get() = eventSenderLazy.value
    val requestBuilder: AdShowCallbacks get() = requestBuilderLazy.value
    val reporter: CrashReporter get() = reporterLazy.value
    val eventStore: PreferencesStore get() = eventStoreLazy.value
}

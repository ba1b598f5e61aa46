package ads.delivery

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.edit
import androidx.core.content.pm.PackageInfoCompat
import app.ads.adapter.AdapterFactory
import app.ads.adapter.base.parseJson
import app.analytics.event.Severity
import app.assets.DeviceInfoProvider
import app.assets.KeyBuilder
import app.assets.Logger
import app.assets.SdkHashStorage
import app.client.ServiceContainer
import app.model.json.CacheableAdResponse
import app.model.json.InstallPromptModel
import io.privonor.programmatic.api.shared.app.v1.App
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import io.privonor.programmatic.api.shared.sdk.v1.SDK
import io.privonor.programmatic.api.shared.sdk.v1.Session
import io.privonor.programmatic.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import io.privonor.programmatic.sdk.PrivonorGender
import io.privonor.programmatic.sdk.Configuration

/**
 * Reads and writes ad data for placements through a two-level store: the companion map is checked
 * first, and shared preferences are the fallback and the persistent copy. It also builds the App,
 * Session, SDK and TrackingParameters objects sent with ad traffic, and applies a Configuration to
 * stored user and SDK-hash values.
 */
class AdCacheManager internal constructor(
    private val context: Context,
    internal val sdkHashStorage: SdkHashStorage,
    internal val deviceInfoProvider: DeviceInfoProvider,
    internal val userPrefs: UserPrefs,
    internal val preferencesStore: PreferencesStore,
    private val adapterFactory: AdapterFactory
) {

    companion object {
        // In-memory cache shared by all instances, in front of the shared preferences
        internal val cache = mutableMapOf<String, Any>()
    }

    /**
     * This is computed once per instance, on first use by getApp. If a package lookup throws, the
     * warning is logged and that field falls back to an empty version name or version code 0L.
     */
    private val appValue by lazy {
        App(
            ver = (try {
                sdkHashStorage.context.packageManager.getPackageInfo(sdkHashStorage.context.packageName, 0).versionName
            } catch (e: Exception) {
                Logger.logWarning("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
                null
            }) ?: "",
            bundle = context.packageName,
            version_code = (try {
                PackageInfoCompat.getLongVersionCode(
                    sdkHashStorage.context.packageManager.getPackageInfo(sdkHashStorage.context.packageName, 0)
                )
            } catch (e: Exception) {
                Logger.logWarning("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
                null
            }) ?: 0L
        )
    }

    /**
     * The id is read from userPrefs only on first access, so a later change to randomId is not
     * seen by this instance.
     */
    private val sessionValue by lazy {
        Session(
            id = userPrefs.randomId.value
        )
    }

    fun setAdStatus(placementId: String, requestId: String, type: PlacementType) {
        // The key joins four parts with underscores, for example placement "p1", request "r9" and
        // the status suffix give "p1_<type>_r9_" followed by the suffix.
        val cacheKey = arrayOf(placementId, type.toString(), requestId, "io.privonor.AD_STATUS").joinToString("_")
        cache[cacheKey] = true
        preferencesStore.put(cacheKey, true)

        // Recording a status also resets the auto-reload counter in both layers, so the next
        // getAutoReloadCount falls back to the preferences default of 0.
        cache.remove("io.privonor.AUTO_RELOAD_COUNT_KEY")
        preferencesStore.remove("io.privonor.AUTO_RELOAD_COUNT_KEY")
    }

    fun loadAdResponse(placementId: String, type: PlacementType): CacheableAdResponse? {
        val cacheKey = arrayOf(placementId, type.toString()).joinToString("_")

        // A cached response is returned directly. Otherwise the JSON is read from preferences, and
        // a missing key returns null from the whole function. A parse result is cached only when
        // it is non-null, and any exception is reported and yields null.
        return (cache[cacheKey] as? CacheableAdResponse) ?: try {
            val value = preferencesStore.prefs.getString(cacheKey, null) ?: return null
            CacheableAdResponse.jsonAdapter.parseJson(value)?.also { cache[cacheKey] = it }
        } catch (e: Exception) {
            Logger.logWarning("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }
    }

    fun loadInstallPrompt(
        placementId: String,
        placementType: PlacementType
    ): InstallPromptModel? {
        val cacheKey = arrayOf(placementId, placementType.toString(), "io.privonor.INSTALL_PROMPT").joinToString("_")

        return (cache[cacheKey] as? InstallPromptModel) ?: run {
            try {
                val value = preferencesStore.prefs.getString(cacheKey, null)
                // Unlike loadAdResponse, an empty stored string is also treated as absent here and
                // is never handed to the parser.
                if (value.isNullOrEmpty()) return null
                InstallPromptModel.jsonAdapter.parseJson(value)?.also {
                    cache[cacheKey] = it
                }
            } catch (e: Exception) {
                Logger.logWarning("tryOptional WARNING", e)
                if (ServiceContainer.isInitialized()) {
                    ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
                null
            }
        }
    }

    fun storeAdResponse(cacheableAdResponse: CacheableAdResponse): Boolean {
        val cacheKey = arrayOf(
            cacheableAdResponse.placementId,
            cacheableAdResponse.adResponse.placement.type.toString()
        ).joinToString("_")
        // The memory copy is updated before the write, so if serialization or the preference write
        // throws, later loads in this process still see the new response while the method returns
        // false.
        cache[cacheKey] = cacheableAdResponse

        return (try {
            preferencesStore.put(cacheKey, cacheableAdResponse.toJsonString())
            true
        } catch (e: Exception) {
            Logger.logWarning("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }) ?: false
    }

    fun getAutoReloadCount(): Int {
        val cacheKey = "io.privonor.AUTO_RELOAD_COUNT_KEY"

        // A missing preference yields 0, and that 0 is cached too, so later reads skip preferences
        // until setAdStatus removes the entry.
        return cache[cacheKey] as? Int ?: preferencesStore.prefs.getInt(
            cacheKey, 0
        ).also {
            cache[cacheKey] = it
        }

    }

    fun getGoogleAdvertiserId(): String? {
        val cacheKey = "io.privonor.GOOGLE_ADVERTISER_ID"

        // A null from preferences is not cached, so each call re-reads preferences until a value
        // is stored.
        return cache[cacheKey] as? String ?: preferencesStore.prefs.getString(
            cacheKey,
            null
        )?.also {
            cache[cacheKey] = it
        }

    }

    fun clearAdRequest(placementId: String, type: PlacementType, requestId: String) {
        // This empties the whole in-memory map for every placement, not only the keys below, so
        // all later reads reload from preferences.
        cache.clear()
        val keys = arrayOf(
            KeyBuilder.key(placementId, type.toString()),
            KeyBuilder.companionKey(placementId, type.toString()),
            KeyBuilder.adStatusKey(placementId, type.toString(), requestId),
            KeyBuilder.installPromptKey(placementId, type.toString())
        )
        // The four removals are batched in a single preferences edit.
        preferencesStore.prefs.edit {
            keys.forEach { remove(it) }
        }
    }

    fun applyConfiguration(configuration: Configuration) {
        val existingSdkHashKey = sdkHashStorage.preferences.prefs.getString(
            "io.privonor.programmatic.sdk.hash", null
        )
        val sdkHash = configuration.sdkHash

        // On first setup, the hash comes from the configuration or else from the manifest
        // metadata, and if both are null it throws. Once a hash is stored, it is replaced only by
        // a non-empty configuration value that differs from it.
        if (null == existingSdkHashKey) {
            val sdkHashKey = sdkHash
                ?: (try {
                    sdkHashStorage.context.packageManager.getApplicationInfo(
                        sdkHashStorage.context.packageName,
                        PackageManager.GET_META_DATA
                    ).metaData?.getString("io.privonor.programmatic.sdk.hash", null)
                } catch (e: Exception) {
                    Logger.logWarning("tryOptional WARNING", e)
                    if (ServiceContainer.isInitialized()) {
                        ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                    }
                    null
                })
                ?: throw IllegalArgumentException("SdkHash is missing")

            sdkHashStorage.preferences.put("io.privonor.programmatic.sdk.hash", sdkHashKey)
        } else if (!sdkHash.isNullOrEmpty() && sdkHash != existingSdkHashKey) {
            sdkHashStorage.preferences.put("io.privonor.programmatic.sdk.hash", sdkHash)
        }

        // Gender is written only when it is known, and birth year only when it is non-null, so
        // earlier stored values survive a configuration that omits them. The external user id is
        // always passed on, even when it is null.
        if (configuration.gender != PrivonorGender.UNKNOWN) {
            userPrefs.preferencesStore.put("io.privonor.USER_GENDER", configuration.gender.gender)
        }
        configuration.birthYear?.let {
            userPrefs.preferencesStore.put("io.privonor.USER_YOB", it)
        }
        userPrefs.setExternalUserId(configuration.externalUserId)
    }

    /**
     * An explicit hash overrides the stored one; tracking parameters call this with no argument
     * and so use the stored hash.
     */
    fun createSdk(hash: String? = null) = SDK(
        hash = hash ?: sdkHashStorage.sdkHash,
        version = "0.0.26",
        version_code = 260L
    )

    fun getApp(): App = appValue

    fun getSession(): Session = sessionValue

    /**
     * Auction and campaign fields are copied from the bid. The user and device parts re-read the
     * external id and advertiser id on each call, while the app and session parts come from the
     * lazy values.
     */
    fun buildTrackingParameters(adResponse: RequestAdResponse): TrackingParameters {
        val bid = adResponse.bid_response

        return TrackingParameters(
            auction = TrackingParameters.Auction(
                id = bid.id,
                bid_id = bid.bid_id,
                imp_id = bid.imp_id,
                bidder_name = bid.bidder.name
            ),
            sdk = createSdk(),
            session = getSession(),
            user = userPrefs.buildUser(userPrefs.getExternalUserId()),
            device = deviceInfoProvider.buildDevice(getGoogleAdvertiserId()),
            campaign = TrackingParameters.Campaign(
                id = bid.cid,
                creative_id = bid.crid,
                language = bid.language,
                app_bundle = bid.bundle
            ),
            app = getApp(),
            placement = adResponse.placement,
            is_test_user = adResponse.is_test_user,
            experiment = adResponse.experiment,
            extra = adResponse.extra
        )
    }

    fun markFileDownloaded(path: String?) {
        try {

            // A null or empty path returns before any preference is touched.
            if (null == path || path.isEmpty()) return

            val registryKey = "io.privonor.DOWNLOADED_FILES"

            // The returned set is copied into a new mutable set, because Android does not allow
            // changing the set that getStringSet returns.
            val trackedFiles = preferencesStore.prefs
                .getStringSet(registryKey, emptySet())
                ?.toMutableSet() ?: mutableSetOf()

            // The download time is stored under the path itself as the key, and this write happens
            // even when the path is already tracked.
            preferencesStore.put(path, System.currentTimeMillis())

            // The registry is rewritten only when add returns true, that is, when the path is new.
            if (trackedFiles.add(path)) {
                preferencesStore.put(registryKey, trackedFiles)
            }
        } catch (e: Exception) {
            Logger.logWarning("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
        }
    }
}

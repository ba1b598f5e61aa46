/*
 * Queues crash reports and posts them one at a time to an error endpoint on a background executor.
 * The server's reply can switch reporting off or suppress repeats of the same exception. The
 * deque's head is the report in flight: doSend posts it and then calls sendNext, which drops the
 * head and starts the next report. Replies are parsed as RateLimitSettings and stored in
 * preferences twice: as the global switch read by isEnabled, and as a per-exception-hash entry
 * that isSendable checks against its timeout. Construction loads the stored settings and queues a
 * background pass that clears expired ones.
 */
package app.analytics

import ads.delivery.AdCacheManager
import ads.delivery.PreferencesStore
import ads.delivery.UserPrefs
import android.app.Application
import android.os.Build
import app.ads.adapter.base.hash
import app.ads.adapter.base.metaDataString
import app.ads.adapter.base.parseJson
import app.analytics.event.Event
import app.analytics.event.HashCacheEntry
import app.analytics.event.Message
import app.analytics.event.RateLimitSettings
import app.analytics.event.Severity
import app.assets.DeviceInfoProvider
import app.assets.Logger
import app.async.AsyncExecutor
import app.network.HttpDownloader
import java.util.concurrent.ConcurrentLinkedDeque

class CrashReporter internal constructor(
        private val application: Application,
        private val adCacheManager: AdCacheManager,
        private val userPrefs: UserPrefs,
        private val deviceInfoProvider: DeviceInfoProvider,
        private val executor: AsyncExecutor,
        private val httpDownloader: HttpDownloader,
        private val preferencesStore: PreferencesStore
)
{
    private val reportQueue = ConcurrentLinkedDeque<ErrorReport>()
    /**
     * Collected once at construction and shared by every event built in doSend.
     */
    private val dataProvider = DeviceInfoCollector(
            application,
            deviceInfoProvider,
            adCacheManager,
            userPrefs
    ).collectDeviceInfo()
    /** The manifest meta-data io.privonor.programmatic.sdk.errors_url, when set, replaces the default. */
    private val reportBaseUrl by lazy {
        application.metaDataString("io.privonor.programmatic.sdk.errors_url") ?: "https://prod.errors-api.example"
    }
    /**
     * Null means no settings are known, which isEnabled treats as enabled. It is written on the
     * executor thread and read by callers of report.
     */
    @Volatile private var cachedResponse: RateLimitSettings? = null

    init {
        // Loading runs synchronously, so the first report already sees a stored disable. The
        // expiry check then runs on the executor.
        loadCachedResponse()
        scheduleExpiryCheck()
    }


    fun report(tag: String, error: Throwable, level: Severity = Severity.ERROR, additionalTags: Map<String, String> = emptyMap()) {
        try {
            if (!isEnabled()) {
                return
            }
            ErrorReport(tag, error, level, additionalTags).also {
                // The queue head is the report in flight. Only a report that finds the queue
                // otherwise empty starts sending; later ones wait until sendNext reaches them.
                // Adding and checking hold the queue's lock, as sendNext does, so reports that
                // arrive together neither all wait nor start twice.
                synchronized(reportQueue) {
                    reportQueue.add(it)
                    if(reportQueue.size <= 1) sendReport(it)
                }
            }
        } catch (ex: Exception) {
            Logger.logThrowable(ex)
        }

    }



    /**
     * A null report advances the queue instead of sending. A real report is posted on the
     * executor, so the caller of report never waits on the network.
     */
    fun sendReport(report: ErrorReport?) {
        if (report == null) {
            sendNext()
            return
        }
        Logger.logTrace("Sending crash report")
        executor.executeOn{ doSend(report) }
    }

    fun sendNext() {
        synchronized(reportQueue) {
            // The head being removed is the report that just finished, so this must run exactly
            // once per sent report.
            reportQueue.remove()
            reportQueue.takeIf { it.isNotEmpty() }
                ?.let { sendReport(it.peek()) }
        }
    }

    /** Waits up to [timeoutMs] for the queued reports to be sent, as before the process ends. */
    fun flush(timeoutMs: Long) {
        val end = System.currentTimeMillis() + timeoutMs
        // Polls every 10 ms. It returns when the queue drains, or at the deadline with reports
        // possibly still queued.
        while (reportQueue.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    fun loadCachedResponse() {
        val prefs = preferencesStore.prefs
        // With nothing stored, cachedResponse keeps its value. If the stored JSON fails to parse,
        // it becomes null and reporting counts as enabled.
        val storedRateLimits = prefs.getString(KEY_RESPONSE_SENTRY, null) ?: return

        cachedResponse = RateLimitSettings.adapter.parseJson(storedRateLimits)
    }

    fun isEnabled(): Boolean {
        // Only an explicit enabled == false disables reporting. Missing settings leave it on.
        if (cachedResponse != null && cachedResponse?.enabled == false) {
            return false
        }
        return true
    }

    /**
     * The global settings are always replaced. A non-blank hash also gets an entry stamped with
     * the current time, so the same exception is held back for settings.timeout seconds; a timeout
     * of 3600 suppresses it for an hour.
     */
    fun cacheResponse(settings: RateLimitSettings, hash: String?) {

        preferencesStore.put(KEY_RESPONSE_SENTRY, settings)
        cachedResponse = settings
        if (hash?.isBlank() == false) {
            HashCacheEntry(hash, System.currentTimeMillis(), settings.timeout)
                .also { preferencesStore.put("SENTRY_HASH_$hash", it) }
        }
    }


    private fun doSend(report: ErrorReport) {
        try {
            val sentryEvent = Event(dataProvider, report.level, emptyList<Any>(), Message(report.msg), report.throwable)
            if (report.tags.isNotEmpty()) {
                sentryEvent.tags.putAll(report.tags)
            }
            val payload = sentryEvent.toJsonString()
            // SHA-256 of the exception's JSON, so identical exceptions share one preferences key.
            // It is null when the event carries no exception, and the URL then ends in an empty
            // segment.
            val exceptionHash = sentryEvent.exception?.let { it.adapter.toJson(it).toString().hash("SHA-256") }
            if (isSendable(exceptionHash)) {
                val url = String.format("%s/frontend-error/v0/sentry/stacktraces/%s", reportBaseUrl,
                        exceptionHash ?: "")
                val headers = buildHeaders(report)
                val response = httpDownloader.send("POST", url, payload, headers)
                // Only a successful response with a non-blank, parseable body updates the
                // settings. Failures leave the stored ones as they are.
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    if (!body.isNullOrBlank()) {
                        RateLimitSettings.adapter.parseJson(body)?.let {
                            cacheResponse(it, exceptionHash)
                        }
                    }
                }
                response.close()
            }
        } catch (e: Exception) {
            Logger.logTrace("tryOptional WARNING", e)
        }
        // Runs after success, suppression or an exception alike. Without it, every later report
        // would wait forever behind this head.
        sendNext()
    }

    fun buildHeaders(report: ErrorReport): Map<String, String> {
        val sdk = adCacheManager.createSdk()
        val app = adCacheManager.getApp()
        val versionCode = app.version_code
        val headers = mutableMapOf(
                "x-privonor-sdk-hash" to sdk.hash,
                "x-privonor-sdk-version" to sdk.version_code.toString(),
                "x-privonor-err-message-hash" to report.msg.hash("SHA-256"),
                "x-privonor-user-id" to userPrefs.cachedUserId.value,
                "x-privonor-android-version" to Build.VERSION.SDK_INT.toString(),
        )
        // The app version header is added only when the version code is known.
        if (versionCode != null) headers["x-privonor-app-version-code"] = versionCode.toString()

        return headers
    }

    fun isSendable(hash: String?): Boolean {
        // Reports without a hash skip both the global switch and the per-hash check.
        if (hash.isNullOrBlank()) return true
        if (!isEnabled()) {
            return false
        }
        val key = "SENTRY_HASH_$hash"
        with(preferencesStore) {
            val prefs = this.prefs
            val data = prefs.getString(key, null)
            if (data == null) {
                return true
            } else {
                // An expired entry is deleted and the send allowed. An entry that fails to parse
                // is kept, and the send is still allowed.
                HashCacheEntry.adapter.parseJson(data)?.let {
                    if (!isExpired(it.createdAt, it.timeout)) {
                        return false
                    }
                    remove(key)
                }
            }
        }
        return true
    }

    fun scheduleExpiryCheck() {
        executor.executeOn { expireStaleEntries() }
    }

    private fun expireStaleEntries() {
        loadCachedResponse()

        val timeout = cachedResponse?.timeout ?: return
        val createdAt  = cachedResponse?.createdAt ?: return

        // Settings are cleared only when they are both expired and disabled. Removing the global
        // key and every per-hash key turns reporting back on.
        if (isExpired(createdAt, timeout)) {
            if (!isEnabled()) {
                cachedResponse = null
                preferencesStore.remove(KEY_RESPONSE_SENTRY)
                preferencesStore.prefs.all.keys
                        .filter { it.startsWith(KEY_SENTRY_HASH) }
                        .forEach(preferencesStore::remove)
            }
        }
    }

    // True once more than `timeout` seconds have passed since `createdAt`
    fun isExpired(createdAt: Long, timeout: Long): Boolean {
        // Integer division truncates. With timeout 5, an entry created 10,000 ms ago gives 10 > 5
        // and is expired, while one created 5,999 ms ago gives 5, which is not.
        return (System.currentTimeMillis() - createdAt) / 1000 > timeout
    }


    /**
     * msg holds the tag passed to report. It becomes the event message and is hashed for the
     * message-hash header.
     */
    data class ErrorReport(val msg: String, val throwable: Throwable,
                           val level: Severity, val tags: Map<String, String>)

    private companion object {
        const val KEY_RESPONSE_SENTRY = "io.privonor.SENTRY_RESPONSE"
        /**
         * The prefix of the per-hash keys written by cacheResponse, matched when clearing them
         * all.
         */
        const val KEY_SENTRY_HASH = "SENTRY_HASH"
    }
}

/*
 * Drives error and crash reports through the SDK and reads what the test backend received under
 * its error-reports path, parsing each body as JSON. Helper functions filter received requests by
 * path and body text, wait for a match, and compute SHA-256 hex strings to check the hashed path
 * and headers. The tests cover the uncaught-exception handler, reports from a failing load and a
 * failing show, the order and content of posted reports, and how the backend's Enabled and Timeout
 * answer mutes reporting. Tests that change backend.errorAnswer put it back in finally because the
 * backend is shared through TestBackend.
 */
package io.privonor.programmatic.sdk

import android.app.Application
import android.os.Build
import app.analytics.CrashReporter
import app.analytics.event.RateLimitSettings
import app.client.ServiceContainer
import backend.Backend
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Error and crash reports: what reaches the backend's error endpoint, and its answer rules. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportTest {
    /**
     * Set in setUp from what TestBackend.connect returns.
     */
    private lateinit var app: Application
    /**
     * Read from TestBackend on each use, not stored.
     */
    private val backend get() = TestBackend.backend

    @Before
    fun setUp() {
        app = TestBackend.connect()
    }

    /**
     * A prefix match, since the full path ends with a hash of the exception.
     */
    private fun reports() = backend.received.filter { it.path.startsWith(Backend.ERROR_REPORTS) }

    /**
     * Plain substring search over the whole body, so text can match in any field.
     */
    private fun reportsWith(text: String) = reports().filter { text in it.content as String }

    /**
     * Waits until a match exists, then parses the newest one.
     */
    private fun awaitReport(text: String): JSONObject {
        TestBackend.await("a report with $text") { reportsWith(text).isNotEmpty() }
        return JSONObject(reportsWith(text).last().content as String)
    }

    /**
     * Each byte becomes two lowercase hex digits (0x0a gives "0a", -1 gives "ff"), so a digest
     * gives 64 characters.
     */
    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun uncaughtExceptionOnAnyThreadIsSentAsFatalBeforeThePreviousHandlerRuns() {
        // The default handler is JVM-wide, so it is restored in finally.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        val sentBeforePrevious = CopyOnWriteArrayList<Boolean>()
        // This handler plays the host app's own. It records whether the report had already reached
        // the backend when it ran.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> sentBeforePrevious += reportsWith("worker crashed").isNotEmpty() }
        try {
            PrivonorProgrammatic.initialize(app)
            // The join lets the thread's uncaught-exception path finish before the asserts run.
            Thread { throw IllegalStateException("worker crashed") }.apply { start(); join() }

            // One call, with the report already received, shows that sending happens before the
            // handler is passed on.
            assertEquals(listOf(true), sentBeforePrevious)
            val report = awaitReport("worker crashed")
            assertEquals("fatal", report.getString("level"))
            // The tag goes in message.formatted; the exception text is elsewhere in the body.
            assertEquals("UNCAUGHT_EXCEPTION", report.getJSONObject("message").getString("formatted"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }

    @Test
    fun failingLoadAndFailingShowAreReportedWithTheirTags() {
        // Awaiting the Recorder means the load has failed before the report is looked for.
        Recorder().also { PrivonorProgrammatic.loadAd(Configuration("no-such-placement"), it) }.await()
        val load = awaitReport("unknown placement no-such-placement")
        assertEquals("UNKNOWN_LOAD_AD_ERROR", load.getJSONObject("message").getString("formatted"))
        assertEquals("error", load.getString("level"))

        Recorder().also { PrivonorProgrammatic.loadAd(Configuration("broken-vast"), it) }.await()
        // The quotes make it match the tag as a JSON string, not text inside a message.
        TestBackend.await("the VAST_PROCESS_ERROR report") { reportsWith("\"VAST_PROCESS_ERROR\"").isNotEmpty() }
        val vast = JSONObject(reportsWith("\"VAST_PROCESS_ERROR\"").last().content as String)
        assertEquals("error", vast.getString("level"))
        // VAST errors carry the auction id among their tags.
        assertTrue(vast.getJSONObject("tags").getString("res.auctionId").isNotEmpty())

        // Shown from the application context, the ad's screen can't start: the public call catches it.
        val shown = Recorder()
        Recorder().also { PrivonorProgrammatic.loadAd(Configuration("interstitial-vast"), it) }.await()
        PrivonorProgrammatic.showAd(app, "interstitial-vast", shown)
        // The listener gets exactly one event, and it holds the exception text.
        assertTrue(shown.events.single().contains("FLAG_ACTIVITY_NEW_TASK"))
        val show = awaitReport("FLAG_ACTIVITY_NEW_TASK")
        assertEquals("SILENT_UNCAUGHT_EXCEPTION", show.getJSONObject("message").getString("formatted"))
        assertEquals("error", show.getString("level"))
    }

    @Test
    fun reportsArePostedOneAtATimeInOrderWithTheEventAndHeaders() {
        val reporter = ServiceContainer.reporter
        // Eight reports with distinct messages, sent back to back.
        for (i in 1..8) reporter.report("ORDER", IllegalStateException("order $i"))
        TestBackend.await("8 reports") { reportsWith("\"order ").size >= 8 }
        // Reads the first exception value of each received report, in arrival order. It must equal
        // 1..8, so the sends were neither reordered nor overlapped.
        val order = reportsWith("\"order ").map {
            JSONObject(it.content as String).getJSONObject("exception").getJSONArray("values").getJSONObject(0).getString("value")
        }
        assertEquals((1..8).map { "order $it" }, order)

        val cause = IllegalArgumentException("the cause")
        // With a cause, the exception chain has two entries: the outer exception first, then the
        // cause.
        reporter.report("FULL_EVENT", RuntimeException("full event", cause), additionalTags = mapOf("placement" to "p1"))
        val event = awaitReport("full event")
        val received = reportsWith("full event").single()
        val chain = event.getJSONObject("exception").getJSONArray("values")
        assertEquals(2, chain.length())
        assertEquals("RuntimeException", chain.getJSONObject(0).getString("type"))
        assertEquals("java.lang", chain.getJSONObject(0).getString("module"))
        assertEquals("the cause", chain.getJSONObject(1).getString("value"))
        // The last frame is where the outer exception was created, this test method.
        val frame = chain.getJSONObject(0).getJSONObject("stacktrace").getJSONArray("frames").let { it.getJSONObject(it.length() - 1) }
        assertEquals("reportsArePostedOneAtATimeInOrderWithTheEventAndHeaders", frame.getString("function"))
        assertEquals(ErrorReportTest::class.java.name, frame.getString("module"))
        assertTrue(frame.getInt("lineno") > 0)
        assertEquals("FULL_EVENT", event.getJSONObject("message").getString("formatted"))
        assertEquals("error", event.getString("level"))
        assertEquals("p1", event.getJSONObject("tags").getString("placement"))
        val users = PrivonorProgrammatic.getAdManager().adCacheManager.userPrefs
        // The header carries the cached user id, and the body carries getUserId.
        assertEquals(users.cachedUserId.value, received.headers["x-privonor-user-id"])
        assertEquals(users.getUserId(), event.getJSONObject("user").getString("id"))
        val contexts = event.getJSONObject("contexts")
        assertEquals(Build.MODEL, contexts.getJSONObject("device").getString("model"))
        assertEquals("Android", contexts.getJSONObject("os").getString("name"))
        assertEquals(app.packageName, contexts.getJSONObject("app").getString("app_identifier"))

        // The exception object is serialized again through a fresh JSONObject. The path must end
        // with the SHA-256 of that text.
        val exceptionJson = JSONObject(event.getJSONObject("exception").toString()).toString()
        assertEquals(Backend.ERROR_REPORTS + sha256(exceptionJson), received.path)
        assertEquals(TestBackend.HASH, received.headers["x-privonor-sdk-hash"])
        assertEquals("260", received.headers["x-privonor-sdk-version"])
        // The message hash is over the tag, not the exception text.
        assertEquals(sha256("FULL_EVENT"), received.headers["x-privonor-err-message-hash"])
        assertEquals(Build.VERSION.SDK_INT.toString(), received.headers["x-privonor-android-version"])
        assertTrue(received.headers["x-privonor-app-version-code"] != null)
    }

    @Test
    fun disabledAnswerStopsReportingUntilItsTimeoutHasRunOutAtALaterStart() {
        val reporter = ServiceContainer.reporter
        // This answer disables reporting with a one-second timeout.
        backend.errorAnswer = """{"Enabled": false, "Timeout": 1}"""
        try {
            reporter.report("DISABLING", IllegalStateException("first, answered disabled"))
            awaitReport("first, answered disabled")
            reporter.report("DISABLED", IllegalStateException("second, not sent"))
            // This gives the second report time to arrive if it were sent.
            Thread.sleep(300)
            assertTrue(reportsWith("second, not sent").isEmpty())

            backend.errorAnswer = """{"Enabled": true, "Timeout": 0}"""
            // Two seconds is past the one-second timeout.
            Thread.sleep(2_000)
            // The reporter of the app's next start, once the timeout has run out.
            val repo = PrivonorProgrammatic.getAdManager().adCacheManager
            // A fresh CrashReporter built from the same container services, as on a new start.
            val next = CrashReporter(app, repo, repo.userPrefs, repo.deviceInfoProvider, ServiceContainer.executor,
                ServiceContainer.httpDownloader, ServiceContainer.preferencesStore)
            TestBackend.await("reporting enabled again") { next.isEnabled() }
            next.report("ENABLED", IllegalStateException("third, after the timeout"))
            awaitReport("third, after the timeout")
        } finally {
            backend.errorAnswer = """{"Enabled": true, "Timeout": 0}"""
            // Restores the shared reporter's stored answer to enabled with no timeout, so later
            // tests report normally.
            reporter.cacheResponse(RateLimitSettings(true, 0, System.currentTimeMillis()), null)
        }
    }

    @Test
    fun timeoutMutesTheSameReportForThatManySecondsThenItIsSentAgain() {
        val reporter = ServiceContainer.reporter
        val error = IllegalStateException("repeated error")
        // Timeout 1 mutes an identical report for one second.
        backend.errorAnswer = """{"Enabled": true, "Timeout": 1}"""
        try {
            reporter.report("REPEATED", error)
            awaitReport("repeated error")
            // This identical report is muted. Waiting for the different one that follows gives it
            // time to arrive, yet the count stays 1.
            reporter.report("REPEATED", error)
            reporter.report("OTHER", IllegalStateException("another error"))
            awaitReport("another error")
            assertEquals(1, reportsWith("repeated error").size)

            // 2.1 seconds is past the one-second mute.
            Thread.sleep(2_100)
            reporter.report("REPEATED", error)
            TestBackend.await("the repeat after its timeout") { reportsWith("repeated error").size == 2 }
        } finally {
            backend.errorAnswer = """{"Enabled": true, "Timeout": 0}"""
        }
    }
}

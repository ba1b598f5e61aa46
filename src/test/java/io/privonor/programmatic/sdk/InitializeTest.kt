/*
 * Each test starts from TestBackend.connect and then inspects state that outlives it: the default
 * uncaught-exception handler, the adapter factory in ServiceContainer, and the preferences store
 * with files in the app's cache dir. Each test puts back what it changes, in a finally block or
 * before its own steps, so later tests start from a known state.
 */
package io.privonor.programmatic.sdk

import android.os.Looper
import android.os.SystemClock
import app.client.ServiceContainer
import app.sentry.runtime.SentryUncaughtExceptionHandler
import io.privonor.programmatic.sdk.adapter.MetaAdapterInfo
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import io.privonor.programmatic.sdk.adapter.VungleAdapterInfo
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * PrivonorProgrammatic.initialize: the crash handler, the networks registered before it, and the
 * daily media-cache clean. (ErrorReportTest follows the crash report itself.)
 */
@RunWith(RobolectricTestRunner::class)
class InitializeTest {

    @Test
    fun secondInitializeKeepsTheOneCrashHandlerWhichStillCallsThePreviousOne() {
        // Restored in finally, since the default handler is JVM-wide.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        val previous = CopyOnWriteArrayList<Throwable>()
        // Records every throwable that reaches this handler, which the SDK's handler must pass on
        // to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> previous += e }
        try {
            val app = TestBackend.connect()
            // connect has already installed the SDK's handler, so the initialize call below is a
            // second one.
            val installed = Thread.getDefaultUncaughtExceptionHandler()
            PrivonorProgrammatic.initialize(app)
            assertTrue(installed is SentryUncaughtExceptionHandler)
            // The same instance means the second call did not wrap the handler again.
            assertSame(installed, Thread.getDefaultUncaughtExceptionHandler())
            val crash = IllegalStateException("crash in the host app")
            // The direct call must hand the crash on exactly once.
            installed.uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf(crash), previous)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }

    @Test
    fun networksRegisteredBeforeInitializeAreStartedByIt() {
        val app = TestBackend.connect()
        val factory = ServiceContainer.adapterFactory
        // A missing adapter and an unset flag both count as not started.
        fun started(type: PrivonorAdaptersType) = factory.getAdapter(type)?.initializedFlag?.get() == true
        // Unregistering stops what earlier tests started; ServiceContainer then goes back to
        // before initialize, as it outlives the test.
        PrivonorProgrammatic.enableVungleAdapter(null)
        PrivonorProgrammatic.enableMetaAdapter(null)
        // Clears the static appContextValue field through reflection, so ServiceContainer behaves
        // as if initialize had not run.
        ServiceContainer::class.java.getDeclaredField("appContextValue").apply { isAccessible = true }.set(null, null)

        try {
            PrivonorProgrammatic.enableVungleAdapter(VungleAdapterInfo("vungle-app", "vungle-placement"))
            PrivonorProgrammatic.enableMetaAdapter(MetaAdapterInfo("meta-app", "meta-placement"))
            // After idling, any start posted to the main looper has run, so a false here means
            // neither network started without initialize.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(started(PrivonorAdaptersType.VUNGLE) || started(PrivonorAdaptersType.META))

            // initialize then starts both networks registered before it.
            PrivonorProgrammatic.initialize(app)
            shadowOf(Looper.getMainLooper()).idle()
            for (type in listOf(PrivonorAdaptersType.VUNGLE, PrivonorAdaptersType.META)) {
                assertTrue("$type enabled", factory.isAdapterEnabled(type))
                assertTrue("$type started", started(type))
            }
        } finally {
            // Restores the context first, then unregisters both, so later tests find neither
            // registered.
            PrivonorProgrammatic.initialize(app)
            PrivonorProgrammatic.enableVungleAdapter(null)
            PrivonorProgrammatic.enableMetaAdapter(null)
        }
    }

    @Test
    fun dailyCleanRemovesDownloadedFilesOlderThanAWeekAndTheirEntries() {
        val app = TestBackend.connect()
        val store = ServiceContainer.preferencesStore
        val now = System.currentTimeMillis()
        // Robolectric's clock, which DateUtils reads, starts long ago: bring it to today.
        SystemClock.setCurrentTimeMillis(now)
        val old = File(app.cacheDir, "old.mp4").apply { writeText("old") }.path
        val recent = File(app.cacheDir, "recent.mp4").apply { writeText("recent") }.path
        // Eight days is past the one-week limit, and one day is within it.
        store.put(old, now - TimeUnit.DAYS.toMillis(8))
        store.put(recent, now - TimeUnit.DAYS.toMillis(1))
        // The set lists the downloaded paths. Each path is also its own key, holding its download
        // time.
        store.put("io.privonor.DOWNLOADED_FILES", setOf(old, recent))
        // No clean has run yet on this install.
        store.remove("io.privonor.MEDIA_CACHE_CHECKED_TIMESTAMP")

        PrivonorProgrammatic.initialize(app)
        // The clean runs off this thread, so the test waits until only the recent path is left.
        TestBackend.await("the clean") { store.prefs.getStringSet("io.privonor.DOWNLOADED_FILES", null) == setOf(recent) }
        assertFalse(File(old).exists())
        assertFalse(store.prefs.contains(old))
        assertTrue(File(recent).exists())
        assertTrue(store.prefs.contains(recent))
        // The day of this clean is kept, so the next initialize of the day skips it.
        assertTrue(store.prefs.getLong("io.privonor.MEDIA_CACHE_CHECKED_TIMESTAMP", -1L) >= now)
    }
}

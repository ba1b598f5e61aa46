package app.sentry.runtime

import app.analytics.event.Severity
import app.client.ServiceContainer
import java.lang.Thread.UncaughtExceptionHandler

internal class SentryUncaughtExceptionHandler(
    private val previousHandler: UncaughtExceptionHandler?,
) : UncaughtExceptionHandler {
    override fun uncaughtException(
        t: Thread,
        e: Throwable,
    ) {
        // Report and wait for the send before delegating, since the previous handler may end the
        // process; with none, the report is all that happens.
        if (ServiceContainer.isInitialized()) {
            ServiceContainer.reporter.report("UNCAUGHT_EXCEPTION", e, Severity.FATAL)
            ServiceContainer.reporter.flush(5_000)
        }
        previousHandler?.uncaughtException(t, e)
    }
}

/*
 * Builds Timestamp values from the current epoch milliseconds and the default time zone's offset
 * at that instant. It also holds an ISO-8601-style formatter that exists only on API 26 and above.
 */
package app.assets

import android.os.Build
import app.analytics.event.Severity
import app.client.ServiceContainer
import io.privonor.programmatic.api.shared.timestamp.v1.Timestamp
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar

object TimestampProvider {
    internal val timestampFormatter: DateTimeFormatter? =
        try {
            // Below API 26 the formatter is null. A pattern failure also yields null after being
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            } else null
        } catch (e: Exception) {
            Logger.logWarning("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }
    fun createTimestamp(): Timestamp {
        return Timestamp(
            System.currentTimeMillis(),
            GregorianCalendar.getInstance().timeZone.getOffset(System.currentTimeMillis())
        )
    }
}

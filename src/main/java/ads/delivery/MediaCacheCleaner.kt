/*
 * Works as a (String) -> Boolean predicate over file paths, so a caller can tell from the result
 * whether the path was cleaned; the saved time is read from the preferences using the path itself
 * as the key.
 */
package ads.delivery

import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import java.io.File
import java.util.concurrent.TimeUnit

/** Deletes a cached media file and its saved timestamp once that timestamp is more than a week old. */
internal class MediaCacheCleaner(private val adCacheManager: AdCacheManager) : (String) -> Boolean {

    override fun invoke(mediaFilePath: String): Boolean {
        val savedTime: Long? = adCacheManager.preferencesStore.prefs.getLong(mediaFilePath, -1L)

        // The comparison is strict: a file saved eight days ago is removed, and one saved exactly
        // seven days ago is kept.
        val isOlderThanOneWeek = (savedTime != null &&
                (System.currentTimeMillis() - savedTime > TimeUnit.DAYS.toMillis(7)))

        if (isOlderThanOneWeek) {
            try {
                val file = File(mediaFilePath)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                Logger.logError("tryOptional WARNING", e)
                val container = ServiceContainer
                if (container.isInitialized()) {
                    container.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
                }
            }
            // The entry is removed even if the deletion above threw.
            adCacheManager.preferencesStore.remove(mediaFilePath)
        }
        return isOlderThanOneWeek
    }

}

package app.analytics.event

/**
 * The level of a report. Event writes toString(), which gives the lower-case level name.
 */
enum class Severity {
    FATAL,
    ERROR,
    WARNING;

    override fun toString() = name.lowercase()
}

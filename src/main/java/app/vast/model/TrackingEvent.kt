package app.vast.model

/**
 * One tracking event by name, such as "START" or "CLICKTRACKING", with the URLs to fire for it.
 */
data class TrackingEvent(val event: String, val urls: List<String> = emptyList())

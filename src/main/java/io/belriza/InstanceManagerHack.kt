package io.belriza

object InstanceManagerHack {

    /**
     * Returns the existing instance, or null; never creates a new one.
     */
    fun getInstanceIfAvailable(): BelriZaSdk? {
        return try {
            // The factory throws instead of creating, so only an existing instance is returned
            InstanceManager.getInstance { throw InstanceNotAvailableException() }
        } catch (e: InstanceNotAvailableException) {
            null
        }
    }

    class InstanceNotAvailableException : RuntimeException()
}

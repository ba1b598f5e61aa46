package app.ads.adapter.base

/**
 * Lets an adapter check that a held ad can still be used.
 */
interface Validatable {
    /**
     * @return whether ad is still valid
     */
    fun isValid(): Boolean
}

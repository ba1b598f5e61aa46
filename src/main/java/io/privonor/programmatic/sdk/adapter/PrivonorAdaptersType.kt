package io.privonor.programmatic.sdk.adapter

/**
 * This enum class contains various advertising platform types.
 */
enum class PrivonorAdaptersType {
    /**
     * Declaration order sets each entry's ordinal, so reordering changes ordinal values.
     */
    DEFAULT,
    MINTEGRAL,
    VUNGLE,
    META,
    PANGLE,
}

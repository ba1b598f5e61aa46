package io.privonor.programmatic.sdk

/**
 * Enum class representing user gender options.
 *
 * This enum class defines four possible gender options:
 * - [MALE]: Represents a male user.
 * - [FEMALE]: Represents a female user.
 * - [OTHER]: Represents a user with a gender identity not listed.
 * - [UNKNOWN]: Represents a user with an unknown or unspecified gender.
 *
 * @property gender A String representation of the gender.
 */
public enum class PrivonorGender(internal val gender: String?) {

    /**
     * These single-letter codes must match the strings accepted by fromValue.
     */
    MALE("M"),

    FEMALE("F"),

    OTHER("O"),

    /**
     * Represents an unknown or unspecified gender.
     */
    UNKNOWN(null);

    /**
     * Lookup is exact and case-sensitive: null, lowercase or any other string maps to UNKNOWN.
     * UNKNOWN's null code therefore maps back to UNKNOWN.
     */
    internal companion object {
        /**
         * Returns the corresponding PrivonorGender enum from a String value.
         *
         * @param gender The String value to be converted.
         * @return The corresponding PrivonorGender enum, or UNKNOWN if the value is unrecognized.
         */
        fun fromValue(gender: String?): PrivonorGender = when (gender) {
            "M" -> MALE
            "F" -> FEMALE
            "O" -> OTHER
            else -> UNKNOWN
        }
    }
}

/*
 * Lists the two ad formats, MRAID and VAST, as internal constants.
 */
package app.ad.format

internal enum class AdType {
    MRAID,
    VAST,
}

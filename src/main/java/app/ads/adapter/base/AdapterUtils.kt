/*
 * Small extensions shared by the adapters: walking a context chain to its activity, reading
 * manifest meta-data, hex digests of strings, JSON parsing through a JsonAdapter, setting view
 * visibility, reading a view's screen position, and a check on the bid's advanced-bidding value.
 * The digest helpers never throw; they log and report failures and return a string in every case.
 */
package app.ads.adapter.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.PointF
import android.view.View
import app.analytics.event.Severity
import app.assets.Logger
import app.client.ServiceContainer
import app.model.json.JsonAdapter
import io.privonor.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.programmatic.api.ssp.service.v1.RequestAdResponse
import org.json.JSONObject
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found; a context that is neither,
 * such as the application context, yields null.
 */
fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

/** A string of the app's manifest meta-data, or null when it is not set. */
internal fun Context.metaDataString(key: String): String? =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString(key)

fun String.sha1(): String {
    return hash("SHA-1")
}

fun String.md5(): String {
    return hash("MD5")
}

/**
 * Empty input is returned as is, without hashing. An unknown algorithm name or any other failure
 * is logged, reported as a warning when ServiceContainer is initialized, and turned into an empty
 * string.
 */
fun String.hash(algo: String): String {
    if (this.isEmpty()) {
        return this
    }

    val result =
        try {
            val digest = MessageDigest.getInstance(algo)
            digest.update(this.toByteArray())
            // Signum 1 reads the digest bytes as an unsigned number, so the hex text never carries
            // a minus sign.
            BigInteger(1, digest.digest()).toString(16)
        } catch (e: Exception) {
            Logger.logTrace("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report(
                    "TRY_OPTIONAL",
                    e,
                    Severity.WARNING,
                )
            }
            null
        }

    return result ?: ""
}

internal fun <T> JsonAdapter<T>.parseJson(json: String): T? {
    // The JSONObject constructor throws on text that is not a JSON object, and that exception is
    // not caught here.
    return fromJson(JSONObject(json))
}

fun View.makeGone() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.makeVisible() {
    this.visibility = View.VISIBLE
}

fun View.getScreenPosition(): PointF {
    val location = IntArray(2)
    // The array is filled with x and then y, in screen pixels.
    this.getLocationOnScreen(location)
    return PointF(location[0].toFloat(), location[1].toFloat())
}

val RequestAdResponse.isPrivonorBid: Boolean
    get() = this.bid_response.bidder.advanced_bidding == AdvancedBidding.PRIVONOR

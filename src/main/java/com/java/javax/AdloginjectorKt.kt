@file:JvmName("AdloginjectorKt")

package com.java.javax

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Matcher
import java.util.regex.Pattern

fun extractAppIdFromMarketLink(body: String): String? {
    val m: Matcher = pattern.matcher(body)
    return if (m.find()) {
        m.group(1)
    } else {
        null
    }
}


/**
 * Compiled once, on first use. Matching ignores case. The id may contain only letters, digits and
 * dots.
 */
val pattern: Pattern by lazy {
    Pattern.compile("^.+[?&]id=([a-z0-9\\.]+)(?:&|$).*$", Pattern.CASE_INSENSITIVE)
}

/**
 * Converts a large content string to a set of 4000 chars broken lines so that Android's logCat cannot crop it.
 */
fun largeLog(tag: String, content: String) {
    // Logs recursively in 4000-char pieces, so a 9000-char string is logged as 4000, 4000 and 1000
    // chars.
    if (content.length > 4000) {
        val chunk = content.substring(0, 4000)
        Log.d(tag, chunk)
        largeLog(tag, content.substring(4000))
    } else {
        Log.d(tag, content)
    }
}

@Throws(JSONException::class)
fun getRKSPriceValues(dataJson: JSONObject?): Pair<String?, String?> {
    // A missing "rks" or "__gg__" key throws JSONException. Only a null dataJson passes through as
    // null.
    val rksJson = dataJson?.getJSONObject("rks")
    val commonString = rksJson?.getString("__gg__")

    // The stored string is parsed as a query string behind a throwaway host. For example,
    // "pri=0.5&bid=abc" gives ("0.5", "abc"). A null string becomes "null", which yields two
    // nulls.
    val queryUri = Uri.parse("http://a.aa?$commonString")

    val price = queryUri.getQueryParameter("pri")
    val bid = queryUri.getQueryParameter("bid")

    return Pair(price, bid)
}

@Throws(IOException::class)
fun mintegralNetworkIntercept(url: String, inputStream: InputStream) {
    // The whole body is read into memory. Any failure, including invalid JSON in addBidRequest, is
    // swallowed, and the reader is always closed.
    val inputStreamReader = InputStreamReader(inputStream)
    val bufferedReader = BufferedReader(inputStreamReader)
    try {
        val body = bufferedReader.readText()

        if (url.startsWith("https://net.rayjump.com/openapi/ad/v3")) {
            MintegralStore.addBidRequest(body)
        }

    } catch (e: Exception) {
        // do nothing
    } finally {
        bufferedReader.close()
    }
}

fun mintegralUrlIntercept(request: String) {
    // Runs on a new thread and swallows every exception, so the caller never sees a failed lookup.
    Thread {
        try {
            // The "click?k=" check must come first, since such URLs also contain "click?". The
            // keyed form is resolved against stored bid responses, and the other form reads values
            // from the URL itself.
            if (request.contains("click?k=")) {
                val requestPair = MintegralStore.findMediaObjectForClick(request)

                val mediaObject = requestPair.first
                val dataJson = requestPair.second

                if (mediaObject != null) {
                    val pair = getRKSPriceValues(dataJson)
                    val price = pair.first
                    val bid = pair.second

                    TrackEvent.click(
                            "mintegral",
                            mediaObject.getString("package_name"),
                            "",
                            mediaObject.getString("id"),
                            price?.toDoubleOrNull(),
                            bid
                    )
                }
            } else if (request.contains("click?")) {
                // the url itself carries price, bid id, bundle id and campaign id
                val uri = Uri.parse(request)
                val price = uri.getQueryParameter("pri")
                val bid = uri.getQueryParameter("rid")
                val bundleId = uri.getQueryParameter("bdl")
                val creativeId = uri.getQueryParameter("cid")

                // Nothing is sent unless both price and rid are present. Returning here also skips
                // the impression checks below. A non-numeric price still sends, with a null count.
                if (price.isNullOrEmpty() || bid.isNullOrEmpty()) {
                    return@Thread
                }

                TrackEvent.click(
                    "mintegral",
                    bundleId ?: "",
                    "",
                    creativeId ?: "",
                    price.toDoubleOrNull(),
                    bid
                )
            }

            // This check is independent of the click branch, so one URL can emit both a click and
            // an impression.
            if (request.contains("/impression?k=")) {
                val requestPair = MintegralStore.findMediaObjectForImpression(request)

                val mediaObject = requestPair.first
                val dataJson = requestPair.second

                if (mediaObject != null) {
                    val pair = getRKSPriceValues(dataJson)
                    val price = pair.first
                    val bid = pair.second

                    TrackEvent.impression(
                            "mintegral",
                            mediaObject.getString("package_name"),
                            "",
                            mediaObject.getString("id"),
                            price?.toDoubleOrNull(),
                            bid
                    )
                }
            } else if (request.contains("impression?")) {
                val uri = Uri.parse(request)
                val price = uri.getQueryParameter("pri")
                val bid = uri.getQueryParameter("rid")
                val bundleId = uri.getQueryParameter("bdl")
                val creativeId = uri.getQueryParameter("cid")

                if (!price.isNullOrEmpty() && !bid.isNullOrEmpty()) {
                    TrackEvent.impression(
                        "mintegral",
                        bundleId ?: "",
                        "",
                        creativeId ?: "",
                        price.toDoubleOrNull(),
                        bid
                    )
                }
            }

        } catch (e: Exception) {
        }
    }.start()
}

fun mintegralUrlInterceptWindvane(request: String) {
    mintegralUrlIntercept(request)
}

fun processIntent(i: Intent, network: String) {
    Thread {
        try {
            // A null dataString throws here, and the catch drops the intent silently.
            val appId = extractAppIdFromMarketLink(i.dataString!!)

            if (appId != null && appId !== "") {
                TrackEvent.click(network, appId, "", "")
            }
        } catch (e: Exception) {
        }
    }.start()
}

fun mintegralMarketIntent(i: Intent) {
    // The label passed to processIntent becomes the event's network field.
    processIntent(i, "mintegral_oldlogic")
}

fun applovinMarketIntent(c: Context, i: Intent) {
    processIntent(i, "applovin")
}

fun adcolonyMarketIntent(c: Context, i: Intent) {
    processIntent(i, "adcolony")
}

fun vungleMarketIntent(c: Context, i: Intent) {
    processIntent(i, "vungle")
}

fun unityMarketIntent(i: Intent) {
    processIntent(i, "unity")
}

fun ironsourceMarketIntent(c: Context, i: Intent) {
    processIntent(i, "ironsource")
}

fun tapjoyMarketIntent(i: Intent) {
    processIntent(i, "tapjoy")
}

fun fyberMarketIntent(c: Context, i: Intent) {
    processIntent(i, "fyber")
}

fun unityRequest(url: String, body:String) {
    Thread {
        // Each prefix check is independent. Click and impression lookups can only succeed after
        // the matching bid request has been stored.
        try {
            // save the open bid request
            if (url.startsWith("https://auction.unityads.unity3d.com/v6/") ||
                    url.startsWith("https://auction-load.unityads.unity3d.com/v6/")) {
                UnityStore.addBidRequest(body)
            }
            if (url.startsWith("https://publisher-event.unityads.unity3d.com/events/v2/click/")) {
                val mediaObject = UnityStore.findMediaObjectForClick(url)

                if (mediaObject != null) {
                    TrackEvent.click(
                            "unity",
                            mediaObject.getString("appStoreId"),
                            "",
                            mediaObject.getString("campaignId")
                    )
                }
            }
            if (url.startsWith("https://publisher-event.unityads.unity3d.com/events/v2/video/video_start/")) {
                val mediaObject = UnityStore.findMediaObjectForImpression(url)

                if (mediaObject != null) {
                    TrackEvent.impression(
                            "unity",
                            mediaObject.getString("appStoreId"),
                            "",
                            mediaObject.getString("campaignId")
                    )
                }
            }

        } catch (e: Exception) {
        }
    }.start();
}

fun applovinImpressionEvent(adObject: JSONObject, fullResponse: JSONObject) {
    Thread {
        try {

            val videoUrl = if (adObject.has("video"))
                if (adObject.getString("video").startsWith("http://")) adObject.getString("video") else ""
                else ""

            val creativeId = adObject.getString("ad_id")
            // The id is searched in the whole serialized ad object, not in one field.
            val appId = extractAppIdFromMarketLink(adObject.toString())

            if (appId != null && appId != "") {
                TrackEvent.impression("applovin", appId, videoUrl, creativeId)
            }
        } catch (e: Exception) {}

    }.start()
}

fun applovinClickEvent(adObject: JSONObject, fullResponse: JSONObject) {
    Thread {
        try {

            val videoUrl = if (adObject.has("video"))
                if (adObject.getString("video").startsWith("http://")) adObject.getString("video") else ""
            else ""

            val creativeId = adObject.getString("ad_id")
            val appId = extractAppIdFromMarketLink(adObject.toString())

            if (appId != null && appId != "") {
                TrackEvent.click("applovin", appId, videoUrl, creativeId)
            }
        } catch (e: Exception) {}
    }.start()
}

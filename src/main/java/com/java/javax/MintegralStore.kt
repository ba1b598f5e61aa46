package com.java.javax

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Keeps parsed bid responses in memory for the life of the process, and entries are never removed.
 * Each method creates the list if it is still null.
 */
object MintegralStore {
    var storage: ArrayList<JSONObject>? = null

    private fun exists(obj: JSONObject): Boolean {
        if (MintegralStore.storage == null) {
            MintegralStore.storage = ArrayList<JSONObject>()
        }
        for (item in storage!!) {
            if (obj.toString() == item.toString()) {
                return true
            }
        }
        return false
    }

    @Synchronized
    @Throws(JSONException::class)
    fun addBidRequest(bidrequest: String) {
        if (MintegralStore.storage == null) {
            MintegralStore.storage = ArrayList<JSONObject>()
        }
        val newObj = JSONObject(bidrequest)
        // A new response is added only if no stored object has the same content.
        if (!exists(newObj)) {
            MintegralStore.storage!!.add(newObj)
        }
    }

    /**
     * Searches responses in insertion order and returns the first ad whose id is a substring of
     * the URL, paired with that response's "data" object. Any missing key stops the whole search,
     * is logged, and yields (null, null).
     */
    @Synchronized
    fun findMediaObjectForClick(clickUrl: String): Pair<JSONObject?, JSONObject?> {
        try {
            if (MintegralStore.storage == null) {
                MintegralStore.storage = ArrayList<JSONObject>()
            }
            for (item in storage!!) {
                val arrayLength = item.getJSONObject("data").getJSONArray("ads").length()
                for (i in 0 until arrayLength) {
                    val mediaObject = item.getJSONObject("data").getJSONArray("ads").getJSONObject(i)
                    if (clickUrl.contains(mediaObject.getString("id"))) {
                        return Pair(mediaObject, item.getJSONObject("data"))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ad.inject", "error mintegral: ${e.message}")
        }
        return Pair(null, null)
    }

    @Synchronized
    fun findMediaObjectForImpression(impressionUrl: String): Pair<JSONObject?, JSONObject?> {
        try {
            if (MintegralStore.storage == null) {
                MintegralStore.storage = ArrayList<JSONObject>()
            }
            for (item in storage!!) {
                val arrayLength = item.getJSONObject("data").getJSONArray("ads").length()
                for (i in 0 until arrayLength) {
                    val mediaObject = item.getJSONObject("data").getJSONArray("ads").getJSONObject(i)
                    if (impressionUrl.contains(mediaObject.getString("id"))) {
                        return Pair(mediaObject, item.getJSONObject("data"))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ad.inject", "error mintegral: ${e.message}")
        }
        return Pair(null, null)
    }
}

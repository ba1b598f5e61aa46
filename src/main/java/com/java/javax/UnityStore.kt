package com.java.javax

import org.json.JSONObject

/**
 * Process-wide store of parsed bid requests. Each method creates storage on first use, so any of
 * them may be called first.
 */
object UnityStore {



    var storage : ArrayList<JSONObject>? = null

    private fun exists(obj: JSONObject) : Boolean {
        if (storage == null) {
            storage = ArrayList<JSONObject>()
        }

        for(item in storage!!)  {
            if(obj.toString() == item.toString())
                return true
        }

        return false
    }

    @Synchronized
    fun addBidRequest(bidrequest: String) {
        if (storage == null) {
            storage = ArrayList<JSONObject>()
        }

        val newObj = JSONObject(bidrequest)

        if(!exists(newObj))
            storage!!.add(newObj)

    }

    /**
     * Returns the first media entry whose clickUrl, with backslashes removed, is a prefix of
     * clickUrl. Items without "media" are skipped, but an entry lacking "content" or "clickUrl"
     * throws JSONException.
     */
    @Synchronized
    fun findMediaObjectForClick(clickUrl: String): JSONObject?  {
        if (storage == null) {
            storage = ArrayList<JSONObject>()
        }


        for(item in storage!!)  {
            val media = item.optJSONObject("media") ?: continue
            val iterator = media.keys()

            while (iterator.hasNext()) {
                val key = iterator.next()
                val mediaValue = media.getJSONObject(key)

                val content = mediaValue.getString("content")

                val mediaJson = JSONObject(content)
                // Removing backslashes lets escaped slashes such as "\/" match a plain "/".
                val startClickString = mediaJson.getString("clickUrl").replace("\\", "")

                if(clickUrl.startsWith(startClickString ))
                    return mediaJson
            }
        }

        return null
    }

    /**
     * Same scan as findMediaObjectForClick, but it matches on videoEventUrls.video_start.
     */
    @Synchronized
    fun findMediaObjectForImpression(impressionUrl: String): JSONObject?  {
        if (storage == null) {
            storage = ArrayList<JSONObject>()
        }


        if(storage!=null) {
            for (item in storage!!) {
                val media = item.optJSONObject("media") ?: continue
                val iterator = media.keys()

                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val mediaValue = media.getJSONObject(key)

                    val content = mediaValue.getString("content")

                    val mediaJson = org.json.JSONObject(content)
                    val startClickString = mediaJson.getJSONObject("videoEventUrls").getString("video_start").replace("\\", "")

                    if (impressionUrl.startsWith(startClickString))
                        return mediaJson
                }
            }
        }

        return null
    }
}

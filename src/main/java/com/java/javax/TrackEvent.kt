package com.java.javax

import android.util.Log
import io.belriza.EventDetails
import io.belriza.InstanceManagerHack
import io.belriza.UserEvent

object TrackEvent {

    fun click(network: String, appId: String, videoURL: String, campaignID: String, price: Double? = null, bidId: String? = null) {
        try {
            // Throws ClassNotFoundException when the SDK is absent, so the event is logged and
            // dropped.
            Class.forName("io.belriza.UserEvent")

            val belriZaSdk = InstanceManagerHack.getInstanceIfAvailable()

            // With no SDK instance the event is dropped, not queued.
            if (belriZaSdk == null) {
                Log.e("ad.inject", "no belriza instance available")
                return
            }

            // join campaignId and bidId
            val totalCampaignId = if (bidId.isNullOrEmpty()) campaignID else "$campaignID|$bidId"

            // For example, campaign "c1" with bid "b9" is sent as "c1|b9". A null or empty bid
            // leaves the campaign id unchanged.
            val eventDetails = EventDetails("campaign_click")
            val event = UserEvent(eventDetails, network, appId, totalCampaignId)

            // The price is stored as the event count only when one is given.
            if (price != null) {
                event.setCount(price)
            }

            belriZaSdk.publishEvent(event.build())

            Log.d("ad.inject", "click event sent")
        } catch (e: ClassNotFoundException) {
            Log.e("ad.inject", "Fatal Exception: Belriza SDK is not available...")
        } catch (t: Exception) {
            Log.e(
                "ad.inject",
                "Fatal Exception for $network: ${t.message}"
            )
        }

    }

    /**
     * Same flow as click, but sends a "campaign_view" event.
     */
    fun impression(network: String, appId: String, videoURL: String, campaignID: String, price: Double? = null, bidId: String? = null) {
        try {
            Class.forName("io.belriza.UserEvent")

            val belriZaSdk = InstanceManagerHack.getInstanceIfAvailable()

            if (belriZaSdk == null) {
                Log.e("ad.inject", "no belriza instance available")
                return
            }

            // join campaignId and bidId
            val totalCampaignId = if (bidId.isNullOrEmpty()) campaignID else "$campaignID|$bidId"

            val eventDetails = EventDetails("campaign_view")
            val event = UserEvent(eventDetails, network, appId, totalCampaignId)

            if (price != null) {
                event.setCount(price)
            }

            belriZaSdk.publishEvent(event.build())

            Log.d("ad.inject", "impression event sent")
        } catch (e: ClassNotFoundException) {
            Log.e("ad.inject", "Fatal Exception: Belriza SDK is not available...")
        } catch (t: Exception) {
            Log.e(
                "ad.inject",
                "Fatal Exception for $network: ${t.message}"
            )
        }

    }

}

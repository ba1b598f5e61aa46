package com.java.javax

import android.content.Intent
import android.net.Uri
import io.belriza.BelriZaSdk
import io.belriza.InstanceManager
import io.belriza.UserEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdloginjectorTest {

    private lateinit var sdk: BelriZaSdk

    @Before
    fun setUp() {
        setEventSdkInstance(null)
        MintegralStore.storage = null
        UnityStore.storage = null
        sdk = InstanceManager.getInstance { BelriZaSdk() }
    }

    @Test
    fun mintegralBidResponseThenClickAndImpressionUrlsGiveCampaignEvents() {
        val body = """{"data":{"ads":[{"id":"ad42","package_name":"com.example.game"}],
            "rks":{"__gg__":"pri=0.75&bid=bid9"}}}"""
        mintegralNetworkIntercept("https://net.rayjump.com/openapi/ad/v3?x=1", body.byteInputStream())
        mintegralUrlIntercept("https://net.rayjump.com/click?k=ad42")
        mintegralUrlIntercept("https://net.rayjump.com/impression?k=ad42")

        val events = awaitEvents(2).sortedBy { it.details.name }
        assertEquals(listOf("campaign_click", "campaign_view"), events.map { it.details.name })
        for (event in events) {
            assertEquals("mintegral", event.network)
            assertEquals("com.example.game", event.appId)
            assertEquals("ad42|bid9", event.campaignId)
            assertEquals(0.75, event.count!!, 0.0)
        }
    }

    @Test
    fun plainClickUrlCarriesItsOwnValues() {
        mintegralUrlIntercept("https://net.rayjump.com/click?pri=1.5&rid=r7&bdl=com.example.app&cid=c3")
        // Without price and rid nothing is sent.
        mintegralUrlIntercept("https://net.rayjump.com/click?bdl=com.example.other&cid=c4")

        val event = awaitEvents(1).single()
        assertEquals("campaign_click", event.details.name)
        assertEquals("com.example.app", event.appId)
        assertEquals("c3|r7", event.campaignId)
        assertEquals(1.5, event.count!!, 0.0)
    }

    @Test
    fun unityAuctionThenClickAndVideoStartGiveClickAndView() {
        val click = "https://publisher-event.unityads.unity3d.com/events/v2/click/abc"
        val start = "https://publisher-event.unityads.unity3d.com/events/v2/video/video_start/abc"
        val content = """{"clickUrl":"${click.replace("/", "\\/")}","videoEventUrls":{"video_start":"$start"},
            "appStoreId":"1234","campaignId":"camp1"}"""
        val body = org.json.JSONObject().put("media",
            org.json.JSONObject().put("m1", org.json.JSONObject().put("content", content))).toString()
        unityRequest("https://auction.unityads.unity3d.com/v6/games/1/requests", body)
        awaitTrue { UnityStore.storage?.size == 1 }
        unityRequest("$click?ts=1", "")
        unityRequest("$start?ts=2", "")

        val events = awaitEvents(2).sortedBy { it.details.name }
        assertEquals(listOf("campaign_click", "campaign_view"), events.map { it.details.name })
        assertTrue(events.all { it.network == "unity" && it.appId == "1234" && it.campaignId == "camp1" })
    }

    @Test
    fun marketIntentWithTheIdLastGivesAClickForThatNetwork() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"))
        vungleMarketIntent(RuntimeEnvironment.getApplication(), intent)

        val event = awaitEvents(1).single()
        assertEquals("campaign_click", event.details.name)
        assertEquals("vungle", event.network)
        assertEquals("com.example.game", event.appId)
    }

    @Test
    fun applovinAdObjectGivesViewAndClickWithTheAppIdOfItsMarketLink() {
        val ad = org.json.JSONObject()
            .put("ad_id", "al1")
            .put("click_url", "market://details?id=com.example.applovin&referrer=x")
        applovinImpressionEvent(ad, org.json.JSONObject())
        applovinClickEvent(ad, org.json.JSONObject())

        val events = awaitEvents(2).sortedBy { it.details.name }
        assertEquals(listOf("campaign_click", "campaign_view"), events.map { it.details.name })
        assertTrue(events.all { it.network == "applovin" && it.appId == "com.example.applovin" && it.campaignId == "al1" })
    }

    @Test
    fun withoutAnEventSdkInstanceNothingIsPublished() {
        setEventSdkInstance(null)
        TrackEvent.click("vungle", "com.example.game", "", "c1")
        TrackEvent.impression("vungle", "com.example.game", "", "c1")
        assertEquals(null, io.belriza.InstanceManagerHack.getInstanceIfAvailable())
        assertTrue(sdk.publishedEvents.isEmpty())
    }

    private fun awaitEvents(count: Int): List<UserEvent> {
        awaitTrue { sdk.publishedEvents.size >= count }
        Thread.sleep(100)
        return synchronized(sdk.publishedEvents) { sdk.publishedEvents.toList() }.also { assertEquals(count, it.size) }
    }

    private fun awaitTrue(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(condition())
    }

    private fun setEventSdkInstance(value: BelriZaSdk?) {
        InstanceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(InstanceManager, value)
    }
}

package io.privonor.programmatic.sdk

import backend.Backend
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PrivonorProgrammatic.setAutoReload as the expiry reload reads it. (LoadAdTest follows the id of
 * setUserId into the ad request, and the reloads of setAutoReload(true) up to their limit.)
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingsTest {

    @Test
    fun autoReloadTurnedOffAfterAReloadStopsTheNextOne() {
        TestBackend.connect()
        val id = "interstitial-vast"
        val requests = { TestBackend.backend.received(Backend.REQUEST_AD).size }
        fun load() = Recorder().also { PrivonorProgrammatic.loadAd(Configuration(id), it) }.await()
        fun expire() {
            val repo = PrivonorProgrammatic.getAdManager().adCacheManager
            val ad = repo.loadAdResponse(id, PlacementType.VIDEO_INTERSTITIAL)!!
            repo.storeAdResponse(ad.copy(createdAt = ad.createdAt - 3_600_001))
            assertFalse(PrivonorProgrammatic.isAdAvailable(id))
        }

        PrivonorProgrammatic.setAutoReload(true)
        load()
        val before = requests()
        expire()
        TestBackend.await("the reload") { requests() == before + 1 }
        // The reload may still hold the load slot; this load then only hears its end.
        load()

        PrivonorProgrammatic.setAutoReload(false)
        expire()
        Thread.sleep(300)
        assertEquals(before + 1, requests())
    }
}

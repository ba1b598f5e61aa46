package io.privonor.programmatic.sdk

import android.os.Looper
import app.client.ServiceContainer
import backend.Backend
import io.privonor.programmatic.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.programmatic.api.shared.placement.v1.PlacementType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The billing notice of a shown ad when the billing tracker fails: retried, kept, resent on a later
 * load, dropped after its last failed resend. (MraidShowTest sees the notice of a shown ad arrive.)
 */
@RunWith(RobolectricTestRunner::class)
class BillingNoticeTest {
    private val backend get() = TestBackend.backend
    private lateinit var auctionId: String

    @Before
    fun setUp() {
        TestBackend.connect()
        backend.billingFailures.set(0)
    }

    private fun notices() = backend.received(Backend.BILLING_NOTIFY).count { (it.content as NotifyRequest).tracking.auction.id == auctionId }

    private fun pending() = ServiceContainer.billingTracker.loadPendingRequests().map { it.tracking.auction.id }

    private fun load() = Recorder().also { PrivonorProgrammatic.loadAd(Configuration("interstitial-vast"), it) }.await()

    /** Loads an ad and sends its notice, as showing it does, while the tracker fails [failures] times. */
    private fun showWhileTrackerFails(failures: Int) {
        load()
        val ad = PrivonorProgrammatic.getAdManager().adCacheManager.loadAdResponse("interstitial-vast", PlacementType.VIDEO_INTERSTITIAL)!!
        auctionId = ad.adResponse.bid_response.id
        backend.billingFailures.set(failures)
        ServiceContainer.billingTracker.sendBurl(ad.adResponse)
        // Each retry waits a second on the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (auctionId !in pending() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertEquals("the first try and three retries", 4, notices())
        assertEquals(listOf(auctionId), pending())
    }

    /** A later load resends what is kept. */
    private fun resendOnLoad(expectedNotices: Int) {
        load()
        TestBackend.await("resend $expectedNotices") { notices() == expectedNotices }
    }

    @Test
    fun failedNoticeIsRetriedThenKeptAndSentAgainOnALaterLoad() {
        showWhileTrackerFails(4)
        TestBackend.await("the FAIL_BURL report") { backend.received.any { "FAIL_BURL" in it.content.toString() } }

        resendOnLoad(5)
        TestBackend.await("the notice leaves the kept ones") { pending().isEmpty() }
        load()
        Thread.sleep(300)
        assertEquals(5, notices())
    }

    @Test
    fun keptNoticeIsDroppedAfterItsLastFailedResend() {
        showWhileTrackerFails(4 + 3)
        resendOnLoad(5)
        resendOnLoad(6)
        assertEquals(listOf(auctionId), pending())
        resendOnLoad(7)
        TestBackend.await("the notice is dropped") { pending().isEmpty() }
        load()
        Thread.sleep(300)
        assertEquals(7, notices())
        assertTrue(backend.received.any { "FAIL_PENDING_BURL" in it.content.toString() })
    }
}

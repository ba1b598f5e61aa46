/*
 * Checks that enabling an ad network adapter with a blank required id, or with null, leaves it
 * unregistered and disabled in ServiceContainer's adapter factory. Mintegral is passed null and
 * then a blank-id info, and the factory's model, its enabled state and a log line are checked.
 * Meta is then registered with full info, started on the main looper, and unregistered with null
 * to see its started flag cleared.
 */
package io.privonor.programmatic.sdk

import android.os.Looper
import android.util.Log
import app.client.ServiceContainer
import io.privonor.programmatic.sdk.adapter.MetaAdapterInfo
import io.privonor.programmatic.sdk.adapter.MintegralAdapterInfo
import io.privonor.programmatic.sdk.adapter.PrivonorAdaptersType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * PrivonorProgrammatic.enable*Adapter with info that is not registered. (Valid info: before
 * initialize in InitializeTest, after it in NetworkBidsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class AdapterRegistrationTest {

    @Test
    fun blankRequiredIdIsLoggedAndNotRegisteredAndNullUnregisters() {
        TestBackend.connect()
        val factory = ServiceContainer.adapterFactory
        // Null first clears any Mintegral registration left by earlier tests, so the checks below
        // see only the blank-id call.
        PrivonorProgrammatic.enableMintegralAdapter(null)
        // The second id is a single space; the log check expects it to count as blank.
        PrivonorProgrammatic.enableMintegralAdapter(
            MintegralAdapterInfo("mintegral-app", " ", "mintegral-placement", "mintegral-unit")
        )
        assertFalse(PrivonorAdaptersType.MINTEGRAL in factory.adaptersModel())
        assertFalse(factory.isAdapterEnabled(PrivonorAdaptersType.MINTEGRAL))
        // A rejection is logged at INFO level under this tag, matched by message prefix.
        assertTrue(ShadowLog.getLogsForTag("PrivonorProgrammatic").any {
            it.type == Log.INFO && it.msg.startsWith("Invalid adapter(MINTEGRAL) info")
        })

        PrivonorProgrammatic.enableMetaAdapter(MetaAdapterInfo("meta-app", "meta-placement"))
        // Idling runs the work posted to the main looper, so Meta's initializedFlag can be set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val meta = factory.getAdapter(PrivonorAdaptersType.META)!!
        assertTrue(factory.isAdapterEnabled(PrivonorAdaptersType.META) && meta.initializedFlag.get())
        PrivonorProgrammatic.enableMetaAdapter(null)
        assertFalse(PrivonorAdaptersType.META in factory.adaptersModel())
        assertFalse(factory.isAdapterEnabled(PrivonorAdaptersType.META))
        // The adapter object read before unregistering has its flag reset too.
        assertFalse(meta.initializedFlag.get())
    }
}

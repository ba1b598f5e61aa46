package com.ironsource.adqualitysdk.sdk.webview

import android.graphics.Bitmap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DelegatingWebViewClientTest {

    private val calls = mutableListOf<String>()
    private val response = WebResourceResponse("text/plain", "utf-8", null)

    private inner class Recording(val name: String, val overrides: Boolean = false, val throws: Boolean = false) :
        WebViewClient() {
        private fun record(call: String) {
            calls.add("$name.$call")
            if (throws) throw IllegalStateException(call)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = record("started")
        override fun onPageFinished(view: WebView?, url: String?) = record("finished")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) =
            record("error")

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            record("override")
            return overrides
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            record("intercept")
            return if (name == "primary") response else null
        }
    }

    @Test
    fun eachCallbackReachesTheSecondaryThenThePrimary() {
        val client = DelegatingWebViewClient(Recording("primary"), Recording("secondary"))
        client.onPageStarted(null, "https://a.example", null)
        client.onPageFinished(null, "https://a.example")
        assertFalse(client.shouldOverrideUrlLoading(null, "https://a.example"))
        assertSame(response, client.shouldInterceptRequest(null, "https://a.example"))
        client.onReceivedError(null, -2, "lookup", "https://a.example")

        val expected = listOf("started", "finished", "override", "intercept", "error")
            .flatMap { listOf("secondary.$it", "primary.$it") }
        assertEquals(expected, calls)
    }

    @Test
    fun aSecondaryThatOverridesEndsTheUrlLoadingThere() {
        val client = DelegatingWebViewClient(Recording("primary"), Recording("secondary", overrides = true))
        assertTrue(client.shouldOverrideUrlLoading(null, "https://a.example"))
        assertEquals(listOf("secondary.override"), calls)
    }

    @Test
    fun aThrowingSecondaryDoesNotStopThePrimary() {
        val client = DelegatingWebViewClient(Recording("primary"), Recording("secondary", throws = true))
        client.onPageStarted(null, "https://a.example", null)
        client.onPageFinished(null, "https://a.example")
        assertFalse(client.shouldOverrideUrlLoading(null, "https://a.example"))
        client.onReceivedError(null, -2, "lookup", "https://a.example")

        val expected = listOf("started", "finished", "override", "error")
            .flatMap { listOf("secondary.$it", "primary.$it") }
        assertEquals(expected, calls)
    }
}

package app.ui.main.webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * A callbacks interface for onPageFinished/etc callbacks.
 */
interface WebViewCallbacks {
    /**
     * @see [android.webkit.WebViewClient.onPageFinished]
     */
    fun onPageFinished(view: WebView?, url: String?)

    /**
     * @see [android.webkit.WebViewClient.onReceivedHttpError]
     */
    fun onHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    )

    /**
     * @see [android.webkit.WebViewClient.onRenderProcessGone]
     */
    fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean

    /**
     * @see [android.webkit.WebViewClient.shouldInterceptRequest]
     */
    fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse?

    /**
     * @see [android.webkit.WebViewClient.shouldOverrideUrlLoading]
     */
    fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean?
}

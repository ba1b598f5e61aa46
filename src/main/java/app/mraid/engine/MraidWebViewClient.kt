/*
 * Routes WebView callbacks for the MRAID page to MraidViewModel. Navigations to mraid: URLs are
 * treated as bridge calls: the host selects an MraidAction, the view model handles it, and a
 * nativeCallComplete command is queued back to the page. A finished page hands over to
 * onMraidPageFinished, while the remaining callbacks only log.
 */
package app.mraid.engine

import app.assets.Logger
import app.ui.main.webview.WebViewCallbacks
import app.ui.mraid.MraidAction

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

internal class MraidWebViewClient(
    private val viewModel: MraidViewModel
) : WebViewCallbacks {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing request or URL is reported as not handled.
        val uri = request?.url ?: return false
        return when (uri.scheme) {
            "mraid" -> {
                // The URL host names the bridge command
                val host = uri.host
                // Hosts that match no label become UNKNOWN, which handleMraidCall forwards to
                // methodData.
                val method = MraidAction.values().firstOrNull { it.label == host } ?: MraidAction.UNKNOWN
                // Only CLOSE and OPEN have tracking names; other actions pass an empty event.
                val event = when (method) {
                    MraidAction.CLOSE -> MRAID_CLOSE
                    MraidAction.OPEN -> MRAID_CLICKTRACKING
                    else -> ""
                }
                viewModel.handleMraidCall(method, uri, event)
                // Queued after handling so the page learns the call finished; the true result
                // marks the URL as consumed.
                viewModel._jsCommands.value = "window.privonorBridge.nativeCallComplete('${method.label}')"
                true
            }
            else -> false
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        Logger.logWarning("MraidWebViewClient#shouldInterceptRequest: " +
            "url: ${request?.url} method: ${request?.method}")
        // Returning null leaves every request to the default loading path.
        return null
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.logWarning("MraidWebViewClient#onPageFinished: is called")
        viewModel.onMraidPageFinished()
    }

    override fun onHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        Logger.logWarning("onReceivedHttpError: request: $request and error: $errorResponse")
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Logger.logWarning("onRenderProcessGone: detail: $detail")
        // Returns true, reporting the render process crash as handled.
        return true
    }
}

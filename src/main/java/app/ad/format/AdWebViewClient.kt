package app.ad.format

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.client.ServiceContainer
import app.error.SdkException
import app.mraid.engine.MraidEngine
import app.ui.main.webview.WebViewCallbacks

internal class AdWebViewClient(
    private val listener: WebViewCallbacks?,
    private val engine: MraidEngine
) :
    WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // with an MRAID wrapper present, pages loaded from the MRAID host itself are ignored
        if (engine.mraidWrapperPresent) {
            // A null URL is dropped while a wrapper is present, but is still forwarded when no
            // wrapper is present.
            if (url != null && !url.contains("https://mraid.vendor.example")) {
                engine.onPageFinished(listener, url)
            }
        } else {
            engine.onPageFinished(listener, url)
        }

        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        listener?.onHttpError(view, request, errorResponse)
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // The reporter is only reached through ServiceContainer, so nothing is reported before it
        // is initialized.
        if (ServiceContainer.isInitialized()) {
            // The crash and priority details exist only from API 26 (O). Older devices get fixed
            // text.
            val reason =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "crashed? ${detail?.didCrash()} with priorityAt ${detail?.rendererPriorityAtExit()}"
                else "system ran out of memory"

            ServiceContainer.reporter.report(
                "WEBVIEW_RENDER_PROCESS_GONE",
                SdkException("webview Render process is gone with reason: $reason"),
            )
        }
        // Returning true tells WebView the loss was handled. Without a listener it defaults to
        // true, since false lets the app crash.
        return listener?.onRenderProcessGone(view, detail) ?: true
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Requests for mraid.js never reach the listener and load normally.
        if (request?.url?.lastPathSegment == "mraid.js") {
            return null
        }
        return listener?.shouldInterceptRequest(view, request)
            ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * Lets the listener decide how to handle the URL, falling back to the default handling.
     * @param view    The WebView that is rendering in our app.
     * @param request The WebResourceRequest containing the URI to check.
     * @return If we handled it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null answer from the listener falls back to WebView's default.
        return listener?.shouldOverrideUrlLoading(view, request)
            ?: super.shouldOverrideUrlLoading(view, request)
    }
}

/*
 * Loads HTML ad markup into a lazily created WebView, injects an MRAID script into the page once
 * it finishes loading, and then tells the listener the page is ready. prepare queues the script
 * build on the executor and then sets up the WebView. loadData starts a load. onPageFinished
 * checks for mraid, injects the script if needed, checks again and runs the ready steps. The steps
 * share atomic flags that only reset clears in full, so a new load must go through reset, which
 * loadData does itself.
 */
package app.mraid.engine

import android.content.Context
import android.graphics.Color
import android.util.Base64
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ad.format.AdWebViewClient
import app.analytics.event.Severity
import app.assets.Logger
import app.async.AsyncExecutor
import app.client.ServiceContainer
import app.ui.main.webview.WebViewCallbacks
import app.ui.mraid.MraidScriptLoader
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean

internal class MraidEngine(private val context: Context, private val executor: AsyncExecutor) {
    /**
     * Created on first use, which happens only when buildScript runs.
     */
    private val scriptSource by lazy { MraidScriptLoader() }

    /**
     * Set by loadData and cleared by onPageFinished or reset.
     */
    internal val dataLoadingFlag by lazy { AtomicBoolean(false) }

    /**
     * Set in onPageFinished and cleared only by reset.
     */
    private val pageLoadedFlag by lazy { AtomicBoolean(false) }

    /**
     * Holds the result of the latest mraid check in the page.
     */
    internal val mraidInjectedFlag by lazy { AtomicBoolean(false) }

    /**
     * Lets a listener be told about a finished page at most once per reset.
     */
    private val pageFinishedFlag by lazy { AtomicBoolean(false) }

    @Volatile
    private var injectionScript: String? = null

    internal var webView: WebView? = null

    /**
     * Set by a plain substring test on the markup given to loadData.
     */
    @Volatile
    var mraidWrapperPresent: Boolean = false

    private fun buildScript() {
        injectionScript = try {
            // URLEncoder turns spaces into "+", so each "+" is swapped for "%20" to let
            // decodeURIComponent restore them. For example, "a b" becomes "a+b" and then "a%20b".
            // A literal "+" is already encoded as "%2B", so the swap leaves it alone.
            val encodedScript = URLEncoder.encode(
                scriptSource.loadMraidScript(context), "UTF-8"
            ).replace(
                oldValue = "+", newValue = "%20"
            )

            // Base64 keeps quotes and line breaks out of the JS string literal. The page reverses
            // the steps with atob and then decodeURIComponent.
            val base64Script = Base64.encodeToString(
                encodedScript.toByteArray(
                    charset = Charsets.UTF_8
                ), Base64.NO_WRAP
            )

            """
                    (function() { 
                    if("undefined" != typeof mraid) return; 
                    var parent = document.getElementsByTagName('head').item(0); 
                    var script = document.createElement('script'); 
                    script.type = 'text/javascript'; 
                    script.innerHTML = decodeURIComponent(window.atob('$base64Script')); 
                    parent.appendChild(script); 
                    })()
            """.trimIndent()
        } catch (e: Exception) {
            // The failure is reported only when ServiceContainer is initialized. The null result
            // leaves ensureScript free to retry on the next prepare.
            Logger.logError("tryOptional WARNING", e)
            if (ServiceContainer.isInitialized()) {
                ServiceContainer.reporter.report("TRY_OPTIONAL", e, Severity.WARNING)
            }
            null
        }
    }

    fun isBusy(): Boolean {
        // True while a load is pending, or once a page has loaded and until reset.
        return pageLoadedFlag.get() || dataLoadingFlag.get()
    }


    private fun ensureScript() {
        // A script that is already built is not built again.
        if (injectionScript.isNullOrEmpty()) {
            executor.executeOn(command = ::buildScript)
        }
    }

    fun reset() {
        dataLoadingFlag.set(false)
        pageLoadedFlag.set(false)
        pageFinishedFlag.set(false)
        mraidInjectedFlag.set(false)
        mraidWrapperPresent = false
    }

    fun loadData(data: String) {
        // Calls are dropped while a load is pending or after a page has finished, because
        // pageLoadedFlag is only cleared by reset.
        if (isBusy()) {
            return
        }
        // Clears the flags left from any earlier page before the new load starts.
        reset()

        dataLoadingFlag.set(true)
        mraidWrapperPresent = data.contains("id=\"privonor-mraid-wrapper\"")
        webView?.loadDataWithBaseURL(
            "https://mraid.vendor.example", data, "text/html", "UTF-8", null
        )
    }

    fun prepare(
        clearWebView: Boolean = false,
        listener: WebViewCallbacks? = null,
        onComplete: () -> Unit = {}
    ) {
        ensureScript()
        // Runs after the script build is queued, but nothing here waits for that build to finish.
        executor.executeCommand {
            setUpWebView(clearWebView, onComplete, listener)
        }
    }

    fun loadJavascript(javascript: String) {
        webView?.let { view ->
            if (javascript.isEmpty()) {
                return@let
            }
            // The prefix makes loadUrl run the text as script instead of going to it.
            view.loadUrl(
                if (javascript.startsWith("javascript:")) javascript else ("javascript:$javascript")
            )
        }
    }

    fun onPageFinished(listener: WebViewCallbacks?, url: String?) {
        dataLoadingFlag.set(false)
        pageLoadedFlag.set(true)

        val pageFinishedTask = {
            // notify JS Engine that flow ended and ad is ready to be rendered.
            if (mraidInjectedFlag.get()) {
                loadJavascript("privonorBridge.notifyReadyEvent();")
            }

            // that means we started ad data loading without passing a listener
            if (listener == null) {
                Logger.logWarning("MraidEngine#pauseLoading: onPause")
                webView?.onPause()
            }

            if (pageFinishedFlag.compareAndSet(false, listener != null)) {
                Logger.logWarning("MraidEngine#handleOnPageFinish: calling client for pageFinished")
                listener?.onPageFinished(webView, url)
            }
        }


        // Nothing is injected or reported until the script has been built. A page that already
        // has mraid (a creative with its own) is reported finished without injecting.
        injectionScript?.let { script ->
            checkMraidInjected {
                if (!it) {
                    loadJavascript(script)
                    // If mraid is still missing after injection, only a debug line is logged and
                    // the listener is not told.
                    checkMraidInjected { injected ->
                        if (injected) {
                            pageFinishedTask()
                        } else {
                            Logger.logDebug("mraid is not injected yet.")
                        }
                    }
                } else {
                    pageFinishedTask()
                }
            }
        }

    }

    private fun setUpWebView(
        clearWebView: Boolean, onComplete: () -> Unit, listener: WebViewCallbacks?
    ) {
        // A clear drops all flags and the old view, so a new one is built below.
        if (clearWebView) {
            reset()

            // Completely reset the WebView
            webView?.removeAllViews()
            webView?.destroy()
            webView = null
        }
        // The listener reaches the client only when a new view is built here. A prepare without a
        // clear keeps the earlier client.
        if (webView == null) {
            val newWebView = WebView(context)
            newWebView.settings.apply {
                javaScriptEnabled = true

                databaseEnabled = true
                mediaPlaybackRequiresUserGesture = false
            }
            newWebView.isScrollContainer = false
            newWebView.isVerticalScrollBarEnabled = false
            newWebView.isHorizontalScrollBarEnabled = false
            newWebView.setBackgroundColor(Color.TRANSPARENT)
            newWebView.webViewClient = AdWebViewClient(listener, this)
            newWebView.webChromeClient = (object : WebChromeClient() {
                // Returning true marks each console message as handled.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    return true
                }
            })
            this.webView = newWebView
        }
        onComplete()
    }

    fun checkMraidInjected(onCheck: (Boolean) -> Unit) {
        webView?.evaluateJavascript(
            """
                (function() { 
                if('undefined' != typeof mraid) return true; else return false; })()
            """.trimIndent(), { onMraidCheckResult(onCheck, it) })
    }

    private fun onMraidCheckResult(
        onCheck: (Boolean) -> Unit, result: String?
    ) {
        // The result is the JSON text of the script value. Only "true", in any case, gives true;
        // null or any other text gives false.
        val exist = result?.toBoolean() ?: false
        Logger.logWarning("MraidEngine#checkMraidInjected: exist: $exist")
        mraidInjectedFlag.set(exist)
        onCheck(exist)
    }
}

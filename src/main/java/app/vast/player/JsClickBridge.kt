/*
 * Lets page JavaScript report a clicked URL, possibly null, to the view model's JS click handler.
 */
package app.vast.player

import android.webkit.JavascriptInterface
import app.ad.format.AdPlayerViewModel

internal class JsClickBridge(private val viewModel: AdPlayerViewModel) {

    @JavascriptInterface
    fun onClick(url: String?) {
        viewModel.onJsClick(url)
    }
}

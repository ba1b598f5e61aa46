package app.network

import app.assets.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class LoggingCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.logDebug("error: ", e)
    }

    /**
     * Responses are only closed here; only transport failures are logged at debug level.
     */
    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}

/*
 * Wraps an OkHttp client for raw requests, blocking downloads into app storage, and asynchronous
 * fetches. All calls share one derived client that adds a logging interceptor. Downloaded bodies
 * are streamed to filesDir/privonor/media, and the file's absolute path is returned.
 */
package app.network

import android.content.Context
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class HttpDownloader(private val context: Context, private val client: OkHttpClient) {

    /**
     * The derived client is built on first use, so constructing this class creates no client until
     * a request is made.
     */
    private val lazyClient = lazy {
        client.newBuilder().addInterceptor(LoggingInterceptor(false)).build()
    }

    val httpClient: OkHttpClient
        get() = lazyClient.value

    fun send(
        method: String,
        url: String,
        body: String?,
        headers: Map<String, String>
    ): Response {
        val request =
            Request.Builder()
                .method(method, body?.toRequestBody())
                .url(url)
                .headers(headers.toHeaders())
                .build()
        // Runs synchronously on the calling thread, and the caller owns the returned Response and
        // must close it. A null body sends the request without one.
        return httpClient.newCall(request).execute()
    }

    fun downloadToFile(url: String, fileName: String): String {
        val request = Request.Builder().get().url(url).build()
        val response = httpClient.newCall(request).execute()
        // A non-2xx status is closed and returns an empty string instead of a path, so callers
        // must treat "" as failure.
        return if (response.isSuccessful) {
            // use closes the body stream after copying, which also ends the response.
            response.body?.byteStream().use { stream ->
                return@use saveStream(fileName, stream)
            }
        } else {
            response.close()
            ""
        }
    }

    fun enqueue(
        url: String,
        responseCallback: Callback
    ): Unit {
        val request =
            Request.Builder().get().url(url).build()
        // Returns at once, and the outcome reaches the callback on an OkHttp worker thread.
        httpClient.newCall(request).enqueue(responseCallback)
    }

    fun saveStream(fileName: String, input: InputStream?): String {
        // Files go under filesDir/privonor/media. An existing file with the same name is overwritten.
        val mediaPath = context.filesDir.absolutePath + "/privonor/media"
        val mediaFolder = File(mediaPath)
        if (!mediaFolder.exists()) {
            mediaFolder.mkdirs()
        }

        val file = File(mediaFolder, fileName)
        FileOutputStream(file).use { output ->
            BufferedInputStream(input).use { inputStream ->
                val dataBuffer = ByteArray(32 * 1024)
                var bytesRead: Int
                // Copies in 32 KiB chunks until read returns -1. For example, a 70 KiB file takes
                // three reads of 32, 32 and 6 KiB.
                while (inputStream.read(dataBuffer).also { bytesRead = it } != -1) {
                    output.write(dataBuffer, 0, bytesRead)
                }
            }
            output.flush()
            return file.absolutePath
        }
    }

}

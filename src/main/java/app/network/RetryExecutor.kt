/*
 * Runs a gRPC call through the async executor and runs it again, one second later, after each
 * failure the model accepts. The model's attempts counter is shared state: each retry increments
 * it before resubmitting. The model's callback sees only the final success or failure.
 */
package app.network

import android.os.Handler
import android.os.Looper
import app.async.AsyncExecutor
import com.squareup.wire.GrpcCall
import java.io.IOException

internal class RetryExecutor(private val executor: AsyncExecutor) {

    fun <S : Any, R : Any> execute(retryModel: RetryModel<S, R>) {
        executor.runAsync(command = {
            attempt(retryModel, this)
        })
    }

    private fun <S : Any, R : Any> attempt(
        retryModel: RetryModel<S, R>,
        retryExecutor: RetryExecutor
    ) {
        retryModel.grpcCall.invoke()
            .enqueue(
                retryModel.request,
                object : GrpcCall.Callback<S, R> {
                    override fun onFailure(call: GrpcCall<S, R>, exception: IOException) {
                        // With attempts starting at 0, failures at 0, 1 and 2 retry, so at most
                        // four calls are made before the failure is passed on.
                        if (retryModel.attempts < 3 && retryModel.shouldRetry(exception)) {
                            // The delay uses this thread's looper if it has one, else the main
                            // looper.
                            Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed({
                                retry(retryModel, retryExecutor)
                            }, 1000)
                        } else {
                            retryModel.callback?.onFailure(call, exception)
                        }
                    }

                    override fun onSuccess(call: GrpcCall<S, R>, response: R) {
                        retryModel.callback?.onSuccess(call, response)
                    }
                }
            )
    }

    private fun <S : Any, R : Any> retry(
        retryModel: RetryModel<S, R>,
        retryExecutor: RetryExecutor,
    ) {
        retryModel.attempts++
        retryExecutor.execute(
            retryModel
        )
    }
}

/*
 * Runs work on one of three lazily created executors, chosen by ExecutionThread. runAsync wraps a
 * Callable's outcome in PrivonorResults and passes it to a callback on the observing executor. A
 * shared instance comes from instance().
 */
package app.async

import io.privonor.programmatic.domain.PrivonorResults
import java.util.concurrent.Callable
import java.util.concurrent.Executors

internal class AsyncExecutor {

    /**
     * Single thread, so Default tasks run one at a time in submission order.
     */
    private val defaultExecutor = lazy { Executors.newSingleThreadExecutor() }
    private val ioExecutor =
        lazy { Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()) }
    private val commandExecutor = lazy { Scheduler() }

    fun executeCommand(command: Runnable) = commandExecutor.value.execute(command)

    fun executeOn(triggerOn: ExecutionThread = ExecutionThread.IO, command: Runnable) {
        when (triggerOn) {
            ExecutionThread.Default -> defaultExecutor.value.execute(command)
            ExecutionThread.MainThread -> executeCommand(command)
            else -> ioExecutor.value.execute(command)
        }
    }

    internal fun <T> runAsync(
        triggerOn: ExecutionThread = ExecutionThread.IO,
        observeOn: ExecutionThread = ExecutionThread.MainThread,
        command: Callable<T>,
        callback: (PrivonorResults<T>) -> Unit = {}
    ) {
        executeOn(triggerOn) {
            // Only Exception is caught. An Error thrown by the command escapes on the worker
            // thread, and the callback never runs.
            val results = try {
                PrivonorResults.Success(command.call())
            } catch (e: Exception) {
                PrivonorResults.Fail(e)
            }

            when {
                // When both targets match, the callback runs in this task without another hop. For
                // example, runAsync(IO, IO) calls back on the IO pool thread that ran the command.
                triggerOn == observeOn -> callback(results)
                else -> deliverResult(observeOn, results, callback)
            }
        }
    }

    private fun <T> deliverResult(
        observeOn: ExecutionThread,
        results: PrivonorResults<T>,
        callback: (PrivonorResults<T>) -> Unit
    ) {
        when (observeOn) {
            ExecutionThread.IO -> ioExecutor.value.execute { callback(results) }
            ExecutionThread.Default -> defaultExecutor.value.execute { callback(results) }
            ExecutionThread.MainThread -> executeCommand { callback(results) }
        }
    }

    companion object {
        private val lazyInstance = lazy { AsyncExecutor() }

        internal fun instance() = lazyInstance.value
    }
}

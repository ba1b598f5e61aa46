/*
 * Names the executor targets that AsyncExecutor dispatches work and callbacks to.
 */
package app.async

internal enum class ExecutionThread {
    IO,
    Default,
    MainThread
}

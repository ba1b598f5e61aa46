package io.privonor.programmatic.domain

/**
 * Represents the result of an operation, encapsulating success or failure.
 *
 * This sealed class has two subclasses:
 * - [Success]: Indicates a successful operation and holds the result.
 * - [Fail]: Indicates a failed operation and holds an exception.
 *
 * @param T The type of the result in case of a successful operation.
 */
public sealed class PrivonorResults<out T>{

    /**
     * Represents a successful operation result.
     *
     * @param result The successful result of the operation.
     */
    public class Success<out T>(public val result: T) : PrivonorResults<T>()

    /**
     * Represents a failed operation result.
     *
     * @param exception The exception that caused the operation to fail.
     */
    public class Fail(public val exception: Exception) : PrivonorResults<Nothing>()
}

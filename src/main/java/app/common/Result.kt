/*
 * Sealed outcome type holding either a Success value or a Failure.
 */
package app.common

sealed class Result<out T> {
    class Success<T>(val value: T) : Result<T>()
    class Failure<T>(throwable: Throwable) : Result<T>()
}

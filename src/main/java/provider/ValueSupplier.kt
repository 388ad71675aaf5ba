/*
 * Functional interface whose get returns a T; callable as a lambda.
 */
package provider

fun interface ValueSupplier<T> {
    fun get(): T
}

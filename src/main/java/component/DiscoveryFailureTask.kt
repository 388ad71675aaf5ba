/*
 * Declares a single method that takes a ValueSupplier of any type.
 */
package component

import provider.ValueSupplier

interface DiscoveryFailureTask {
    fun set(supplier: ValueSupplier<*>)
}

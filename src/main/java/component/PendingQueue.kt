package component

import provider.ValueSupplier

/** Suppliers wait in [suppliers] until [values] exists; from then on their values are added at once. */
class PendingQueue {
    var values: MutableList<Any?>? = null
    val suppliers = ArrayList<ValueSupplier<*>>()
}

/*
 * Extends ValueListener with one callback taking any value object.
 */
package indicatorcontroller

import indicatorlistener.ValueListener

interface IndicatorController : ValueListener {
    fun onValueUpdated(value: Any)
}

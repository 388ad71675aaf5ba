// SHELL: owned by devices
package com.brivatro.retailer.ui.fragment

class ChoiceClickListener1 : (Any?) -> Unit {
    override fun invoke(item: Any?) {}
}

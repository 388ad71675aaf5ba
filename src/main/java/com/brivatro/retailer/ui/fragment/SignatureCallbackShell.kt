// SHELL: owned by devices (stands for fragment/SignatureCallback.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

class SignatureCallback(val fragment: RegisterDeviceFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {}
}

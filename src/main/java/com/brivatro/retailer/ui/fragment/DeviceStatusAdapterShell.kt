// SHELL: owned by devices (stands for fragment/DeviceStatusAdapter.kt until that file compiles; delete at merge)
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.widget.ArrayAdapter

class DeviceStatusAdapter(val items: ArrayList<String>, context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items)

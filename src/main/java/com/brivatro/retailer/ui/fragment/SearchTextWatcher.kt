package com.brivatro.retailer.ui.fragment

import adapter.BrandListAdapter
import android.text.Editable
import android.text.TextWatcher

/** Narrows the brand picker to the typed text (ForwardingTextWatcher does this for the country picker). */
class SearchTextWatcher(private val adapter: BrandListAdapter, private val action: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = adapter.filter(s.toString())
}

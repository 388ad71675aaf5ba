/*
 * Fragments opened from the home screen. Each plain one passes fragment_plain to Fragment's layout
 * constructor, and the default onCreateView inflates it. WebViewFragment builds its view in code
 * instead.
 */
package com.brivatro.retailer.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bds.retailer.R

// The screens that the home tiles and menu open by name only: nothing of them is in the tree.
class MPINFragment : Fragment(R.layout.fragment_plain)
class ViewBlockDeviceFragment : Fragment(R.layout.fragment_plain)
class SupportFragment : Fragment(R.layout.fragment_plain)
class StatementFragment : Fragment(R.layout.fragment_plain)
class ReportFragment : Fragment(R.layout.fragment_plain)
class BatchFragment : Fragment(R.layout.fragment_plain)
class OrderFragment : Fragment(R.layout.fragment_plain)
class StockFragment : Fragment(R.layout.fragment_plain)
class ParentControlFragment : Fragment(R.layout.fragment_plain)
class DeviceActivationFragment : Fragment(R.layout.fragment_plain)
class AddSupremeLockFragment : Fragment(R.layout.fragment_plain)
class AddParentControlFragment : Fragment(R.layout.fragment_plain)
class TransferBalanceFragment : Fragment(R.layout.fragment_plain)
class AddDeviceFragment(val flag: Boolean) : Fragment(R.layout.fragment_plain)

/** Shows the page at url. */
class WebViewFragment(val title: String, val url: String) : Fragment() {
    /**
     * A WebView made in code is the whole view, and it starts loading url each time onCreateView
     * runs, including when the view is recreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl(this@WebViewFragment.url) }
}

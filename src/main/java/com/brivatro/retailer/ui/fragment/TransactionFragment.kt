/*
 * Shows three lists in one RecyclerView and switches between them by tab: wallet transactions on
 * tab 0, upcoming EMIs on tab 1 and ENACH history on tab 2. Selecting a tab asks the view model to
 * fetch that tab's list. The LiveData observers build a fresh adapter for each emission and attach
 * it only if its tab is still selected. The search box and the filter button act on the adapter
 * for the selected tab. Because the adapters are lateinit fields shared by listeners and
 * observers, most uses first check isInitialized.
 */
package com.brivatro.retailer.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bds.retailer.R
import com.bds.retailer.databinding.FragmentTransactionBinding
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.TransactionViewModel
import com.google.android.material.tabs.TabLayout

class TransactionFragment : Fragment(){

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    lateinit var binding: FragmentTransactionBinding
    /**
     * Scoped to this fragment and built through the factory returned by
     * ViewModelFactory(10).get().
     */
    private val viewModel: TransactionViewModel by viewModels(
        factoryProducer = { ViewModelFactory(10).get() as ViewModelProvider.Factory })
    /**
     * Each adapter is replaced on every emission of its LiveData, so search and filter act on the
     * latest one.
     */
    lateinit var transactionAdapter: TransactionAdapter
    lateinit var enachHistoryAdapter: EnachHistoryAdapter
    lateinit var upcomingEmiAdapter: UpcomingEmiAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first tab added becomes selected before the listener below is attached, so no
        // onTabSelected fires for it; the explicit loadTransactions call further down covers that
        // first load.
        binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
            text = "License History"
        })

        binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
            text = "Upcoming EMI"
        })

        binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
            text = "ENACH History"
        })

        binding.etSearch.addTextChangedListener{
            if (binding.tabLayout.selectedTabPosition == 1){
                // Text typed before the EMI list has arrived has no list to filter yet.
                if (::upcomingEmiAdapter.isInitialized)
                upcomingEmiAdapter.filter(it.toString())
            }
            else{
                transactionAdapter.filter(it.toString())
            }
        }

        // Set once; switching tabs swaps only the adapter.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the order the tabs were added above.
                when(tab.position){
                    0 ->{
                        // The guard covers only the adapter assignment; the search-box change and
                        // the fetch below run either way.
                        if (::transactionAdapter.isInitialized)
                        binding.recyclerView.adapter = transactionAdapter
                        binding.transactionSearch.visibility = View.GONE
                        loadTransactions()
                    }
                    1 -> {
                        // Fetches upcoming EMIs, whose result arrives through getUpcomingEmi.
                        loadWalletHistory()
                        binding.transactionSearch.visibility = View.VISIBLE
                    }
                    else ->{
                        loadEnachHistory()
                        binding.transactionSearch.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // Tapping the current tab again neither refetches nor resets any filter.
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // Matches tab 0, which is selected at start without its listener branch running.
        binding.transactionSearch.visibility = View.GONE

        binding.btnFilter.setOnClickListener{
            // A tab whose list has not arrived (still loading, or its fetch failed) has nothing to
            // filter, so no date range is asked for.
            when(binding.tabLayout.selectedTabPosition){
                1 ->{
                    if (::upcomingEmiAdapter.isInitialized)
                    showDateRangePickerDialog{start,end ->
                        if(start.isBlank() || end.isBlank()){
                            // A blank bound restores the full list first, and filterByDateRange
                            // then runs with those same bounds.
                            upcomingEmiAdapter.setListAndNotify(upcomingEmiAdapter.originalItems)
                        }
                        upcomingEmiAdapter.filterByDateRange(start, end)
                    }

                }
                2 ->{
                    if (::enachHistoryAdapter.isInitialized)
                    showDateRangePickerDialog{start,end ->
                        if(start.isBlank() || end.isBlank()){
                            enachHistoryAdapter.setListAndNotify(enachHistoryAdapter.originalItems)
                        }
                        enachHistoryAdapter.filterByDateRange(start, end)
                    }

                }
                else ->{
                    if (::transactionAdapter.isInitialized)
                    showDateRangePickerDialog{start,end ->
                        if(start.isBlank() || end.isBlank()){
                            transactionAdapter.setListAndNotify(transactionAdapter.getOriginalItems())
                        }
                        transactionAdapter.filterByDateRange(start, end)
                    }

                }
            }
        }

        // Initial fetch for tab 0.
        loadTransactions()

        // The progress bar follows the view model's loading flag and stops updating once the view
        // is destroyed.
        viewModel.loadingLive.observe(viewLifecycleOwner){
            if (it){
                binding.progressBar.visibility = View.VISIBLE
            }
            else{
                binding.progressBar.visibility = View.GONE
            }
        }

        // Each emission builds a new adapter, and shows it only while its own tab is selected, so a
        // late response for another tab leaves the selected tab's list in place.
        viewModel.getEnachHistory.observe(viewLifecycleOwner) {
            // Newest first, e.g. timestamps 5, 9, 7 are shown as 9, 7, 5.
            val sortedList = it.sortedByDescending { data -> data.timestamp }
            enachHistoryAdapter = EnachHistoryAdapter(sortedList)
            if (binding.tabLayout.selectedTabPosition == 2)
            binding.recyclerView.adapter = enachHistoryAdapter
            // A tapped row opens its mandate's details (the mandate kind of TransactionFragmentCallback).
            enachHistoryAdapter.onClick = TransactionFragmentCallback(this, 4)
        }

        viewModel.getTransactions.observe(viewLifecycleOwner){
            // Transactions keep the order in which they were received.
            transactionAdapter = TransactionAdapter(it)
            if (binding.tabLayout.selectedTabPosition == 0)
            binding.recyclerView.adapter = transactionAdapter
        }

        viewModel.getUpcomingEmi.observe(viewLifecycleOwner){
            upcomingEmiAdapter = UpcomingEmiAdapter(it)
            if (binding.tabLayout.selectedTabPosition == 1)
            binding.recyclerView.adapter = upcomingEmiAdapter
        }
    }

    fun loadTransactions(){
        // The user id is read from UserSession at call time, so each tab selection uses the
        // current session value.
        val walletRequest = WalletTransactionRequest(userId = UserSession.USER_ID, null)
        viewModel.fetchWalletTransaction(walletRequest)
    }

    fun loadWalletHistory(){
        val walletRequest = WalletTransactionRequest(userId = UserSession.USER_ID, null)
        viewModel.fetchUpcomingEmi(walletRequest)
    }

    fun loadEnachHistory(){
        viewModel.getEnachHistoryList()
    }

}

/*
 * Shows the paged content of one subcategory, chosen by the guid passed in the fragment arguments.
 * onCreate reads the guid that newInstance stores. onCreateView then injects the factory, builds
 * two view models, starts the search and wires up the list. Paged results and network state flow
 * from the view model through two observers into one SearchAdapter, and the adapter's retry
 * callback leads back to the view model.
 */
package ir.ac.fenvoro.uupr.main.fragments

import android.arch.paging.PagedList
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.AndroidSupportInjection
import butterknife.BindView
import butterknife.ButterKnife
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.EmptyRecyclerView
import ir.ac.fenvoro.uupr.main.adapter.SearchAdapter
import ir.ac.fenvoro.uupr.models.NetworkState
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel
import ir.ac.fenvoro.uupr.models.SubCategoryViewModel
import ir.ac.fenvoro.uupr.models.data.ContentItem

class SubcategoryFragment : Fragment() {
    /**
     * Filled by AndroidSupportInjection.inject in onCreateView, so it must be set before the
     * ViewModelProviders calls read it.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var model: SubCategoryViewModel
    /**
     * Set in onCreate, which runs before onCreateView, so it is ready when search is called; it
     * stays null if the fragment was built without the ARG_GUID argument.
     */
    private var guid: String? = null

    @BindView(R.id.empty_view)
    lateinit var emptyView: View
    @BindView(R.id.fragment_list_rv)
    lateinit var rv: RecyclerView

    override fun onCreateView(
            inflater: LayoutInflater, group: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_list, group, false)
        ButterKnife.bind(this, v)
        // Injects this fragment's dependencies
        AndroidSupportInjection.inject(this)

        model = ViewModelProviders.of(this, viewModelFactory).get(SubCategoryViewModel::class.java)
        val savedViewModel = ViewModelProviders.of(this, viewModelFactory).get(SavedArticlesViewModel::class.java)
        savedViewModel.loadSavedArticles()
        val listAdapter = SearchAdapter(savedViewModel, RetryCallback())
        val mLayoutManager = LinearLayoutManager(context)
        rv.layoutManager = mLayoutManager
        (rv as EmptyRecyclerView).setEmptyView(emptyView)
        // The non-null assertion throws when no guid was supplied; newInstance is the path that
        // supplies one.
        model.search(guid!!)
        rv.adapter = listAdapter
        // Both observers use the fragment's view as lifecycle owner, so updates stop with the view.
        model.pagedList.observe(viewLifecycleOwner, ListObserver(listAdapter))
        model.networkState.observe(viewLifecycleOwner, InfoObserver(listAdapter))

        return v
    }

    /**
     * Implements the function type the adapter takes, so the adapter can call it like a lambda;
     * each call asks the view model to retry loading.
     */
    inner class RetryCallback : () -> Unit {
        override fun invoke() {
            retryModel()
        }

        fun retryModel() {
            model.retry()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?. let {
            guid = it.getString(ARG_GUID)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    class ListObserver(private val adapter: SearchAdapter) : Observer<PagedList<ContentItem>> {
        /**
         * Receives each new PagedList and hands it to the adapter; a null list is passed through
         * unchanged.
         */
        override fun onChanged(t: PagedList<ContentItem>?) {
            handleList(t)
        }

        private fun handleList(list: PagedList<ContentItem>?) {
            adapter.submitList(list)
        }
    }

    /**
     * Forwards each network state, null included, to the same adapter that ListObserver feeds.
     */
    class InfoObserver(private val adapter: SearchAdapter): Observer<NetworkState> {
        override fun onChanged(t: NetworkState?) {
            handleInfo(t)
        }

        private fun handleInfo(networkState: NetworkState?) {
            adapter.setNetworkState(networkState)
        }

    }

    companion object {
        const val ARG_GUID = "arg_guid"

        /**
         * Stores guid under ARG_GUID in the arguments bundle, which the system keeps when it
         * re-creates the fragment, so onCreate can read it back.
         */
        fun newInstance(guid: String): SubcategoryFragment {
            val fragment = SubcategoryFragment()

            val args = Bundle()
            args.putString(ARG_GUID, guid)
            fragment.arguments = args
            return fragment
        }
    }
}

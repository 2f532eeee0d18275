/*
 * Shows paged search results for a query passed in through fragment arguments. onCreate reads the
 * query. onCreateView then builds the views, gets a SearchViewModel and a SavedArticlesViewModel
 * from the same factory, and starts the search. The adapter receives the saved-articles model,
 * which it uses for bookmark state, and a retry callback into the search model. Two observers pass
 * the paged results and network state to the adapter while the view lives.
 */
package ir.ac.fenvoro.uupr.main.fragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import dagger.android.support.AndroidSupportInjection

import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.EmptyRecyclerView
import ir.ac.fenvoro.uupr.main.adapter.SearchAdapter
import ir.ac.fenvoro.uupr.models.NetworkState
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel
import ir.ac.fenvoro.uupr.models.SearchViewModel
import ir.ac.fenvoro.uupr.models.data.ContentItem

class SearchFragment : Fragment() {
    companion object SearchFragmentFactory {
        /**
         * The fragment argument representing the search query
         */
        private const val ARG_QUERY = "arg_query"

        /**
         * The query travels in a Bundle under ARG_QUERY and is read back in onCreate, not kept in a
         * field of the new instance.
         */
        fun newInstance(query: String): SearchFragment {
            val instance = SearchFragment()
            val args = Bundle()
            args.putString(ARG_QUERY, query)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Must be set by the inject call in onCreateView before ViewModelProviders reads it.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null unless onCreate finds its arguments. onCreateView then throws on query!!, so the
     * fragment must be made through newInstance().
     */
    private var query: String? = null
    private lateinit var viewModel: SearchViewModel

    @BindView(R.id.fragment_list_rv)
    lateinit var rv: RecyclerView

    @BindView(R.id.empty_view)
    lateinit var emptyView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_list, container, false)
        ButterKnife.bind(this, root)

        // inject di
        AndroidSupportInjection.inject(this)

        // populate viewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(SearchViewModel::class.java)

        // Both view models come from a provider scoped to this fragment, so each class gives one
        // instance per fragment. loadSavedArticles is called before the adapter is built with this
        // model.
        val savedViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(SavedArticlesViewModel::class.java)

        // populate saved articles state
        savedViewModel.loadSavedArticles()

        // build recycler view
        val adapter = SearchAdapter(savedViewModel, { viewModel.retry() })
        // The layout's fragment_list_rv view must be an EmptyRecyclerView. Otherwise the cast
        // below throws ClassCastException.
        rv.layoutManager = LinearLayoutManager(context)

        // set empty view
        (rv as EmptyRecyclerView).setEmptyView(emptyView)

        rv.adapter = adapter

        // fetch data
        viewModel.search(query!!)
        // search(query!!) runs before the observers are attached. viewLifecycleOwner removes them
        // when the view is destroyed, so each new view gets fresh observers.
        viewModel.pagedList.observe(viewLifecycleOwner, SearchListObserver(adapter))
        viewModel.networkState.observe(viewLifecycleOwner, SearchInfoObserver(adapter))

        return root
    }

    /**
     * The fragment lifecycle calls onCreate before onCreateView, so onCreateView can rely on query
     * having been read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set the query
        if (arguments != null) query = arguments!!.getString(ARG_QUERY)
    }

    class SearchListObserver(private val adapter: SearchAdapter) : Observer<PagedList<ContentItem>> {
        override fun onChanged(t: PagedList<ContentItem>?) {
            adapter.submitList(t)
        }
    }

    class SearchInfoObserver(private val adapter: SearchAdapter) : Observer<NetworkState> {
        override fun onChanged(t: NetworkState?) {
            adapter.setNetworkState(t)
        }
    }
}

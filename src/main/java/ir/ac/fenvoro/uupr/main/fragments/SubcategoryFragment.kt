package ir.ac.fenvoro.uupr.main.fragments

import android.arch.b.h
import android.arch.lifecycle.p
import android.arch.lifecycle.v
import android.arch.lifecycle.w
import android.os.Bundle
import android.support.v4.app.k
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import b.a.a.a_2
import butterknife.BindView
import butterknife.ButterKnife
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.EmptyRecyclerView
import ir.ac.fenvoro.uupr.main.adapter.SearchAdapter
import ir.ac.fenvoro.uupr.models.NetworkState
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel
import ir.ac.fenvoro.uupr.models.SubCategoryViewModel
import ir.ac.fenvoro.uupr.models.entities.ContentItem

/**
 * Lists the content items of one subcategory, identified by the guid passed to newInstance.
 */
class SubcategoryFragment : k() {
    lateinit var viewModelFactory: v.b_2
    lateinit var model: SubCategoryViewModel
    private var guid: String? = null

    @BindView
    lateinit var emptyView: View
    @BindView
    lateinit var rv: RecyclerView

    override fun a(
            inflater: LayoutInflater, group: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_list, group, false)
        ButterKnife.a(this, v)
        // Injects this fragment's dependencies
        a_2.a(this)

        model = w.a(this, viewModelFactory).a(SubCategoryViewModel::class.java)
        val savedViewModel = w.a(this, viewModelFactory).a(SavedArticlesViewModel::class.java)
        savedViewModel.loadSavedArticles()
        val listAdapter = SearchAdapter(savedViewModel, RefreshCallback())
        val mLayoutManager = LinearLayoutManager(o())
        rv.layoutManager = mLayoutManager
        (rv as EmptyRecyclerView).setEmptyView(emptyView)
        // Throws if the fragment was built without ARG_GUID; newInstance is the shown way to set
        // it.
        model.search(guid!!)
        rv.adapter = listAdapter
        // Both observers use the fragment as lifecycle owner, so updates stop with it.
        model.pagedList.a(this, ListObserver(listAdapter))
        model.networkState.a(this, InfoObserver(listAdapter))

        return v
    }

    /**
     * Passed to the adapter so a retry from the list reruns the model's last search.
     */
    inner class RefreshCallback : () -> Unit {
        override fun invoke() {
            refreshModel()
        }

        fun refreshModel() {
            model.retry()
        }
    }

    /**
     * Runs before the view is built, so guid is ready when search is called.
     */
    override fun a(savedInstanceState: Bundle?) {
        super.a(savedInstanceState)
        k()?. let {
            guid = it.getString(ARG_GUID)
        }
    }

    override fun i() {
        super.i()
    }

    class ListObserver(private val adapter: SearchAdapter) : p<h<ContentItem>> {
        override fun onChanged(t: h<ContentItem>?) {
            handleList(t)
        }

        private fun handleList(list: h<ContentItem>?) {
            adapter.submitList(list)
        }
    }

    class InfoObserver(private val adapter: SearchAdapter): p<NetworkState> {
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
         * Stores guid in the arguments so it is read back when the fragment is recreated.
         */
        fun newInstance(guid: String): SubcategoryFragment {
            val fragment = SubcategoryFragment()

            val args = Bundle()
            args.putString(ARG_GUID, guid)
            fragment.g(args)
            return fragment
        }
    }
}

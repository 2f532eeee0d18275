/*
 * Shows a paged list of channel items in a RecyclerView backed by a ChannelViewModel. onCreateView
 * binds the views, injects the factory and gets the view model. It then wires in an adapter whose
 * retry callback calls back into the view model. Two small observers pass the view model's paged
 * list and network state to the adapter, and both are tied to the view's lifecycle.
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
import ir.ac.fenvoro.uupr.main.adapter.ChannelAdapter
import ir.ac.fenvoro.uupr.models.ChannelViewModel
import ir.ac.fenvoro.uupr.models.NetworkState
import ir.ac.fenvoro.uupr.models.data.ChannelItem

class ChannelFragment : Fragment() {

    companion object ChannelFragmentFactory {
        fun newInstance(): ChannelFragment {
            return ChannelFragment()
        }
    }

    /**
     * Read only after AndroidSupportInjection.inject(this) has run in onCreateView. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ChannelViewModel

    @BindView(R.id.fragment_list_rv)
    lateinit var rv: RecyclerView

    @BindView(R.id.empty_view)
    lateinit var emptyView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_list, container, false)
        // Binding must come before rv and emptyView are used, because both are lateinit fields
        // filled by this call.
        ButterKnife.bind(this, root)

        // inject di
        AndroidSupportInjection.inject(this)

        // populate viewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ChannelViewModel::class.java]

        // build recycler view
        val adapter = ChannelAdapter { viewModel.retry() }
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(context)

        // set empty view
        (rv as EmptyRecyclerView).setEmptyView(emptyView)

        // fetch data
        viewModel.clearQuery()
        // clearQuery is called before these observers are attached. Observing with
        // viewLifecycleOwner removes them when the view is destroyed, so a recreated view does not
        // pile up old observers.
        viewModel.pagedList.observe(viewLifecycleOwner, ChannelListObserver(adapter))
        viewModel.networkState.observe(viewLifecycleOwner, ChannelInfoObserver(adapter))

        return root
    }

    class ChannelListObserver(private val adapter: ChannelAdapter) : Observer<PagedList<ChannelItem>> {
        override fun onChanged(t: PagedList<ChannelItem>?) {
            adapter.submitList(t)
        }
    }

    class ChannelInfoObserver(private val adapter: ChannelAdapter) : Observer<NetworkState> {
        override fun onChanged(t: NetworkState?) {
            adapter.setNetworkState(t)
        }
    }
}

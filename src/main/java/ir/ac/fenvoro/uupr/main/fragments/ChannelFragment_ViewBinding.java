/*
 * Fills a ChannelFragment's list and empty-view fields from an inflated view, and clears them
 * again on unbind.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.ac.fenvoro.uupr.R;

public final class ChannelFragment_ViewBinding implements Unbinder {
    private ChannelFragment target;

    public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // absent or the view is not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'rv'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    // Releases the bound views
    @Override
    public void unbind() {
        ChannelFragment target = this.target;
        if (target == null) {
            return;
        }
        // Nulling the stored target first makes a second unbind call return early.
        this.target = null;
        target.rv = null;
        target.emptyView = null;
    }
}

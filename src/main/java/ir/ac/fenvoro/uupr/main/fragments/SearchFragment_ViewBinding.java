/*
 * Fills a SearchFragment's list and empty-view fields from an inflated view, and clears them again
 * on unbind.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.ac.fenvoro.uupr.R;

public final class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;
        // The RecyclerView lookup is type-checked, while emptyView is taken as a plain View.
        target.rv = Utils.findRequiredViewAsType(source, R.id.fragment_list_rv, "field 'rv'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    // Releases the bound views
    @Override
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) {
            return;
        }
        // Nulling the stored target first makes a second unbind call return early.
        this.target = null;
        target.rv = null;
        target.emptyView = null;
    }
}

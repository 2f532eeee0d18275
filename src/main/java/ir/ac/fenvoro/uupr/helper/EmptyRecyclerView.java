/*
 * A RecyclerView that trades visibility with a separate empty view according to the adapter's item
 * count. An observer on the current adapter reruns updateEmptyState on full changes, inserts and
 * removals, and setAdapter and setEmptyView run it too, so either can be called first.
 */
package ir.ac.fenvoro.uupr.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Range changes and moves are not observed, since they leave the item count unchanged.
     */
    private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes update the empty state.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }

        super.setAdapter(newAdapter);

        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(adapterObserver);
        }

        updateEmptyState();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyState();
    }

    void updateEmptyState() {
        // Nothing happens until both an empty view and an adapter are set.
        if (emptyView == null || getAdapter() == null) return;

        // The empty view is shown only when the adapter has no items. In that case this list becomes
        // GONE, otherwise the reverse.
        boolean emptyViewVisible = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
        setVisibility(emptyViewVisible ? GONE : VISIBLE);
    }
}

/* Stand-in for android.arch.paging's PagedListAdapter (paging 1.0): a RecyclerView adapter over a PagedList; the real library is not served here. */
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

/**
 * Shows the current PagedList's items. Reading an item (getItem) lets the list load around it; each
 * page the list adds is announced as inserted rows, so the new rows are bound. submitList runs on
 * the main thread: a replaced list is compared with the new one through the DiffUtil.ItemCallback.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;
    private final PagedList.Callback pageCallback = this::notifyItemRangeInserted;

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(PagedList<T> pagedList) {
        final PagedList<T> previous = currentList;
        if (pagedList == previous) {
            return;
        }
        if (previous != null) {
            previous.removeWeakCallback(pageCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addWeakCallback(pageCallback);
        }
        if (previous == null) {
            notifyItemRangeInserted(0, pagedList.size());
        } else if (pagedList == null) {
            notifyItemRangeRemoved(0, previous.size());
        } else {
            // The library's adapter computes this diff on a background thread and applies it
            // later; here calculateDiff runs inside submitList, so the rows change before
            // submitList returns.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return pagedList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return diffCallback.areItemsTheSame(previous.get(oldItemPosition), pagedList.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return diffCallback.areContentsTheSame(previous.get(oldItemPosition), pagedList.get(newItemPosition));
                }
            }).dispatchUpdatesTo(this);
        }
    }

    protected T getItem(int position) {
        currentList.loadAround(position);
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}

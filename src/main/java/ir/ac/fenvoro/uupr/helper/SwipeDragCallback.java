/*
 * Drives ItemTouchHelper drags. A long press starts a vertical drag, and each move between holders
 * of the same view type goes to the ItemTouchHelperAdapter. Holders that implement
 * ItemTouchHelperViewHolder are told when a drag selects them and when their view is cleared.
 */
package ir.ac.fenvoro.uupr.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class SwipeDragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public SwipeDragCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 are ItemTouchHelper.UP | DOWN. Swipe flags 0 allow no swiping, which agrees
        // with isItemViewSwipeEnabled.
        return makeMovementFlags(3, 0);
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView,
                  final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so every direction dismisses the item at the holder's
        // adapter position.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Action state 0 is ItemTouchHelper.ACTION_STATE_IDLE, so selection is reported only when
        // a drag or swipe begins.
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Holders whose item view types differ cannot swap, and nothing is moved.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's return value is ignored, and the move is always reported as done.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Alpha is reset to fully opaque once the holder is released, before the holder clears its
        // own state.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

    }
}

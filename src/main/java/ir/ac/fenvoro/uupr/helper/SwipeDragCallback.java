package ir.ac.fenvoro.uupr.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class SwipeDragCallback extends android.support.v7.widget.a.a_2.a_3 {
    private final ItemTouchHelperAdapter adapter;

    public SwipeDragCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        return b(3, 0);
    }

    @Override
    public void a(final Canvas c, final RecyclerView recyclerView,
                  final RecyclerView.x viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void a(RecyclerView.x viewHolder, int direction) {
        // The direction is ignored, so every direction dismisses the item at viewHolder.e().
        adapter.onItemDismiss(viewHolder.e());
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void b(RecyclerView.x viewHolder, int actionState) {
        // Only holders implementing ItemTouchHelperViewHolder are notified, and only for a nonzero
        // action state. super runs after the notification.
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.x viewHolder, RecyclerView.x target) {
        // Holders whose h() values differ cannot swap, and nothing is moved.
        if (viewHolder.h() != target.h()) {
            return false;
        }
        // Returns true even if onItemMove returns false.
        adapter.onItemMove(viewHolder.e(), target.e());
        return true;
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        super.d(recyclerView, viewHolder);
        // Full opacity (1.0) is restored after super runs and before onItemClear, so holders see
        // the reset alpha.
        viewHolder.a.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

    }
}

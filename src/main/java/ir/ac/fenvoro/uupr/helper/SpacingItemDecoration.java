/*
 * Adds 12 dp of spacing on one side of the first and last items of a RecyclerView and leaves other
 * items' offsets untouched.
 */
package ir.ac.fenvoro.uupr.helper;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Resources resources;
    private final int spacing;

    public SpacingItemDecoration(Resources resource) {
        super();
        this.resources = resource;
        // 12 dp is converted to pixels once. At density 2.0 this
        // gives 24 px.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, this.resources.getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets left spacing and the first gets right spacing, with top or bottom
        // zeroed. With a single item, both apply to it.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.left = this.spacing;
            outRect.top = 0;
        }

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.right = this.spacing;
            outRect.bottom = 0;
        }
    }
}

/*
 * Receives item moves and dismissals by adapter position from SwipeDragCallback.
 */
package ir.ac.fenvoro.uupr.helper;

public abstract interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

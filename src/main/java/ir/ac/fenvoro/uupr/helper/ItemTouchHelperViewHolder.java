/*
 * SwipeDragCallback calls these when a holder's drag starts and when its view is cleared.
 */
package ir.ac.fenvoro.uupr.helper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}

package ir.ac.fenvoro.uupr.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Receives the RecyclerView.ViewHolder passed by the caller.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

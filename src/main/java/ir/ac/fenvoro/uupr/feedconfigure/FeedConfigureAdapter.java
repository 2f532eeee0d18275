/*
 * Shows the stored feed list as rows that can be reordered, each with an on/off switch, and writes
 * changes back through FeedConfigStore. The constructor copies each stored entry's key, name and
 * flag into three parallel lists that share the row index. Binding reads these lists; switch
 * toggles and moves change them and then save all three together. A touch on a row's handle starts
 * a drag through the OnStartDragListener, after which the ItemTouchHelperAdapter callbacks
 * onItemMove and onItemDismiss edit the lists.
 */
package ir.ac.fenvoro.uupr.feedconfigure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.helper.ItemTouchHelperAdapter;
import ir.ac.fenvoro.uupr.helper.ItemTouchHelperViewHolder;
import ir.ac.fenvoro.uupr.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class FeedConfigureAdapter extends RecyclerView.Adapter<FeedConfigureAdapter.FeedConfigureViewHolder>
        implements ItemTouchHelperAdapter {
    private final Context context;
    /**
     * keys, names and enabled must keep the same length and order, because saveConfig and the bind
     * code read them by the same index.
     */
    private final ArrayList<String> keys;
    private final ArrayList<String> names;
    private final ArrayList<Boolean> enabled;
    private final OnStartDragListener dragStartListener;

    public FeedConfigureAdapter(Context context, OnStartDragListener mDragStartListener) {
        this.context = context;
        dragStartListener = mDragStartListener;
        keys = new ArrayList<>();
        names = new ArrayList<>();
        enabled = new ArrayList<>();

        // The config is read once, at construction. After that the in-memory lists are the source
        // for display and for every save.
        JsonArray list = FeedConfigStore.loadConfig(context);
        keys.addAll(FeedConfigStore.readStringValues(list, "key"));
        names.addAll(FeedConfigStore.readStringValues(list, "name"));
        enabled.addAll(FeedConfigStore.readEnabledStates(list));
    }

    @Override
    public int getItemCount() {
        // Any of the three lists gives the count, since they are kept the same length.
        return names.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(FeedConfigureViewHolder holder, int position) {
        holder.getTitleView().setText(names.get(position));
        // The latest-news row has a fixed subtitle, the others are built from their name
        if (!"latest".equals(keys.get(position))) {
            // The format string takes the row's name as its only argument.
            String format = context.getResources().getString(R.string.feed_configure_subtitle);
            Object[] args = new Object[]{names.get(position)};
            String subtitleStr = String.format(format, Arrays.copyOf(args, args.length));
            holder.getSubtitleView().setText(subtitleStr);
        } else {
            holder.getSubtitleView().setText("جدیدترین و به روز ترین اخبار دانشگاه");
        }
        holder.getCheckboxView().setChecked(enabled.get(position).booleanValue());
        holder.getCheckboxView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The index is the holder's current position when the switch flips, not the bind-time
                // position. Every toggle rewrites the whole stored config.
                enabled.set(holder.getAdapterPosition(), Boolean.valueOf(isChecked));
                // Saves all three lists, so the stored order also reflects any earlier moves.
                FeedConfigStore.saveConfig(context, keys, names, enabled);
            }
        });
        holder.getHandleView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN, so a drag starts as soon as the handle is
                // pressed. Returning false leaves the event to other handlers.
                if (event.getActionMasked() == 0) {
                    dragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public FeedConfigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_configure, parent, false);
        return new FeedConfigureViewHolder(view);
    }

    @Override
    public void onItemDismiss(int position) {
        // The same index is removed from all three lists to keep them aligned. The removal is kept
        // in memory only and reaches storage when a later toggle or move saves.
        keys.remove(position);
        names.remove(position);
        enabled.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // All three lists swap the same two indexes. For example, a move from 2 to 3 exchanges
        // entries 2 and 3 in keys, enabled and names alike. The new order is saved on every move,
        // and returning true accepts the move.
        Collections.swap(keys, fromPosition, toPosition);
        Collections.swap(enabled, fromPosition, toPosition);
        Collections.swap(names, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        FeedConfigStore.saveConfig(context, keys, names, enabled);
        return true;
    }

    /**
     * Caches the row's four child views once per holder. The casts require the layout to use a
     * TextView, an ImageView and a SwitchCompat under those ids.
     */
    public final static class FeedConfigureViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView handleView;
        private final SwitchCompat checkboxView;

        public FeedConfigureViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.feed_configure_title);
            titleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.feed_configure_subtitle);
            subtitleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.feed_configure_handle);
            handleView = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.feed_configure_checkbox);
            checkboxView = (SwitchCompat) findViewById;
        }

        /**
         * Does nothing when a drag selects the row; onItemClear likewise does nothing when it
         * ends.
         */
        @Override
        public final void onItemSelected() {
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final TextView getSubtitleView() {
            return subtitleView;
        }

        public final ImageView getHandleView() {
            return handleView;
        }

        public final SwitchCompat getCheckboxView() {
            return checkboxView;
        }

        @Override
        public final void onItemClear() {
        }
    }
}

/*
 * Pages channel items into a RecyclerView and can append one status row after them. The paging
 * base class supplies the channels and uses diffCallback to compare successive lists.
 * setNetworkState decides whether the status row exists and tells the view which position
 * appeared, vanished or changed. getItemViewType returns layout ids, and onCreateViewHolder and
 * onBindViewHolder switch on them to build and fill either a channel holder or a status holder
 * wired to the retry callback.
 */
package ir.ac.fenvoro.uupr.main.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.main.holders.ChannelViewHolder;
import ir.ac.fenvoro.uupr.main.holders.NetworkStateViewHolder;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;

public final class ChannelAdapter
  extends PagedListAdapter<ChannelItem, RecyclerView.ViewHolder>
{
  /**
   * Handed to every status row holder so that row can ask for a reload.
   */
  private final Function0<Unit> retryCallback;
  private static final android.support.v7.util.DiffUtil.ItemCallback<ChannelItem> diffCallback;
  public static final Companion companion;
  /**
   * Null and the success state both mean no status row; any other state adds one.
   */
  private NetworkState networkState;

  // An extra row is shown while a network state other than the loaded one is set
  private final boolean hasNetworkState()
  {
    return this.networkState != null && !this.networkState.equals(NetworkState.Companion.getSuccess());
  }

  @Override
  public int getItemCount()
  {
    // Example: 20 loaded channels plus a loading state give 21 rows with the status at position
    // 20; with null or the success state they give 20.
    return super.getItemCount() + (hasNetworkState() ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position)
  {
    // Only the last position is the status row, and only while hasNetworkState() holds.
    if ((hasNetworkState()) && (position == getItemCount() - 1)) {
      return R.layout.item_network_state;
    }
    return R.layout.item_channel;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder viewHolder;
    // View types are layout ids, so any other value is rejected at once.
    switch (viewType) {
      case R.layout.item_channel:
        viewHolder = ChannelViewHolder.Companion.create(parent);
        break;
      case R.layout.item_network_state:
        viewHolder = NetworkStateViewHolder.Companion.create(parent, this.retryCallback);
        break;
      default:
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The status row shows the current networkState field, so a changed state reaches an already
    // bound row only through the notifyItemChanged call in setNetworkState.
    switch (getItemViewType(position)) {
      case R.layout.item_channel:
        ((ChannelViewHolder)holder).bind(getItem(position));
        break;
      case R.layout.item_network_state:
        ((NetworkStateViewHolder)holder).bindTo(this.networkState);
        break;
    }
  }

  public final void setNetworkState(NetworkState newNetworkState)
  {
    // The old state and its row flag are read before the field changes, because hasNetworkState()
    // reads the field. When the row was shown both before and after, previousState cannot be null,
    // so the equals call below has a receiver.
    NetworkState previousState = this.networkState;
    boolean previousExtraRow = hasNetworkState();
    this.networkState = newNetworkState;
    boolean hasExtraRow = hasNetworkState();

    // The status row's index is always the channel count, after the last channel, whether the row
    // is added, removed or refreshed. A refresh happens only when the state value changes.
    if (previousExtraRow != hasExtraRow)
      if (previousExtraRow) {
        notifyItemRemoved(super.getItemCount());
      } else {
        notifyItemInserted(super.getItemCount());
      }
    else if ((hasExtraRow) && (!previousState.equals(newNetworkState)))
      notifyItemChanged(getItemCount() - 1);
  }

  public ChannelAdapter(Function0<Unit> retryCallback)
  {
    // The single static callback is shared by every instance and lets the paging base class work
    // out inserts, moves and changes between lists.
    super(diffCallback);
    this.retryCallback = retryCallback;
  }

  static {
    companion = new Companion(null);
    diffCallback = new android.support.v7.util.DiffUtil.ItemCallback<ChannelItem>() {
      // Same item when the ids match
      @Override
      public boolean areItemsTheSame(ChannelItem oldItem, ChannelItem newItem) {
        // Null ids match only each other; otherwise the ids are compared with equals.
        return oldItem.getId() == null ? newItem.getId() == null : oldItem.getId().equals(newItem.getId());
      }

      // Same contents when the items are equal
      @Override
      public boolean areContentsTheSame(ChannelItem oldItem, ChannelItem newItem) {
        return oldItem.equals(newItem);
      }
    };
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

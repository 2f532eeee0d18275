/*
 * Pages search results into a RecyclerView as news rows and can append one status row after them.
 * The paging base class supplies the results and diffs new lists with diffCallback.
 * setNetworkState adds, removes or refreshes the status row. getItemViewType returns layout ids,
 * and the create and bind switches use them to build either a news holder tied to the
 * saved-articles model or a status holder tied to the retry callback.
 */
package ir.ac.fenvoro.uupr.main.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.main.holders.NetworkStateViewHolder;
import ir.ac.fenvoro.uupr.main.holders.NewsViewHolder;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel;
import ir.ac.fenvoro.uupr.models.data.ContentItem;

public final class SearchAdapter
  extends PagedListAdapter<ContentItem, RecyclerView.ViewHolder>
{
  /**
   * Given to each news row on bind, alongside its item.
   */
  private final SavedArticlesViewModel savedArticlesViewModel;
  private final Function0<Unit> retryCallback;
  private static final android.support.v7.util.DiffUtil.ItemCallback<ContentItem> diffCallback;
  public static final Companion companion;
  /**
   * Null or the success state hide the status row; any other state shows it.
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
    // Example: 15 results while loading give 16 rows with the status at position 15; once the
    // state is success they give 15.
    return super.getItemCount() + (hasNetworkState() ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position)
  {
    // The status row can only be the last position.
    if ((hasNetworkState()) && (position == getItemCount() - 1)) {
      return R.layout.item_network_state;
    }
    return R.layout.item_news_main;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder viewHolder;
    // Any view type outside the two layout ids is rejected.
    switch (viewType) {
      case R.layout.item_network_state:
        viewHolder = NetworkStateViewHolder.Companion.create(parent, this.retryCallback);
        break;
      case R.layout.item_news_main:
        viewHolder = NewsViewHolder.NewsViewHolderFactory.create(parent);
        break;
      default:
        throw new IllegalArgumentException("unknown view type " + viewType);
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // News rows read their item from the paged list on each bind, while the status row reads the
    // current networkState field.
    switch (getItemViewType(position)) {
      case R.layout.item_network_state:
        ((NetworkStateViewHolder)holder).bindTo(this.networkState);
        break;
      case R.layout.item_news_main:
        ((NewsViewHolder)holder).bind(getItem(position), this.savedArticlesViewModel);
        break;
    }
  }

  public final void setNetworkState(NetworkState newNetworkState)
  {
    // Both values are taken before the field changes, since hasNetworkState() reads it. If the row
    // was shown before and after, previousState is non-null when equals is called on it.
    NetworkState previousState = this.networkState;
    boolean previousExtraRow = hasNetworkState();
    this.networkState = newNetworkState;
    boolean hasExtraRow = hasNetworkState();

    // The status row always sits at the result count, right after the results, whether it is added,
    // removed or refreshed. A refresh happens only when the state value changes.
    if (previousExtraRow != hasExtraRow)
      if (previousExtraRow) {
        notifyItemRemoved(super.getItemCount());
      } else {
        notifyItemInserted(super.getItemCount());
      }
    else if ((hasExtraRow) && (!previousState.equals(newNetworkState)))
      notifyItemChanged(getItemCount() - 1);
  }

  public SearchAdapter(SavedArticlesViewModel model, Function0<Unit> retryCallback)
  {
    // The shared static callback lets the paging base class find moved and changed results between
    // lists.
    super(diffCallback);
    this.savedArticlesViewModel = model;
    this.retryCallback = retryCallback;
  }

  static {
    companion = new Companion(null);
    diffCallback = new android.support.v7.util.DiffUtil.ItemCallback<ContentItem>() {
      // Same item when the ids match
      @Override
      public boolean areItemsTheSame(ContentItem oldItem, ContentItem newItem) {
        // Null ids match only each other; otherwise the ids are compared with equals.
        return oldItem.getId() == null ? newItem.getId() == null : oldItem.getId().equals(newItem.getId());
      }

      // Same contents when the items are equal
      @Override
      public boolean areContentsTheSame(ContentItem oldItem, ContentItem newItem) {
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

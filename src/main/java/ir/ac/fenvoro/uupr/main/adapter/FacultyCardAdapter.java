/*
 * Shows content items as faculty cards. Each row inflates the faculty card layout into an
 * ArticleViewHolder and binds the item at its position. ListAdapter diffs new lists with a
 * callback that matches items by id and treats a card as unchanged when its title also matches, so
 * changes to other fields raise no change notice.
 */
package ir.ac.fenvoro.uupr.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.main.holders.ArticleViewHolder;
import ir.ac.fenvoro.uupr.models.data.ContentItem;

public final class FacultyCardAdapter extends android.support.v7.recyclerview.extensions.ListAdapter
{
  public ArticleViewHolder createHolder(ViewGroup parent, int viewType)
  {
    // Inflating with attachToRoot false gives the view the parent's layout params and leaves
    // attaching it to RecyclerView.
    View v = LayoutInflater.from(parent
      .getContext())
      .inflate(R.layout.item_faculty_card, parent, false);
    return new ArticleViewHolder(v);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createHolder(parent, viewType);
  }

  public void bindHolder(ArticleViewHolder holder, int position)
  {
    // The raw ListAdapter returns Object, hence the cast; a list holding anything but ContentItem
    // fails here.
    ContentItem item = (ContentItem)getItem(position);
    holder.bind(item);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Every holder this adapter creates is an ArticleViewHolder, so this cast matches
    // createHolder.
    bindHolder((ArticleViewHolder)holder, position);
  }

  public FacultyCardAdapter() {
    super((android.support.v7.util.DiffUtil.ItemCallback)new android.support.v7.util.DiffUtil.ItemCallback<ContentItem>() {
          // Items are compared by id, contents by id and the title the card shows
          @Override
          public boolean areItemsTheSame(ContentItem oldItem, ContentItem newItem) {
            return oldItem.getId() == null ? newItem.getId() == null : oldItem.getId().equals(newItem.getId());
          }

          @Override
          public boolean areContentsTheSame(ContentItem oldItem, ContentItem newItem) {
            // Titles are compared with TextUtils.equals, so two null titles count as equal.
            return areItemsTheSame(oldItem, newItem) && android.text.TextUtils.equals(oldItem.getTitle(), newItem.getTitle()); }

        });
  }
}

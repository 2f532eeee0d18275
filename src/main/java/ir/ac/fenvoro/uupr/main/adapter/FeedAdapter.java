/*
 * Builds the front page feed from an article resource and a JSON array of feed toggles, and shows
 * it as one RecyclerView list. update() stores the saved-articles model, rebuilds the rows with
 * buildItems and redraws everything. Each row pairs an object with a view type: getItemViewType
 * reports the type, onCreateViewHolder turns it into a layout and holder, and onBindViewHolder
 * uses it to cast the object back. Pinned news always come first, then the enabled toggles in
 * array order.
 */
package ir.ac.fenvoro.uupr.main.adapter;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.feedconfigure.FeedConfigStore;
import ir.ac.fenvoro.uupr.main.holders.CategoryViewHolder;
import ir.ac.fenvoro.uupr.main.holders.NewsViewHolder;
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel;
import ir.ac.fenvoro.uupr.models.data.ArticleResource;
import ir.ac.fenvoro.uupr.models.data.ContentItem;
import ir.ac.fenvoro.uupr.models.data.FeedSection;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FeedAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Starts empty, so getItemCount() reports zero rows until update() runs.
   */
  private List<? extends Pair<Object, Integer>> items = new ArrayList<>();
  private SavedArticlesViewModel savedArticlesViewModel;
  /**
   * Created once per adapter and passed to every section holder on bind, so all sections receive
   * the same pool.
   */
  private final RecyclerView.RecycledViewPool recycledViewPool;
  public static final Companion companion = new Companion(null);

  // Pairs each item with its view type: 0 latest news, 1 pinned news, 2 faculty section
  private final List<Pair<Object, Integer>> buildItems(ArticleResource frontpage, JsonArray array) {
    List<Pair<Object, Integer>> newList = new ArrayList<>();

    // Pinned news are added first, whatever the toggles say.
    for (ContentItem item : frontpage.getPinnedNews()) {
      newList.add(new Pair<>(item, 1));
    }
    int i = 0; for (int n = array.size(); i < n; i++) {
      JsonElement element = array.get(i);
      JsonObject currentObject = element.getAsJsonObject();
      // Each entry must be an object with a string "key" and a boolean "val"; if either field is
      // missing, the getAs call below fails on null.
      JsonElement key = currentObject.get("key");
      String label = key.getAsString();
      JsonElement val = currentObject.get("val");
      // Disabled entries add nothing. Enabled ones add rows at their place in the array. Example:
      // latest on, then a faculty key on, yields pinned, latest, then that section.
      if (val.getAsBoolean())
        if ("latest".equals(label)) {
          for (ContentItem item : frontpage.getLatestNews()) {
            newList.add(new Pair<>(item, 0));
          }
        }
        else {
          // Any key other than "latest" is mapped to a subcategory id and matched against each
          // section's id, with null matching only null.
          String uuid = FeedConfigStore.uuidForKey(label);

          // Only the first matching section that has items is added
          for (FeedSection item : frontpage.getOtherNews()) {
            if ((item.getSubCategoryId() == null ? uuid == null : item.getSubCategoryId().equals(uuid)) && (item.getNewsList().size() != 0))
            {
              newList.add(new Pair<>(item, 2));
              break;
            }
          }
        }
    }
    return newList;
  }

  private final void bindCategory(CategoryViewHolder holder, int position) {
    FeedSection item = (FeedSection) this.items.get(position).first;
    holder.bind(item, this.recycledViewPool);
  }

  private final void bindNews(NewsViewHolder holder, int position) {
    ContentItem item = (ContentItem) this.items.get(position).first;
    // update() may have stored null; binding a news row then throws here instead of passing null
    // on.
    if (this.savedArticlesViewModel == null) throw new NullPointerException();
    holder.bind(item, this.savedArticlesViewModel);
  }

  @Override
  public int getItemViewType(int position)
  {
    Integer viewType = this.items.get(position).second;
    if (viewType == null)
      throw new NullPointerException();
    return viewType;
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType)
    {
      case 0:
      {
        View v = inflater.inflate(R.layout.item_news_main, parent, false);
        return new NewsViewHolder(v);
      }
      case 1:
      {
        View v = inflater.inflate(R.layout.item_news_pinned, parent, false);
        return new NewsViewHolder(v);
      }
      // Every type other than 0 and 1 gets the section layout, and buildItems only produces 2
      // here.
      default:
      {
        View v = inflater.inflate(R.layout.item_faculty_news, parent, false);
        return new CategoryViewHolder(v);
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Types 0 and 1 both bind as news, differing only in layout.
    if (holder.getItemViewType() == 2)
      bindCategory((CategoryViewHolder)holder, position);
    else
      bindNews((NewsViewHolder)holder, position);
  }

  public final void update(ArticleResource frontpage, JsonArray array, SavedArticlesViewModel savedArticlesViewModel) {
    this.savedArticlesViewModel = savedArticlesViewModel;
    // The whole list is replaced and notifyDataSetChanged redraws every row, with no item diff.
    this.items = buildItems(frontpage, array);
    notifyDataSetChanged(); }

  public FeedAdapter() {
    this.recycledViewPool = new RecyclerView.RecycledViewPool();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}

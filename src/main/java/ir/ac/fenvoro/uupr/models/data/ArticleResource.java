/*
 * Top-level news payload from JSON: lists of latest and pinned items, plus per-subcategory
 * FeedSection groups under OtherNews. All three lists are null until Gson fills them, and the
 * object can be flattened into a Parcel and rebuilt from it.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArticleResource implements Parcelable {
    @Expose
    @SerializedName("latest_news")
    private List<ContentItem> latestNews = null;
    @Expose
    @SerializedName("pinned_new")
    private List<ContentItem> pinnedNews = null;


    @Expose
    @SerializedName("OtherNews")
    private List<FeedSection> otherNews = null;


    /**
     * Reads the three lists in the order writeToParcel writes them, always into fresh ArrayLists,
     * so a rebuilt object never holds a null list; a list written as null comes back empty.
     */
    protected ArticleResource(Parcel in) {
        latestNews = new ArrayList<>();
        in.readList(latestNews, ContentItem.class.getClassLoader());
        pinnedNews = new ArrayList<>();
        in.readList(pinnedNews, ContentItem.class.getClassLoader());
        otherNews = new ArrayList<>();
        in.readList(otherNews, ContentItem.class.getClassLoader());
    }

    public ArticleResource() {
    }

    public List<ContentItem> getLatestNews() {
        return latestNews;
    }

    public List<ContentItem> getPinnedNews() {
        return pinnedNews;
    }

    public List<FeedSection> getOtherNews() {
        return otherNews;
    }

    public static final Creator<ArticleResource> CREATOR = new Creator<ArticleResource>() {
        @Override
        public ArticleResource createFromParcel(Parcel in) {
            return new ArticleResource(in);
        }

        @Override
        public ArticleResource[] newArray(int size) {
            return new ArticleResource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay latestNews, pinnedNews, otherNews to match the parcel
        // constructor.
        dest.writeList(latestNews);
        dest.writeList(pinnedNews);
        dest.writeList(otherNews);
    }
}

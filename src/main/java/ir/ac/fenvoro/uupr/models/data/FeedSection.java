/*
 * Group of news items for one subcategory, read from the keys SubCategoryId and NewsList and made
 * parcelable.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedSection implements Parcelable {

    @SerializedName("SubCategoryId")
    @Expose
    private String subCategoryId;

    @Expose
    @SerializedName("NewsList")
    private List<ContentItem> newsList = null;

    /**
     * Reads the id and then the list, matching writeToParcel; items are rebuilt with ContentItem's
     * class loader so readList can find their CREATOR.
     */
    protected FeedSection(Parcel in) {
        subCategoryId = (String) in.readValue(String.class.getClassLoader());
        newsList = new ArrayList<>();
        in.readList(newsList, ContentItem.class.getClassLoader());
    }

    public FeedSection() {
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public List<ContentItem> getNewsList() {
        return newsList;
    }

    public static final Creator<FeedSection> CREATOR = new Creator<FeedSection>() {
        @Override
        public FeedSection createFromParcel(Parcel in) {
            return new FeedSection(in);
        }

        @Override
        public FeedSection[] newArray(int size) {
            return new FeedSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, id then list, must match the parcel constructor.
        dest.writeValue(subCategoryId);
        dest.writeList(newsList);
    }
}

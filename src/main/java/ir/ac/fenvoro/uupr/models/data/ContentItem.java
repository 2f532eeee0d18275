/*
 * News item with id, title, content, date text and lists of pictures and videos, read from JSON by
 * Gson and parcelable so a single item can be handed to another screen. ArticleResource and
 * FeedSection hold lists of these.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentItem implements Parcelable {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Content")
    private String content;
    @Expose
    @SerializedName("Pictures")
    private List<ArticlePicture> pictures = new ArrayList<>();
    @Expose
    @SerializedName("Videos")
    private List<ArticleVideo> videos = new ArrayList<>();
    @Expose
    @SerializedName("DateTime")
    private String dateTime;

    /**
     * The parcel order is id, title, content, dateTime, pictures, videos, which differs from the
     * field declaration order; writeToParcel uses the same sequence, so both must change together.
     */
    protected ContentItem(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        content = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
        // readList adds to the lists the field initializers already created, so on a fresh object
        // they hold only the parcel's contents.
        in.readList(pictures, ArticlePicture.class.getClassLoader());
        in.readList(videos, ArticleVideo.class.getClassLoader());
    }

    public ContentItem() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }


    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    public List<ArticlePicture> getPictures() {
        return pictures;
    }

    public List<ArticleVideo> getVideos() {
        return videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(content);
        dest.writeValue(dateTime);
        dest.writeList(pictures);
        dest.writeList(videos);
    }
}

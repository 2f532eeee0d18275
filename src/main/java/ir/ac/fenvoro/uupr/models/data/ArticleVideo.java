/*
 * Holds one video attached to an article as Gson reads it from a reply, and carries it between
 * Android components as a Parcelable. Through the Media interface, viewers get a path and a
 * caption from it just as from other media. The Parcel constructor and writeToParcel must move the
 * three strings in the same order.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * a video with its thumbnail and title, filled from the JSON keys "Path", "Thumbnail" and "Title";
 * its caption is the title.
 */
public class ArticleVideo implements Parcelable, Media {

    @Expose
    @SerializedName("Path")
    private String path;
    @Expose
    @SerializedName("Thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("Title")
    private String title;

    protected ArticleVideo(Parcel in) {
        // read in the order writeToParcel writes: path, thumbnail, title.
        path = (String) in.readValue(String.class.getClassLoader());
        thumbnail = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson builds the object through this no-argument constructor and then sets the annotated
     * fields directly.
     */
    public ArticleVideo() {
    }

    @Override
    public String getCaption() {
        return title;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The framework looks this static field up by name to rebuild instances; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Creator<ArticleVideo> CREATOR = new Creator<ArticleVideo>() {
        @Override
        public ArticleVideo createFromParcel(Parcel in) {
            return new ArticleVideo(in);
        }

        @Override
        public ArticleVideo[] newArray(int size) {
            return new ArticleVideo[size];
        }
    };

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so a null path, thumbnail or title is
        // written and read back as null.
        dest.writeValue(path);
        dest.writeValue(thumbnail);
        dest.writeValue(title);
    }
}

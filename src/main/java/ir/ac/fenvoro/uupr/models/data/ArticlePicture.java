/*
 * Picture attached to an article, filled by Gson from the JSON keys Path and Caption and passed
 * between Android components as a Parcelable. It exposes its path and caption through Media, and
 * getImagePath returns the same path as getPath.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticlePicture implements Parcelable, Media {

    @Expose
    @SerializedName("Path")
    private String path;
    @Expose
    @SerializedName("Caption")
    private String caption;

    /**
     * Reads path and then caption, the order writeToParcel writes them; swapping either side would
     * put the caption into path.
     */
    protected ArticlePicture(Parcel in) {
        path = (String) in.readValue(String.class.getClassLoader());
        caption = (String) in.readValue(String.class.getClassLoader());
    }

    public ArticlePicture() {
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getImagePath() {
        return path;
    }

    public static final Creator<ArticlePicture> CREATOR = new Creator<ArticlePicture>() {
        @Override
        public ArticlePicture createFromParcel(Parcel in) {
            return new ArticlePicture(in);
        }

        @Override
        public ArticlePicture[] newArray(int size) {
            return new ArticlePicture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(path);
        dest.writeValue(caption);
    }
}

/*
 * Carries one category's id and title from the JSON reply into the app, and between Android
 * components as a Parcelable. Gson fills the two annotated fields through the no-argument
 * constructor. The framework rebuilds an instance through CREATOR, which reads the two fields in
 * the order writeToParcel writes them.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * a category's id and title, filled from the JSON keys "Id" and "Title"; either stays null when
 * its key is absent.
 */
public class CategoryInfo implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * reads mirror writeToParcel in order, id then title; changing one side alone mixes the two
     * fields.
     */
    protected CategoryInfo(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
    }

    public CategoryInfo() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Found by the framework by this exact name; newArray only sizes an empty array for bulk
     * reads.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null id or title survives the round trip
        // as null.
        dest.writeValue(id);
        dest.writeValue(title);
    }
}

package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * a category's id and title, filled from the JSON keys "Id" and "Title"; either stays null when
 * its key is absent.
 */
public class Category2 implements Parcelable {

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
    protected Category2(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
    }

    public Category2() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<Category2> CREATOR = new Creator<Category2>() {
        @Override
        public Category2 createFromParcel(Parcel in) {
            return new Category2(in);
        }

        @Override
        public Category2[] newArray(int size) {
            return new Category2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
    }
}

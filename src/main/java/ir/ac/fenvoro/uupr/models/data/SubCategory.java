/*
 * Subcategory parsed from the JSON keys Id, CategoryId and Title, parcelable so it can be passed
 * between screens; Category holds a list of these.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategory implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("CategoryId")
    private String categoryId;

    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Reads id, categoryId and title in that order, the order writeToParcel writes them; any of
     * them comes back null if null was written.
     */
    protected SubCategory(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
    }

    public SubCategory() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null strings, so a partly filled SubCategory still parcels.
        dest.writeValue(id);
        dest.writeValue(categoryId);
        dest.writeValue(title);
    }
}

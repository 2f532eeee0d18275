/*
 * Category as sent in JSON: its CategoryInfo under the key Category and its list of SubCategory
 * entries, made parcelable so it can travel between screens.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {
    @Expose
    @SerializedName("Category")
    private CategoryInfo category;
    @Expose
    @SerializedName("SubCategories")
    private List<SubCategory> subCategories = null;

    /**
     * Reads the info with readValue and then the subcategory list, in write order; the list is
     * always a new ArrayList, so it is non-null after unparcelling even when null was written.
     */
    protected Category(Parcel in) {
        category = (CategoryInfo) in.readValue(CategoryInfo.class.getClassLoader());
        subCategories = new ArrayList<>();
        in.readList(subCategories, SubCategory.class.getClassLoader());
    }

    public Category() {
    }

    public CategoryInfo getCategory() {
        return category;
    }


    public List<SubCategory> getSubCategories() {
        return subCategories;
    }


    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the contents, which readValue needs to rebuild
        // category.
        dest.writeValue(category);
        dest.writeList(subCategories);
    }
}

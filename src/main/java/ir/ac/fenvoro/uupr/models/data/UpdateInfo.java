/*
 * Holds the server's answer to the update check, read by Gson from the keys "result" and "url",
 * and lets it travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel move the flag first and the url second. Callers read both values through plain
 * getters that hand back what Gson or the parcel stored.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * the reply to the update check: whether a new version is out, and the url to get it from.
 */
public class UpdateInfo implements Parcelable {

    /**
     * a boxed Boolean, so it is null when the reply has no "result" key; unboxing it then throws.
     */
    @Expose
    @SerializedName("result")
    private Boolean result;

    /**
     * Stays null when the reply has no "url" key, independent of the result flag.
     */
    @Expose
    @SerializedName("url")
    private String url;

    /**
     * readValue gives back null for a null written value, so a missing flag stays null after a
     * round trip.
     */
    protected UpdateInfo(Parcel in) {
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
    }

    public UpdateInfo() {
    }

    /**
     * Returns the boxed value as stored, so callers must check for null before treating it as a
     * boolean.
     */
    public Boolean getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The framework finds this field by name to rebuild instances from a parcel.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, result then url, must match the reads in the Parcel constructor, or the
        // Boolean cast there fails.
        dest.writeValue(result);
        dest.writeValue(url);
    }
}

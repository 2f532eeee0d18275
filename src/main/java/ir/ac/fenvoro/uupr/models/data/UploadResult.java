package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * the reply to an upload: a success flag and a url.
 */
public class UploadResult implements Parcelable {

    /**
     * a boxed Boolean, so it is null when the reply has no "result" key; unboxing it then throws.
     */
    @Expose
    @SerializedName("result")
    private Boolean result;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * readValue gives back null for a null written value, so a missing flag stays null after a
     * round trip.
     */
    protected UploadResult(Parcel in) {
        result = (Boolean) in.readValue(Boolean.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
    }

    public UploadResult() {
    }

    public Boolean getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel in) {
            return new UploadResult(in);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(url);
    }
}

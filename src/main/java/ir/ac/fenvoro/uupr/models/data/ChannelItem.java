/*
 * Channel post parsed from JSON, with id, title, content, date text, view count, pinned flag and
 * lists of pictures and videos, made parcelable for passing between components. Both lists start
 * empty rather than null, so callers can iterate them when the JSON omits those keys.
 */
package ir.ac.fenvoro.uupr.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelItem implements Parcelable {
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
	@SerializedName("DateTime")
	private String dateTime;
	@Expose
	@SerializedName("Views")
	private int views;
	@Expose
	@SerializedName("IsPinned")
	private boolean isPinned;
	@Expose
	@SerializedName("Pictures")
	private List<ArticlePicture> pictures = new ArrayList();
	@Expose
	@SerializedName("Videos")
	private List<ArticleVideo> videos = new ArrayList();

	public String getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public String getContent() {
		return this.content;
	}

	public String getDateTime() {
		return this.dateTime;
	}

	public int getViews() {
		return this.views;
	}

	public boolean isPinned() {
		return this.isPinned;
	}

	public List<ArticlePicture> getPictures() {
		return this.pictures;
	}

	public List<ArticleVideo> getVideos() {
		return this.videos;
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; views and isPinned come back
	 * as boxed Integer and Boolean and are unboxed on assignment. The lists are appended to the
	 * empty lists made by the field initializers, which run before this body.
	 */
	protected ChannelItem(Parcel in) {
		id = (String) in.readValue(String.class.getClassLoader());
		title = (String) in.readValue(String.class.getClassLoader());
		content = (String) in.readValue(String.class.getClassLoader());
		dateTime = (String) in.readValue(String.class.getClassLoader());
		views = (Integer) in.readValue(Integer.class.getClassLoader());
		isPinned = (Boolean) in.readValue(Boolean.class.getClassLoader());
		in.readList(pictures, ArticlePicture.class.getClassLoader());
		in.readList(videos, ArticleVideo.class.getClassLoader());
	}


	public ChannelItem() {
	}

	public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
		@Override
		public ChannelItem createFromParcel(Parcel in) {
			return new ChannelItem(in);
		}

		@Override
		public ChannelItem[] newArray(int size) {
			return new ChannelItem[size];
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
		dest.writeValue(content);
		dest.writeValue(dateTime);
		// The int and the boolean are boxed here so writeValue tags them, matching the casts in
		// the parcel constructor.
		dest.writeValue(views);
		dest.writeValue(isPinned);
		dest.writeList(pictures);
		dest.writeList(videos);
	}
}

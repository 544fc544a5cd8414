/*
 * Reads four strings from a JSON object by key and parcels them in a fixed order: title,
 * description, publish date, url. The Parcel constructor must consume that same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class InfoItem implements Parcelable {

    public String title;
    public String description;
    public String publishDate;
    public String url;

    /**
     * publishDate comes from publish_date. Any missing key becomes an empty string, not null.
     */
    public InfoItem(JSONObject object) {
        title = object.optString("title");
        description = object.optString("description");
        publishDate = object.optString("publish_date");
        url = object.optString("url");
    }

    /**
     * These reads mirror writeToParcel one for one. Reordering either method without the other
     * would put each value in the wrong field.
     */
    protected InfoItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        publishDate = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(publishDate);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoItem> CREATOR = new Creator<InfoItem>() {
        @Override
        public InfoItem createFromParcel(Parcel in) {
            return new InfoItem(in);
        }

        @Override
        public InfoItem[] newArray(int size) {
            return new InfoItem[size];
        }
    };
}

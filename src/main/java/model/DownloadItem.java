/*
 * Reads a title, a publish date and a url from a JSON object and parcels them in that order. The
 * Parcel constructor reads them back in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DownloadItem implements Parcelable {

    public String title;
    public String publishDate;
    public String url;

    /**
     * A key missing from the JSON becomes an empty string, so this constructor never leaves a
     * field null.
     */
    public DownloadItem(JSONObject object) {
        title = object.optString("title");
        publishDate = object.optString("publish_date");
        url = object.optString("url");
    }

    protected DownloadItem(Parcel in) {
        title = in.readString();
        publishDate = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(publishDate);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };
}

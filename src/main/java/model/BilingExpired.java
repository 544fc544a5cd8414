/*
 * Adds one string, read from JSON and parcelled after the parent's nine fields, so the parent's
 * order stays untouched.
 */
package model;

import android.os.Parcel;

import org.json.JSONObject;

/** A billing code the back office expired: a Biling with its expiry date. */
public class BilingExpired extends Biling {

    public String expired_date;

    public BilingExpired(JSONObject object) {
        super(object);
        expired_date = object.optString("expired_date");
    }

    protected BilingExpired(Parcel in) {
        super(in);
        expired_date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first because the Parcel constructor calls super(in) before it
        // reads expired_date.
        super.writeToParcel(dest, flags);
        dest.writeString(expired_date);
    }

    /**
     * This field hides the parent's CREATOR. A BilingExpired must be read through this one,
     * because the parent's stops after nine strings and never reads expired_date.
     */
    public static final Creator<BilingExpired> CREATOR = new Creator<BilingExpired>() {
        @Override
        public BilingExpired createFromParcel(Parcel in) {
            return new BilingExpired(in);
        }

        @Override
        public BilingExpired[] newArray(int size) {
            return new BilingExpired[size];
        }
    };
}

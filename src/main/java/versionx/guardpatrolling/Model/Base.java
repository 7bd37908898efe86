/*
 * Subclass Parcel constructors must call super(in), and their writeToParcel must call this one
 * first, so the key is read back from the place it was written; key may be null until set.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The database key of a model object, written first to its parcel.
 */
public abstract class Base implements Parcelable {
    protected String key;

    public Base() {
    }

    protected Base(Parcel in) {
        this.key = in.readString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
    }
}

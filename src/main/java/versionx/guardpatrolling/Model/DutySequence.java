/*
 * Holds nothing beyond the inherited key, so its parcel is just that key. CREATOR is the static
 * field Android looks up to rebuild it from a parcel, and describeContents returns 0 because no
 * file descriptors are written.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sequence a duty is running, carried with the duty in its parcel.
 */
public class DutySequence extends Base {

    public DutySequence() {
    }

    protected DutySequence(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DutySequence> CREATOR = new Parcelable.Creator<DutySequence>() {
        @Override
        public DutySequence createFromParcel(Parcel source) {
            return new DutySequence(source);
        }

        @Override
        public DutySequence[] newArray(int size) {
            return new DutySequence[size];
        }
    };
}

/*
 * Describes a duty with start and end times, a reserved flag and a list of named sequences. It is
 * built from a Firebase DataSnapshot and passed between Android components as a Parcelable.
 * getDutyObj maps the snapshot with Firebase's bean mapping, then sets the key and filters the
 * "seq" children by reservation and assignment. Parcelling writes the base fields first and then
 * this class's fields, and the Parcel constructor must read them back in exactly that order.
 */
package versionx.guardpatrolling.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;

import java.util.ArrayList;
import java.util.List;

public class Duty extends Base implements Parcelable {

    private String sTm;
    private String eTm;
    @Exclude
    private DutySequence seq;
    private List<Sequence> sequences;
    private boolean reserved;

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public List<Sequence> getSequences() {
        return sequences;
    }

    public void setSequences(List<Sequence> sequences) {
        this.sequences = sequences;
    }

    public static Creator<Duty> getCREATOR() {
        return CREATOR;
    }

    public Duty() {
    }

    public String getsTm() {
        return sTm;
    }

    public void setsTm(String sTm) {
        this.sTm = sTm;
    }

    public String geteTm() {
        return eTm;
    }

    public void seteTm(String eTm) {
        this.eTm = eTm;
    }

    @Exclude
    public DutySequence getSeq() {
        return seq;
    }

    @Exclude
    public void setSeq(DutySequence seq) {
        this.seq = seq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sTm);
        dest.writeString(this.eTm);
        dest.writeParcelable(this.seq, flags);
        // Writes -1 for a null list and the size otherwise, so the reader can tell null from
        // empty.
        dest.writeInt(this.sequences == null ? -1 : this.sequences.size());
        if (this.sequences != null) {
            for (Sequence sequence : this.sequences) {
                // Only each Sequence's name and key are parcelled, in this order, matching the
                // Sequence(name, key) read in the constructor.
                dest.writeString(sequence.getNm());
                dest.writeString(sequence.getKey());
            }
        }
        // Stores the boolean as a byte: 1 for true, 0 for false.
        dest.writeByte(this.reserved ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Duty(Parcel in) {
        // Reads must mirror writeToParcel's order exactly; reordering either side shifts every
        // later field.
        super(in);
        this.sTm = in.readString();
        this.eTm = in.readString();
        this.seq = in.readParcelable(DutySequence.class.getClassLoader());
        int size = in.readInt();
        // A size of -1 leaves sequences null, while 0 gives an empty list.
        if (size >= 0) {
            this.sequences = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the first string read is the name and
                // the second the key, matching the write order.
                this.sequences.add(new Sequence(in.readString(), in.readString()));
            }
        }
        this.reserved = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Duty> CREATOR = new Parcelable.Creator<Duty>() {
        @Override
        public Duty createFromParcel(Parcel source) {
            return new Duty(source);
        }

        @Override
        public Duty[] newArray(int size) {
            return new Duty[size];
        }
    };

    /**
     * Two duties count as equal when their keys match, ignoring case.
     */
    @Override
    public boolean equals(Object obj) {
        Duty mduty = (Duty) obj;
        return this.key.equalsIgnoreCase(mduty.key);
    }


    /**
     * Maps ds onto a Duty and sets its key. Every sequence is kept when isStaff is true or when
     * the sequence has a "res" child; otherwise only those whose p/id equals staffKey are kept.
     * For example, with isStaff false, a sequence with no "res" and p/id "k1" is kept only for
     * staffKey "k1", and one with neither child is dropped.
     */
    public static Duty getDutyObj(DataSnapshot ds, String staffKey, boolean isStaff) {
        Duty mDuty = ds.getValue(Duty.class);
        mDuty.setKey(ds.getKey());
        List<Sequence> mseqList = new ArrayList<>();
        for (DataSnapshot dss : ds.child("seq").getChildren()) {
            Sequence mSeq = new Sequence(dss.child("nm").getValue().toString(), dss.getKey());
            if (dss.hasChild("res") || isStaff) {
                mseqList.add(mSeq);
            } else if (dss.hasChild("p")) {
                DataSnapshot person = dss.child("p");
                if (person.child("id").getValue().equals(staffKey))
                    mseqList.add(mSeq);
            }
        }
        mDuty.setSequences(mseqList);

        return mDuty;
    }

    /**
     * Same mapping and key as getDutyObj, but without building the filtered sequence list.
     */
    public static Duty getDutyObjWithoutSequences(DataSnapshot ds, String staffKey) {
        Duty mDuty = ds.getValue(Duty.class);
        mDuty.setKey(ds.getKey());

        return mDuty;
    }
}

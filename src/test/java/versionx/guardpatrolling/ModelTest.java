/*
 * Robolectric tests of the Duty model built from a database snapshot. setUp writes one duty with
 * three sequences to the secondary database and reads it back. s1 carries res true, s2 belongs to
 * stf1 and s3 belongs to stf2. The tests check which sequences Duty.getDutyObj keeps for a staff
 * key and flag, and that a Duty survives writeToParcel and CREATOR with its fields, sequences and
 * reserved flag intact.
 */
package versionx.guardpatrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static versionx.guardpatrolling.TestSupport.map;
import static versionx.guardpatrolling.TestSupport.read;
import static versionx.guardpatrolling.TestSupport.secondary;

import android.os.Parcel;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import versionx.guardpatrolling.Model.Duty;
import versionx.guardpatrolling.Model.Sequence;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    private DataSnapshot duty;

    @Before
    public void setUp() {
        TestSupport.resetDatabases();
        secondary("guardTour/duty/biz1/grp1/dty1").setValue(map("sTm", "20:00", "eTm", "06:00", "seq", map(
                "s1", map("nm", "Open round", "res", true),
                "s2", map("nm", "Ravi's round", "p", map("id", "stf1")),
                "s3", map("nm", "Anil's round", "p", map("id", "stf2")))));
        // Read once and shared by both tests.
        duty = read(secondary("guardTour/duty/biz1/grp1/dty1"));
    }

    /**
     * Collects sequence keys in the duty's list order, so assertions also check ordering.
     */
    private static List<String> keys(Duty duty) {
        List<String> keys = new ArrayList<>();
        for (Sequence s : duty.getSequences()) keys.add(s.getKey());
        return keys;
    }

    @Test
    public void getDutyObjKeepsTheSequencesTheStaffMemberMaySee() {
        // With the flag false, stf1 keeps the reserved s1 and its own s2, while s3 belonging to
        // stf2 is dropped.
        Duty forGuard = Duty.getDutyObj(duty, "stf1", false);
        assertEquals("dty1", forGuard.getKey());
        assertEquals("20:00", forGuard.getsTm());
        assertEquals(List.of("s1", "s2"), keys(forGuard));
        // With the flag true, all three sequences are kept even though "stf9" owns none of them.
        assertEquals(List.of("s1", "s2", "s3"), keys(Duty.getDutyObj(duty, "stf9", true)));
        // The variant without sequences still carries the duty times.
        assertEquals("06:00", Duty.getDutyObjWithoutSequences(duty, "stf1").geteTm());
    }

    @Test
    public void aDutySurvivesAParcelRoundTrip() {
        Duty original = Duty.getDutyObj(duty, "stf1", false);
        // Set after building, to show the reserved flag is parcelled as well.
        original.setReserved(true);
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinds to the start, or createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);
        Duty copy = Duty.CREATOR.createFromParcel(parcel);
        assertTrue(copy.equals(original));
        assertEquals("20:00", copy.getsTm());
        assertEquals("06:00", copy.geteTm());
        assertEquals(List.of("s1", "s2"), keys(copy));
        // Index 1 is s2, which also checks that sequence names keep their order through the
        // parcel.
        assertEquals("Ravi's round", copy.getSequences().get(1).getNm());
        assertTrue(copy.isReserved());
    }
}

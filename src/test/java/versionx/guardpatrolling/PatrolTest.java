/*
 * Robolectric tests of the patrol flow in MainActivity for a staff member already logged in. setUp
 * writes the login preferences and the day duty dtyD. dtyD runs 00:00 to 23:59 with cnt 2, gap 30
 * and two checkpoints ordered by o. It also writes a location table that includes loc9, which is
 * not in the duty. Scans are logged under LOG + today + the duty key, one push child per round
 * holding st, et, gap and a chk map. Out-of-quota scans go to an outLog tree with a locId instead.
 * The helpers start on a saved duty, deliver scanner results, read back round and out-log entries,
 * and read the tick state of home's checkpoint list.
 */
package versionx.guardpatrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static versionx.guardpatrolling.TestSupport.idle;
import static versionx.guardpatrolling.TestSupport.latestToast;
import static versionx.guardpatrolling.TestSupport.loginPrefs;
import static versionx.guardpatrolling.TestSupport.map;
import static versionx.guardpatrolling.TestSupport.read;
import static versionx.guardpatrolling.TestSupport.secondary;
import static versionx.guardpatrolling.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import versionx.guardpatrolling.Activity.DutyInfoActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Fragment.StaffHomeFragment;
import versionx.guardpatrolling.Model.CheckPoint;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    /**
     * Root of the round logs for biz1/grp1; the date key and duty key are appended to it.
     */
    private static final String LOG = "guardTour/log/biz1/grp1/";
    private MainActivity activity;
    /**
     * Computed once per test instance with the same format constant the activity's log paths are
     * expected to use.
     */
    private final String today = Common.getCurrentTime(Global.MONTHLY_TIMESTAMP);

    @Before
    public void setUp() {
        TestSupport.resetDatabases();
        loginPrefs().edit().putBoolean(Global.IS_LOGGED_IN, true).putString(Global.BIZ_ID, "biz1")
                .putString(Global.GROUP_ID, "grp1").putBoolean(Global.STAFF_LOGGED_IN, true)
                .putString(Global.STAFF_KEY, "stf1").putString(Global.STAFF_NAME, "Ravi Kumar")
                .putString(Global.STAFF_MOB_NUM, "9876543210").apply();
        // cnt 2 is the quota of full rounds per day. gap 30 is the number of minutes within which
        // a scan still joins the latest round.
        secondary("guardTour/duty/biz1/grp1/dtyD").setValue(map("nm", "Day Round", "sTm", "00:00", "eTm", "23:59",
                "cnt", 2L, "gap", 30L, "chk", map("loc1", map("nm", "Main Gate", "o", 1L), "loc2", map("nm", "Parking", "o", 2L))));
        // loc9 is a known location but not one of dtyD's checkpoints, which drives the
        // foreign-scan case.
        secondary("guardTour/loc/biz1/grp1").setValue(map("loc1", map("nm", "Main Gate", "code", "MG01"),
                "loc2", map("nm", "Parking", "code", "PK02"), "loc9", map("nm", "Store", "code", "ST09")));
    }

    /**
     * Example: 20 gives the time 1,200,000 ms before now, formatted with DATE_WITH_TIME.
     */
    private static String minutesAgo(long minutes) {
        return Common.getFormattedDate(Global.DATE_WITH_TIME, System.currentTimeMillis() - minutes * 60000);
    }

    /**
     * One chk entry: the scan time, the checkpoint name and the staff member who scanned it.
     */
    private static Object entry(String name, long minutesAgo) {
        return map("dt", minutesAgo(minutesAgo), "nm", name, "p", map("id", "stf1", "nm", "Ravi Kumar"));
    }

    private StaffHomeFragment home() {
        return (StaffHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container);
    }

    /** Starts with the day duty selected, as a guard who picked it before. */
    private void startOnDayDuty() {
        // With a saved duty key and name, the activity loads that duty directly instead of showing
        // the picker.
        loginPrefs().edit().putString(Global.STAFF_DUTY_KEY, "dtyD").putString(Global.STAFF_DUTY_NAME, "Day Round").apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both checkpoints of dtyD are loaded into the home list.
        waitFor(() -> home().getCheckPoints().size() == 2);
    }

    private void scan(String contents) {
        activity.findViewById(R.id.btn_scan_location).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        waitFor(() -> true);
    }

    private List<DataSnapshot> logs(String path) {
        List<DataSnapshot> logs = new ArrayList<>();
        for (DataSnapshot child : read(secondary(path)).getChildren()) {
            // Keeps only children that are rounds (chk) or out-log entries (locId), so scalar
            // fields beside them, such as st, are skipped.
            if (child.hasChild("chk") || child.hasChild("locId")) logs.add(child);
        }
        return logs;
    }

    private boolean ticked(int position) {
        CheckPoint checkPoint = home().getCheckPoints().get(position);
        return checkPoint.isScanned();
    }

    @Test
    public void selectDutyListsBothSourcesAndThePickListsItsCheckpointsInOrder() {
        // The node "0" lists duties for everyone, and the other nodes list the staff assigned.
        // dtyD names stf1 and dtyX names only stf7, so the picker shows Night then Day.
        secondary("guardTour/staffDuty/biz1/grp1").setValue(map(
                "0", map("dtyN", map("nm", "Night Round")),
                "dtyD", map("nm", "Day Round", "staff", map("stf1", map("mob", "9876543210"))),
                "dtyX", map("nm", "Other Round", "staff", map("stf7", map("mob", "9000000000")))));
        // Keys b, c and a carry o 3, 1 and 2, so the list must be ordered by o, giving Parking,
        // Roof, Lobby, rather than by key.
        secondary("guardTour/duty/biz1/grp1/dtyD/chk").setValue(map("b", map("nm", "Lobby", "o", 3L),
                "c", map("nm", "Parking", "o", 1L), "a", map("nm", "Roof", "o", 2L)));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView duties = dialog.getListView();
        assertEquals(2, duties.getAdapter().getCount());
        assertEquals("Night Round", duties.getAdapter().getItem(0).toString());
        assertEquals("Day Round", duties.getAdapter().getItem(1).toString());

        shadowOf(duties).performItemClick(1);
        waitFor(() -> home().getCheckPoints().size() == 3);
        List<String> names = new ArrayList<>();
        for (CheckPoint c : home().getCheckPoints()) names.add(c.getChkPt());
        assertEquals(List.of("Parking", "Roof", "Lobby"), names);
        assertEquals("dtyD", loginPrefs().getString(Global.STAFF_DUTY_KEY, ""));
        assertEquals("Day Round", ((TextView) activity.findViewById(R.id.tv_round_name)).getText().toString());
    }

    @Test
    public void aDutyPickedFromTheMenuNoLongerFollowsTheLogOfTheDutyBefore() {
        // The keys are dtyD then dtyN, so picking position 1 selects the night duty with its
        // single checkpoint.
        secondary("guardTour/staffDuty/biz1/grp1/0").setValue(map("dtyD", map("nm", "Day Round"), "dtyN", map("nm", "Night Round")));
        secondary("guardTour/duty/biz1/grp1/dtyN").setValue(map("nm", "Night Round", "sTm", "00:00", "eTm", "23:59",
                "cnt", 1L, "gap", 30L, "chk", map("loc1", map("nm", "Main Gate", "o", 1L))));
        startOnDayDuty();
        ((Toolbar) activity.findViewById(R.id.toolbar_home)).getMenu().performIdentifierAction(R.id.menu_select_duty, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitFor(() -> home().getCheckPoints().size() == 1);

        // A log written for the previous duty after the switch must not tick the new duty's first
        // checkpoint.
        secondary(LOG + today + "/dtyD/-Kday").setValue(map("st", minutesAgo(1), "et", minutesAgo(1), "gap", 30L,
                "chk", map("loc1", entry("Main Gate", 1))));
        idle();
        assertFalse(ticked(0));
    }

    @Test
    public void noDutyIsToldToTheGuard() {
        // With no staffDuty data, the guard gets a toast and no picker.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("No duty has been assigned..."));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSavedDutyReloadsAndTheLatestLogTicksItsCheckpoints() {
        // -Knew is the latest round and holds loc1 only. -Kold scanned loc2, but it is not the
        // latest, so Parking stays unticked.
        Object latest = entry("Main Gate", 20);
        secondary(LOG + today + "/dtyD").setValue(map(
                "-Kold", map("st", minutesAgo(120), "et", minutesAgo(110), "gap", 30L, "chk", map("loc2", entry("Parking", 110))),
                "-Knew", map("st", minutesAgo(20), "et", minutesAgo(20), "gap", 30L, "chk", map("loc1", latest))));
        startOnDayDuty();
        waitFor(() -> ticked(0));
        assertFalse(ticked(1));
        assertEquals("Ravi Kumar", home().getCheckPoints().get(0).getGuardNm());
        // The ticked checkpoint takes its time and guard name from the latest round's entry.
        assertEquals(((java.util.Map<?, ?>) latest).get("dt"), home().getCheckPoints().get(0).getScannedTm());
        TextView guard = activity.findViewById(R.id.rv_check_point).findViewById(R.id.tv_guard_name);
        assertEquals("Ravi Kumar", guard.getText().toString());
    }

    @Test
    public void theFirstScanOfTheDayStartsTheLogAndTicksTheCheckpoint() {
        startOnDayDuty();
        // No round exists today, so this scan creates one with the duty name and gap. It also sets
        // st on the day's duty node.
        scan("loc1");
        assertEquals("Attendance logged successfully....", latestToast());
        List<DataSnapshot> logs = logs(LOG + today + "/dtyD");
        assertEquals(1, logs.size());
        DataSnapshot entry = logs.get(0).child("chk/loc1");
        assertEquals("Main Gate", entry.child("nm").getValue());
        assertEquals("stf1", entry.child("p/id").getValue());
        assertEquals("Day Round", logs.get(0).child("nm").getValue());
        assertEquals(30L, logs.get(0).child("gap").getValue());
        assertTrue(read(secondary(LOG + today + "/dtyD")).hasChild("st"));
        waitFor(() -> ticked(0));
        // A key in the DB_SYNC_PATH_SP preferences ends with '#', the secondary database URL and
        // the new log path.
        assertTrue(activity.getSharedPreferences(Global.DB_SYNC_PATH_SP, 0).getAll().keySet().iterator().next()
                .endsWith("#https://guardtour-secondary.firebaseio.com/" + LOG + today + "/dtyD"));
    }

    @Test
    public void aScanInsideTheGapJoinsTheLatestLog() {
        // The round is 10 minutes old, inside the 30-minute gap, so loc2 joins it with o 1 and et
        // moves to within the last minute.
        secondary(LOG + today + "/dtyD").push().setValue(map("st", minutesAgo(10), "et", minutesAgo(10), "gap", 30L,
                "chk", map("loc1", entry("Main Gate", 10))));
        startOnDayDuty();
        scan("loc2");
        List<DataSnapshot> logs = logs(LOG + today + "/dtyD");
        assertEquals(1, logs.size());
        assertEquals(1L, logs.get(0).child("chk/loc2/o").getValue());
        assertTrue(Common.convertTimeStamp(logs.get(0).child("et").getValue(String.class)) > System.currentTimeMillis() - 60000);
        waitFor(() -> ticked(1));
    }

    @Test
    public void aScanAfterTheGapStartsANewRound() {
        // The round is 40 minutes old, past the 30-minute gap, so loc2 starts a second round. Push
        // keys sort by time, so the new round is at index 1.
        secondary(LOG + today + "/dtyD").push().setValue(map("st", minutesAgo(40), "et", minutesAgo(40), "gap", 30L,
                "chk", map("loc1", entry("Main Gate", 40))));
        startOnDayDuty();
        scan("loc2");
        List<DataSnapshot> logs = logs(LOG + today + "/dtyD");
        assertEquals(2, logs.size());
        assertTrue(logs.get(1).hasChild("chk/loc2"));
        assertFalse(logs.get(0).hasChild("chk/loc2"));
    }

    @Test
    public void scansPastTheQuotaGoToTheOutLog() {
        // Two full rounds today already meet cnt 2, so the scan goes to the out log with its locId
        // and a different toast.
        secondary(LOG + today + "/dtyD").setValue(map(
                "-Ka", map("st", minutesAgo(90), "et", minutesAgo(80), "gap", 30L, "chk", map("loc1", entry("Main Gate", 90), "loc2", entry("Parking", 80))),
                "-Kb", map("st", minutesAgo(20), "et", minutesAgo(10), "gap", 30L, "chk", map("loc1", entry("Main Gate", 20), "loc2", entry("Parking", 10)))));
        startOnDayDuty();
        scan("loc1");
        assertEquals("Data saved successfully....", latestToast());
        List<DataSnapshot> out = logs("guardTour/outLog/biz1/grp1/" + today + "/dtyD");
        assertEquals(1, out.size());
        assertEquals("loc1", out.get(0).child("locId").getValue());
    }

    @Test
    public void aRescanIsIgnoredForFiveMinutesThenKeptInTheOutLog() {
        // loc1 was scanned 3 minutes ago, which is inside the ignore window: nothing reaches the
        // out log and et is unchanged.
        String seeded = minutesAgo(3);
        secondary(LOG + today + "/dtyD").push().setValue(map("st", seeded, "et", seeded, "gap", 30L,
                "chk", map("loc1", entry("Main Gate", 3))));
        startOnDayDuty();
        scan("loc1");
        assertTrue(logs("guardTour/outLog/biz1/grp1/" + today + "/dtyD").isEmpty());
        DataSnapshot log = logs(LOG + today + "/dtyD").get(0);
        assertEquals(seeded, log.child("et").getValue());

        // Moving that scan back to 8 minutes ago puts it past the window but still inside the
        // 30-minute gap. A repeated checkpoint in the current round is then kept in the out log.
        log.getRef().child("chk/loc1/dt").setValue(minutesAgo(8));
        scan("loc1");
        assertEquals("The next round has not yet started. Please try scanning again after some time.", latestToast());
        assertEquals(1, logs("guardTour/outLog/biz1/grp1/" + today + "/dtyD").size());
    }

    @Test
    public void unknownAndForeignCheckpointsLogNothing() {
        startOnDayDuty();
        // An unknown id gives a toast. loc9 exists but is not in the duty, so it is ignored
        // silently and the log tree is never created.
        scan("nowhere");
        assertEquals("Location not exists", latestToast());
        // Cleared so the null check below shows loc9 produced no toast at all.
        ShadowToast.reset();
        scan("loc9");
        assertNull(ShadowToast.getLatestToast());
        assertFalse(read(secondary("guardTour/log")).exists());
    }

    @Test
    public void manualLogFindsTheCodeOrSaysWhatIsWrong() {
        // The manual-entry preference makes the menu item visible.
        loginPrefs().edit().putBoolean(Global.MANUAL_LOG_ENTRY, true).apply();
        startOnDayDuty();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_home);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_staff_dutyManual).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_staff_dutyManual, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_manual_log_code);
        Button submit = dialog.findViewById(R.id.btn_manual_log_btn);

        // Empty input gives the required error, and an unknown code gives a toast. " mg01 " is
        // trimmed and matched against MG01 regardless of case, which logs loc1 with manual true
        // and closes the dialog.
        submit.performClick();
        assertEquals("Field is required...", ((TextInputLayout) dialog.findViewById(R.id.tl_manual_log_code)).getError());
        code.setText("XX99");
        submit.performClick();
        assertEquals("Location code not exists....", latestToast());
        code.setText(" mg01 ");
        submit.performClick();
        waitFor(() -> !logs(LOG + today + "/dtyD").isEmpty());
        assertFalse(dialog.isShowing());
        assertEquals(true, logs(LOG + today + "/dtyD").get(0).child("chk/loc1/manual").getValue());
    }

    @Test
    public void dutyInfoShowsTimesRoundsAndGap() {
        startOnDayDuty();
        waitFor(() -> home().getCheckPoints().size() == 2);
        ((Toolbar) activity.findViewById(R.id.toolbar_home)).getMenu().performIdentifierAction(R.id.menu_staff_dutyInfo, 0);
        // The info intent is replayed into DutyInfoActivity to check what the screen shows.
        Intent info = shadowOf(activity).getNextStartedActivity();
        DutyInfoActivity screen = Robolectric.buildActivity(DutyInfoActivity.class, info).setup().get();
        assertEquals("Day Round", ((TextView) screen.findViewById(R.id.tv_duty_name)).getText().toString());
        // 00:00 and 23:59 are shown in 12-hour form, and the gap is shown with a " min" suffix.
        assertEquals("12:00 AM", ((TextView) screen.findViewById(R.id.tv_duty_sTm)).getText().toString());
        assertEquals("11:59 PM", ((TextView) screen.findViewById(R.id.tv_duty_eTm)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_duty_count)).getText().toString());
        assertEquals("30 min", ((TextView) screen.findViewById(R.id.tv_duty_gap)).getText().toString());
    }
}

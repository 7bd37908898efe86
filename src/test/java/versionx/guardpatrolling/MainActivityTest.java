/*
 * Robolectric tests of MainActivity on a device that has already logged in. setUp starts a local
 * AttdLogServer on a free port and points the attdlog.baseUrl system property at it, so attendance
 * posts can be read back. It also writes preferences for a logged-in device, an app record under
 * admin/app/guardTour, and two staff records whose fields are wrapped in val objects. The tests
 * cover staff login by phone number and by scanned pass, logout, the version-expiry notice and
 * renaming the device from the drawer. start() builds the activity only after setUp, so it reads
 * the seeded preferences and data. tearDown stops the server and clears the property so no later
 * test inherits the URL.
 */
package versionx.guardpatrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static versionx.guardpatrolling.TestSupport.idle;
import static versionx.guardpatrolling.TestSupport.latestToast;
import static versionx.guardpatrolling.TestSupport.loginPrefs;
import static versionx.guardpatrolling.TestSupport.map;
import static versionx.guardpatrolling.TestSupport.primary;
import static versionx.guardpatrolling.TestSupport.read;
import static versionx.guardpatrolling.TestSupport.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import attdlog.AttdLogServer;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Fragment.StaffHomeFragment;
import versionx.guardpatrolling.Fragment.StaffLoginFragment;
import versionx.guardpatrolling.Utils.Global;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AttdLogServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
        // Port 0 lets the server choose any free port. The property is set before any activity is
        // built.
        server = AttdLogServer.start(0);
        System.setProperty("attdlog.baseUrl", server.url());
        // These preferences stand for a device already past LoginActivity. UUID "dev1" is the key
        // the device record and the attendance post use.
        loginPrefs().edit().putBoolean(Global.IS_LOGGED_IN, true).putString(Global.BIZ_ID, "biz1")
                .putString(Global.GROUP_ID, "grp1").putString(Global.GROUP_NAME, "Main Gate")
                .putString(Global.BIZ_COMPANY_NAME, "Acme Security").putString(Global.DEVICE_NAME, "09:05 PM")
                .putString(Global.UUID, "dev1").apply();
        // maint is false so no maintenance dialog gets in the way. ver and dt drive the expiry
        // check, with dt of 1 meaning a date long past.
        primary("admin/app/guardTour").setValue(map("maint", false, "ver", "1.3", "dt", 1L));
        // Only stf2 has sNo 7, and the pass tests rely on that.
        primary("access/biz1/grp1").setValue(map(
                "stf1", map("f", map("nm", map("val", "Ravi Kumar"), "mob", map("val", "9876543210"))),
                "stf2", map("f", map("nm", map("val", "Anil Singh"), "mob", map("val", "9123456780"),
                        "sNo", map("val", "7")))));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("attdlog.baseUrl");
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Idles first so pending fragment transactions are committed before the container is read.
     */
    private Fragment shownFragment() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container);
    }

    private void staffLogin(String number) {
        ((EditText) activity.findViewById(R.id.et_staff_login_code)).setText(number);
        activity.findViewById(R.id.btn_staff_login).performClick();
        idle();
    }

    /**
     * Clicks the first toolbar item, which must start a scanner for result. The helper then feeds
     * back RESULT_OK with the pass in the SCAN_RESULT extra, and idles so the activity handles it.
     */
    private void scanPass(String pass) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_home);
        assertTrue(toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", pass));
        idle();
    }

    @Test
    public void staffLoginByNumberShowsHomeAndPostsAttendance() {
        start();
        // With no staff logged in, the container starts on the login fragment.
        assertTrue(shownFragment() instanceof StaffLoginFragment);
        staffLogin("9876543210");
        assertTrue(shownFragment() instanceof StaffHomeFragment);
        assertEquals("stf1", loginPrefs().getString(Global.STAFF_KEY, ""));
        assertEquals("9876543210", loginPrefs().getString(Global.STAFF_MOB_NUM, ""));
        // The name shown comes from the record that matched the number.
        assertEquals("Ravi Kumar", ((TextView) activity.findViewById(R.id.guardName)).getText().toString());

        // The attendance post is asynchronous, so the test waits for the confirmation toast before
        // reading what the server received.
        waitFor(() -> ShadowToast.showedToast("Attendance marked"));
        // In the first post, bId and gId come from the preferences, id and nm from the matched
        // staff record, and uuid from the UUID preference.
        JsonObject post = server.posts().get(0);
        assertEquals("biz1", post.get("bId").getAsString());
        assertEquals("grp1", post.get("gId").getAsString());
        assertEquals("stf1", post.get("id").getAsString());
        assertEquals("Ravi Kumar", post.get("nm").getAsString());
        assertEquals("dev1", post.get("uuid").getAsString());
    }

    @Test
    public void emptyAndUnknownNumbersAreRejected() {
        start();
        // A blank number gives the "required" error, and an unmatched number gives "invalid".
        // Neither logs in or leaves the login fragment.
        staffLogin(" ");
        EditText number = activity.findViewById(R.id.et_staff_login_code);
        assertEquals("Enter your phone number..", number.getError().toString());
        staffLogin("5550000");
        assertEquals("Invalid number..", number.getError().toString());
        assertFalse(loginPrefs().getBoolean(Global.STAFF_LOGGED_IN, false));
        assertTrue(shownFragment() instanceof StaffLoginFragment);
    }

    @Test
    public void aStaffRecordWithoutANameStillLogsIn() {
        // stf3 has only mob/val and no nm, and the login must still succeed.
        primary("access/biz1/grp1/stf3/f/mob/val").setValue("9000000003");
        start();
        staffLogin("9000000003");
        assertTrue(shownFragment() instanceof StaffHomeFragment);
        assertEquals("stf3", loginPrefs().getString(Global.STAFF_KEY, ""));
    }

    @Test
    public void passWithItsSequenceNumberLogsTheGuardIn() {
        start();
        // A pass is the mobile number, '#', and the sequence number. "7" matches stf2's sNo, so
        // stf2 is logged in.
        scanPass("9123456780#7");
        assertTrue(loginPrefs().getBoolean(Global.STAFF_LOGGED_IN, false));
        assertEquals("stf2", loginPrefs().getString(Global.STAFF_KEY, ""));
        assertEquals("Anil Singh", loginPrefs().getString(Global.STAFF_NAME, ""));
        assertTrue(shownFragment() instanceof StaffHomeFragment);
    }

    @Test
    public void passesThatDoNotMatchAreRefused() {
        start();
        // A wrong sNo and a missing suffix both count as expired for a staff member who has an
        // sNo. A number that matches no one is invalid. Each toast is read right after its own
        // scan.
        scanPass("9123456780#6");
        assertEquals("Pass Expired...", latestToast());
        scanPass("9123456780");
        assertEquals("Pass Expired...", latestToast());
        scanPass("5550000");
        assertEquals("Invalid Code", latestToast());
        assertFalse(loginPrefs().getBoolean(Global.STAFF_LOGGED_IN, false));
    }

    @Test
    public void logoutClearsTheStaffAndShowsTheLogin() {
        // Preset as a staff member already on duty, so the activity opens on the home fragment.
        loginPrefs().edit().putBoolean(Global.STAFF_LOGGED_IN, true).putString(Global.STAFF_KEY, "stf1")
                .putString(Global.STAFF_NAME, "Ravi Kumar").putString(Global.STAFF_DUTY_KEY, "dty1").apply();
        start();
        assertTrue(shownFragment() instanceof StaffHomeFragment);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_home);
        toolbar.getMenu().performIdentifierAction(R.id.menu_staff_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming resets the staff preferences to false and empty strings rather than removing
        // them, so a null default still reads back as "".
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shownFragment() instanceof StaffLoginFragment);
        assertFalse(loginPrefs().getBoolean(Global.STAFF_LOGGED_IN, true));
        assertEquals("", loginPrefs().getString(Global.STAFF_KEY, null));
        assertEquals("", loginPrefs().getString(Global.STAFF_DUTY_KEY, null));
    }

    @Test
    public void anOldVersionPastItsDateShowsTheExpiryNotice() {
        // ver differs from the version the drawer reports in the last test, and dt is in the past.
        // Together these replace the home container with the update notice.
        primary("admin/app/guardTour").setValue(map("maint", false, "ver", "1.2", "dt", 1L));
        start();
        TextView update = activity.findViewById(R.id.tv_ver_update);
        assertNotNull(update);
        assertNull(activity.findViewById(R.id.fl_home_container));
        // The notice opens an ACTION_VIEW intent to the store listing of the app package.
        update.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=versionx.guardtour", store.getDataString());
    }

    @Test
    public void theCurrentVersionAndAFutureDateDoNotExpire() {
        start();
        // The current version never shows the notice. After the change, dt at Long.MAX_VALUE is
        // never reached, so the old version does not expire either. The idle lets the listener
        // handle that change.
        assertNull(activity.findViewById(R.id.tv_ver_update));
        primary("admin/app/guardTour").setValue(map("maint", false, "ver", "1.2", "dt", Long.MAX_VALUE));
        idle();
        assertNull(activity.findViewById(R.id.tv_ver_update));
    }

    @Test
    public void drawerShowsTheDeviceAndRenamesIt() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_home);
        // The toolbar's navigation button is its ImageButton child; clicking it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // The drawer slides open, so the looper is advanced 60 times by 16 ms, about 960 ms in
        // all, with computeScroll settling each frame.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        TextView deviceName = nav.getHeaderView(0).findViewById(R.id.nav_header_deviceName);
        assertEquals("Acme Security", ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_businessName)).getText().toString());
        assertEquals("Main Gate", ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_groupName)).getText().toString());
        assertEquals("Version 1.3", ((TextView) activity.findViewById(R.id.nav_header_app_version)).getText().toString());
        // The header shows the device name from the preferences.
        assertEquals("09:05 PM", deviceName.getText().toString());

        deviceName.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_device);
        assertEquals("09:05 PM", name.getText().toString());
        // An empty name must raise the field error and keep the dialog open.
        name.setText("");
        dialog.findViewById(R.id.dialog_btn_save).performClick();
        assertEquals("Enter device name...", ((TextInputLayout) dialog.findViewById(R.id.tl_device_name)).getError());
        assertTrue(dialog.isShowing());

        // A valid name closes the dialog. It is written to device/biz1/guardTour/<UUID>/nm, to the
        // preferences and to the header.
        name.setText("Gate tablet");
        dialog.findViewById(R.id.dialog_btn_save).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Gate tablet", read(primary("device/biz1/guardTour/dev1/nm")).getValue());
        assertEquals("Gate tablet", loginPrefs().getString(Global.DEVICE_NAME, ""));
        assertEquals("Gate tablet", deviceName.getText().toString());
    }
}

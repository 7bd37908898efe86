/*
 * Robolectric tests that drive LoginActivity through its code-and-password form and its
 * maintenance dialog. setUp clears the databases and registers two auth accounts, each keyed by a
 * business code. It then writes two business records: GATE01 has exactly one group and the
 * two-group one needs a picker. Each test types into the form through login(), which idles the
 * looper before any assertion. The tests then check field errors, toasts, the login preferences,
 * the device record under device/<biz>/guardTour and the next started activity. The maintenance
 * tests write admin/app/guardTour/maint to the primary database and follow the fragment tagged
 * "Maintenance" through the activity lifecycle.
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
import static versionx.guardpatrolling.TestSupport.primary;
import static versionx.guardpatrolling.TestSupport.read;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.example.maintaincelibrary.MaintenanceDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Databases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import versionx.guardpatrolling.Activity.LoginActivity;
import versionx.guardpatrolling.Activity.MainActivity;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Utils.Global;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept beside the activity so the last test can pause, stop, restart and destroy the same
     * instance.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Runs first, so the accounts and records below are the only data a test starts with.
        TestSupport.resetDatabases();
        // The test logs in with the bare code "GATE01", so success depends on the code entered in
        // the form resolving to this account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("GATE01@patrol-login.example", "gate01pass");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("MALL02@patrol-login.example", "mall02pass");
        // biz1 has a single grp child, which gives the direct path. biz2 has two groups plus
        // person/nm, which gives the group-picker path.
        primary("biz/biz1").setValue(map("code", "GATE01", "nm", "Acme Security", "typ", "SEC",
                "grp", map("grp1", map("nm", "Main Gate"))));
        primary("biz/biz2").setValue(map("code", "MALL02", "nm", "City Mall", "person", map("nm", "Rita Mehta"),
                "grp", map("grpA", map("nm", "North Wing"), "grpB", map("nm", "South Wing"))));
        // setup() runs create, start and resume, so the form is on screen and any listeners the
        // activity adds on resume are already attached.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sets both fields, clicks login, then idles so that auth and database callbacks finish before
     * the caller asserts.
     */
    private void login(String code, String password) {
        ((TextInputEditText) activity.findViewById(R.id.et_login_code)).setText(code);
        ((TextInputEditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_code_login).performClick();
        idle();
    }

    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so a second call for the
     * same start returns null.
     */
    private String startedActivity() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void emptyFieldsShowBothErrors() {
        // The password is a single space, so the blank check must trim it. Both errors are
        // expected together, which means validation does not stop at the first empty field.
        login("", " ");
        assertEquals("Enter device code...", ((TextInputLayout) activity.findViewById(R.id.tl_login_code)).getError());
        assertEquals("Enter password...", ((TextInputLayout) activity.findViewById(R.id.tl_login_password)).getError());
        assertNull(startedActivity());
    }

    @Test
    public void wrongPasswordFailsAuthentication() {
        // Auth rejects the password, so no business lookup or preference write follows.
        login("GATE01", "wrong");
        assertEquals("Authentication failed.", latestToast());
        assertNull(startedActivity());
    }

    @Test
    public void unknownCodeIsInvalid() {
        // Auth succeeds but no business has code NOPE, so BIZ_ID must stay unset.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("NOPE@patrol-login.example", "pw");
        login("NOPE", "pw");
        assertEquals("Invalid code!", latestToast());
        assertNull(loginPrefs().getString(Global.BIZ_ID, null));
    }

    @Test
    public void aCodeWhoseBizHasNoGroupIsRefused() {
        // biz3 matches the code but has no grp node. It is refused exactly like an unknown code,
        // and IS_LOGGED_IN stays false.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("SHED03@patrol-login.example", "shed03pass");
        primary("biz/biz3").setValue(map("code", "SHED03", "nm", "Old Shed"));
        login("SHED03", "shed03pass");
        assertEquals("Invalid code!", latestToast());
        assertNull(startedActivity());
        assertFalse(loginPrefs().getBoolean(Global.IS_LOGGED_IN, false));
    }

    @Test
    public void oneGroupRegistersTheDeviceAndOpensMain() {
        // With one group there is no picker: its key and name are stored and MainActivity starts
        // straight away.
        login("GATE01", "gate01pass");
        assertEquals("biz1", loginPrefs().getString(Global.BIZ_ID, ""));
        assertEquals("grp1", loginPrefs().getString(Global.GROUP_ID, ""));
        assertEquals("Main Gate", loginPrefs().getString(Global.GROUP_NAME, ""));
        assertTrue(loginPrefs().getBoolean(Global.IS_LOGGED_IN, false));
        assertEquals(MainActivity.class.getName(), startedActivity());

        // The device record is keyed by the ANDROID_ID from secure settings.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        DataSnapshot device = read(primary("device/biz1/guardTour/" + androidId));
        assertEquals(true, device.child("status").getValue());
        assertEquals(false, device.child("del").getValue());
        assertEquals("1.3", device.child("ver").getValue());
        assertEquals("grp1", device.child("gId").getValue());
        // Whatever name was generated is written to both the database and the preferences, and the
        // two must match.
        assertEquals(loginPrefs().getString(Global.DEVICE_NAME, ""), device.child("nm").getValue());
    }

    @Test
    public void deviceNameAlreadySetIsKept() {
        // A name already stored for this device must survive the login write, so the registration
        // must not overwrite nm.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        primary("device/biz1/guardTour/" + androidId + "/nm").setValue("Gate tablet");
        login("GATE01", "gate01pass");
        assertEquals("Gate tablet", read(primary("device/biz1/guardTour/" + androidId + "/nm")).getValue());
    }

    @Test
    public void severalGroupsAskWhichGroupFirst() {
        login("MALL02", "mall02pass");
        // Nothing starts until a group is picked.
        assertNull(startedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView groups = dialog.getListView();
        assertEquals(2, groups.getAdapter().getCount());
        // Position 1 is the second of grpA and grpB, so the pick stores grpB and its name.
        shadowOf(groups).performItemClick(1);
        idle();
        assertEquals("grpB", loginPrefs().getString(Global.GROUP_ID, ""));
        assertEquals("South Wing", loginPrefs().getString(Global.GROUP_NAME, ""));
        // The person name comes from the business's person/nm and is saved only after the pick.
        assertEquals("Rita Mehta", loginPrefs().getString(Global.BIZ_PERSON_NAME, ""));
        assertEquals(MainActivity.class.getName(), startedActivity());
    }

    @Test
    public void maintenanceShowsABlockingDialogUntilCleared() {
        // Written while the activity is resumed, so its listener reacts without any lifecycle
        // change.
        primary("admin/app/guardTour/maint").setValue(true);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Maintenance");
        assertTrue(dialog instanceof MaintenanceDialog);
        assertTrue(dialog.getDialog().isShowing());
        // The dialog cannot be cancelled, and a back press must not finish the activity either.
        assertFalse(dialog.isCancelable());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The note changes while the dialog is up. Only setting maint back to false removes the
        // fragment.
        primary("admin/app/guardTour/note").setValue("Back at 6");
        idle();
        primary("admin/app/guardTour/maint").setValue(false);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Maintenance"));
    }

    @Test
    public void maintenanceSetInTheBackgroundShowsOnReturnAndIsNoLongerFollowedOnceDestroyed() {
        // The flag is set while the activity is stopped, with state saved as a real stop would do.
        controller.pause().saveInstanceState(new Bundle()).stop();
        primary("admin/app/guardTour/maint").setValue(true);
        idle();
        // Restarting and resuming must pick up the value written while stopped and show the
        // dialog.
        controller.restart().resume();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Maintenance");
        assertTrue(dialog.getDialog().isShowing());

        // Counts listeners on the primary database before teardown; destroy must take away exactly
        // one.
        int listeners = Databases.listeners(PersistentDatabase.getPrimaryDatabase());
        controller.pause().stop().destroy();
        assertEquals(listeners - 1, Databases.listeners(PersistentDatabase.getPrimaryDatabase()));
    }
}

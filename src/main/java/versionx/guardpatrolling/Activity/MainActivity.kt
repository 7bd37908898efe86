/*
 * Runs the device's home screen and routes every scan. On create it fills the drawer header from
 * the login preferences, shows the login or patrol fragment according to the staff-logged-in flag,
 * and starts watching maintenance and version data on the primary database. A scan result arrives
 * in onActivityResult. Before a staff login it is read as a pass and looked up under access. After
 * one it is a location key, logged under guardTour on the secondary database for the duty held in
 * DutyViewModel. The flag is read afresh each time, so the fragments' login and logout callbacks
 * only need to reach showStaffScreen.
 */
package versionx.guardpatrolling.Activity

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.maintaincelibrary.MaintenanceActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonObject
import com.google.zxing.integration.android.IntentIntegrator
import kotlinx.coroutines.launch
import versionx.guardpatrolling.Attedance.AttendanceRepository
import versionx.guardpatrolling.Attedance.AttendanceViewModel
import versionx.guardpatrolling.BuildConfig
import versionx.guardpatrolling.DutyViewModel
import versionx.guardpatrolling.Firebase.PersistentDatabase
import versionx.guardpatrolling.Fragment.StaffHomeFragment
import versionx.guardpatrolling.Fragment.StaffLoginFragment
import versionx.guardpatrolling.R
import versionx.guardpatrolling.Utils.Common
import versionx.guardpatrolling.Utils.Global
import versionx.guardpatrolling.Utils.Utils
import versionx.guardpatrolling.databinding.ActivityMainBinding
import versionx.guardpatrolling.databinding.LayoutAppExpiredBinding
import versionx.guardpatrolling.databinding.LayoutDeviceNameDialogBinding
import versionx.guardpatrolling.databinding.NavHeaderHomeBinding

/**
 * Home of a logged-in device: the staff login, or the logged-in guard's patrol, under a toolbar
 * with the navigation drawer. Scans come back here, as a guard's pass while no staff member is
 * logged in and as a checkpoint after.
 */
class MainActivity : MaintenanceActivity(), StaffLoginFragment.LoginFragInteractionListener,
    StaffHomeFragment.StaffHomeFragInteractionListener {

    /**
     * Opened in onCreate and read with !! throughout, so no method here may run before onCreate.
     */
    var loginSP: SharedPreferences? = null
    var dbSyncPathSP: SharedPreferences? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var headerBinding: NavHeaderHomeBinding
    /**
     * Asked first in onOptionsItemSelected, so its toolbar button reaches the drawer before the
     * scan item is checked.
     */
    private lateinit var drawerToggle: NavigationDrawerToggle
    private lateinit var dutyViewModel: DutyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginSP = getSharedPreferences(Global.LOGIN_SP, MODE_PRIVATE)
        dbSyncPathSP = getSharedPreferences(Global.DB_SYNC_PATH_SP, MODE_PRIVATE)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarHome)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        drawerToggle = NavigationDrawerToggle(this, binding.drawerLayout, binding.toolbarHome)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // Matches the drawer icon to the drawer's current open or closed state, which matters
        // after a restore.
        drawerToggle.syncState()
        // Scoped to this activity; markLocation reads the duty it holds at the moment of a scan.
        dutyViewModel = ViewModelProvider(this).get(DutyViewModel::class.java)

        headerBinding = NavHeaderHomeBinding.bind(binding.navView.getHeaderView(0))
        headerBinding.navHeaderBusinessName.text = loginSP!!.getString(Global.BIZ_COMPANY_NAME, "")
        headerBinding.navHeaderDeviceName.text = loginSP!!.getString(Global.DEVICE_NAME, "")
        headerBinding.navHeaderGroupName.text = loginSP!!.getString(Global.GROUP_NAME, "")
        // When no logo URL is stored, null is loaded and the placeholder logo stays.
        Glide.with(this).load(loginSP!!.getString(Global.BIZ_COMPANY_IMG, null))
            .placeholder(R.drawable.ic_logo).into(headerBinding.navHeaderImage)
        headerBinding.navHeaderDeviceName.setOnClickListener { showDeviceNameDialog() }
        binding.navHeaderAppVersion.text = "Version " + BuildConfig.VERSION_NAME

        // Chooses the first fragment before any database listener can answer.
        showStaffScreen()
        observeMaintenanceData(PersistentDatabase.getPrimaryDatabase().reference, Global.APP_NAME)
        // A lasting listener, not a single read, so every later change to this node reaches the
        // running activity.
        PersistentDatabase.getPrimaryDatabase().getReference("admin/app/" + Global.APP_NAME)
            .addValueEventListener(VersionCheckListener(this))
    }

    /**
     * Read on every call instead of cached, so the fragment, guard name, menu and scan routing all
     * follow the latest stored value.
     */
    private fun isStaffLoggedIn() = loginSP!!.getBoolean(Global.STAFF_LOGGED_IN, false)

    /** StaffHomeFragment while a staff member is logged in, else StaffLoginFragment. */
    private fun showStaffScreen() {
        // replace leaves one fragment in the container, so switching after a login or logout never
        // stacks screens.
        val fragment = if (isStaffLoggedIn()) StaffHomeFragment() else StaffLoginFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fl_home_container, fragment).commit()
        binding.guardName.text = if (isStaffLoggedIn()) loginSP!!.getString(Global.STAFF_NAME, "") else ""
        // Rebuilds the menu so that Scan Pass appears only while nobody is logged in.
        invalidateOptionsMenu()
    }

    override fun onUserLoggedIn() {
        showStaffScreen()
        // Runs on every login and reads the staff details stored in loginSP at that moment.
        markAttendance()
    }

    override fun onUserLoggedOut() {
        showStaffScreen()
    }

    override fun manualAttendance(locKey: String?) {
        // A manual check-in takes the same path as a scanned checkpoint, marked manual in its log
        // entry.
        markLocation(locKey!!, true)
    }

    /** Posts the attendance of the staff member who has just logged in. */
    private fun markAttendance() {
        val data = JsonObject()
        data.addProperty("bId", loginSP!!.getString(Global.BIZ_ID, ""))
        data.addProperty("gId", loginSP!!.getString(Global.GROUP_ID, ""))
        data.addProperty("id", loginSP!!.getString(Global.STAFF_KEY, ""))
        data.addProperty("nm", loginSP!!.getString(Global.STAFF_NAME, ""))
        data.addProperty("uuid", loginSP!!.getString(Global.UUID, ""))
        // The time is the device's own, as DATE_WITH_TIME text, taken when the login is reported.
        data.addProperty("dt", Common.getCurrentTime(Global.DATE_WITH_TIME))
        // Observed with the activity as owner, so the toast shows only while the activity is
        // started and the observer is dropped with it.
        AttendanceViewModel(AttendanceRepository()).markAttendance(data, this).observe(this) { marked ->
            Common.showToast(this, if (marked) "Attendance marked" else "Attendance not marked")
        }
    }

    /** The checkpoint entry of a log: scan time, checkpoint name and the guard. */
    fun locHashMap(time: Long, isManual: Boolean, name: String?): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // dt is stored as DATE_WITH_TIME text, not as millis.
        map["dt"] = Common.getFormattedDate(Global.DATE_WITH_TIME, time)
        map["nm"] = name
        // p nests the guard's key and name, each "" when none is stored.
        map["p"] = hashMapOf(
            "id" to loginSP!!.getString(Global.STAFF_KEY, ""),
            "nm" to loginSP!!.getString(Global.STAFF_NAME, "")
        )
        // A scanned entry has no manual key at all, rather than manual set to false.
        if (isManual) map["manual"] = true
        return map
    }

    /** True when the scan comes after the end of the duty window. */
    fun isRoundDelay(sDt: Long, eDt: Long, time: Long): Boolean = time > eDt

    /** Logs a checkpoint of the selected duty through LocationAttendanceListener. */
    private fun markLocation(locKey: String, isManual: Boolean) {
        // With no duty selected, the scan or manual check-in is dropped without a message.
        val duty = dutyViewModel.getStaffDuty().value ?: return
        lifecycleScope.launch {
            // The cast is unchecked; lDt in the map must be a Long, or the cast on the next line
            // throws.
            val timeConstraint = Utils().getLogDate(loginSP!!, duty) as HashMap<String, Any?>
            // lDt formatted with MONTHLY_TIMESTAMP names the day node for log and outLog, so every
            // scan with the same log date lands under the same key.
            val day = Common.getFormattedDate(Global.MONTHLY_TIMESTAMP, timeConstraint["lDt"] as Long)
            val path = loginSP!!.getString(Global.BIZ_ID, "") + "/" + loginSP!!.getString(Global.GROUP_ID, "")
            val tour = PersistentDatabase.getSecondaryDatabase().getReference("guardTour")
            // Reads the checkpoint once; the listener gets the duty node, that day's log and
            // outLog nodes for the duty, and lDt as text.
            tour.child("loc/$path/$locKey").addListenerForSingleValueEvent(
                LocationAttendanceListener(
                    tour.child("duty/$path/${duty.key}"), this@MainActivity, locKey, isManual, timeConstraint,
                    tour.child("log/$path/$day/${duty.key}"), tour.child("outLog/$path/$day/${duty.key}"),
                    timeConstraint["lDt"].toString()
                )
            )
        }
    }

    /** A guard's pass: the staff code (mobile number), then "#" and the sequence number if any. */
    private fun loginByPass(pass: String) {
        // For "12345#2" code is "12345" and seqNo "2"; for "12345" the whole text is the code and
        // seqNo is null. Only the first "#" splits, so "1#2#3" gives seqNo "2#3".
        val code = pass.substringBefore("#")
        val seqNo = if (pass.contains("#")) pass.substringAfter("#") else null
        // Stored before the query answers, so it holds the scanned code whether or not a staff
        // record matches.
        loginSP!!.edit().putString(Global.STAFF_MOB_NUM, code).apply()
        // Looks in this business and group for the member whose f/mob/val equals the code;
        // limitToFirst(1) passes on at most one match even when several share the number.
        PersistentDatabase.getPrimaryDatabase().getReference("access")
            .child(loginSP!!.getString(Global.BIZ_ID, "")!!)
            .child(loginSP!!.getString(Global.GROUP_ID, "")!!)
            .orderByChild("f/mob/val").equalTo(code).limitToFirst(1)
            .addListenerForSingleValueEvent(StaffDetailListener(seqNo, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // Null when the result is not the scanner's, so other results go to the superclass.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // Null when the scan was cancelled; nothing happens then.
        val contents = result.contents ?: return
        // The same text is a location key after a staff login and a pass before one.
        if (isStaffLoggedIn()) markLocation(contents, false) else loginByPass(contents)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Runs again after each invalidateOptionsMenu, so the item is added or left out afresh
        // each time.
        if (!isStaffLoggedIn()) menu.add(Menu.NONE, MENU_SCAN_PASS, Menu.NONE, "Scan Pass")
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle.onOptionsItemSelected(item)) return true
        if (item.itemId == MENU_SCAN_PASS) {
            Common().scanBarCode(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Renames this device: pref device_name and nm of its device node. */
    private fun showDeviceNameDialog() {
        val dialogBinding = LayoutDeviceNameDialogBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this).setView(dialogBinding.root).create()
        dialogBinding.etDevice.setText(loginSP!!.getString(Global.DEVICE_NAME, ""))
        dialogBinding.dialogBtnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.dialogBtnSave.setOnClickListener {
            val name = dialogBinding.etDevice.text.toString().trim()
            // An entry that trims to empty shows an error and keeps the dialog open.
            if (name.isEmpty()) {
                dialogBinding.tlDeviceName.error = "Enter device name..."
                return@setOnClickListener
            }
            // The write is not awaited; the preference and the header change at once, whatever the
            // write's outcome.
            PersistentDatabase.getPrimaryDatabase().getReference("device")
                .child(loginSP!!.getString(Global.BIZ_ID, "")!!).child(Global.APP_NAME)
                .child(loginSP!!.getString(Global.UUID, "")!!).child("nm").setValue(name)
            loginSP!!.edit().putString(Global.DEVICE_NAME, name).apply()
            headerBinding.navHeaderDeviceName.text = name
            dialog.dismiss()
        }
        dialog.show()
    }

    /** Replaces the app with the notice that this version has expired. */
    fun showAppExpired() {
        val expired = LayoutAppExpiredBinding.inflate(layoutInflater)
        expired.tvVerUpdate.setOnClickListener {
            // Opens the app store listing for this application id.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)))
        }
        // Replaces the whole layout, so the views reached through binding and headerBinding are no
        // longer on screen.
        setContentView(expired.root)
    }

    companion object {
        private const val MENU_SCAN_PASS = 1
    }
}

/*
 * Shows a guard's patrol duty and its checkpoints, and marks which checkpoints are scanned in the
 * duty's log. When the view is created, it either loads the duty saved in the login preferences or
 * reads candidate duties from the secondary realtime database and asks the user to pick one. The
 * chosen duty's record then rebuilds the checkpoint list, and a child listener on that duty's log
 * node keeps each row's scan state current. The selected duty is shared through an activity-scoped
 * DutyViewModel, and the host activity must implement the nested interface to handle logout and
 * manual attendance.
 */
package versionx.guardpatrolling.Fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import versionx.guardpatrolling.Activity.DutyInfoActivity
import versionx.guardpatrolling.Activity.IncidentReportActivity
import versionx.guardpatrolling.Adapter.CheckPointAdapter
import versionx.guardpatrolling.DutyViewModel
import versionx.guardpatrolling.Firebase.PersistentDatabase
import versionx.guardpatrolling.Model.CheckPoint
import versionx.guardpatrolling.Model.Location
import versionx.guardpatrolling.Model.StaffDuty
import versionx.guardpatrolling.R
import versionx.guardpatrolling.Utils.Common
import versionx.guardpatrolling.Utils.Global
import versionx.guardpatrolling.Utils.Utils

/**
 * Must be attached to a host that implements StaffHomeFragInteractionListener, because onAttach
 * throws otherwise.
 */
class StaffHomeFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach. Logout and manual attendance both reach the host
     * through it.
     */
    private var mListener: StaffHomeFragInteractionListener? = null
    /**
     * Holds the staff identity (BIZ_ID, GROUP_ID, staff_key, staff_mob_num) and the chosen duty's
     * name, key and counts. Every database path in this class is built from it.
     */
    lateinit var loginSP: SharedPreferences
    /**
     * Filled by dutiesKey from two queries in a fixed order, children of the group's "0" node
     * first and then the mobile-number matches. It is cleared at the start of each load and on
     * logout.
     */
    val dutiesNV: MutableList<StaffDuty?> = ArrayList()
    /**
     * initGUI starts it as an empty StaffDuty. A dialog pick replaces it with a list entry, then
     * the full record read in getDutyDetailsNewVersion replaces that. It becomes null when the
     * record is missing or the user logs out.
     */
    private var selectedDutyNV: StaffDuty? = null
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, so dutiesKey must check them
     * before use.
     */
    var menu_duty_info: MenuItem? = null
    var menu_duty_manual: MenuItem? = null
    private var btn_start_seq: Button? = null
    private lateinit var btn_scan_location: FloatingActionButton
    /**
     * The reference and its listener are kept as a pair so the listener can be removed from the
     * same reference it was added to.
     */
    private var logRef: DatabaseReference? = null
    private var logRefListener: ChildEventListener? = null

    /**
     * The same list instance is handed to the adapter in initGUI. It is always changed in place
     * and followed by notify calls, so it must never be reassigned.
     */
    lateinit var checkPoints: ArrayList<CheckPoint>
    lateinit var checkPointAdapter: CheckPointAdapter

    private lateinit var tv_round_name: TextView
    private lateinit var rvCheckPoint: RecyclerView
    private lateinit var dutyViewModel: DutyViewModel


    /**
     * loginSP has to be ready here because onCreateView reads it at once through
     * dutiesListNewVersion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        loginSP = requireActivity().getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // initGUI must run before the duty load, because the database callbacks use tv_round_name,
        // checkPoints, the adapter and dutyViewModel.
        val view = inflater.inflate(R.layout.fragment_staff_home, container, false)
        initGUI(view)

        dutiesListNewVersion()



        return view
    }

    private fun dutiesListNewVersion() {
        // With no saved duty key, the user is asked to choose a duty. Otherwise the saved key and
        // name are used directly and no dialog is shown. For example, a saved key "k1" loads
        // guardTour/duty/<biz>/<group>/k1.
        if (loginSP.getString("staff_duty_key", "")!!.isEmpty()) {
            dutiesKey()
        } else {
            val staffDuty = StaffDuty()
            staffDuty.key = loginSP.getString("staff_duty_key", "")
            tv_round_name.setText(loginSP.getString("duty_name", ""))
            getDutyDetailsNewVersion(staffDuty, false)


        }
    }


    private fun dutiesKey() {
        // Two reads run in a chain. First come the children of <group>/"0", then the duties under
        // <group> whose staff entry for this staff member carries the saved mobile number.
        val reference =
            PersistentDatabase.getSecondaryDatabase().getReference("guardTour")
                .child("staffDuty")
                .child(loginSP.getString(Global.BIZ_ID, "")!!)
                .child(loginSP.getString(Global.GROUP_ID, "")!!).child("0")

        val staffDutyRef = PersistentDatabase.getSecondaryDatabase()
            .getReference("guardTour")
            .child("staffDuty")
            .child(loginSP.getString(Global.BIZ_ID, "")!!)
            .child(loginSP.getString(Global.GROUP_ID, "")!!)
        // keepSynced keeps both paths synced in the local cache even when no listener is active.
        reference.keepSynced(true)
        staffDutyRef.keepSynced(true)


        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Clearing first stops repeated "select duty" menu picks from piling up entries.
                dutiesNV.clear()
                if (dataSnapshot.exists()) {
                    for (ds in dataSnapshot.children) {
                        // A child that cannot be mapped to StaffDuty makes the non-null assertion
                        // throw.
                        val staffDuty = ds.getValue(StaffDuty::class.java)!!
                        staffDuty.key = ds.key
                        dutiesNV.add(staffDuty)
                    }

                }


                // Orders by the nested path staff/<staff_key>/mob and keeps exact matches. For
                // example, staff_key "s1" and mobile "999" return the children whose staff/s1/mob
                // equals "999".
                staffDutyRef.orderByChild("staff/" + loginSP.getString("staff_key", "") + "/mob")
                    .equalTo(loginSP.getString("staff_mob_num", ""))
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            if (snapshot.exists()) {
                                for (ds in snapshot.children) {
                                    val staffDuty = ds.getValue(StaffDuty::class.java)!!
                                    staffDuty.key = ds.key
                                    // The name is read again straight from the "nm" child and
                                    // overwrites the mapped value.
                                    staffDuty.nm = ds.child("nm").getValue(String::class.java)
                                    dutiesNV.add(staffDuty)
                                    Log.i("log", "")
                                }

                            }


                            // The dialog is only shown while the fragment is attached, because the
                            // builder calls requireActivity.
                            if (dutiesNV.size > 0) {
                                if (activity != null && isAdded) {
                                    selectDutyListDialogNewVersion(
                                        dutiesNV
                                    )
                                }

                            } else {
                                // With no duties, the info item is hidden and the manual item
                                // follows the manual_logs preference.
                                menu_duty_info?.isVisible = false
                                if (menu_duty_manual != null) {
                                    menu_duty_manual!!.isVisible =
                                        loginSP.getBoolean("manual_logs", false)
                                }
                                Toast.makeText(context, "No duty has been assigned...", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {}
                    })


            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })

    }


    /**
     * Lists the duty names and preselects the one that matches the saved duty_name, ignoring case.
     * If several match, the last one wins; if none match, the first is used. For example, names
     * [Night, Day] with a saved "day" give checkedItem 1. The dialog cannot be cancelled, so a
     * pick is required.
     */
    fun selectDutyListDialogNewVersion(
        duties: List<StaffDuty?>,
    ) {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle("Select Duty")
        val names =
            arrayOfNulls<CharSequence>(duties.size)
        var checkedItem = 0
        for (i in duties.indices) {
            names[i] = duties[i]!!.nm
            if (duties[i]!!.nm.equals(
                    loginSP.getString("duty_name", ""),
                    ignoreCase = true
                )
            ) {
                checkedItem = i
            }
        }
        builder.setSingleChoiceItems(names, checkedItem) { dialog, which ->
            selectedDutyNV = duties[which]
            // The name and key are saved so that the next onCreateView skips this dialog and loads
            // the duty directly.
            loginSP.edit()
                .putString("duty_name", selectedDutyNV!!.nm).apply()
            loginSP.edit()
                .putString("staff_duty_key", selectedDutyNV!!.key).apply()
            tv_round_name.text = selectedDutyNV!!.nm


            // The full record and checkpoints load asynchronously. updateSteppersView is passed
            // through as false here.
            getDutyDetailsNewVersion(selectedDutyNV, false)

            dialog.dismiss()

            // This pushes the list entry now. getDutyDetailsNewVersion pushes the full record
            // again once its read returns.
            dutyViewModel.setStaffDuty(selectedDutyNV!!)
        }
        builder.setCancelable(false)
        builder.show()
    }


    /**
     * Reads guardTour/duty/<biz>/<group>/<key> once. On success it replaces selectedDutyNV, stores
     * cnt, gap and the checkpoint count, rebuilds the list and starts following the log.
     */
    private fun getDutyDetailsNewVersion(
        staffDuty: StaffDuty?,
        updateSteppersView: Boolean,
    ) {
        val dutiesRef = PersistentDatabase.getSecondaryDatabase()
            .getReference("guardTour")
            .child("duty")
            .child(loginSP.getString(Global.BIZ_ID, "")!!)
            .child(loginSP.getString(Global.GROUP_ID, "")!!)
        dutiesRef.keepSynced(true)

        // A null staffDuty makes the non-null assertion throw before any read.
        dutiesRef.child(staffDuty!!.key).addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val checkPoints: MutableList<CheckPoint?> = ArrayList()
                if (dataSnapshot.exists()) {
                    selectedDutyNV = dataSnapshot.getValue(StaffDuty::class.java)
                    selectedDutyNV!!.key = dataSnapshot.key
                    // The record must contain cnt and gap, or the assertions throw. Both are
                    // stored as longs.
                    val count = dataSnapshot.child("cnt").getValue(Int::class.java)!!
                    val gap = dataSnapshot.child("gap").getValue(Int::class.java)!!
                    loginSP.edit().putLong("staff_duty_count", count.toLong()).apply()
                    loginSP.edit().putLong("staff_duty_gap", gap.toLong()).apply()

                    // The snapshot is mapped a second time to reach the chk map. Its entry count
                    // is stored, so five locations store 5.
                    val tempSD = dataSnapshot.getValue(StaffDuty::class.java)!!
                    loginSP.edit().putLong("staff_duty_checkpoint_count", tempSD.chk.size.toLong())
                        .apply()
                    checkListView(tempSD.chk, updateSteppersView)

                    //Getting Scanned points ....
                    CoroutineScope(Dispatchers.Main).launch {
                        getLogHistory()
                    }

                } else {
                    // When the duty record is gone, the list is cleared and the toast shown only
                    // if rows were displayed.
                    selectedDutyNV = null
                    if (this@StaffHomeFragment.checkPoints.size != 0) {
                        val size = this@StaffHomeFragment.checkPoints.size
                        this@StaffHomeFragment.checkPoints.clear()
                        checkPointAdapter.notifyItemRangeRemoved(0, size)
                        Toast.makeText(
                            requireContext(),
                            "Duty does not exists",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Only a record that was found reaches the view model.
                if (selectedDutyNV != null) {
                    dutyViewModel.setStaffDuty(selectedDutyNV!!)
                }

            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * Builds guardTour/log/<biz>/<group>/<date>/<staff_duty_key>. The date is lDt from getLogDate
     * formatted as yMMdd, and the key comes from the preferences rather than selectedDutyNV.
     */
    suspend fun getLogHistory(){
        val timeConstraint = Utils().getLogDate(loginSP, selectedDutyNV)

        val logRef = PersistentDatabase.getSecondaryDatabase()
            .getReference("guardTour")
            .child("log")
            .child(loginSP.getString(Global.BIZ_ID, "")!!)
            .child(loginSP.getString(Global.GROUP_ID, "")!!)
            .child(Common.getFormattedDate("yMMdd", timeConstraint["lDt"] as Long))
            .child(loginSP.getString("staff_duty_key", "")!!)
        // The listener of the duty before is removed from its own reference.
        if (this@StaffHomeFragment.logRefListener != null) {
            this@StaffHomeFragment.logRef!!.removeEventListener(
                this@StaffHomeFragment.logRefListener!!
            )
        }
        this@StaffHomeFragment.logRef = logRef
        // Follow the latest log entry and mark the scanned checkpoints
        this@StaffHomeFragment.logRefListener =
            this@StaffHomeFragment.logRef?.orderByChild("st")?.limitToLast(1)
                ?.addChildEventListener(object : ChildEventListener {
                    // Recomputes every row. A checkpoint counts as scanned when the entry's chk
                    // node has a child named by its locKey, and then its dt and p/nm are shown.
                    // Any other row is reset, so the newest entry fully replaces the marks.
                    override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
                        if (dataSnapshot.exists()) {

                            for (i in 0 until checkPoints.size) {
                                val checkPoint = checkPoints[i]
                                if (dataSnapshot.child("chk").hasChild(checkPoint.locKey)) {
                                    checkPoint.isScanned = true

                                    checkPoint.scannedTm = dataSnapshot.child("chk")
                                        .child(checkPoint.locKey).child("dt")
                                        .getValue(String::class.java)
                                    checkPoint.guardNm = dataSnapshot.child("chk")
                                        .child(checkPoint.locKey).child("p/nm")
                                        .getValue(String::class.java)

                                } else {
                                    checkPoint.isScanned = false
                                    checkPoint.guardNm = ""
                                    checkPoint.scannedTm = ""
                                }

                                checkPointAdapter.notifyItemChanged(i)

                            }

                        }
                    }

                    // Only sets marks for checkpoints present in chk and never resets the others.
                    // Rows it does not touch are not notified.
                    override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {

                        if (dataSnapshot.exists()) {

                            for (i in 0 until checkPoints.size) {
                                val checkPoint = checkPoints[i]
                                if (dataSnapshot.child("chk").hasChild(checkPoint.locKey)) {
                                    checkPoint.isScanned = true

                                    checkPoint.scannedTm = dataSnapshot.child("chk")
                                        .child(checkPoint.locKey).child("dt")
                                        .getValue(String::class.java)
                                    checkPoint.guardNm = dataSnapshot.child("chk")
                                        .child(checkPoint.locKey).child("p/nm")
                                        .getValue(String::class.java)

                                    checkPointAdapter.notifyItemChanged(i)

                                }


                            }

                        }
                    }

                    // A removal from the window needs no handling, because the replacing entry's
                    // onChildAdded resets every row.
                    override fun onChildRemoved(dataSnapshot: DataSnapshot) {}
                    override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}
                    override fun onCancelled(databaseError: DatabaseError) {}
                })
    }

    /**
     * The adapter and checkPoints share one list. The view model is taken from the activity, so
     * every fragment of that activity sees the same duty.
     */
    private fun initGUI(view: View?) {

        selectedDutyNV = StaffDuty()
        checkPoints = ArrayList()



        btn_scan_location = view!!.findViewById(R.id.btn_scan_location)
        btn_scan_location.setOnClickListener(this)
        tv_round_name = view.findViewById(R.id.tv_round_name)

        rvCheckPoint = view.findViewById(R.id.rv_check_point)
        rvCheckPoint.layoutManager = LinearLayoutManager(requireContext())
        checkPointAdapter = CheckPointAdapter(checkPoints,requireContext())
        rvCheckPoint.adapter = checkPointAdapter

        dutyViewModel = ViewModelProvider(requireActivity()).get(DutyViewModel::class.java)


        dutyViewModel.getStaffDuty().observe(viewLifecycleOwner){
        }

    }

    /**
     * Rebuilds the rows in place. The old size is notified as removed, one CheckPoint is added per
     * map entry, and the list is sorted by order because HashMap iteration order is unspecified.
     * For example, orders 3, 1, 2 are shown as 1, 2, 3 before the insertion is notified.
     */
    private fun checkListView(
        locationList: HashMap<String, Location>,
        isUpdate: Boolean,
    ) {
        val size = checkPoints.size
        checkPoints.clear()
        checkPointAdapter.notifyItemRangeRemoved(0, size)
        for (entry in locationList.entries) {

            val key = entry.key
            val location = entry.value
            val checkPoint = CheckPoint()
            checkPoint.setOrder(location.o.toInt())
            checkPoint.chkPt = location.nm
            checkPoint.locKey = key
            checkPoints.add(checkPoint)
        }

        Collections.sort(checkPoints) { s1: CheckPoint, s2: CheckPoint ->
            s1.getOrder().compareTo(s2.getOrder())
        }
        checkPointAdapter.notifyItemRangeInserted(0, checkPoints.size)



    }


    override fun onAttach(context: Context) {

        super.onAttach(context)
        if (context is StaffHomeFragInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context
                    .toString() + " must implement StaffHomeFragInteractionListener"
            )
        }
    }

    override fun onDetach() {

        super.onDetach()
        mListener = null
    }

    /**
     * The info and manual items are kept for dutiesKey to toggle. The manual item starts visible
     * only when manual_logs is true.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.staff_home_menu, menu)
        menu_duty_info = menu.findItem(R.id.menu_staff_dutyInfo)
        menu_duty_manual = menu.findItem(R.id.menu_staff_dutyManual)
        menu_duty_manual!!.isVisible = loginSP.getBoolean("manual_logs", false)
    }

    /**
     * Handled items return true, and any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_incident_info -> {
                addIncidentReport()
            }
            R.id.menu_select_duty -> {
                // Always reloads the candidate duties and shows the dialog when any are found,
                // whatever key is saved.
                dutiesKey()
            }
            R.id.menu_staff_dutyInfo -> {
                // selectedDutyNV starts as an empty StaffDuty, so this branch also runs before any
                // duty has loaded.
                if (selectedDutyNV != null) {
                    val intent = Intent(activity, DutyInfoActivity::class.java)
                    intent.putExtra("dutyNm", selectedDutyNV!!.nm)
                    intent.putExtra("dutyStm", selectedDutyNV!!.getsTm())
                    intent.putExtra("dutyEtm", selectedDutyNV!!.geteTm())
                    intent.putExtra("dutyCount", selectedDutyNV!!.cnt)
                    intent.putExtra("dutyGap", selectedDutyNV!!.gap)
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Duty does not exists",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.menu_staff_dutyManual -> {
                manualEntryLog()
            }
            R.id.menu_staff_logout -> {
                val alertDialogBuilder =
                    MaterialAlertDialogBuilder(requireContext())
                alertDialogBuilder.setTitle("Log Out")
                alertDialogBuilder
                    .setMessage("Are you sure?").setPositiveButton(
                        "Yes"
                    ) { dialog, id ->
                        val spe = loginSP.edit()
                        if (mListener != null) {
                            spe.putBoolean("staff_logged_in", false)
                            spe.putString("staff_name", "")
                            spe.putString("staff_key", "")
                            spe.putString("staff_duty_key", "")
                            spe.putString("staff_mob_num", "")
                            spe.putString("duty_name", "")
                            spe.putLong("staff_duty_checkpoint_count", 0)
                            spe.putLong("staff_duty_count", 0)
                            spe.putLong("staff_duty_gap", 0)
                            spe.apply()
                            mListener!!.onUserLoggedOut()
                        }
                        dutiesNV.clear()
                        selectedDutyNV = null
                    }
                    .setNegativeButton("No") { dialog, id -> dialog.dismiss() }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Looks up a location whose code equals the trimmed, upper-cased input. The key of the first
     * match goes to the host's manualAttendance. For example, " ab12 " is queried as "AB12".
     */
    fun manualEntryLog() {

        val locationRef = PersistentDatabase.getSecondaryDatabase()
            .getReference("guardTour")
            .child("loc")
            .child(loginSP.getString(Global.BIZ_ID, "")!!)
            .child(loginSP.getString(Global.GROUP_ID, "")!!)
        locationRef.keepSynced(true)

        // This throws if the fragment is not attached to an activity.
        val fragmentActivity = activity!!
        val builder = AlertDialog.Builder(fragmentActivity)
        builder.setTitle("Manual Log")
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_manual_log, null)
        builder.setView(view)

        val tl_manual_log_code =
            view.findViewById<TextInputLayout>(R.id.tl_manual_log_code)
        val et_manual_log_code =
            view.findViewById<TextInputEditText>(R.id.et_manual_log_code)
        val btn_manual_log_btn = view.findViewById<Button>(R.id.btn_manual_log_btn)
        val manualDialog = builder.create()
        btn_manual_log_btn.setOnClickListener {
            // Trimming every character up to a space removes spaces and control characters at both
            // ends. Empty input shows the error and sends no query.
            if (et_manual_log_code.text.toString().trim { it <= ' ' }
                    .isEmpty()) {
                tl_manual_log_code.error = "Field is required..."
                tl_manual_log_code.isErrorEnabled = true
            } else {
                val locationKey = et_manual_log_code.text.toString().trim { it <= ' ' }

                locationRef.orderByChild("code")
                    .equalTo(locationKey.uppercase(Locale.getDefault())).limitToFirst(1)
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            // The dialog closes only when a match is found. An unknown code leaves
                            // it open so the user can retry.
                            if (dataSnapshot.exists()) {
                                val locKey = dataSnapshot.children.iterator().next().key
                                mListener!!.manualAttendance(locKey)
                                manualDialog.dismiss()
                                Toast.makeText(
                                    fragmentActivity,
                                    "Attendance logged successfully....",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    fragmentActivity,
                                    "Location code not exists....",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onCancelled(databaseError: DatabaseError) {}
                    })


            }
        }
        manualDialog.show()
    }


    /**
     * Only the scan button is routed here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_scan_location ->
                markAttendance()
        }
    }

    /**
     * The host is told once the logout preferences are saved. It also receives the location key
     * found by a manual code lookup.
     */
    interface StaffHomeFragInteractionListener {
        fun onUserLoggedOut()

        fun manualAttendance(locKey: String?)

    }

    private fun addIncidentReport() {
        val intent = Intent(activity, IncidentReportActivity::class.java)
        startActivity(intent)

    }

    /**
     * Scanning is handed to Common().scanBarCode with the current activity.
     */
    private fun markAttendance() {
        Common().scanBarCode(activity)
    }

    /**
     * The log listener is removed here so it stops notifying the adapter of rows after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (logRef != null && logRefListener != null){
            logRef!!.removeEventListener(logRefListener!!)
        }
    }

}

/*
 * Logs a staff member in from a code lookup. Only the first child of the result is checked: its
 * "f" node's "sNo" is compared with seqNo. On success, the login flag, key and name go into the
 * activity's login preferences before onUserLoggedIn runs.
 */
package versionx.guardpatrolling.Activity

import android.widget.Toast
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

internal class StaffDetailListener(
    private val seqNo: String?,
    private val activity: MainActivity
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {

        if (snapshot.exists()) {
            val cIterator: Iterator<DataSnapshot> = snapshot.children.iterator()

            while (cIterator.hasNext()) {
                val prospectSnap: DataSnapshot = cIterator.next()

                val sAct = prospectSnap.child("f")

                // Rejects when the record has "sNo" and either seqNo is null or "sNo"'s "val"
                // differs from it, ignoring case. A record without "sNo" always passes; for
                // example, "a1" matches "A1".
                if (seqNo == null && sAct.hasChild("sNo") || seqNo != null && sAct.hasChild("sNo") && !sAct.child(
                        "sNo"
                    ).child("val").value.toString().equals(seqNo, ignoreCase = true)
                ) {
                    Toast.makeText(activity, "Pass Expired...", Toast.LENGTH_LONG)
                        .show()
                    break
                }

                // Each apply() updates the in-memory preferences at once, so onUserLoggedIn can
                // read these values.
                activity.loginSP!!.edit()
                    .putBoolean("staff_logged_in", true)
                    .apply()
                activity.loginSP!!.edit().putString("staff_key", prospectSnap.key)
                    .apply()
                activity.loginSP!!.edit()
                    .putString("staff_name", sAct.child("nm").child("val").getValue(String::class.java))
                    .apply()

                activity.onUserLoggedIn()
                // Both outcomes break after the first child, so later children are never looked
                // at.
                break
            }
        } else {
            Toast.makeText(activity, "Invalid Code", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {

    }
}

/*
 * Compares the stored version node with the build's version. For a different version, the expiry
 * screen is shown once the stored deadline has passed.
 */
package versionx.guardpatrolling.Activity

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

internal class VersionCheckListener(private val activity: MainActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            val currentVer: String = "1.3"
            // A missing "ver" becomes the text "null", which never matches, so the date check
            // runs.
            val storedVer = dataSnapshot.child("ver").value.toString()
            if (!storedVer.equals(currentVer, ignoreCase = true)) {
                val currentDate = System.currentTimeMillis()
                // A missing "dt" makes !! throw; the catch sends it to Crashlytics and no screen
                // is shown.
                val expiredDate = dataSnapshot.child("dt").getValue(Long::class.java)!!.toLong()
                if (currentDate > expiredDate) activity.showAppExpired()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
    }
}

/*
 * Works out the time window and log date for the selected staff duty, as epoch-millisecond values
 * under the keys sDt, eDt and lDt. For a shift that crosses midnight, the end moves to the next
 * day and yesterday's log record is read from the secondary Firebase database. If the current time
 * falls inside that record's start-to-end span, widened by the end threshold, the log date moves
 * back one day. getLogDate calls getSnapshot, which suspends on the awaitSingle extension until
 * one value arrives.
 */
package versionx.guardpatrolling.Utils

import android.content.SharedPreferences
import com.google.firebase.FirebaseException
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import java.util.Calendar
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import versionx.guardpatrolling.Firebase.PersistentDatabase
import versionx.guardpatrolling.Model.StaffDuty

class Utils {
    suspend fun getLogDate(loginSP: SharedPreferences, selectedDutyNV: StaffDuty?): HashMap<String, Any> {
        val c = Calendar.getInstance()
        val timeConstraint = HashMap<String, Any>()
        // duty ShiftTimeStartThreshold
        val sTmThresh = loginSP.getInt("duty_threshold_start", 60)
        // duty ShiftTimeEndThreshold
        val eTmThresh = loginSP.getInt("duty_threshold_end", 60)
        // With no duty selected, the map comes back empty, so callers cannot count on any key
        // being present.
        if (selectedDutyNV == null) return timeConstraint
        // Duty times are split on ':' and read as hour then minute, e.g. "22:00" gives hour 22 and
        // minute 0.
        var sTm = selectedDutyNV.getsTm().split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
        var eTm = selectedDutyNV.geteTm().split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only the hour and minute are overwritten; the date, seconds and milliseconds stay at the
        // current instant.
        var elapSTm = Calendar.getInstance()
        elapSTm.set(Calendar.HOUR_OF_DAY, sTm[0].toInt())
        elapSTm.set(Calendar.MINUTE, sTm[1].toInt())
        var elapETm = Calendar.getInstance()
        elapETm.set(Calendar.HOUR_OF_DAY, eTm[0].toInt())
        elapETm.set(Calendar.MINUTE, eTm[1].toInt())
        timeConstraint["sDt"] = elapSTm.timeInMillis
        timeConstraint["eDt"] = elapETm.timeInMillis
        timeConstraint["lDt"] =  c.timeInMillis
        // handle midnight transition
        if (elapETm.time.before(elapSTm.time)) {
            // A lenient Calendar rolls day+1 past the month's end into the next month.
            elapETm.set(Calendar.DATE, elapETm.get(Calendar.DAY_OF_MONTH) + 1)
            timeConstraint["eDt"] = elapETm.timeInMillis
            // case when duty started before midnight and ended after it
            val prevDay = Calendar.getInstance()
            // On the 1st this sets day 0, which the lenient Calendar turns into the last day of
            // the previous month.
            prevDay.set(Calendar.DATE, prevDay.get(Calendar.DAY_OF_MONTH) - 1)
            val logDt = Common.getFormattedDate("yMMdd", prevDay.timeInMillis)
            // get snapshot
            val snapshot = getSnapshot(loginSP, logDt)
            // The computed window is replaced only when yesterday's record holds both a start
            // ("st") and an end ("et").
            if (snapshot != null && snapshot.exists() && snapshot.hasChild("et") && snapshot.hasChild("st")) {
                val lastEndTm = Common.convertTimeStamp(snapshot.child("et").getValue(String::class.java))
                val lastStartTm = Common.convertTimeStamp(snapshot.child("st").getValue(String::class.java))
                var startTm = Calendar.getInstance()
                startTm.timeInMillis = lastStartTm
                var endTm = Calendar.getInstance()
                endTm.timeInMillis = lastEndTm
                timeConstraint["sDt"] = startTm.timeInMillis
                timeConstraint["eDt"] = endTm.timeInMillis
                // extend end tm by the end threshold
                endTm.add(Calendar.MINUTE, eTmThresh)
                // Both comparisons are strict, so a time exactly at the recorded start or at the
                // widened end keeps today's date.
                if (c.after(startTm) && c.before(endTm)) {
                    // use last date
                    c.set(Calendar.DATE, c.get(Calendar.DAY_OF_MONTH) - 1)
                    timeConstraint["lDt"] = c.timeInMillis
                }
            }
        }
        return timeConstraint
    }

    /**
     * Turns a one-shot value listener into a suspending call: data resumes with the snapshot, a
     * cancelled read resumes with an exception, and cancelling the coroutine detaches the
     * listener.
     */
    suspend fun DatabaseReference.awaitSingle(): DataSnapshot =
        suspendCancellableCoroutine { continuation ->
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    try {
                        continuation.resume(snapshot)
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    val exception =
                        (error.toException() as? FirebaseException)
                            ?: Exception("The Firebase call for reference $this was cancelled")
                    continuation.resumeWithException(exception)
                }
            }

            continuation.invokeOnCancellation { removeEventListener(listener) }

            addListenerForSingleValueEvent(listener)

        }

    /**
     * The path is built from stored business, group and duty keys, with the day key in yMMdd form.
     */
    suspend fun getSnapshot(loginSP: SharedPreferences, day: String): DataSnapshot? {
        // a failed read yields null, and the caller keeps today's log date
        return try {
            PersistentDatabase.getSecondaryDatabase()
                .getReference("guardTour")
                .child("log").child(loginSP.getString(Global.BIZ_ID, "")!!)
                .child(loginSP.getString(Global.GROUP_ID, "")!!)
                .child(day)
                .child(loginSP.getString(Global.STAFF_DUTY_KEY, "")!!)
                .awaitSingle()
        } catch (e: Exception) {
            null
        }
    }

}

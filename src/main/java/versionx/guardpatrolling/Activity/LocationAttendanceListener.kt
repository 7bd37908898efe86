/*
 * Records a guard's checkpoint scan against the current duty round in Firebase. The listener gets
 * the checkpoint node and reads the duty once to confirm the checkpoint belongs to it. It then
 * reads the whole log list once to decide where the scan goes: a new round log, the newest
 * existing log, the separate out-of-round log, or a first log when none is found. The duty limits
 * (gap, checkpoint count, round count) come from the activity's login preferences and are read
 * again on every scan.
 */
package versionx.guardpatrolling.Activity

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import versionx.guardpatrolling.Utils.Common
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * dutyRef's "chk" child lists the checkpoint keys allowed for the duty, and locKey is the key
 * looked up there. timeConstraint carries the round start and end millis. logRef holds the round
 * logs, outLogRef takes scans that fit no round, and dayMillis prefixes the sync flag key.
 */
internal class LocationAttendanceListener(
    private val dutyRef: DatabaseReference, private val activity: MainActivity,
    private val locKey: String, private val isManual: Boolean,
    private val timeConstraint: HashMap<String, Any?>, private val logRef: DatabaseReference,
    private val outLogRef: DatabaseReference, private val dayMillis: String
) : ValueEventListener {
    /**
     * chkSnap is the scanned checkpoint's node; when it does not exist, only a toast is shown and
     * nothing is written.
     */
    override fun onDataChange(chkSnap: DataSnapshot) {

        if (chkSnap.exists()) {
            dutyRef.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dutySnap: DataSnapshot) {
                    // A checkpoint not listed under the duty's "chk" is dropped with no toast and
                    // no write.
                    if (dutySnap.child("chk").hasChild(locKey)) {
                        // This one timestamp is reused for the delay check, the log times and the
                        // gap arithmetic, so all of them agree.
                        val currentTime = System.currentTimeMillis()
                        val logMap = HashMap<String, Any?>()
                        val locMap: HashMap<String, Any?> = activity.locHashMap(
                            currentTime, isManual,
                            chkSnap.child("nm").getValue(String::class.java)
                        )
                        // timeConstraint must hold Long values under "sDt" and "eDt", or these casts
                        // throw.
                        val isDelay = activity.isRoundDelay(
                            timeConstraint["sDt"] as Long,
                            timeConstraint["eDt"] as Long, currentTime
                        )

                        if (isDelay) {
                            locMap.put("delay", true)
                        }

                        // A new log's "chk" map starts with just this checkpoint, keyed by the
                        // checkpoint node's key rather than by locKey.
                        logMap.put("chk", object : HashMap<String?, Any?>() {
                            init {
                                put(chkSnap.key, locMap)
                            }
                        })
                        // "st" and "et" both get the scan time, so a fresh log starts with zero
                        // elapsed time.
                        logMap.put(
                            "st", Common.getFormattedDate(
                                "yyyy-MM-dd HH:mm:ss",
                                currentTime
                            )
                        )
                        // The gap is copied into each log, so later scans measure against the gap
                        // stored with that log, not the current preference.
                        logMap.put("gap", activity.loginSP!!.getLong("staff_duty_gap", 0))
                        logMap.put(
                            "et", Common.getFormattedDate(
                                "yyyy-MM-dd HH:mm:ss",
                                currentTime
                            )
                        )
                        logMap.put("nm", activity.loginSP!!.getString("duty_name", ""))
                        logMap.put("cpc", activity.loginSP!!.getLong("staff_duty_checkpoint_count", 1))
                        logMap.put("cnt", activity.loginSP!!.getLong("staff_duty_count", 0))

                        // Reads every log once: prsCnt adds up the checkpoint entries across all
                        // logs, and childSnap ends as the newest log. Example: logs holding 4 and
                        // 2 entries give prsCnt 6.
                        logRef.get().addOnCompleteListener(OnCompleteListener<DataSnapshot> { task: Task<DataSnapshot> ->
                            var prsCnt: Long = 0
                            var childSnap: DataSnapshot? = null
                            if (task.isSuccessful) {
                                for (logSnap in task.result.children) {
                                    prsCnt += logSnap.child("chk").childrenCount

                                    // Keep the log with the latest start time
                                    if (childSnap == null || childSnap.hasChild("st") && logSnap.hasChild("st") && Common.convertTimeStamp(
                                            childSnap.child(
                                                "st"
                                            ).getValue(String::class.java)
                                        ) < Common.convertTimeStamp(logSnap.child("st").getValue(String::class.java))
                                    ) {
                                        // The first log is taken as it comes. A later log replaces
                                        // it only when both have "st" and the later one's parsed
                                        // time is larger, so a log without "st" never displaces
                                        // the current choice.
                                        childSnap = logSnap
                                    } else {
                                        continue
                                    }
                                }
                            } else {
                                // On failure prsCnt stays 0 and childSnap stays null, so control
                                // reaches the branch below that writes a first log.
                                val e: Exception? = task.exception
                                if (Objects.requireNonNull(e)!!.message.equals("Client is offline", ignoreCase = true)) {
                                    println("Client is offline")
                                }
                            }
                            // Capacity check: the total number of entries must stay below rounds
                            // times checkpoints per round. Example: a staff_duty_count of 3 and 4
                            // checkpoints allow 12 entries, and the 13th scan goes to outLogRef.
                            if (prsCnt < (activity.loginSP!!.getLong(
                                    "staff_duty_count",
                                    1
                                ) * activity.loginSP!!.getLong(
                                    "staff_duty_checkpoint_count",
                                    1
                                ))
                            ) {
                                if (childSnap != null) {
                                    // chckCnt, the number of entries already in the newest log,
                                    // becomes this scan's "o" value below. With one existing
                                    // entry, the added checkpoint gets 1.
                                    val chckCnt = childSnap.child("chk").childrenCount
                                    val timeStamp: Long = Common.convertTimeStamp(
                                        childSnap.child("et")
                                            .getValue(String::class.java)
                                    )
                                    // Minutes since the newest log was last updated ("et"),
                                    // truncated down.
                                    val timeDifference = TimeUnit.MILLISECONDS.toMinutes(
                                        currentTime - timeStamp
                                    )
                                    // True when the newest log holds exactly the configured number
                                    // of checkpoints.
                                    val isAllLoc = childSnap.child("chk")
                                        .childrenCount == activity.loginSP!!
                                        .getLong("staff_duty_checkpoint_count", 1)
                                    // The newest log must store "gap" as a number, or !! throws
                                    // inside this callback.
                                    val interval: Long = childSnap
                                        .child("gap").getValue(
                                            Long::class.java
                                        )!!.toLong()

                                    // Once the duty gap has passed since the last log update, a new duty log is started; otherwise the checkpoint is added to the latest log
                                    if (isAllLoc && timeDifference > interval || !isAllLoc && timeDifference > interval) {
                                        // Both halves of the condition need timeDifference >
                                        // interval, so isAllLoc does not change the result.
                                        // Example: with a gap of 30 and a last update 31 minutes
                                        // ago, a new log holding only this checkpoint is pushed.
                                        logRef.push().updateChildren(logMap)
                                        Toast.makeText(
                                            activity, "Attendance logged successfully....",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        // Within the gap, a checkpoint not yet in the newest log
                                        // is added to that log.
                                        if (!childSnap.child("chk").hasChild(locKey)
                                        ) {
                                            locMap.put("o", chckCnt)

                                            val isDelay = activity.isRoundDelay(
                                                timeConstraint["sDt"] as Long,
                                                timeConstraint["eDt"] as Long, currentTime
                                            )
                                            if (isDelay) {
                                                locMap.put("delay", true)
                                                // A late scan also sets "delay" on the whole log,
                                                // not only on the checkpoint entry.
                                                childSnap.ref.child("delay")
                                                    .setValue(true)
                                            }

                                            // Two separate writes follow: first the entry under
                                            // chk/locKey, then the log's "et". "et" takes a fresh
                                            // clock reading rather than currentTime.
                                            childSnap.ref
                                                .child("chk").child(locKey)
                                                .updateChildren(locMap)
                                            childSnap.ref.updateChildren(
                                                object : HashMap<String?, Any?>() {
                                                    init {
                                                        put(
                                                            "et",
                                                            Common.getFormattedDate(
                                                                "yyyy-MM-dd HH:mm:ss",
                                                                System
                                                                    .currentTimeMillis()
                                                            )
                                                        )
                                                    }
                                                })

                                            Toast.makeText(
                                                activity, "Attendance logged successfully....",
                                                Toast.LENGTH_LONG
                                            )
                                                .show()
                                        } else {
                                            if (childSnap.child("chk")
                                                    .hasChild(locKey)
                                            ) {
                                                // A repeat scan within the same round is measured
                                                // from that entry's stored "dt".
                                                val attTime = Common.convertTimeStamp(
                                                    childSnap.child("chk")
                                                        .child(locKey)
                                                        .child("dt").getValue(String::class.java)
                                                )
                                                val timeDifference = TimeUnit.MILLISECONDS.toMinutes(
                                                    currentTime - attTime
                                                )


                                                // Within 5 minutes of the earlier scan nothing is
                                                // written and no toast appears, so quick double
                                                // scans are dropped. Later repeats go to outLogRef,
                                                // tagged with the checkpoint key.
                                                if (timeDifference > 5) {
                                                    locMap.put("locId", chkSnap.key)
                                                    outLogRef.push().updateChildren(locMap)
                                                    Toast.makeText(
                                                        activity,
                                                        "The next round has not yet started. Please try scanning again after some time.",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // When no log was found, push() only generates a key here. The
                                    // log and the round "st"/"et" from timeConstraint are written
                                    // together by one updateChildren at logRef, so st and et sit
                                    // beside the log rather than inside it.
                                    val custId = logRef.push().key
                                    val finalPush = HashMap<String?, Any?>()
                                    finalPush.put(custId, logMap)
                                    finalPush.put(
                                        "st", Common.getFormattedDate(
                                            "yyyy-MM-dd HH:mm:ss",
                                            timeConstraint["sDt"] as Long
                                        )
                                    )
                                    finalPush.put(
                                        "et", Common.getFormattedDate(
                                            "yyyy-MM-dd HH:mm:ss",
                                            timeConstraint["eDt"] as Long
                                        )
                                    )
                                    logRef.updateChildren(finalPush)
                                    // Marks this day and path in dbSyncPathSP. The key is
                                    // dayMillis, "#", and the reference's string form, which for a
                                    // Firebase reference is its URL.
                                    activity.dbSyncPathSP!!.edit()
                                        .putBoolean(dayMillis + "#" + logRef, true).apply()
                                    Toast.makeText(
                                        activity, "Attendance logged successfully....",
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            } else {
                                // With every round slot used, the scan is written to outLogRef
                                // with locId, and the logs stay unchanged.
                                locMap.put("locId", chkSnap.key)
                                outLogRef.push().updateChildren(locMap)
                                Toast.makeText(
                                    activity, "Data saved successfully....", Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                    }
                }

                // Cancellation of the duty read is ignored, so that case yields no write and no
                // message.
                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
        } else {
            Common.showToast(activity, "Location not exists")
        }
    }

    /**
     * Cancellation of the checkpoint read is likewise ignored.
     */
    override fun onCancelled(databaseError: DatabaseError) {
    }
}

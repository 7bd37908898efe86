/*
 * Checks which day Utils.getLogDate files a scan under for a duty that crosses midnight. Each case
 * seeds yesterday's entry for biz1/grp1/dtyN in the secondary database with a start and end time.
 * It then launches getLogDate on the main dispatcher. waitFor idles the main looper until the
 * coroutine sets the result, and the lDt in that result is turned back into a yMMdd day.
 */
package versionx.guardpatrolling.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import versionx.guardpatrolling.Model.StaffDuty
import versionx.guardpatrolling.TestSupport

@RunWith(RobolectricTestRunner::class)
class LogDateTest {
    private val hour = 3_600_000L
    private val now = System.currentTimeMillis()
    private val yesterday = Common.getFormattedDate("yMMdd", now - 24 * hour)

    @Before
    fun setUp() {
        TestSupport.resetDatabases()
        TestSupport.loginPrefs().edit().putString(Global.BIZ_ID, "biz1").putString(Global.GROUP_ID, "grp1")
            .putString(Global.STAFF_DUTY_KEY, "dtyN").apply()
    }

    /** The day a scan now is logged under, for a duty from 23:59 to 00:00 and yesterday's window. */
    private fun logDay(windowStart: Long, windowEnd: Long): String {
        TestSupport.secondary("guardTour/log/biz1/grp1/$yesterday/dtyN").setValue(TestSupport.map(
            "st", Common.getFormattedDate(Global.DATE_WITH_TIME, windowStart),
            "et", Common.getFormattedDate(Global.DATE_WITH_TIME, windowEnd)))
        val duty = StaffDuty()
        duty.setsTm("23:59")
        duty.seteTm("00:00")
        var result: HashMap<String, Any>? = null
        CoroutineScope(Dispatchers.Main).launch { result = Utils().getLogDate(TestSupport.loginPrefs(), duty) }
        TestSupport.waitFor { result != null }
        return Common.getFormattedDate("yMMdd", result!!["lDt"] as Long)
    }

    @Test
    fun aDutyAcrossMidnightKeepsYesterdayWhileInsideItsWindowPlusTheEndThreshold() {
        // With the window ending 30 minutes ago the scan stays on yesterday, while with it ending
        // 2 hours ago it moves to today. The end threshold therefore lies between those two gaps.
        assertEquals(yesterday, logDay(now - 8 * hour, now - 30 * 60_000L))
        assertEquals(Common.getFormattedDate("yMMdd", now), logDay(now - 8 * hour, now - 2 * hour))
    }
}

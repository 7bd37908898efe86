/*
 * Exposes the repository's attendance call to the UI as LiveData.
 */
package versionx.guardpatrolling.Attedance

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.google.gson.JsonObject

class AttendanceViewModel(attendanceRepository: AttendanceRepository) : ViewModel() {
    private var attendanceRepository:AttendanceRepository = attendanceRepository
    var markAttendanceResult: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    fun markAttendance(data: JsonObject, context: Context): LiveData<Boolean> {
        // asLiveData collects the flow only while it is observed, and cancels it five seconds
        // after the last observer leaves; each call returns a new LiveData and so posts again.
        return attendanceRepository.markAttendance(data,context).asLiveData()
    }

}

/*
 * Shares one selected StaffDuty with observers; setStaffDuty posts it and getStaffDuty exposes it
 * read-only.
 */
package versionx.guardpatrolling

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import versionx.guardpatrolling.Model.StaffDuty

class DutyViewModel: ViewModel() {

    private var _selectedDuty=MutableLiveData<StaffDuty>()

    fun setStaffDuty(selectedDuty: StaffDuty){
        // postValue works from any thread, and observers receive the value later on the main
        // thread.
        _selectedDuty.postValue(selectedDuty)
    }

    fun getStaffDuty():LiveData<StaffDuty> = _selectedDuty
}

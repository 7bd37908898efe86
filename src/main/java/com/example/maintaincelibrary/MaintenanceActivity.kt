package com.example.maintaincelibrary

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

open class MaintenanceActivity:AppCompatActivity() {
    var maintenance=false
  lateinit var dialogFragment:MaintenanceDialog
    private var maintenanceRef:DatabaseReference?=null
    private var maintenanceListener:ValueEventListener?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
     open fun observeMaintenanceData(databaseRef:DatabaseReference,appName:String){


         getData(databaseRef,appName)

     }

    private fun getData(databaseRef: DatabaseReference, appName: String) {
            val data=databaseRef.child("admin").child("app").child(appName)
        val fm=supportFragmentManager

        // This listener fires once with the current value and again on every later change, so the
        // dialog follows the flag while the activity lives. onDestroy removes it.
        maintenanceRef=data
        maintenanceListener=data.addValueEventListener(object :ValueEventListener{
            override fun onDataChange(snapshot: DataSnapshot) {
              if (snapshot.exists()){
                  if (snapshot.hasChild("maint")){
                      // The cast throws if "maint" holds anything other than a Boolean. A missing
                      // node or missing key leaves the flag and any shown dialog unchanged.
                      maintenance=snapshot.child("maint").value as Boolean

                      if (maintenance){
                          // A dialog already shown stays the only one, so one dismiss clears it.
                          if (this@MaintenanceActivity::dialogFragment.isInitialized && dialogFragment.isAdded) return
                          dialogFragment=MaintenanceDialog()
                          if (!fm.isDestroyed){
                              // Allowing state loss lets a change that comes while the activity is
                              // stopped show the dialog when it returns.
                              fm.beginTransaction().add(dialogFragment,"Maintenance").commitNowAllowingStateLoss()

                          }
                      }
                      else{
                          // The check avoids touching the lateinit field before any dialog was
                          // ever created.
                          if (this@MaintenanceActivity::dialogFragment.isInitialized){
                              if (!fm.isDestroyed)
                              dialogFragment.dismissAllowingStateLoss()
                          }
                      }
                  }
              }
            }

            override fun onCancelled(error: DatabaseError) {

            }


        })

    }


    override fun onDestroy() {
        maintenanceListener?.let { maintenanceRef?.removeEventListener(it) }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back navigation is blocked while the maintenance dialog is showing
        if (::dialogFragment.isInitialized && dialogFragment.getDialog() != null && dialogFragment.getDialog()!!.isShowing && !dialogFragment.isRemoving()){
        }else {
            super.onBackPressed()
        }

    }


}

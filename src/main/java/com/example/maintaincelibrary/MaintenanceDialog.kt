/*
 * A blocking notice with only a title and a message and no buttons, so nothing in the dialog
 * itself lets the user close it.
 */
package com.example.maintaincelibrary

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shown while the app is under maintenance. It cannot be cancelled: it goes only when the
 * maintenance flag is cleared.
 */
class MaintenanceDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on the fragment, which passes it to its dialog, so back presses and touches outside
        // do not dismiss it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("Under maintenance")
            .setMessage("The app is under maintenance. Please try again later.")
            .create()
    }
}

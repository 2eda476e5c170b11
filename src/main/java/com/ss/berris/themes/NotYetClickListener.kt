/*
 * Negative-button handler that dismisses its dialog and takes no other action.
 */
package com.ss.berris.themes

import android.content.DialogInterface

internal object NotYetClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}

/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.ss.berris.themes

import android.content.DialogInterface

internal object GotItClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}

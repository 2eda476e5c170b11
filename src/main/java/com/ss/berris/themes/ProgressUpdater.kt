/*
 * Forwards upload progress from the upload callback into the given progress dialog's bar.
 */
package com.ss.berris.themes

import android.app.ProgressDialog
import indi.shinado.piping.saas.IProgressCallback

internal class ProgressUpdater(val dialog: ProgressDialog) : IProgressCallback{
    override fun onProgress(progress: Int) {
        dialog.progress = progress
    }
}

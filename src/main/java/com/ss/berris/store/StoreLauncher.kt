package com.ss.berris.store

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the app store to find another theme; query narrows the search. */
object StoreLauncher {
    fun open(activity: Activity, query: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query ?: "launcher theme"))))
    }
}

/*
 * Touch listener that never consumes events, so views handle touches normally.
 */
package com.ss.arison

import android.view.MotionEvent
import android.view.View

class NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}

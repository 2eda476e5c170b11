package com.ss.berris;

import android.app.Dialog;

/**
 * Creates the app's styled dialog (style MGDialog); the caller sets its content.
 */
public interface IDialog {

    Dialog createDialog();
}

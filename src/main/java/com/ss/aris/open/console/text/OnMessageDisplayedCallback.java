/*
 * Receives the notice that the console finished showing typed text.
 */
package com.ss.aris.open.console.text;

public interface OnMessageDisplayedCallback {
    void onMessageDisplayed();
}

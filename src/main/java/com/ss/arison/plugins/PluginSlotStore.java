/*
 * Persists the chosen plugin id per slot in private shared preferences under keys like "slot1",
 * returning -1, the createPlugin sentinel, when unset.
 */
package com.ss.arison.plugins;

import android.content.Context;
import android.content.SharedPreferences;

public final class PluginSlotStore {
  private final SharedPreferences prefs;

  public PluginSlotStore(Context context) {
    this.prefs = context.getSharedPreferences("plugin_settigns", 0);
  }

  public final int getSlot(int slot) {
    return this.prefs.getInt("slot" + slot, -1);
  }

  public final void setSlot(int slot, int plugin) {
    this.prefs.edit().putInt("slot" + slot, plugin).apply();
  }
}

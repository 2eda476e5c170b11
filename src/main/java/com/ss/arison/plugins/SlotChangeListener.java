/*
 * Callback reporting that a slot now holds the plugin with the given id.
 */
package com.ss.arison.plugins;

public interface SlotChangeListener {
  void onSlotChanged(int slot, int newPluginId);
}

/*
 * Immutable holder for one int index, read back through getIndex.
 */
package com.ss.arison.plugins;

public final class PluginIdHolder {
  private final int index;

  public PluginIdHolder(int index) {
    this.index = index;
  }

  public final int getIndex() {
    return this.index;
  }
}

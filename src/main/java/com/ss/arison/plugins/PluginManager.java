/*
 * Maps numeric plugin ids to plugin classes and to their catalog entries through one shared
 * instance. createPlugin resolves an id, putting a resource-defined default in place of the -1
 * sentinel. It then builds the matching plugin with the caller's context, console and parent, and
 * sets its slot, catalog entry and tutorial flag. getPlugins builds the catalog of PluginInfo
 * entries, and findPlugin and getPluginIcon look ids up in it. No state is kept between calls
 * apart from the singleton itself.
 */
package com.ss.arison.plugins;

import android.content.Context;
import android.view.ViewGroup;

import com.ss.aris.open.console.Console;
import com.ss.arison.R;
import com.ss.arison.plugins.imp.BluePlugin;
import com.ss.arison.plugins.imp.BethPlugin;
import com.ss.arison.plugins.imp.CodePlugin;
import com.ss.arison.plugins.imp.CyberPlugin;
import com.ss.arison.plugins.imp.FolderPlugin;
import com.ss.arison.plugins.imp.GlobePlugin;
import com.ss.arison.plugins.imp.H2ckPlugin;
import com.ss.arison.plugins.imp.H2d0Plugin;
import com.ss.arison.plugins.imp.H2d1Plugin;
import com.ss.arison.plugins.imp.H2dPlugin;
import com.ss.arison.plugins.imp.H3dPlugin;
import com.ss.arison.plugins.imp.HackerPlugin;
import com.ss.arison.plugins.imp.HudPlugin;
import com.ss.arison.plugins.imp.Linear0Plugin;
import com.ss.arison.plugins.imp.Linear1Plugin;
import com.ss.arison.plugins.imp.MapPlugin;
import com.ss.arison.plugins.imp.MatrixPlugin;
import com.ss.arison.plugins.imp.MemoryPlugin;
import com.ss.arison.plugins.imp.MyLocationPlugin;
import com.ss.arison.plugins.imp.RadarPlugin;
import com.ss.arison.plugins.imp.SettingsPlugin;
import com.ss.arison.plugins.imp.TechPlugin;
import com.ss.terminal.view.terminal2.TerminalPlugin;

import java.util.Arrays;
import java.util.List;

public final class PluginManager {
  /**
   * Created eagerly in the static initializer; together with the private constructor this makes it
   * the only instance.
   */
  public static final PluginManager INSTANCE;

  static {
    INSTANCE = new PluginManager();
  }

  private PluginManager() {
  }

  /**
   * An unknown id reports the icon of the first listed plugin, because findPlugin falls back to
   * it.
   */
  public final int getPluginIcon(int id) {
    return findPlugin(id).getIcon();
  }

  public final AbsPlugin createPlugin(int slot, int id, Context context, Console console, ViewGroup parent) {
    // -1 means no plugin was chosen for this slot yet, so the slot's default is used
    int pluginId = id;
    if (id == -1) {
      // Only slot 1 reads slot1_default_id; any other slot number, for example 2 or 0, reads
      // slot2_default_id.
      pluginId = context.getResources().getInteger(slot == 1 ? R.integer.slot1_default_id : R.integer.slot2_default_id);
    }

    AbsPlugin plugin;
    // Ids 1 through 23 each map to one class; any other id, such as 0 or 24, reaches default and
    // builds a TerminalPlugin, the same class that id 8 uses.
    switch(pluginId) {
      case 1:
        plugin = new MyLocationPlugin(context, console, parent);
        break;
      case 2:
        plugin = new GlobePlugin(context, console, parent);
        break;
      case 3:
        plugin = new FolderPlugin(context, console, parent);
        break;
      case 4:
        plugin = new MapPlugin(context, console, parent);
        break;
      case 5:
        plugin = new MatrixPlugin(context, console, parent);
        break;
      case 6:
        plugin = new MemoryPlugin(context, console, parent);
        break;
      case 7:
        plugin = new CodePlugin(context, console, parent);
        break;
      case 8:
        plugin = new TerminalPlugin(context, console, parent);
        break;
      case 9:
        plugin = new HackerPlugin(context, console, parent);
        break;
      case 10:
        plugin = new RadarPlugin(context, console, parent);
        break;
      case 11:
        plugin = new BethPlugin(context, console, parent);
        break;
      case 12:
        plugin = new CyberPlugin(context, console, parent);
        break;
      case 13:
        plugin = new SettingsPlugin(context, console, parent);
        break;
      case 14:
        plugin = new BluePlugin(context, console, parent);
        break;
      case 15:
        plugin = new H2dPlugin(context, console, parent);
        break;
      case 16:
        plugin = new H2d0Plugin(context, console, parent);
        break;
      case 17:
        plugin = new H2d1Plugin(context, console, parent);
        break;
      case 18:
        plugin = new H3dPlugin(context, console, parent);
        break;
      case 19:
        plugin = new HudPlugin(context, console, parent);
        break;
      case 20:
        plugin = new Linear0Plugin(context, console, parent);
        break;
      case 21:
        plugin = new Linear1Plugin(context, console, parent);
        break;
      case 22:
        plugin = new H2ckPlugin(context, console, parent);
        break;
      case 23:
        plugin = new TechPlugin(context, console, parent);
        break;
      default:
        plugin = new TerminalPlugin(context, console, parent);
    }

    plugin.setSlot(slot);
    // The catalog entry is looked up with the resolved id, so a defaulted slot gets the entry for
    // its default id rather than for -1.
    plugin.setPlugin(this.findPlugin(pluginId));
    // Keyed on the raw id, not pluginId: the tutorial is on only when the slot had no stored
    // choice, even though pluginId was replaced above.
    plugin.setTutorialEnabled(id == -1);
    return plugin;
  }

  public final List<PluginInfo> getPlugins() {
    // Builds a new fixed-size list on each call, holding ids 1 to 23 exactly once in this order;
    // the third argument is true only for ids 3 and 4. Because findPlugin falls back to the first
    // entry, reordering the list changes the fallback, which is currently id 20.
    return Arrays.asList(new PluginInfo[]{new PluginInfo(20, R.drawable.plugin_linear0, false), new PluginInfo(21, R.drawable.plugin_linear1, false), new PluginInfo(10, R.drawable.plugin_radar, false), new PluginInfo(5, R.drawable.plugin_matrix, false), new PluginInfo(9, R.drawable.plugin_hacker, false), new PluginInfo(11, R.drawable.plugin_beth, false), new PluginInfo(12, R.drawable.plugin_cyber, false), new PluginInfo(22, R.drawable.plugin_h2ck, false), new PluginInfo(13, R.drawable.plugin_seth, false), new PluginInfo(14, R.drawable.plugin_blue, false), new PluginInfo(7, R.drawable.plugin_code, false), new PluginInfo(8, R.drawable.plugin_terminal, false), new PluginInfo(15, R.drawable.plugin_h2d, false), new PluginInfo(16, R.drawable.plugin_h2d0, false), new PluginInfo(6, R.drawable.plugin_memory, false), new PluginInfo(17, R.drawable.plugin_h2d1, false), new PluginInfo(18, R.drawable.plugin_h3d, false), new PluginInfo(19, R.drawable.plugin_hud, false), new PluginInfo(23, R.drawable.plugin_tech, false), new PluginInfo(3, R.drawable.plugin_folder, true), new PluginInfo(4, R.drawable.plugin_map, true), new PluginInfo(1, R.drawable.plugin_my_location, false), new PluginInfo(2, R.drawable.plugin_globe, false)});
  }

  // Falls back to the first plugin of the list when the id is unknown
  public final PluginInfo findPlugin(int id) {
    List<PluginInfo> plugins = this.getPlugins();
    // This is a linear scan over a freshly built list, and it runs again on every createPlugin and
    // getPluginIcon call.
    for (PluginInfo info : plugins) {
      if (info.getId() == id) {
        return info;
      }
    }

    // get(0) cannot fail here because the catalog always holds 23 entries.
    return plugins.get(0);
  }
}

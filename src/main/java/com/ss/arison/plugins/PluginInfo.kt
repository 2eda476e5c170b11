package com.ss.arison.plugins

/** One entry of the plugin picker: the plugin id, its preview drawable and whether it is free. */
class PluginInfo(val id: Int, val icon: Int, val isUnlocked: Boolean)

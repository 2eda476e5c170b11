package com.ss.arison.a3is;

/** Posted by the plugin whose slot was unlocked through the other slot's unlock offer. */
public class OtherPluginEvent {
}

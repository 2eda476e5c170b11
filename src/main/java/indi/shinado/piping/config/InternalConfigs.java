package indi.shinado.piping.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.aris.open.console.functionality.ITextureAris;
import com.ss.arison.UserNameChangedEvent;
import com.ss.arison.configs.ConfigKeys;
import com.ss.berris.configs.AutoInputEnabledEvent;
import com.ss.berris.configs.AutoInputStringEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings store behind the launcher's configurations, the drawer's globalConfig, the
 * plugins' configs and the theme uploader: one SharedPreferences file per app package.
 * Changing the auto-input or the user name posts the event the launcher listens to.
 */
public class InternalConfigs {
    private final SharedPreferences prefs;

    public InternalConfigs(Context context) {
        this(context, context.getPackageName());
    }

    public InternalConfigs(Context context, String packageName) {
        prefs = context.getSharedPreferences("configs_" + packageName, Context.MODE_PRIVATE);
    }

    public String getInitText() {
        return prefs.getString("initText", "terminal v$v//$t");
    }

    public String getConsoleOutput() {
        return prefs.getString("consoleOutput", "[$t] ");
    }

    public String getExecutingString() {
        return prefs.getString("executingString", "exec $n");
    }

    public String getUserName() {
        return prefs.getString("userName", "user");
    }

    public void setUserName(String name) {
        prefs.edit().putString("userName", name).apply();
        EventBus.getDefault().post(new UserNameChangedEvent());
    }

    public boolean isAutoInputEnabled() {
        return prefs.getBoolean("autoInput", false);
    }

    public void setAutoInputEnabled(boolean enabled) {
        prefs.edit().putBoolean("autoInput", enabled).apply();
        EventBus.getDefault().post(new AutoInputEnabledEvent(enabled));
    }

    /** Lines separated by "\n". */
    public String getAutoInputString() {
        return prefs.getString("autoInputString", "");
    }

    public void setAutoInputString(String text) {
        prefs.edit().putString("autoInputString", text).apply();
        EventBus.getDefault().post(new AutoInputStringEvent(text));
    }

    public boolean showKeyboardOnResume() {
        return prefs.getBoolean("showKeyboardOnResume", true);
    }

    public int getTextColor(ITextureAris.ColorType type, int defaultColor) {
        return prefs.getInt(ConfigKeys.colorPrefix() + type, defaultColor);
    }

    public int getTextSize(int defaultSize) {
        return prefs.getInt(ConfigKeys.textSizeKey(), defaultSize);
    }

    /** An asset font file name, or a system family such as "monospace". */
    public String getTerminalTypeface(String defaultTypeface) {
        return prefs.getString("terminalTypeface", defaultTypeface);
    }

    /** 0 is QWERTY, 1 alphabetical. */
    public int getKeyboardLayout() {
        return prefs.getInt("keyboardLayout", 0);
    }

    public int getKeyboardTextColor(int defaultColor) {
        return prefs.getInt(ConfigKeys.keyboardTextColorKey(), defaultColor);
    }

    public int getKeyboardBackground(int defaultColor) {
        return prefs.getInt(ConfigKeys.keyboardBackgroundKey(), defaultColor);
    }

    public int getKeyboardButtonColor(int defaultColor) {
        return prefs.getInt(ConfigKeys.keyboardButtonColorKey(), defaultColor);
    }

    /** 0 draws filled keys, 1 outlined keys. */
    public int getKeyboardStyle(int defaultStyle) {
        return prefs.getInt(ConfigKeys.keyboardStyleKey(), defaultStyle);
    }

    /** 0 is the built-in keyboard; any other value the system input method. */
    public int getInputMethod(int defaultMethod) {
        return prefs.getInt(ConfigKeys.inputMethodKey(), defaultMethod);
    }

    public boolean displaySymbols() {
        return prefs.getBoolean("displaySymbols", false);
    }

    public boolean showPlugins() {
        return prefs.getBoolean("showPlugins", true);
    }

    public int getConsoleStyle() {
        return prefs.getInt("consoleStyle", 0);
    }

    public int getCampaignDisplayTimes(String key) {
        return prefs.getInt("campaign_times_" + key, 0);
    }

    /** Counts one more display of the campaign and stores when it happened. */
    public void updateCampaignLastDisplayTime(String key) {
        prefs.edit().putInt("campaign_times_" + key, getCampaignDisplayTimes(key) + 1)
                .putLong("campaign_last_" + key, System.currentTimeMillis()).apply();
    }

    /** True until clearFirstTimeWith(key). */
    public boolean isFirstTimeWith(String key) {
        return prefs.getBoolean("first_" + key, true);
    }

    public void clearFirstTimeWith(String key) {
        prefs.edit().putBoolean("first_" + key, false).apply();
    }

    /** True only on the first call for the key. */
    public boolean isFirstTimeUsing(String key) {
        boolean first = isFirstTimeWith(key);
        clearFirstTimeWith(key);
        return first;
    }
}

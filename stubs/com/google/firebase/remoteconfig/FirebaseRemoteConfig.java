// Stand-in for Firebase Remote Config (not served by the registry, and there is no server here).
// Values are the in-app defaults, read for real from the XML resource given to setDefaults
// (<defaultsMap><entry><key/><value/></entry>...). A fetch reaches no server: it completes with
// no new values, so activateFetched() has nothing to activate and the defaults stay.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** The stand-in has no settings to apply. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaults(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = application().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) { key = null; value = ""; }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) values.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read remote config defaults " + resourceId, e);
        }
        defaults.clear();
        defaults.putAll(values);
    }

    /** No server is reachable: the task completes successfully with nothing fetched. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Task<Void> task = new Task<>();
        task.complete(true);
        return task;
    }

    /** Makes fetched values active; a fetch brings none here, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("y") || value.equals("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // Firebase finds the app's context on its own; this stand-in asks the running process for it.
    private static Context application() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}

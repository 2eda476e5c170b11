/*
 * Robolectric tests that run ThemeUploadActivity through its whole chain: the hint dialog, a
 * permission request, an image picker and then a JSON record that must be the only file in
 * files/saas/themes. startAndAnswer launches the activity with a colour and a text-size extra,
 * confirms the hint and answers the permission. picker takes the GET_CONTENT intent out of the
 * started-activity queue, and pickAndReadRecord hands the screenshot back to the activity and
 * parses the record. Wallpaper and plugin slots are seeded before launch and are then expected
 * back inside cConfigs.
 */
package com.ss.berris.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.ss.arison.configs.ConfigKeys;
import com.ss.arison.plugins.PluginSlotStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ThemeUploadJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File saas = new File(context.getFilesDir(), "saas");

    /**
     * Creates or overwrites a file in the cache folder holding the text's bytes in the platform
     * default charset. Tests use its path as the stored wallpaper, or its file URI as the picked
     * screenshot.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /**
     * The wallpaper value goes under "wallpaper_" plus the package name in the "points"
     * preferences. apply() updates the in-memory values at once, so an activity started right
     * after sees them.
     */
    private void storeWallpaper(String value) {
        context.getSharedPreferences("points", 0).edit()
                .putString("wallpaper_" + context.getPackageName(), value).apply();
    }

    /**
     * Reads the file that a file URI string points at and returns its whole content as text. A
     * value that is not a file URI, such as an https URL, has no readable path here and fails.
     */
    private static String read(String fileUri) throws Exception {
        return new String(Files.readAllBytes(new File(Uri.parse(fileUri).getPath()).toPath()));
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the main-looper work the click posted, so dialogs, toasts and started activities
        // exist before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity with extras, answers the hint with OK and the permission with the given result. */
    private Activity startAndAnswer(int permissionResult) {
        // Colour 0xFF00FF00 under the BASE colour key and text size 17 are expected back in
        // cConfigs as colorBase and textSize.
        Intent intent = new Intent(context, ThemeUploadActivity.class)
                .putExtra(ConfigKeys.colorPrefix() + "BASE", 0xFF00FF00)
                .putExtra(ConfigKeys.textSizeKey(), 17);
        // setup() takes the activity through create, start and resume, so the hint dialog is
        // already showing for the click below.
        Activity activity = Robolectric.buildActivity(ThemeUploadActivity.class, intent).setup().get();
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1028, request.requestCode);
        // The result array always has two entries with the same value, whatever number of
        // permissions was requested.
        activity.onRequestPermissionsResult(1028, request.requestedPermissions,
                new int[]{permissionResult, permissionResult});
        return activity;
    }

    /** The picker started by the activity, or null; the permission request is started too. */
    private static Intent picker(Activity activity) {
        // Each call consumes the next queued start, so the permission request and any other starts
        // are skipped. Once the picker has been taken, a later call on the same activity returns
        // null.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == 3111 && Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) return started.intent;
        }
        return null;
    }

    private JSONObject pickAndReadRecord(Activity activity, File screenshot) throws Exception {
        // Returns the screenshot's file URI as the picker's OK result. If no themes folder was
        // made, listFiles gives null and the length check throws; any record count other than one
        // fails.
        shadowOf(activity).receiveResult(picker(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot)));
        File[] records = new File(saas, "themes").listFiles();
        assertEquals(1, records.length);
        return new JSONObject(new String(Files.readAllBytes(records[0].toPath())));
    }

    @Test
    public void uploadsLocalWallpaperScreenshotAndRecordThenGotItFinishes() throws Exception {
        storeWallpaper(write("wp.jpg", "wallpaper-bytes").getAbsolutePath());
        // Only slot 1 is set, to 7. Slot 2 is left unset and must come out as -1 in cConfigs.
        new PluginSlotStore(context).setSlot(1, 7);
        Activity activity = startAndAnswer(PackageManager.PERMISSION_GRANTED);

        JSONObject record = pickAndReadRecord(activity, write("shot.jpg", "screenshot-bytes"));
        assertEquals("screenshot-bytes", read(record.getString("cPreview")));
        assertEquals(340, record.getInt("minVersion"));
        assertEquals("com.ss.aris", record.getString("cPackageName"));
        JSONObject configs = new JSONObject(record.getString("cConfigs"));
        assertEquals("wallpaper-bytes", read(configs.getString("wallpaper")));
        assertEquals(0xFF00FF00, configs.getInt("colorBase"));
        assertEquals(17, configs.getInt("textSize"));
        assertEquals(7, configs.getInt("p_slot1"));
        assertEquals(-1, configs.getInt("p_slot2"));

        // This second OK is on the dialog shown after a successful upload, and pressing it must
        // finish the activity.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperUrlIsKeptAsItIs() throws Exception {
        storeWallpaper("https://example.org/wp.jpg");
        JSONObject record = pickAndReadRecord(startAndAnswer(PackageManager.PERMISSION_GRANTED), write("shot.jpg", "s"));
        assertEquals("https://example.org/wp.jpg", new JSONObject(record.getString("cConfigs")).getString("wallpaper"));
        // A URL is stored as given and not copied, so no wpp folder appears under saas.
        assertFalse(new File(saas, "wpp").exists());
    }

    @Test
    public void deniedPermissionOpensNoPicker() {
        Activity activity = startAndAnswer(PackageManager.PERMISSION_DENIED);
        // With the permission denied, nothing carrying the picker's request code and GET_CONTENT
        // was started.
        assertNull(picker(activity));
    }

    @Test
    public void failedUploadShowsToastAndStopsTheChain() throws Exception {
        File notAFolder = write("not_a_folder", "x");
        // The "folder" value in the "saas" preferences points at an ordinary file, so nothing can
        // be written below it.
        context.getSharedPreferences("saas", 0).edit().putString("folder", notAFolder.getPath()).apply();
        Activity activity = startAndAnswer(PackageManager.PERMISSION_GRANTED);
        shadowOf(activity).receiveResult(picker(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(write("shot.jpg", "s"))));
        // Lets work posted after the failed upload run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Upload file failed: "));
        // The last dialog is the dismissed progress bar: no success dialog followed it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(activity.isFinishing());
    }
}

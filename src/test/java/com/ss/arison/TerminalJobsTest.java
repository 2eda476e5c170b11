/*
 * Robolectric tests that start the launcher activity and drive its terminal console the way a user
 * would. Before each test a fake launcher app "Zebra" is registered with the shadow package
 * manager. Tests commit settings to the "configs_" shared preferences before calling start(), type
 * by clicking on-screen keys found by tag, and read back the text of the console lines and the
 * result bar. After every start and every key, the main looper is idled so that posted and delayed
 * work has run before anything is asserted.
 */
package com.ss.arison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.a2is.h3d.pro.LauncherActivity;
import com.ss.aris.open.console.impl.Overlay;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.aris.open.pipes.impl.ScriptExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import indi.shinado.piping.config.InternalConfigs;
import indi.shinado.piping.pipes.impl.action.text.InstantEntity;
import indi.shinado.piping.utils.DisplayUtil;

/** The terminal console's jobs, run on the started launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class TerminalJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assertions compare both the started intent and the echoed package and class names against
     * this component.
     */
    private final ComponentName zebra = new ComponentName("org.example.zebra", "org.example.zebra.Main");

    @Before
    public void installZebra() {
        // A MAIN/LAUNCHER ResolveInfo makes the app search find Zebra, and its nonLocalizedLabel
        // "Zebra" is the label that the typed letters "zeb" match.
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = "Zebra";
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = zebra.getPackageName();
        info.activityInfo.name = zebra.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * The editor only takes effect once a caller commits it, and the tests commit before start()
     * so the new activity reads the values.
     */
    private SharedPreferences.Editor configs() {
        return app.getSharedPreferences("configs_" + app.getPackageName(), Context.MODE_PRIVATE).edit();
    }

    private static void idle() {
        // Runs main-looper tasks scheduled up to 10 seconds of virtual time ahead, so delayed
        // console typing has finished.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    private static LauncherActivity start() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Walks the tree depth-first in child order; each TextView, EditText included, counts as a
     * leaf, and any other non-group view adds nothing.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> console(LauncherActivity a) {
        return texts(a.findViewById(R.id.display_lines));
    }

    private static List<String> results(LauncherActivity a) {
        return texts(a.findViewById(R.id.result_bar));
    }

    private static View key(LauncherActivity a, String tag) {
        // Returns null when the keyboard currently shown has no key with this tag.
        return a.findViewById(R.id.keyboard_holder).findViewWithTag(tag);
    }

    /**
     * Every character must have a key tagged with that same character, and the looper is idled
     * after each click.
     */
    private static void type(LauncherActivity a, String text) {
        for (char c : text.toCharArray()) {
            key(a, String.valueOf(c)).performClick();
            idle();
        }
    }

    @Test
    public void startupTypesInitTextThenPrompt() {
        // With a stored initText of "Hi $t//v$v", the console shows "Hi " and a time, then a
        // newline where "//" was, then "v", and then "1.0" in place of $v.
        configs().putString("initText", "Hi $t//v$v").putString("userName", "neo").commit();
        LauncherActivity a = start();
        assertTrue(console(a).toString(), console(a).get(0).matches("Hi \\d\\d:\\d\\d:\\d\\d\nv1\\.0"));
        // The indicator shows the stored user name followed by ":~".
        assertEquals("neo:~", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void typedLettersMatchAppsAndEnterLaunchesWithEcho() {
        // The echo is consoleOutput followed by executingString, with $n, $p and $c filled in as
        // label, package and class.
        configs().putString("consoleOutput", "out:").putString("executingString", "$n|$p|$c").commit();
        LauncherActivity a = start();
        type(a, "zeb");
        // The typed input is shown with a trailing "_".
        assertEquals("zeb_", ((TextView) a.findViewById(R.id.inputDisplay)).getText().toString());
        assertEquals(List.of("Zebra"), results(a));

        key(a, "enter").performClick();
        idle();
        assertEquals(zebra, shadowOf(a).getNextStartedActivity().getComponent());
        assertTrue(console(a).contains("out:Zebra|org.example.zebra|org.example.zebra.Main"));
        assertTrue(results(a).isEmpty());
        boolean logged = false;
        // Enter must also log "exe_ enter Application" under the "Analytics" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logged |= item.msg.equals("exe_ enter Application");
        }
        assertTrue(logged);

        // a chain echoes each pipe, " -> " between them; the last one runs
        a.onEnter(ScriptExecutor.convert(a.getPipeManager(), "zeb -> zeb"), "enter");
        idle();
        String echo = "Zebra|org.example.zebra|org.example.zebra.Main";
        assertTrue(console(a).contains("out:" + echo + " -> " + echo));
        assertEquals(zebra, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void noEchoForClearOrEmptyTemplate() {
        // When both the init text and the echo template are empty, the console stays empty.
        configs().putString("initText", "").putString("executingString", "").commit();
        LauncherActivity a = start();
        type(a, "zeb");
        key(a, "enter").performClick();
        idle();
        assertTrue(console(a).isEmpty());

        // "$#clear" is never echoed: the file pipe below only prints its executable
        configs().putString("executingString", "$n").commit();
        a = start();
        // With "$n" the echo would be the pipe's name "x", but the only console line is the pipe's
        // own output.
        a.onEnter(new Pipe(22, "x", "$#clear", a.getPipeManager().getBasePipeById(22)), "enter");
        idle();
        assertEquals(List.of("$#clear"), console(a));
    }

    @Test
    public void autoInputTypesNextScriptLineOnEachResult() {
        // The script lines "ls" and "pwd" are typed in turn, one per keystroke, wrapping around,
        // so the three keys of "zeq" give "ls", "pwd", "ls".
        configs().putString("initText", "").putBoolean("autoInput", true).putString("autoInputString", "ls\npwd").commit();
        LauncherActivity a = start();
        type(a, "zeq");
        assertEquals(List.of("ls", "pwd", "ls"), console(a));

        // A new script takes effect on the next key ("one"); once auto input is turned off, the
        // last key adds no line.
        new InternalConfigs(a).setAutoInputString("one");
        type(a, "z");
        new InternalConfigs(a).setAutoInputEnabled(false);
        type(a, "z");
        assertEquals(List.of("ls", "pwd", "ls", "one"), console(a));
    }

    @Test
    public void viewsShowInlineAndInWindows() {
        LauncherActivity a = start();
        Pipe pipe = a.getPipeManager().getBasePipeById(1).getDefaultPipe();
        TextView inline = new TextView(a);
        // The width is given in dp and converted with dip2px, while WRAP_CONTENT is passed through
        // unchanged.
        Overlay line = a.displayView(inline, pipe, 100, ViewGroup.LayoutParams.WRAP_CONTENT, hasFocus -> { });
        assertSame(a.findViewById(R.id.display_lines), ((View) line).getParent());
        assertEquals((int) DisplayUtil.dip2px(a, 100), inline.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, inline.getLayoutParams().height);

        // A copy gives the second window its own pipe key, and getOverlayByPipe returns the view
        // shown for that key.
        Pipe other = new Pipe(pipe);
        View first = new TextView(a), second = new TextView(a);
        View window1 = (View) a.displayOverlay(first, pipe, 200, 150, hasFocus -> { });
        View window2 = (View) a.displayOverlay(second, other, 200, 150, hasFocus -> { });
        ViewGroup holder = a.findViewById(R.id.new_window_place_holder);
        RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) window2.getLayoutParams();
        // The second window is offset 90 dp to the left, and its top margin is 100 dp plus that
        // offset, which is 190 at density 1.
        assertEquals((int) DisplayUtil.dip2px(a, 90), p2.leftMargin);
        assertEquals((int) DisplayUtil.dip2px(a, 100) + p2.leftMargin, p2.topMargin);
        assertSame(second, a.getOverlayByPipe(other));

        // A window's close button removes it from the holder, and removeOverlay removes both
        // windows and inline lines.
        window1.findViewById(R.id.btn_close).performClick();
        assertEquals(1, holder.getChildCount());
        a.removeOverlay(second);
        a.removeOverlay(inline);
        assertEquals(0, holder.getChildCount());
        assertNull(((View) line).getParent());
    }

    @Test
    public void recentFileInWatchedFolderShownOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        new File(dir, "sub").mkdirs();
        File old = new File(dir, "old.txt");
        new FileWriter(old).close();
        // old.txt is backdated five minutes so that it does not count as recent, whereas new.txt,
        // made after start, does.
        old.setLastModified(System.currentTimeMillis() - 5 * 60 * 1000);
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        LauncherActivity a = controller.get();
        assertTrue(results(a).isEmpty());

        new FileWriter(new File(dir, "new.txt")).close();
        // Each pause and resume scans the folder again.
        controller.pause().resume();
        idle();
        assertEquals(List.of("$/Download/new.txt"), results(a));

        // After clear() the next scan offers nothing, so a recent file is shown only once.
        a.clear();
        controller.pause().resume();
        idle();
        assertTrue(results(a).isEmpty());
    }

    @Test
    public void keyboardByDefaultSwitchableAndClosedByBack() {
        LauncherActivity a = start();
        assertTrue(key(a, "q").isShown());
        a.setKeyboardLayout(1);
        a.setSymbolsDisplayed(true);
        ViewGroup keyboard = (ViewGroup) ((ViewGroup) a.findViewById(R.id.keyboard_holder)).getChildAt(0);
        // With layout 1 and symbols on, the first row starts with "1" and the second row with "a".
        assertEquals("1", ((ViewGroup) keyboard.getChildAt(0)).getChildAt(0).getTag());
        assertEquals("a", ((ViewGroup) keyboard.getChildAt(1)).getChildAt(0).getTag());

        // The first back press hides the keyboard, and the second one does not finish the
        // activity.
        a.onBackPressed();
        assertFalse(key(a, "a").isShown());
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // Mode 1 puts a system-input EditText in place of the keyboard, and mode 0 brings the keys
        // back.
        a.switchIOHelper(1);
        assertTrue(((ViewGroup) a.findViewById(R.id.keyboard_holder)).getChildAt(0) instanceof EditText);
        a.switchIOHelper(0);
        assertNotNull(key(a, "q"));
    }

    @Test
    public void storedInputMethodGivesSystemInput() {
        configs().putInt("InputMethod", 1).commit();
        LauncherActivity a = start();
        assertTrue(((ViewGroup) a.findViewById(R.id.keyboard_holder)).getChildAt(0) instanceof EditText);
    }

    @Test
    @Config(qualifiers = "dpad")
    public void dpadDeviceGetsSystemInput() {
        LauncherActivity a = start();
        assertTrue(((ViewGroup) a.findViewById(R.id.keyboard_holder)).getChildAt(0) instanceof EditText);
    }

    @Test
    public void instantRunsContactsPromptAndTextSize() throws Exception {
        LauncherActivity a = start();
        List<String> names = new ArrayList<>();
        // The instant entries are expected in exactly this order.
        for (InstantEntity e : a.getInstantRunnable()) names.add(e.name);
        assertEquals(List.of("Download", "DCIM", "Pictures"), names);
        Pipe before = a.getPipeManager().getBasePipeById(5).search("dcim").get(0);
        // The update rebuilds the search entries of base pipe 5, so the same query returns a new
        // object.
        a.updateInstantRuns();
        assertTrue(before != a.getPipeManager().getBasePipeById(5).search("dcim").get(0));

        a.loadContactPipe();
        // The contacts pipe loads off the main thread, so the test polls up to 100 times, sleeping
        // 20 ms and idling each time, until the message appears.
        for (int i = 0; i < 100 && !console(a).contains("Contacts enabled."); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(console(a).contains("Contacts enabled."));
        assertNotNull(a.getPipeManager().getBasePipeById(3));

        a.removeDefaultPipe();
        assertNull(a.getPipeManager().getBasePipeById(1));

        a.setDisplayTextSize(20);
        // The size is set in dp but read back in pixels, within a tolerance of 1.
        assertEquals(DisplayUtil.dip2px(a, 20), ((TextView) a.findViewById(R.id.inputDisplay)).getTextSize(), 1f);

        // With no user name stored the indicator shows "user", and storing a name updates it at
        // once, with the path shown as "~" again.
        a.setIndicator("/tmp");
        assertEquals("user:/tmp", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
        new InternalConfigs(a).setUserName("trinity");
        assertEquals("trinity:~", ((TextView) a.findViewById(R.id.indicator)).getText().toString());
    }
}

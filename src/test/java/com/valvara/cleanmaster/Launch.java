/*
 * Drives the app's launcher activity the way the system would, keeping its own back stack of
 * Robolectric activity controllers because Robolectric only records the activities the app starts.
 * run opens the first activity, then for each requested tap finds the view, clicks it and calls
 * settle. settle advances the main looper in 100 ms slices, opens newly started activities, tears
 * down finished ones and answers permission requests. report then prints and draws the foreground
 * window and any dialogs above it. stack, asked, step and dialogs carry state across all these
 * steps for the whole run.
 */
package com.valvara.cleanmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Starts the app as Android starts it, with Robolectric as the host (the README's start command).
 * Options (system properties): taps=id1,id2,... (view id names tapped in order in the foreground activity),
 * storage=folder (copied into the emulated external storage first), grant=all|none|perm1,perm2 (what the user
 * grants at the system permission dialog, default all; answers to successive dialogs are separated by ';', the last
 * one standing for the rest), wait=seconds of app time after each step (default 6).
 * An exception that escapes to the main thread stops the app, as on a device: the run says so and ends.
 * After every step it prints the foreground activity and the texts of its visible views and writes
 * target/screens/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Back stack of the activities opened so far. The last entry is the foreground one; open
     * pushes it and settle pops it when it finishes.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keys of permission requests already answered, built from the activity hash, the request code
     * and the permission list. The shadow keeps returning the last request on every settle pass,
     * so without these keys the same request would be answered again.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Step counter for the printed headers and the two-digit screenshot prefix.
     */
    private int step;
    /**
     * Number of permission dialogs answered so far; it picks which ';'-separated grant answer
     * applies next.
     */
    private int dialogs;

    @Test
    public void start() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // the external storage is mounted, as a phone has it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String storage = System.getProperty("storage", "");
        // Copied before launch so the app finds the files on its first scan.
        if (!storage.isEmpty()) {
            copyTree(new File(storage).toPath(), Environment.getExternalStorageDirectory().toPath());
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity.");
            return;
        }
        // If several activities answer the launcher intent, the first one found is started.
        main.setClassName(app, found.get(0).activityInfo.name);
        // an installed app is signed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(app.getPackageName().getBytes())};
        // Any Throwable from the run, a failed assertion included, is printed and swallowed, so
        // the test itself passes even when the app stops.
        try {
            run(app, main);
        } catch (Throwable crash) {
            System.out.println("The app stopped: " + crash);
            for (StackTraceElement frame : crash.getStackTrace()) {
                // Frames whose class name starts with "org." or "java" (which also covers javax)
                // are dropped, leaving the app's own frames and other libraries'.
                if (!frame.getClassName().startsWith("org.") && !frame.getClassName().startsWith("java")) {
                    System.out.println("   at " + frame);
                }
            }
        }
    }

    private void run(Application app, Intent main) throws Exception {
        open(main);
        settle();
        report("start");
        // An unset taps property splits into one empty name, which the next line skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.trim().isEmpty()) continue;
            Activity top = top();
            // getIdentifier returns 0 for a name with no id resource, and an id of 0 is never
            // looked up.
            int id = app.getResources().getIdentifier(tap.trim(), "id", app.getPackageName());
            View view = null;
            for (View root : windows()) {
                // Dialogs come first in windows(), so a showing dialog's view wins over an
                // activity view with the same id.
                if (view == null && id != 0) view = root.findViewById(id);
            }
            // A missing view is reported and skipped with no settle and no report, so the step
            // counter does not advance.
            if (view == null) {
                System.out.println("No view '" + tap + "' in " + (top == null ? "no activity" : top.getClass().getName()));
                continue;
            }
            view.performClick();
            settle();
            report("tap " + tap);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls;
        try {
            // asSubclass throws ClassCastException for a class that is not an Activity, which ends
            // the whole run through start's catch.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Not started: missing class " + intent.getComponent().getClassName());
            return;
        }
        // The current top loses focus and is paused before the new activity is created. It stays
        // on the stack and is not stopped.
        if (!stack.isEmpty()) top().onWindowFocusChanged(false);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        // setup() runs create through resume and makes the activity visible. Window focus is
        // delivered separately on the next line.
        controller.setup();
        controller.get().onWindowFocusChanged(true);
    }

    /** The foreground activity's windows, its showing dialogs first (the topmost first). */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walked backwards so that the dialog shown last, the topmost one, comes first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // getShownDialogs also keeps dialogs that were dismissed later, so only those still
            // showing count.
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets app time pass, starts what the app started, closes what it finished, answers permission dialogs. */
    private void settle() throws Exception {
        // Seconds, and fractions are allowed: wait=0.5 gives 500 ms, and because passed runs 0,
        // 100, ..., 500 inclusive the loop makes six 100 ms slices. The default of 6 makes 61.
        long waitMs = (long) (Double.parseDouble(System.getProperty("wait", "6")) * 1000);
        for (long passed = 0; passed <= waitMs; passed += 100) {
            // The short real sleep lets the app's background threads make progress between slices
            // of looper time.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = true;
            // Repeats until a pass changes nothing, so a chain such as an activity that starts
            // another and then finishes resolves within the same slice.
            while (changed) {
                changed = false;
                Intent next = shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Started intents with no component are taken off the queue and not opened.
                if (next != null && next.getComponent() != null) {
                    open(next);
                    changed = true;
                }
                Activity top = top();
                if (top != null && top.isFinishing()) {
                    // The finished activity is paused, stopped and destroyed, and the one below it
                    // is resumed and given focus again.
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).resume().get().onWindowFocusChanged(true);
                    changed = true;
                }
                changed |= answerPermissions();
            }
        }
    }

    private boolean answerPermissions() {
        Activity top = top();
        if (top == null) return false;
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // Only an unanswered request goes on; a key already in asked means an earlier pass handled
        // this request.
        if (request == null || asked.contains(top.hashCode() + ":" + request.requestCode + ":" + String.join(",", request.requestedPermissions))) {
            return false;
        }
        asked.add(top.hashCode() + ":" + request.requestCode + ":" + String.join(",", request.requestedPermissions));
        String[] answers = System.getProperty("grant", "all").split(";");
        // With grant=all;none;android.permission.CAMERA the first dialog gets all, the second
        // none, and the third and every later one the camera permission, since min clamps the
        // index to the last answer. dialogs counts up after it is read.
        String grant = answers[Math.min(dialogs++, answers.length - 1)];
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String p = request.requestedPermissions[i];
            // "all" grants every permission asked. Any other answer grants only the names in its
            // comma list, so "none", which matches no permission name, grants nothing.
            boolean yes = grant.equals("all") || List.of(grant.split(",")).contains(p);
            // Granted at application level so the app's later permission checks see it. The
            // results are then handed to the activity as the system dialog would.
            if (yes) shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(p);
            results[i] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        System.out.println("Permission dialog: " + String.join(", ", request.requestedPermissions) + " -> " + grant);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private void report(String what) throws Exception {
        // Incremented first, so the first report is step 1 and its screenshot name starts with 01.
        step++;
        Activity top = top();
        String name = top == null ? "none" : top.getClass().getSimpleName();
        System.out.println("== " + step + " (" + what + "): " + (top == null ? "no activity" : top.getClass().getName()));
        // With no activity only the header line is printed, since there is nothing to draw.
        if (top == null) return;
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collectTexts(window, texts);
            // windows() lists dialogs before the activity, so this marker follows each dialog's
            // texts and separates them from the activity's.
            if (window != root) texts.add("| (dialog above)");
        }
        System.out.println("   texts: " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // At least 1 pixel each way, because Bitmap.createBitmap rejects a zero width or height,
        // as for a view not yet laid out.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows()) {
            if (window == root) continue;
            // a dialog's window, centred over the activity as the system shows it
            canvas.save();
            // Centres the dialog: a 1080-pixel-wide screen and a 900-pixel dialog give a left
            // offset of 90.
            canvas.translate((w - window.getWidth()) / 2f, (h - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // For example, step 3 on MainActivity writes 03-MainActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", step, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static void copyTree(Path from, Path to) throws Exception {
        // Files.walk visits a directory before its contents, so each folder exists before any file
        // in it is copied.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                // The relative path is resolved as a string, so the two trees may sit on different
                // file systems. The source root maps to the target root, and existing files are
                // overwritten.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

/*
 * Plays the part of the Android system for the app under Robolectric. It keeps its own stack of
 * ActivityControllers, turns the starts that Robolectric records into new activities, closes
 * finished ones and hands results back, and offers user actions on whatever window is on top.
 * settle is the heartbeat every action ends with: it runs the main looper, gives background
 * threads real time to answer, follows started and finished activities and draws the top window.
 * Views are found by resource entry name or exact text, topmost window first.
 */
package com.daldemex.iov.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app under Robolectric: starts the manifest's launcher, follows the
 * activities it starts and finishes, delivers results, and lets a user (or a test) look at the top window and
 * tap, type, pick list items and go back.
 */
public class Host {

    /**
     * Controllers from bottom to top; the last one holds the current activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Same index as stack: the request code each activity was started with, -1 when no result is
     * wanted.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The last toast text seen, so each new toast is printed once.
     */
    private String lastToast;

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // the device's storage card is there (the navigation and picture screens ask)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // and an accelerometer (the shake screen)
        shadowOf(sensors()).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        // Found the way a launcher finds it, as the package's MAIN/LAUNCHER activity; the first
        // match is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = found.get(0).activityInfo;
        // Request code -1, so the launcher's finish never delivers a result.
        start(main.setComponent(new ComponentName(info.packageName, info.name)), -1);
        settle(300);
        return current();
    }

    /** Opens a screen of the app over the current one, as a startActivity would. */
    public Activity open(Intent intent) {
        start(intent, -1);
        settle(300);
        return current();
    }

    public Activity current() {
        // null once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            // Only explicit intents reach here, because follow resolves implicit ones first.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK closes every activity from the top down, removing request
            // codes in step, before the new one goes in.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    close(stack.remove(stack.size() - 1));
                    requestCodes.remove(requestCodes.size() - 1);
                }
            }
            if (!stack.isEmpty()) {
                // The order is the Android one: pause the old top, set up the new activity
                // (create, start, resume), then stop the old one.
                stack.get(stack.size() - 1).pause();
            }
            System.out.println("-> " + type.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
            // An old top that finished meanwhile isn't stopped here; follow closes it.
            if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(ActivityController<? extends Activity> controller) {
        try {
            // An exception from the app's own teardown is printed and swallowed, so the host goes
            // on with the rest of the stack.
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("! closing " + controller.get().getClass().getSimpleName() + ": " + e);
        }
    }

    /** Runs the main looper and background replies for up to ms, following started and finished activities. */
    public void settle(long ms) {
        // Two deadlines, the looper's virtual clock and the wall clock; the loop runs until both
        // have passed, and at least once even for ms 0.
        long end = SystemClock.uptimeMillis() + ms;
        long realEnd = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                // The real sleep gives background threads, such as HTTP calls to the server, time
                // to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            // Then 20 ms of virtual time, so delayed posts and animations move on; settle(200)
            // thus makes about ten rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawFrame();
        } while (System.currentTimeMillis() < realEnd || SystemClock.uptimeMillis() < end);
        follow();
    }

    /** Draws the top window when it changed, as a screen would: animations that move as they are drawn go on. */
    private void drawFrame() {
        Activity top = current();
        if (top == null || top.isFinishing()) {
            return;
        }
        List<View> w = windows();
        // The topmost window, a dialog or popup when one is shown, else the activity's decor view.
        View root = w.isEmpty() ? top.getWindow().getDecorView() : w.get(w.size() - 1);
        // like a screen, only when something asked to be drawn again
        if (root.getWidth() > 0 && root.getHeight() > 0 && (root.isDirty() || frame == null)) {
            // The bitmap is kept from frame to frame and made again only when the window's size
            // changes.
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new android.graphics.Canvas(frame));
        }
    }

    /**
     * Drawing target reused by drawFrame, null until the first frame.
     */
    private Bitmap frame;

    private void follow() {
        boolean changed = true;
        // Passes repeat until one neither starts nor finishes anything, since a new activity may
        // start or finish another while it is set up.
        while (changed) {
            changed = false;
            Activity top = current();
            // A start for result by the current activity comes first and keeps its request code.
            ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            // each start is kept in two lists (with and without its request code): take it from both
            Intent plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A start found only on the application's list is handled as one that wants no result.
            if (next == null && plain != null) {
                next = new ShadowActivity.IntentForResult(plain, -1);
            }
            if (next != null) {
                changed = true;
                Intent intent = next.intent;
                // Implicit intents are resolved through the package manager, and only activities
                // of this package are opened.
                if (intent.getComponent() == null) {
                    ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager()
                            .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (r == null || !r.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        System.out.println("-> outside the app: " + intent);
                        // The outside start stays consumed and is only printed; changed is already
                        // true, so another pass follows.
                        continue;
                    }
                    intent.setComponent(new ComponentName(r.activityInfo.packageName, r.activityInfo.name));
                }
                start(intent, next.requestCode);
            }
            // Scanning from the top down keeps lower indices valid while finishAt removes entries.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    changed = true;
                    finishAt(i);
                }
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast is printed when its text differs from the last seen, so the same text shown
        // twice in a row prints once.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
    }

    private void finishAt(int i) {
        ActivityController<? extends Activity> done = stack.remove(i);
        // The request code leaves with its controller, keeping the two lists aligned.
        int requestCode = requestCodes.remove(i);
        // Tested after the removal: i equal to the new size means the entry was the top one.
        boolean wasTop = i == stack.size();
        Activity finished = done.get();
        // An activity the app already destroyed is only dropped, not put through pause, stop and
        // destroy again.
        if (!finished.isDestroyed()) {
            close(done);
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            // Only a start for result gets onActivityResult, e.g. a screen started with code 5
            // that finishes over home gives home (5, its result code, its result intent); a finish
            // lower in the stack delivers nothing.
            if (requestCode >= 0) {
                ShadowActivity s = shadowOf(finished);
                shadowOf(back.get()).callOnActivityResult(requestCode, s.getResultCode(), s.getResultIntent());
            }
            // The activity underneath returns to the front as Android brings it back: restart,
            // start, resume.
            back.restart().start().resume();
        }
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and popups. */
    public List<View> windows() {
        try {
            // WindowManagerGlobal is a hidden class, so it is reached by reflection;
            // getWindowViews gives every root view, which this method reads bottom first.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            @SuppressWarnings("unchecked")
            List<View> views = (List<View>) global.getMethod("getWindowViews").invoke(instance);
            // the current activity's window and what was opened over it, each once
            List<View> shown = new ArrayList<>();
            View base = current() == null ? null : current().getWindow().getDecorView();
            for (View v : views) {
                // Reaching the current activity's decor view drops all collected before it, the
                // windows of activities underneath and their dialogs.
                if (v == base) {
                    shown.clear();
                }
                // Windows that aren't shown are left out, and a view listed twice is kept once.
                if (v.isShown() && !shown.contains(v)) {
                    shown.add(v);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public View top() {
        List<View> w = windows();
        // With no shown window the activity's own decor view is returned.
        return w.isEmpty() ? current().getWindow().getDecorView() : w.get(w.size() - 1);
    }

    public View find(String idOrText) {
        List<View> w = windows();
        // Top window first, so a dialog's view wins over one with the same key underneath.
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = find(w.get(i), idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(View v, String key) {
        // A view that isn't shown hides its whole subtree from the search.
        if (!v.isShown()) {
            return null;
        }
        // A key matches the id's resource entry name or the whole text of a TextView; the first
        // match in depth-first order is returned.
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void tap(String idOrText) {
        View v = need(idOrText);
        View clickable = v;
        // The matched view may be a label inside a clickable parent, so the click goes to the
        // nearest clickable ancestor.
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        // A list row with no click listener of its own gets the list's item click with its
        // position, as a touch on the row would.
        if (clickable.getParent() instanceof AdapterView && !clickable.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) clickable.getParent();
            int position = list.getPositionForView(clickable);
            list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
        } else {
            (clickable.isClickable() ? clickable : v).performClick();
        }
        // 200 ms of settle, so starts and finishes caused by the click are followed before the
        // next action.
        settle(200);
    }

    /** Clicks row N of a list, turns a pager to page N or a wheel to item N. */
    public void item(String listId, int position) {
        View view = need(listId);
        // Wheels and pagers are set directly, pagers without animation; anything else is taken to
        // be an AdapterView.
        if (view instanceof com.daldemex.iov.views.WheelViewNoBG) {
            ((com.daldemex.iov.views.WheelViewNoBG) view).setCurrentItem(position);
            settle(200);
            return;
        }
        if (view instanceof android.support.v4.view.ViewPager) {
            ((android.support.v4.view.ViewPager) view).setCurrentItem(position, false);
            settle(200);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) view;
        // Selection first, then a settle, so the wanted row is laid out and is one of the list's
        // children.
        list.setSelection(position);
        settle(100);
        // a finger on the row: lists that read touches themselves see it too (a row with no height can't be touched)
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The row is the child at position minus the first visible position, e.g. 7 - 5 = child 2;
        // a row of zero height gets performItemClick instead of a touch.
        if (row.getHeight() > 0) {
            Touch.tap(row);
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        settle(300);
    }

    private static android.hardware.SensorManager sensors() {
        // The application's SensorManager, the same one launch added the accelerometer to.
        return (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
    }

    /** Shakes the phone: one strong reading of the accelerometer. */
    public void shake() {
        android.hardware.Sensor accelerometer = sensors().getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        // One reading of 20 on x with 9.8 on z goes to every registered listener, and 1.5 s of
        // settle lets the screen react.
        shadowOf(sensors()).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder
                .newBuilder(accelerometer, new float[] {20, 0, 9.8f}).build());
        settle(1500);
    }

    /** Drags a finger from the middle of the view by dx, dy pixels (pull down, swipe a row, slide a switch). */
    public void swipe(String id, float dx, float dy) {
        // The drag starts at the view's centre, 0.5 of its width and height.
        Touch.drag(need(id), 0.5f, 0.5f, dx, dy);
        settle(1500);
    }

    public void type(String id, String text) {
        ((EditText) need(id)).setText(text);
        settle(100);
    }

    public void back() {
        List<View> w = windows();
        View topWindow = w.isEmpty() ? null : w.get(w.size() - 1);
        // A dialog or popup over the activity gets a back key, down then up; otherwise the
        // activity's onBackPressed runs.
        if (topWindow != null && current() != null && topWindow != current().getWindow().getDecorView()) {
            topWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            topWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle(200);
    }

    private View need(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no view on screen with id or text '" + idOrText + "'");
        }
        return v;
    }

    public static String idName(View v) {
        // NO_ID and ids whose top byte isn't 0x7f, the package byte Android gives an app's own
        // resources, get no name; a failed lookup also gives null.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Activity name, then each window's visible views that have an id name or a text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        // The header line names the current activity's full class name, or says there is none.
        out.append("== ").append(current() == null ? "(no activity)" : current().getClass().getName()).append('\n');
        List<View> w = windows();
        for (int i = 0; i < w.size(); i++) {
            out.append(i == 0 ? "window" : "over it").append(": ").append(w.get(i).getClass().getSimpleName()).append('\n');
            describe(w.get(i), out, 1);
        }
        return out.toString();
    }

    private void describe(View v, StringBuilder out, int depth) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty text falls back to the hint, marked as such, so empty input fields still
            // appear in the listing.
            text = t == null || t.length() == 0 ? null : t.toString();
            if (text == null && ((TextView) v).getHint() != null) {
                text = "(hint) " + ((TextView) v).getHint();
            }
        }
        // A view with neither id name nor text isn't printed, but its children are still visited
        // one indent deeper.
        if (id != null || text != null) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null) {
                // Newlines become spaces, so each view stays on one printed line.
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out, depth + 1);
            }
        }
    }

    /** Saves the windows on screen, drawn over each other, as a PNG. */
    public void shot(File file) throws Exception {
        View base = current().getWindow().getDecorView();
        // At least 1 by 1, because createBitmap won't take a zero size, as before the first
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (View v : windows()) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            canvas.save();
            // Each window over the activity first dims what is below with translucent black and is
            // then drawn centred on the activity's size.
            if (v != base) {
                canvas.drawColor(0x66000000);
                canvas.translate((base.getWidth() - v.getWidth()) / 2f, (base.getHeight() - v.getHeight()) / 2f);
            }
            v.draw(canvas);
            canvas.restore();
        }
        // Parent folders are made first, so a shot can go into a folder that doesn't exist yet.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

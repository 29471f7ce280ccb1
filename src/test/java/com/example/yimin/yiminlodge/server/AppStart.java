/*
 * Runs the app under Robolectric against the server that TestServer.start gives, and drives it
 * from system properties. run launches the launcher activity, then performs each verb:arg step
 * from the steps property, lets the app settle and prints the text of every shown window. settle
 * keeps idling the main looper, drawing a frame and calling manage, which starts the activities
 * the top one asked for and destroys finished ones, passing their results back. stack and requests
 * share indexes. Every lookup goes through windows, so steps only reach the top activity and
 * windows that no activity owns. The last screen is saved as a PNG.
 */
package com.example.yimin.yiminlodge.server;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** The README's start: the app under Robolectric against the server stand-in, driven by -Dsteps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Matches an anchor's href and its text. dump prints the text as [link text], and the link
     * step picks the first anchor whose text starts with the argument.
     */
    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>");
    /**
     * The activity stack, bottom first. requests holds each entry's request code at the same
     * index, and manage removes from both together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    /**
     * Toast count already reported, so show prints only a toast newer than the last screen.
     */
    private int toasts;

    static {
        // A static block, so the server is up and lodge.server is set before the test method runs.
        System.out.println("server stand-in at " + TestServer.start());
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An optional "longitude,latitude" pair, e.g. -Dlocation=120.15,30.25. Any other count of
        // parts leaves the device location untouched.
        String[] at = System.getProperty("location", "").split(",");
        if (at.length == 2) TestServer.placeDevice(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        // Request code -1 marks an activity nobody waits on, so manage passes back no result when
        // it finishes.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(2000);
        show();
        for (String step : System.getProperty("steps", "").trim().split("\\s*;\\s*")) {
            if (step.isEmpty()) continue;
            System.out.println("\n>> " + step);
            try {
                // "type:search=hotel" splits into verb "type" and arg "search=hotel". A step with
                // no colon is all verb with an empty arg.
                perform(step.replaceAll(":.*", ""), step.replaceAll("^[^:]*:?", ""));
            } catch (Exception e) {
                System.out.println("!! " + e);
            }
            // A wait step has already settled for its own time, and settle(0) still runs its 300
            // ms floor.
            settle(step.startsWith("wait") ? 0 : 1000);
            if (stack.isEmpty()) {
                System.out.println("== app closed ==");
                return;
            }
            show();
        }
        File png = new File(System.getProperty("png", "target/app-start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\nlast screen: " + png);
    }

    private void perform(String verb, String arg) throws Exception {
        // name is the part before '=' and value the part after. With no '=', indexOf gives -1, so
        // value is the whole arg. For example, "list=3" gives name "list" and value "3".
        String name = arg.replaceAll("=.*", ""), value = arg.substring(arg.indexOf('=') + 1);
        if (verb.equals("tap")) {
            tap(find(name));
        } else if (verb.equals("item")) {
            AdapterView<?> list = (AdapterView<?>) find(name);
            int at = Integer.parseInt(value.trim());
            // getChildAt counts only laid-out rows, so the adapter position is shifted by the
            // first visible one. A row that is off screen gives a null view.
            list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
        } else if (verb.equals("type")) {
            ((TextView) find(name)).setText(value);
        } else if (verb.equals("link")) {
            WebView web = (WebView) views(v -> v instanceof WebView).get(0);
            String href = null;
            // Stops at the first anchor whose text starts with the whole arg, undoing the two HTML
            // escapes in its href.
            for (Matcher m = LINK.matcher(page(web.getUrl())); href == null && m.find(); ) {
                if (m.group(2).startsWith(arg)) href = m.group(1).replace("&quot;", "\"").replace("&amp;", "&");
            }
            if (href == null) throw new IllegalArgumentException("no link " + arg);
            // The WebViewClient gets the first say. Only when it doesn't take the link is the link
            // loaded in the same WebView.
            if (shadowOf(web).getWebViewClient() == null || !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href)) web.loadUrl(href);
        } else if (verb.equals("back")) {
            // The last shown window is the topmost one. The activity's own window gets
            // onBackPressed, and any other window, such as a dialog, gets a back key down and up.
            View root = windows().get(windows().size() - 1);
            if (root == top().getWindow().peekDecorView()) {
                top().onBackPressed();
            } else {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (verb.equals("drag")) {
            View v = find(name);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // The value is in dp, so 50 at density 2 gives a 100 px drag.
            float dy = Float.parseFloat(value) * v.getResources().getDisplayMetrics().density;
            long down = SystemClock.uptimeMillis();
            // Twelve events, 16 ms of looper time apart: DOWN at the view's centre, ten MOVEs each
            // a tenth further (10 px steps for 100 px), and UP at the full offset.
            for (int i = 0; i <= 11; i++) {
                MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                        at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f + dy * Math.min(i, 10) / 10, 0);
                v.getRootView().dispatchTouchEvent(e);
                e.recycle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
        } else if (verb.equals("wait")) {
            settle(arg.isEmpty() ? 1000 : Integer.parseInt(arg));
        } else if (!verb.equals("show")) {
            // show needs nothing here, since the loop prints the screen after every step.
            throw new IllegalArgumentException("unknown step " + verb);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        // WindowManagerGlobal keeps every attached root view in mViews, in the order they were
        // added.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
            Context owner = root.getContext();
            // Unwraps context wrappers until it reaches an activity or a wrapper with no base.
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper && ((ContextWrapper) owner).getBaseContext() != null) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A decor view of a stacked activity belongs to that activity, whatever its context
            // unwraps to.
            for (ActivityController<? extends Activity> c : stack) if (c.get().getWindow().peekDecorView() == root) owner = c.get();
            // Keeps the visible windows of the top activity and of no activity, so covered
            // activities' windows are left out.
            if ((owner == top() || !(owner instanceof Activity)) && root.getVisibility() == View.VISIBLE) shown.add(root);
        }
        return shown;
    }

    private List<View> views(Predicate<View> match) {
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        // Topmost window first, so find's index 0 is the match nearest the top.
        for (int i = windows.size() - 1; i >= 0; i--) collect(windows.get(i), match, found);
        return found;
    }

    private static void collect(View v, Predicate<View> match, List<View> found) {
        if (!shown(v)) return;
        if (match.test(v)) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, found);
    }

    private View find(String name) {
        // "name#n" picks the n-th shown view with that id, counting from 0. The id is looked up
        // among the app's ids first, then among the platform's.
        String id = name.replaceAll("#.*", "").trim();
        int res = top().getResources().getIdentifier(id, "id", top().getPackageName());
        int n = name.contains("#") ? Integer.parseInt(name.replaceAll(".*#", "")) : 0;
        List<View> found = views(v -> v.getId() == (res != 0 ? res : top().getResources().getIdentifier(id, "id", "android")));
        if (n >= found.size()) throw new IllegalArgumentException("no view " + name + " shown");
        return found.get(n);
    }

    private static boolean shown(View v) {
        // of a pager's pages only the current one is on screen; a view laid out with no height isn't seen
        return v.getVisibility() == View.VISIBLE && !(v.getHeight() == 0 && v.getWidth() > 0) && !(v.getParent() != null && v.getParent().getClass().getName().endsWith("ViewPager")
                && ((View) v.getParent()).getWidth() > 0 && v.getLeft() != ((View) v.getParent()).getScrollX());
    }

    private static void tap(View v) {
        // Walks up to the first clickable ancestor and clicks it if it is enabled, so a disabled
        // one swallows the tap. A row of an AdapterView with no clickable view on the way gets an
        // item click at its position instead.
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.hasOnClickListeners() || x.isClickable()) {
                if (x.isEnabled()) x.performClick();
                return;
            }
            if (x.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) x.getParent();
                int at = list.getPositionForView(x);
                list.performItemClick(x, at, list.getItemIdAtPosition(at));
                return;
            }
        }
    }

    private static String page(String url) {
        // With \A as the delimiter, the whole body is read as one token. Any failure or an empty
        // body gives "".
        try (java.util.Scanner s = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private void settle(int millis) throws InterruptedException {
        // Runs at least 300 ms and stops early once the stack is empty. Each pass idles 50 ms of
        // looper time, draws, sleeps 50 ms of real time so background threads such as network
        // calls can progress, and lets manage react.
        for (long end = System.currentTimeMillis() + Math.max(millis, 300); System.currentTimeMillis() < end && !stack.isEmpty(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screenshot(); // a frame, as a device draws one: smooth scrolls and animations move on
            Thread.sleep(50);
            manage();
        }
    }

    /** Plays the system's part: starts the activities asked for, ends finished ones and hands back their results. */
    private void manage() {
        // Repeats until a pass neither starts nor finishes anything. The looper is idled between
        // passes because a start or finish can queue more of either.
        for (boolean changed = true; changed; shadowOf(Looper.getMainLooper()).idle()) {
            changed = false;
            // the shadow hands back the last started first: start them in the order asked
            List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; !stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) asked.add(0, next);
            // Also clears the application-level record of started intents.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult next : asked) {
                launch(next.intent, next.requestCode);
                changed = true;
            }
            // Works from the top down. resumed holds the index of the activity still resumed, the
            // only one that needs pause and stop before destroy, since the others were stopped
            // when they were covered.
            for (int i = stack.size() - 1, resumed = i; i >= 0; i--) {
                Activity gone = stack.get(i).get();
                if (!gone.isFinishing()) continue;
                boolean wasTop = i == stack.size() - 1;
                (i == resumed ? stack.remove(i).pause().stop() : stack.remove(i)).destroy();
                // requests is trimmed at the same index to stay aligned with stack.
                int request = requests.remove(i);
                // Only when the top one left does the one below come back. It is restarted, gets
                // the result if it asked with a code of 0 or more, and is then resumed and made
                // visible.
                if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                    ActivityController<? extends Activity> now = stack.get(stack.size() - 1).restart();
                    if (request >= 0) shadowOf(now.get()).callOnActivityResult(request, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
                    now.resume().visible();
                    resumed = stack.size() - 1;
                }
                changed = true;
            }
        }
    }

    private void launch(Intent intent, int request) {
        // An intent with no component names no class to build, so it is only printed.
        if (intent.getComponent() == null) {
            System.out.println("[intent for another app] " + intent);
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The current top is paused and stopped before the new one is built, so only the new
            // one is left resumed.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requests.add(request);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            // If building failed, the old top is started and resumed again so the stack keeps a
            // live top.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
        }
    }

    private void show() {
        System.out.println("== " + top().getClass().getSimpleName() + " ==");
        for (View w : windows()) {
            // Windows other than the activity's own, such as dialogs, are marked off.
            if (w != top().getWindow().peekDecorView()) System.out.println("-- window --");
            dump(w);
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    private void dump(View v) {
        if (!shown(v)) return;
        // Names only ids with a nonzero top byte, as resource ids have. Views with generated ids
        // or no id print without a name.
        String id = v.getId() > 0 && v.getId() >>> 24 != 0 ? v.getResources().getResourceEntryName(v.getId()) + ": " : "";
        if (v instanceof EditText) {
            // An empty field shows its hint in parentheses.
            CharSequence hint = ((EditText) v).getText().length() == 0 ? ((EditText) v).getHint() : null;
            System.out.println("  " + id + "[" + ((EditText) v).getText() + "]" + (hint != null ? " (" + hint + ")" : ""));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + id + ((TextView) v).getText().toString().replace('\n', ' '));
        } else if (v instanceof WebView && String.valueOf(((WebView) v).getUrl()).startsWith("http")) {
            System.out.println("  " + id + "[page " + ((WebView) v).getUrl() + "]");
            // The page is fetched again and printed as text: links become [link text], each tag
            // becomes a line break, and blank lines are dropped.
            for (String line : LINK.matcher(page(((WebView) v).getUrl())).replaceAll("[link $2]").replaceAll("<[^>]*>", "\n").split("\n")) {
                if (!line.trim().isEmpty()) System.out.println("    " + line.trim());
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
    }

    private Bitmap screenshot() {
        View decor = top().getWindow().getDecorView();
        // At least 1x1, because a window not yet laid out has zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows()) {
            canvas.save();
            // Each window is centred across. The activity's own window is drawn from the top, and
            // the others are centred down.
            canvas.translate((bitmap.getWidth() - w.getWidth()) / 2f, w == decor ? 0 : (bitmap.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}

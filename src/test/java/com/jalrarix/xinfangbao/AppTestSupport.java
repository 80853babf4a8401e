package com.jalrarix.xinfangbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.xinfangbao.utils.LocationUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Server;

/**
 * The host's part for tests and the start, as Android and a user's finger would do it: the server
 * replacement, screens started through the manifest, the main looper run while background work
 * finishes, taps and swipes as touch events, and what the screen shows.
 */
public final class AppTestSupport {
    /** The launched screens, bottom to top, as the system's back stack holds them. */
    private static final List<Screen> stack = new ArrayList<>();
    /** The server replacement that the running test started. */
    private static Server server;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private AppTestSupport() {
    }

    /**
     * A first start as a user makes it: the launcher from the manifest, the privacy notice agreed, the intro swiped
     * through, the permissions it asks for allowed.
     */
    public static Activity start() {
        Activity splash = launch(launcherIntent());
        waitFor("the privacy notice", () -> findText("同意并继续") != null, 10_000);
        tap(findText("同意并继续"));
        View intro = splash.findViewById(R.id.vp_splash);
        for (int swipes = 0; swipes < 10 && intro.isShown(); swipes++) {
            swipeLeft(intro);
        }
        allowPermissions(splash);
        return next(30_000);
    }

    /** Fills the sign-in screen's phone and password and taps its commit button. */
    public static void signIn(Activity signInScreen, String phone, String password) {
        ((EditText) signInScreen.findViewById(R.id.ed_ss_phone)).setText(phone);
        ((EditText) signInScreen.findViewById(R.id.ed_ss_pwd)).setText(password);
        tap(signInScreen.findViewById(R.id.bt_ss_commit));
    }

    /**
     * A start, then signing in (password test1234) through the sign-in screen that the customers tab
     * opens; returns the tab host once the sign-in screen has closed.
     */
    public static Activity startSignedIn(String phone) {
        Activity index = start();
        tap(index.findViewById(R.id.fav_layout));
        Activity signIn = next(5_000);
        signIn(signIn, phone, "test1234");
        waitFor("the sign-in to close", signIn::isFinishing, 20_000);
        settle();
        return index;
    }

    /**
     * Waits until the app's calls to the server have ended and their answers are shown, as the tabs reload on a
     * sign-in or when shown and rebuild their rows, under a tap that comes too soon.
     */
    public static void settle() {
        waitFor("the app's calls to end", () -> server.quietFor(500), 20_000);
    }

    /**
     * A freshly seeded server replacement on a free loopback port, with the JVM's HTTP proxy pointed at it. Each test
     * is also a new process of the app: what the process keeps in static state outlives Robolectric's per-test
     * application, so it goes here (blankj's SPUtils instances over the last test's preferences, LocationUtils' fix,
     * ButterKnife's taps, which a tap whose re-enabling was still pending on the last test's looper leaves off).
     */
    public static Server startServer() throws Exception {
        Field preferences = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        preferences.setAccessible(true);
        ((Map<?, ?>) preferences.get(null)).clear();
        Field located = LocationUtils.class.getDeclaredField("currentLocation");
        located.setAccessible(true);
        located.set(null, null);
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        server = Server.startForTests();
        return server;
    }

    /** Changes a copy of the server's seed files. */
    public interface SeedEdit {
        void apply(Path seeds) throws IOException;
    }

    /** {@link #startServer()} on a copy of the seed files that {@code edit} has changed first. */
    public static Server startServer(SeedEdit edit) throws Exception {
        Path seeds = Files.createTempDirectory("seed");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server"), "seed*.json")) {
            for (Path file : files) {
                Files.copy(file, seeds.resolve(file.getFileName()));
            }
        }
        edit.apply(seeds);
        System.setProperty("server.seed", seeds.toString());
        try {
            return startServer();
        } finally {
            System.clearProperty("server.seed");
        }
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts the activity the manifest resolves the intent to (created, started, resumed, shown) on top of the
     * launched ones, which is paused and stopped, and runs the looper.
     */
    public static Activity launch(Intent intent) {
        return launch(intent, -1);
    }

    private static Activity launch(Intent intent, int requestCode) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity in the manifest for " + intent);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Activity kept = clearTop(intent, type);
            if (kept != null) {
                return kept;
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, requestCode);
        stack.add(screen);
        screen.controller.setup();
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        idle();
        return screen.controller.get();
    }

    /** Waits until the app has started an activity, then launches it as the system would; fails after timeoutMs. */
    public static Activity next(long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor("an activity to start", () -> shadowOf(app).peekNextStartedActivity() != null, timeoutMs);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // the system's record of the same start (kept in step), with its request code
        ShadowActivity.IntentForResult started = stack.isEmpty() ? null
                : shadowOf(stack.get(stack.size() - 1).controller.get()).getNextStartedActivityForResult();
        return launch(intent, started == null ? -1 : started.requestCode);
    }

    /**
     * As the system does when the top screen has finished: destroys it, hands its result to the one below if it
     * was started for a result, and brings that one back.
     */
    private static void back() {
        while (!stack.isEmpty() && stack.get(stack.size() - 1).controller.get().isFinishing()) {
            Screen done = stack.remove(stack.size() - 1);
            if (!done.stopped) {
                done.controller.pause();
            }
            if (!stack.isEmpty()) {
                Screen below = stack.get(stack.size() - 1);
                if (done.requestCode >= 0) {
                    ShadowActivity result = shadowOf(done.controller.get());
                    shadowOf(below.controller.get()).receiveResult(done.intent, result.getResultCode(), result.getResultIntent());
                }
                if (below.stopped) {
                    below.controller.restart().resume();
                    below.stopped = false;
                }
            }
            if (!done.stopped) {
                done.controller.stop();
            }
            done.controller.destroy();
        }
    }

    /** Destroys the launched activities (call after each test). */
    public static void closeAll() {
        while (!stack.isEmpty()) {
            Screen screen = stack.remove(stack.size() - 1);
            if (!screen.stopped) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
        }
        idle();
    }

    /** Runs what is due on the main looper (and closes a screen that has finished). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        back();
    }

    /** Lets the given time pass on the main looper (animations, delayed posts). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        back();
    }

    /**
     * Runs the main looper until the condition holds, while background work posts to it and the
     * looper's clock moves on (50 ms a turn: animations and delayed posts run); fails after timeoutMs of real time.
     */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper as waitFor does for ms of real time, for background work that nothing shows the end of. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor("nothing", () -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** The root views of the shown windows, bottom to top (activities, then dialogs and pop-ups above them). */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The texts (or, when empty, the hints) of the shown TextViews under the view that lie within the window, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts, true);
        return texts;
    }

    /** The text of the latest toast (a plain one's, or that of the TextViews of its own view), or null if none was shown. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(toast.getView(), texts, false);
        return String.join("\n", texts);
    }

    private static void collectTexts(View view, List<String> texts, boolean shownOnly) {
        if (shownOnly && !view.isShown() || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (!shownOnly || view.getGlobalVisibleRect(new Rect()))) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts, shownOnly);
            }
        }
    }

    /** The shown TextView (button, label) with exactly this text in the top-most window that has one, or null. */
    public static TextView findText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text under the view (e.g. one screen's window), or null. */
    public static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, through its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        idleFor(50);
        touch(root, down, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** A finger's drag from the right of the view to its left, through its window, then the settling. */
    public static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * 0.9f;
        float to = at[0] + view.getWidth() * 0.1f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            idleFor(16);
            touch(root, down, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y);
        }
        touch(root, down, MotionEvent.ACTION_UP, to, y);
        idleFor(1000);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)): a first drawing starts
     * the pictures' fade-in, half a second passes, then the one that is kept.
     */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        idleFor(500);
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Draws the activity's window a frame at a time for ms, as the display does, so that what moves
     * only as it is drawn (a pager settling on the page its tab chose) comes to rest.
     */
    public static void drawFor(Activity activity, long ms) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 16) {
            idleFor(16);
            decor.draw(new Canvas(bitmap));
        }
    }

    /** A finger's drag from near the bottom of the view to near its top (a pull at a list's end), then the settling. */
    public static void swipeUp(View view) {
        swipeVertically(view, 0.8f, 0.2f);
    }

    /** A finger's drag from near the top of the view to near its bottom (a pull at a list's top), then the settling. */
    public static void swipeDown(View view) {
        swipeVertically(view, 0.2f, 0.8f);
    }

    private static void swipeVertically(View view, float fromShare, float toShare) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + view.getHeight() * fromShare;
        float to = at[1] + view.getHeight() * toShare;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, from);
        for (int step = 1; step <= 10; step++) {
            idleFor(16);
            touch(root, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10);
        }
        touch(root, down, MotionEvent.ACTION_UP, x, to);
        idleFor(1000);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP onto a launched screen of the intent's class, as the system does it: the screens
     * above it close; with FLAG_ACTIVITY_SINGLE_TOP it gets the intent in onNewIntent and comes back, else it
     * closes too and null is returned (a new one is started). Null when no such screen is launched.
     */
    private static Activity clearTop(Intent intent, Class<? extends Activity> type) {
        int at = stack.size() - 1;
        while (at >= 0 && stack.get(at).controller.get().getClass() != type) {
            at--;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 || at < 0) {
            return null;
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        while (stack.size() > (singleTop ? at + 1 : at)) {
            Screen done = stack.remove(stack.size() - 1);
            if (!done.stopped) {
                done.controller.pause().stop();
            }
            done.controller.destroy();
        }
        if (!singleTop) {
            return null;
        }
        Screen screen = stack.get(at);
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        } else {
            screen.controller.pause();
        }
        screen.controller.newIntent(intent).resume();
        idle();
        return screen.controller.get();
    }

    /** The app of the package installed on the phone (QQ, a map app), as its user installs it. */
    public static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** The user allows, in the system's dialog, the permissions the screen asked for last; Android reports it back. */
    public static void allowPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission asked for by " + screen);
        }
        // the system's dialog, which the request started
        Intent dialog = shadowOf(screen.getApplication()).peekNextStartedActivity();
        if (dialog != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction())) {
            shadowOf(screen.getApplication()).getNextStartedActivity();
            shadowOf(screen).getNextStartedActivityForResult();
        }
        shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle();
    }

    /** Scrolls the view's scrolling parents until it is in the window, as a finger would, then taps it. */
    public static void scrollAndTap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        tap(view);
    }

    /** Types the text into the screen's field with the id, then lets the app take it in. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }
}

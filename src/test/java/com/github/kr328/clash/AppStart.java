package com.github.kr328.clash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.kr328.clash.backend.BackendStandIn;
import com.github.kr328.clash.util.HttpUtil;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Dispatcher;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The start: runs the app under Robolectric the way a launcher starts it and plays the host
 * (opens the activities and services the app starts, answers the VPN consent with OK), reading
 * typed commands from standard input: show, tap ID [N] or TEXT, back, wait N, network off|on,
 * install PACKAGE LABEL [internet], quit. network and install typed before any other command set up the
 * device before the launcher activity opens. Like a device it draws a frame after each step.
 * Not a test surefire picks up; run it with the README's start command. The TestApp plugin starts the
 * backend stand-in and points the app at it before MainApplication is created.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Going through JUnitCore lets the Robolectric runner build the Android environment; the exit
     * code is 0 only if the run passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Intents to this package are answered OK, not opened.
     */
    private static final String VPN_DIALOGS = "com.android.vpndialogs";

    /**
     * One activity on the host's stack. requestCode is -1 when no result was asked for; parent is
     * the activity owed the result; resumed follows the controller's state.
     */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        Entry parent;
        boolean resumed;
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<View, String> bindingNames = new HashMap<>();
    private Application app;
    private ShadowApplication host;
    private int startId;
    private int toasts;
    private NetworkInfo network;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(app);
        // a new user has not agreed to the VPN yet: the system hands out its consent dialog
        ShadowVpnService.setPrepareResult(new Intent().setClassName(VPN_DIALOGS, VPN_DIALOGS + ".ConfirmDialog"));
        System.out.println("[host] backend stand-in at " + BackendStandIn.current.baseUrl());
        // Kept so "network on" can bring it back after "network off" clears it.
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        System.out.println("commands: show | tap ID [N] | tap TEXT | back | wait SECONDS | network off|on"
                + " | install PACKAGE LABEL [internet] | quit");
        System.out.println("(network and install typed first set up the device; any other command opens the app first)");
        boolean launched = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            // End of input ends the run as a pass.
            if (line == null) {
                return;
            }
            // With input piped in, the command is echoed so the output reads like a typed session.
            if (System.console() == null) {
                System.out.println(line);
            }
            // A blank line splits to a single empty word, which the "" case ignores.
            String[] cmd = line.trim().split("\\s+");
            if (!launched && !cmd[0].equals("network") && !cmd[0].equals("install")) {
                launched = true;
                launch();
            }
            // Activity instances are compared, so a new instance of the same class is reported
            // too.
            Activity before = top() == null ? null : top().controller.get();
            try {
                if (!command(cmd)) {
                    return;
                }
            } catch (Exception e) {
                // An exception from the app is printed and the loop goes on with the next command.
                System.out.println("[app error] " + e);
                e.printStackTrace(System.out);
            }
            Activity after = top() == null ? null : top().controller.get();
            if (after != before) {
                System.out.println("-> " + (after == null ? "(no activity: the app closed)" : after.getClass().getSimpleName()));
            }
        }
    }

    /** Opens the launcher activity as a launcher does. */
    private void launch() throws Exception {
        // as on a later launch, the answers to the app's start-up requests (subscription URL, country) are stored
        Dispatcher http = HttpUtil.Companion.getMInstance().getMOkHttpClient().dispatcher();
        // At most 100 steps of 100 ms, about 10 s, for start-up requests to finish before the
        // launcher opens.
        for (int i = 0; i < 100 && http.runningCallsCount() + http.queuedCallsCount() > 0; i++) {
            step(100);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -1 and no parent: no result is owed to anyone.
        open(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
        step(100);
        System.out.println("-> " + top().controller.get().getClass().getSimpleName());
    }

    /** Runs one typed command; false on quit. */
    private boolean command(String[] cmd) throws Exception {
        switch (cmd[0]) {
            case "show":
                show();
                return true;
            case "tap":
                String text = String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length));
                // The index counts from 0 among visible views with that id name and is read only
                // when the third word is a number; "tap ok 1" is the second "ok".
                View view = cmd.length > 1 ? find(cmd[1], cmd.length == 3 && cmd[2].matches("\\d+") ? Integer.parseInt(cmd[2]) : 0, false) : null;
                if (view == null) {
                    // no view with that id name: the rest of the line is the text of a visible view
                    view = find(text, 0, true);
                }
                if (view == null) {
                    System.out.println("no visible view with id or text " + text);
                } else {
                    // like a touch: the view, or the nearest clickable view that holds it, gets the click
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                step(100);
                return true;
            case "back":
                Dialog dialog = dialog();
                // A showing dialog takes back before the activity under it.
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (top() != null) {
                    top().controller.get().onBackPressed();
                }
                step(100);
                return true;
            case "wait":
                // Seconds may be fractional and default to 1; "wait 30" is 300 steps, 100 sleeping
                // 100 ms and 200 sleeping 10 ms, about 12 s of real time.
                long millis = (long) (Double.parseDouble(cmd.length > 1 ? cmd[1] : "1") * 1000);
                for (long t = 0; t < millis; t += 100) {
                    // the first 10 s pass in real time too (background work), the rest ten times faster
                    step(100, t < 10_000 ? 100 : 10);
                }
                return true;
            case "network":
                // the device's connectivity as the app reads it
                shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo("off".equals(cmd[1]) ? null : network);
                System.out.println("[host] network " + cmd[1]);
                return true;
            case "install":
                PackageInfo info = new PackageInfo();
                info.packageName = cmd[1];
                // Only a fourth word "internet" requests INTERNET; the label defaults to the
                // package name.
                info.requestedPermissions = cmd.length > 3 && cmd[3].equals("internet") ? new String[] {Manifest.permission.INTERNET} : new String[0];
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = cmd[1];
                info.applicationInfo.nonLocalizedLabel = cmd.length > 2 ? cmd[2] : cmd[1];
                shadowOf(app.getPackageManager()).installPackage(info);
                System.out.println("[host] installed " + cmd[1]);
                return true;
            case "quit":
                return false;
            case "":
                return true;
            default:
                System.out.println("unknown command: " + cmd[0]);
                return true;
        }
    }

    /** Lets real time pass for the app's background threads, advances the main looper and does the host's part. */
    private void step(long millis) throws Exception {
        step(millis, millis);
    }

    /**
     * Sleeps realMillis so background threads can run, then moves the main looper's clock by
     * millis.
     */
    private void step(long millis, long realMillis) throws Exception {
        Thread.sleep(realMillis);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
        // Rounds run until nothing changes, so an activity started by one that just opened settles
        // in the same step; 50 bounds an app that never settles.
        for (int i = 0; i < 50 && hostPart(); i++) {
            ShadowLooper.idleMainLooper();
        }
        draw();
        // Only the latest of the toasts shown since the last step is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Draws a frame of the top activity and a showing dialog, as a device does (views that animate in computeScroll move). */
    private void draw() {
        List<View> decors = new ArrayList<>();
        if (top() != null) {
            decors.add(top().controller.get().getWindow().getDecorView());
        }
        if (dialog() != null) {
            decors.add(dialog().getWindow().getDecorView());
        }
        for (View decor : decors) {
            // A window not yet laid out has zero size and is not drawn.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        // Work posted while drawing runs before the step ends.
        ShadowLooper.idleMainLooper();
    }

    /** One round of the host's part; true if anything changed. */
    @SuppressWarnings("unchecked")
    private boolean hostPart() throws Exception {
        ShadowLooper.idleMainLooper();
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Each activity started for result opens over the current top, which becomes its parent.
        while ((started = host.getNextStartedActivityForResult()) != null) {
            open(started.intent, started.requestCode, top());
            changed = true;
        }
        // Iterates a copy since close removes from the stack.
        for (Entry e : new ArrayList<>(stack)) {
            if (e.controller.get().isFinishing()) {
                close(e);
                changed = true;
            }
        }
        // After closes, the activity now on top is brought back to resumed.
        if (top() != null && !top().resumed) {
            resume(top());
            changed = true;
        }
        Intent intent;
        while ((intent = host.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // One controller per service class: a second start only calls onStartCommand
                // again.
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
                System.out.println("[host] service started: " + name);
            }
            // startId counts up across all services.
            service.withIntent(intent).startCommand(0, ++startId);
            changed = true;
        }
        while ((intent = host.getNextStoppedService()) != null) {
            changed |= stopService(intent.getComponent().getClassName());
        }
        // A copy since stopService removes entries.
        for (Map.Entry<String, ServiceController<? extends Service>> s : new ArrayList<>(services.entrySet())) {
            if (shadowOf(s.getValue().get()).isStoppedBySelf()) {
                changed |= stopService(s.getKey());
            }
        }
        return changed;
    }

    /**
     * True only if the service was running.
     */
    private boolean stopService(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            service.destroy();
            System.out.println("[host] service stopped: " + name);
        }
        return service != null;
    }

    /** Opens an activity the app started: its own activities are created, the VPN consent is answered OK. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode, Entry parent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component != null && component.getPackageName().equals(VPN_DIALOGS)) {
            System.out.println("[host] VPN consent: OK");
            // Cleared so later consent checks report the VPN as already allowed; the asking
            // activity gets RESULT_OK.
            ShadowVpnService.setPrepareResult(null);
            shadowOf(parent.controller.get()).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        // Other apps' activities are printed, not opened; a chooser's inner intent supplies the
        // shared text. A caller waiting for a result gets RESULT_CANCELED, as if the user backed
        // out.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            CharSequence text = (inner != null ? inner : intent).getCharSequenceExtra(Intent.EXTRA_TEXT);
            System.out.println("[host] outside the app, not opened: " + intent + (text != null ? " text \"" + text + "\"" : ""));
            if (requestCode >= 0 && parent != null) {
                shadowOf(parent.controller.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        // A singleTask activity already on the stack comes to the top: those above it finish and
        // close, and it gets the intent through onNewIntent.
        boolean singleTask = app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (Entry e : stack) {
            if (singleTask && e.controller.get().getClass().getName().equals(component.getClassName())) {
                while (top() != e) {
                    top().controller.get().finish();
                    close(top());
                }
                e.controller.newIntent(intent);
                resume(e);
                return;
            }
        }
        // The current top pauses and stops before the new activity is set up, which leaves the new
        // one resumed.
        if (top() != null && top().resumed) {
            top().controller.pause().stop();
            top().resumed = false;
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.parent = parent;
        e.controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(component.getClassName()), intent).setup();
        e.resumed = true;
        stack.add(e);
    }

    /** Destroys a finished activity and hands its result to the one that asked for it. */
    private void close(Entry e) {
        stack.remove(e);
        if (e.resumed) {
            e.controller.pause();
        }
        e.controller.stop().destroy();
        // The result is handed over only if the asker is still on the stack; one cleared by a
        // singleTask start gets nothing.
        if (e.requestCode >= 0 && e.parent != null && stack.contains(e.parent)) {
            ShadowActivity shadow = shadowOf(e.controller.get());
            shadowOf(e.parent.controller.get()).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    private void resume(Entry e) {
        if (!e.resumed) {
            // Brings a stopped activity back: restart, then resume.
            e.controller.restart().resume();
            e.resumed = true;
        }
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Dialog dialog() {
        // Only the latest dialog counts, and only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private List<View> roots() throws IllegalAccessException {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (top() != null) {
            // The content view, not the decor, so the window's own views are left out.
            roots.add(top().controller.get().findViewById(android.R.id.content));
        }
        // Binding names are rebuilt on each look, so views replaced since the last one drop out.
        bindingNames.clear();
        for (View root : roots) {
            nameBoundViews(root);
        }
        return roots;
    }

    private void show() throws IllegalAccessException {
        System.out.println(top() == null ? "(no activity)" : top().controller.get().getClass().getName());
        for (View root : roots()) {
            if (root != top().controller.get().findViewById(android.R.id.content)) {
                System.out.println("  [dialog]");
            }
            print(root);
        }
    }

    private void print(View view) {
        // A hidden view is skipped with everything it holds.
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl()
                : view instanceof ImageView ? drawableName(((ImageView) view).getDrawable()) : null;
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println("  " + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? " \"" + text.toString().replace("\n", " ") + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private String drawableName(Drawable drawable) {
        // 0, and so no name, for a drawable not created from a resource.
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? "@drawable/" + app.getResources().getResourceEntryName(id) : null;
    }

    /** The view's id name, else the name its data binding gives it (views bound by tag carry no id). */
    private String idName(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                String name = view.getResources().getResourceName(view.getId());
                // Framework ids are not printed; "pkg:id/name" gives "name". An id with no
                // resource name falls back to the binding name.
                return name.startsWith("android:") ? null : name.substring(name.indexOf('/') + 1);
            } catch (Exception ignored) {
            }
        }
        return bindingNames.get(view);
    }

    private void nameBoundViews(View view) throws IllegalAccessException {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        // With no binding the loop starts at ViewDataBinding and reads nothing; otherwise the view
        // fields of the binding class and its supertypes up to ViewDataBinding become names.
        for (Class<?> c = binding == null ? ViewDataBinding.class : binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType()) && !field.getName().startsWith("mbound")) {
                    field.setAccessible(true);
                    bindingNames.put((View) field.get(binding), field.getName());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                nameBoundViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View find(String id, int index, boolean byText) throws IllegalAccessException {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, byText, found);
        }
        // Fewer matches than the index give null.
        return index < found.size() ? found.get(index) : null;
    }

    private void collect(View view, String id, boolean byText, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        // By text the whole text must match exactly; by id, the id name or binding name.
        if (byText ? view instanceof TextView && id.equals(((TextView) view).getText().toString()) : id.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, byText, found);
            }
        }
    }
}

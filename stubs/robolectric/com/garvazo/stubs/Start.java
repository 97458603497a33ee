// The start harness (DESIGN.md, "The start"): runs the app in Robolectric from its launcher screen and
// follows a script of touches, one a line, from the file args[0] or standard input. It drives the app
// only through views and intents, as a person's fingers would, and starts the activities the app asks
// for, as the phone would. System property ipcam.activity starts another activity instead.
// Commands: type <id> <text> | click <id> | click "<text>" | item <id> <n> (n counts from 0) | back |
// wait <seconds> | show | shot <file.png> | wifi <ssid>... | connect <ssid> | preview <file.png> |
// pick <yyyy-MM-dd> <HH:mm> (either or both: the open dialog's pickers, then its OK);
// # starts a comment.
package com.garvazo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("ipcam.script", args[0]); // the sandbox has its own statics
        System.setProperty("robolectric.bindRealServices", "true"); // bindService creates and binds the service
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself; named so that Surefire's default includes leave it out. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        static final ComponentName HOME = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

        /** An activity on the back stack, and who asked for it with which request. */
        static class Screen {
            final ActivityController<? extends Activity> controller;
            final IntentForResult request;
            final Activity caller;

            Screen(ActivityController<? extends Activity> controller, IntentForResult request, Activity caller) {
                this.controller = controller;
                this.request = request;
                this.caller = caller;
            }
        }

        final List<Screen> stack = new ArrayList<>();
        final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
        int startId;
        Application app;
        String lastIntent = "none";
        final long[] played = new long[2]; // PCM bytes written to AudioTracks, and how many of them loud

        @Test
        public void run() throws Exception {
            World.dir();
            org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true); // the phone delivers the alarms set
            app = RuntimeEnvironment.getApplication();
            phone(true);
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = HOME.getPackageName();
            launcher.activityInfo.name = HOME.getClassName();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
            wifi(new String[0]);
            ConfigurationInfo gl = new ConfigurationInfo();
            gl.reqGlEsVersion = 0x20000; // a phone with OpenGL ES 2 (the viewer's H.264 / MPEG-4 view needs it)
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
            org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
                played[0] += data.length;
                for (int i = 0; i + 1 < data.length; i += 2) if (Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))) > 1000) played[1] += 2;
            });
            String name = System.getProperty("ipcam.activity");
            Intent launch = name != null ? new Intent(Intent.ACTION_MAIN).setClassName(app, name)
                    : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            attempt(() -> open(new IntentForResult(launch, -1), null));
            String file = System.getProperty("ipcam.script");
            BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
            for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
                String command = line.trim();
                if (command.isEmpty() || command.startsWith("#")) continue;
                System.out.println("> " + command);
                attempt(() -> command(command));
                File[] cameras = new File(World.dir(), "cameras").listFiles(File::isDirectory);
                for (File camera : cameras == null ? new File[0] : cameras) ShadowUdtTools.readScreen(camera.getName()); // held in front of the phone
            }
            if (stack.isEmpty()) System.out.println("the app is closed: the home screen is on top");
            phone(false);
            System.exit(0); // the app ends here, as a phone ends it: Robolectric's clean-up would empty the lists under its threads
        }

        /** The phone keeps the app's data folder (files, preferences) between runs: in the world folder's phone/. */
        void phone(boolean restore) throws Exception {
            Path kept = new File(World.dir(), "phone").toPath(), data = app.getDataDir().toPath();
            Path from = restore ? kept : data, to = restore ? data : kept;
            if (!Files.isDirectory(from)) return;
            if (!restore && Files.isDirectory(kept)) // what the app deleted is gone from the phone too
                try (Stream<Path> old = Files.walk(kept)) {
                    old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            try (Stream<Path> all = Files.walk(from)) {
                for (Path p : (Iterable<Path>) all::iterator) {
                    Path target = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(target);
                    else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        interface Step {
            void run() throws Exception;
        }

        /** Does one step and lets the app settle; what the app throws is printed and the script goes on. */
        void attempt(Step step) {
            try {
                step.run();
                settle();
            } catch (Throwable t) {
                System.out.println("error: " + t);
                t.printStackTrace();
            }
        }

        void command(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            String arg = w.length > 1 ? line.substring(w[0].length()).trim() : "";
            switch (w[0]) {
                case "type": {
                    View v = w.length > 2 ? find(w[1]) : null;
                    if (v instanceof TextView) ((TextView) v).setText(unquote(w[2]));
                    else System.out.println("error: no text field " + arg);
                    break;
                }
                case "click": {
                    View v = find(arg);
                    if (v == null) System.out.println("error: no view " + arg);
                    else tap(v);
                    break;
                }
                case "item":
                    item(w[1], Integer.parseInt(w[2]));
                    break;
                case "seek": {
                    View v = w.length > 2 ? find(w[1]) : null;
                    if (v instanceof SeekBar) seek((SeekBar) v, Integer.parseInt(w[2]));
                    else System.out.println("error: no seek bar " + arg);
                    break;
                }
                case "pull": {
                    // a finger drags the list down from its top (pull to refresh)
                    View v = find(arg);
                    if (v == null) System.out.println("error: no view " + arg);
                    else {
                        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
                        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, v.getHeight(), 0));
                    }
                    break;
                }
                case "hold": { // a finger held on the view for that many seconds: its touch listener sees down, then up
                    View v = w.length > 2 ? find(w[1]) : null;
                    if (v == null) {
                        System.out.println("error: no view " + arg);
                        break;
                    }
                    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    pass(w[2]);
                    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                    break;
                }
                case "pick":
                    pick(arg.split("\\s+"));
                    break;
                case "back":
                    if (dialog() != null) dialog().onBackPressed();
                    else top().onBackPressed();
                    break;
                case "wait":
                    pass(arg);
                    break;
                case "show":
                    show();
                    break;
                case "shot":
                    shot(arg);
                    break;
                case "wifi":
                    wifi(arg.isEmpty() ? new String[0] : arg.split("\\s+"));
                    break;
                case "connect":
                    connect(arg);
                    break;
                case "preview":
                    preview(arg);
                    break;
                default:
                    System.out.println("error: unknown command " + w[0]);
            }
        }

        // ---- the activities, as the phone runs them

        Activity top() {
            return stack.get(stack.size() - 1).controller.get();
        }

        /** Lets the main looper and the background work run for ms of (real and looper) time. */
        void step(long ms) throws InterruptedException {
            Thread.sleep(ms);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            follow();
        }

        /** Lets that many seconds pass, in steps of 50 ms. */
        void pass(String seconds) throws InterruptedException {
            for (long ms = (long) (Double.parseDouble(seconds) * 1000); ms > 0; ms -= 50) step(50);
        }

        void settle() throws InterruptedException {
            for (int i = 0; i < 5; i++) step(20);
        }

        /** Starts the activities the app asked for and takes the finished ones off the stack. */
        void follow() {
            for (boolean changed = true; changed && !stack.isEmpty(); ) {
                changed = false;
                IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
                if (next != null) {
                    open(next, top());
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Screen s = stack.get(i);
                    if (!s.controller.get().isFinishing()) continue;
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (wasTop) s.controller.pause();
                    if (wasTop && !stack.isEmpty()) {
                        Screen back = stack.get(stack.size() - 1);
                        back.controller.restart();
                        if (s.request.requestCode >= 0 && s.caller == back.controller.get()) {
                            shadowOf(back.controller.get()).receiveResult(s.request.intent,
                                    shadowOf(s.controller.get()).getResultCode(), shadowOf(s.controller.get()).getResultIntent());
                        }
                        back.controller.resume();
                    }
                    s.controller.close();
                    changed = true;
                    break; // the result may have started a screen: start it before taking more off
                }
                for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) startService(intent);
                for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; changed = true) stopService(intent.getComponent());
                for (ComponentName name : new ArrayList<>(services.keySet())) {
                    if (shadowOf(services.get(name).get()).isStoppedBySelf()) stopService(name);
                }
                tasks();
            }
        }

        /** Runs a started service as the phone would: the instance that bindService made, or a new one. */
        void startService(Intent intent) {
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            if (resolved == null) {
                System.out.println("service intent sent outside the app: " + intent);
                return;
            }
            ComponentName name = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
            Object bound = ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(
                    Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records")).get(name);
            Service service = bound != null ? ReflectionHelpers.getField(bound, "service") : null;
            if (service == null) {
                service = services.computeIfAbsent(name, n -> Robolectric.buildService(
                        ReflectionHelpers.loadClass(getClass().getClassLoader(), n.getClassName()).asSubclass(Service.class), intent).create()).get();
            }
            service.onStartCommand(intent, 0, ++startId);
        }

        void stopService(ComponentName name) {
            ServiceController<? extends Service> service = name == null ? null : services.remove(name);
            if (service != null) service.destroy();
        }

        void open(IntentForResult request, Activity caller) {
            Intent intent = request.intent;
            ComponentName target = intent.getComponent();
            ResolveInfo resolved = target == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
            if (resolved != null) target = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            Class<?> cls = null;
            try {
                if (target != null) cls = Class.forName(target.getClassName());
            } catch (ClassNotFoundException e) {
                // an activity of another app
            }
            if (cls == null || !Activity.class.isAssignableFrom(cls)) {
                lastIntent = "outside the app: " + intent;
                System.out.println("intent sent " + lastIntent);
                return;
            }
            lastIntent = cls.getName();
            System.out.println("activity started: " + lastIntent);
            Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) below.controller.pause();
            try {
                stack.add(new Screen(Robolectric.buildActivity(cls.asSubclass(Activity.class), new Intent(intent)).setup(), request, caller));
                if (below != null) below.controller.stop();
            } catch (RuntimeException e) {
                if (below != null) below.controller.resume();
                throw e;
            }
            tasks();
        }

        /** The phone's running-task list: the app's task with the current activity on top, or the home screen. */
        void tasks() {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = stack.isEmpty() ? HOME : top().getComponentName();
            task.baseActivity = stack.isEmpty() ? HOME : stack.get(0).controller.get().getComponentName();
            task.numActivities = Math.max(1, stack.size());
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        }

        // ---- the screen, as the fingers reach it

        Dialog dialog() {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        }

        /** The windows a finger can reach: the open dialog first, then the activity. */
        List<View> windows() {
            List<View> roots = new ArrayList<>();
            if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
            for (Object v : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                    ReflectionHelpers.loadClass(app.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews")) {
                if (v.getClass().getName().endsWith("PopupDecorView")) roots.add((View) v); // open popup windows
            }
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        View search(View v, Predicate<View> p) {
            if (!v.isShown()) return null;
            if (p.test(v)) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = search(((ViewGroup) v).getChildAt(i), p);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** The visible view with that id name, or with that "text" (its text or content description). */
        View find(String key) {
            int id = key.startsWith("\"") ? 0 : id(key);
            String text = unquote(key);
            for (View root : windows()) {
                View v = search(root, id != 0 ? x -> x.getId() == id
                        : x -> x instanceof TextView && text.equals(((TextView) x).getText().toString())
                        || text.equals(String.valueOf(x.getContentDescription())));
                if (v != null) return v;
            }
            return null;
        }

        int id(String name) {
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
        }

        static String unquote(String s) {
            return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
        }

        /** A finger on the view: it lands on the first clickable view under it, or on a list row. */
        void tap(View v) {
            for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
                if (x.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) x.getParent();
                    int position = list.getPositionForView(x);
                    list.performItemClick(x, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (x.isClickable()) {
                    x.performClick();
                    return;
                }
            }
            v.performClick();
        }

        void item(String name, int n) throws InterruptedException {
            View v = find(name);
            if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
            } else if (v instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) v;
                list.scrollToPosition(n);
                settle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
                if (row != null) row.itemView.performClick();
                else System.out.println("error: no row " + n + " in " + name);
            } else {
                System.out.println("error: no list " + name);
            }
        }

        /** A finger drags the thumb to that progress: the listener hears the touch and a change from the user. */
        void seek(SeekBar bar, int progress) {
            ReflectionHelpers.callInstanceMethod(SeekBar.class, bar, "onStartTrackingTouch");
            ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal", ClassParameter.from(int.class, progress),
                    ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
            ReflectionHelpers.callInstanceMethod(SeekBar.class, bar, "onStopTrackingTouch");
        }

        /** Sets the open dialog's date picker (yyyy-MM-dd) and / or time picker (HH:mm), then confirms it. */
        void pick(String[] values) {
            View root = dialog() == null ? null : dialog().getWindow().getDecorView();
            for (String value : values) {
                View p = root == null ? null : search(root, x -> (value.contains("-") ? DatePicker.class : TimePicker.class).isInstance(x));
                String[] f = value.split("[-:]");
                if (p == null) System.out.println("error: no picker for " + value);
                else if (p instanceof DatePicker) ((DatePicker) p).updateDate(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[2]));
                else {
                    ((TimePicker) p).setHour(Integer.parseInt(f[0]));
                    ((TimePicker) p).setMinute(Integer.parseInt(f[1]));
                }
            }
            if (root != null) tap(dialog().findViewById(android.R.id.button1));
        }

        // ---- what the eyes see

        void show() {
            Activity a = top();
            System.out.println("activity: " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
            dump(a.getWindow().getDecorView(), "  ");
            Dialog d = dialog();
            if (d != null) {
                System.out.println("dialog: " + d.getClass().getName());
                dump(d.getWindow().getDecorView(), "  ");
            }
            if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            StatusBarNotification latest = null; // the last posted (the same time: the higher id)
            for (StatusBarNotification s : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
                if (latest == null || s.getPostTime() > latest.getPostTime() || s.getPostTime() == latest.getPostTime() && s.getId() > latest.getId()) latest = s;
            }
            if (latest != null) {
                Notification n = latest.getNotification();
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            System.out.println("last intent: " + lastIntent);
            if (played[0] > 0) System.out.println("sound: " + played[0] + " bytes of PCM played, " + played[1] + " of them not silence");
        }

        void dump(View v, String indent) {
            if (!v.isShown()) return;
            String line = describe(v);
            if (line != null) System.out.println(indent + line);
            String inner = line != null ? indent + "  " : indent;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View child = g.getChildAt(i);
                    int row = g instanceof AdapterView ? ((AdapterView<?>) g).getPositionForView(child)
                            : g instanceof RecyclerView ? ((RecyclerView) g).getChildAdapterPosition(child) : -1;
                    if (row >= 0 && child.isShown()) System.out.println(inner + "row " + row + ":");
                    dump(child, row >= 0 ? inner + "  " : inner);
                }
            }
        }

        /** One line for a view a person would notice, or null for plain layout. */
        String describe(View v) {
            String id = "";
            if (v.getId() != View.NO_ID) {
                try {
                    if (!"android".equals(v.getResources().getResourcePackageName(v.getId()))) id = v.getResources().getResourceEntryName(v.getId());
                } catch (RuntimeException e) {
                    id = "#" + Integer.toHexString(v.getId());
                }
            }
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            boolean list = v instanceof AdapterView || v instanceof RecyclerView;
            if (text.isEmpty() && !(v instanceof Checkable) && !(v instanceof WebView)
                    && (id.isEmpty() || v instanceof ViewGroup && !v.isClickable() && !list)) return null;
            StringBuilder b = new StringBuilder(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (!text.isEmpty()) b.append(" \"").append(text).append('"');
            else if (v instanceof TextView && ((TextView) v).getHint() != null) b.append(" hint \"").append(((TextView) v).getHint()).append('"');
            if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof WebView) b.append(" url ").append(shadowOf((WebView) v).getLastLoadedUrl());
            if (!v.isEnabled()) b.append(" (disabled)");
            return b.toString();
        }

        void shot(String file) throws Exception {
            View decor = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog() != null) {
                View d = dialog().getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("shot " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        // ---- the phone's Wi-Fi

        WifiManager wifiManager() {
            return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        }

        void wifi(String[] ssids) {
            List<ScanResult> results = new ArrayList<>();
            for (int i = 0; i < ssids.length; i++) {
                ScanResult r = new ScanResult();
                r.SSID = ssids[i];
                r.BSSID = String.format("02:00:00:00:00:%02x", i + 1);
                r.capabilities = "[WPA2-PSK-CCMP][ESS]";
                r.level = -40 - 5 * i;
                r.frequency = 2412;
                results.add(r);
            }
            shadowOf(wifiManager()).setScanResults(results);
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }

        void connect(String ssid) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID("02:00:00:00:00:01");
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            WifiConfiguration configured = new WifiConfiguration();
            configured.SSID = "\"" + ssid + "\"";
            shadowOf(info).setNetworkId(wifiManager().addNetwork(configured));
            shadowOf(wifiManager()).setConnectionInfo(info);
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
            shadowOf(cm).setActiveNetworkInfo(network);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI));
        }
    

        // ---- the phone's camera

        /** Hands the picture, as the camera's next preview frame (NV21), to the preview callback on the screen. */
        void preview(String file) throws java.io.IOException {
            Camera.PreviewCallback callback = previewCallback(top().getWindow().getDecorView());
            byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(file).toPath());
            Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (callback == null || picture == null) {
                System.out.println("error: no camera preview on the screen, or no picture " + file);
                return;
            }
            Camera camera = Camera.open();
            Camera.Size size = camera.getParameters().getPreviewSize();
            Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(0xffffffff);
            float scale = Math.min((float) size.width / picture.getWidth(), (float) size.height / picture.getHeight());
            canvas.translate((size.width - picture.getWidth() * scale) / 2, (size.height - picture.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(picture, 0, 0, null);
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(nv21, (byte) 128);
            for (int y = 0; y < size.height; y++)
                for (int x = 0; x < size.width; x++) {
                    int c = frame.getPixel(x, y);
                    nv21[y * size.width + x] = (byte) ((299 * ((c >> 16) & 255) + 587 * ((c >> 8) & 255) + 114 * (c & 255)) / 1000);
                }
            callback.onPreviewFrame(nv21, camera);
            camera.release();
        }

        Camera.PreviewCallback previewCallback(View v) {
            if (v instanceof Camera.PreviewCallback) return (Camera.PreviewCallback) v;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                Camera.PreviewCallback found = previewCallback(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
            return null;
        }
    }
}

package com.talnolin.cloundlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The host's part when the app runs under Robolectric: it opens the screens the app starts, grants or refuses
 * the permissions it asks for, answers system screens, delivers activity results and lets time pass.
 * Everything else is the app's own code.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Activity> requesters = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents for other apps or the system (share, settings, install ...), newest last. */
    public final List<Intent> external = new ArrayList<>();
    /** Names of the screens opened, in order. */
    public final List<String> opened = new ArrayList<>();
    public boolean grantPermissions = true;
    /** Whether the user accepts the system screens the app asks a result of (screen capture consent ...). */
    public boolean acceptSystemScreens;
    public boolean print;
    /** Every permission request answered so far (each screen keeps its last one): none is answered twice. */
    private final Set<Object> answeredRequests = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Intent> startedOutside = new ArrayList<>();

    /** The host of the running test. */
    private static AppHost running;

    /**
     * A new host also restarts the stand-in server (its state lives as long as the test JVM), starts logged out
     * and ends the app the last test left open (its screens would still hear the app's broadcasts).
     */
    public AppHost() {
        if (running != null) {
            running.endScreens();
        }
        running = this;
        com.huawei.ecterminalsdk.models.TsdkJni.reset();
        com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController.getInstance().setLogin(false);
        try { // a new process: no tap yet (the app's static state outlives a Robolectric test, its clock does not)
            java.lang.reflect.Field lastClick = com.talnolin.cloundlink.utils.UIUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher screen with the given link data (or none) and settles. */
    public Activity launch(android.net.Uri data) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class).setData(data);
        open(intent, null, -1);
        return settle();
    }

    private void open(Intent intent, Activity requester, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            String name = cls.getSimpleName();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> old : screens) {
                    old.get().finish();
                }
            }
            opened.add(name);
            if (print) {
                System.out.println("screen: " + name);
            }
            screens.add(c);
            requesters.add(requester);
            requestCodes.add(requestCode);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top. */
    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Runs the app until nothing more happens within the given time: looper, timers, started screens. */
    public Activity settle(long millis) {
        long end = System.currentTimeMillis() + 200;
        for (long waited = 0; waited <= millis; waited += 100) {
            step(Duration.ofMillis(100));
        }
        while (System.currentTimeMillis() < end) {
            step(Duration.ZERO);
        }
        return top();
    }

    public Activity settle() {
        return settle(2500);
    }

    private void step(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Activity top = top();
        if (top != null) {
            runAnimations(top.getWindow().getDecorView());
            answerPermissions(top);
        }
        startRequested();
        closeFinished();
        reportTask();
    }

    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answeredRequests.add(request)) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grantPermissions) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void startRequested() {
        // every start is queued for the application and, when an activity started it, for that activity too
        List<Intent> fromScreens = new ArrayList<>();
        // the instrumentation keeps one queue for all screens: the screen on top (the one the user acts on) asked
        Activity a = top();
        ShadowActivity.IntentForResult next;
        while (a != null && (next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (startedOutside.remove(next.intent)) {
                continue; // started below while no screen was open (by a service)
            }
            fromScreens.add(next.intent);
            start(next.intent, a, next.requestCode);
        }
        Intent other;
        while ((other = shadowOf(app).getNextStartedActivity()) != null) {
            Intent same = null;
            for (Intent i : fromScreens) {
                if (i == other || i.filterEquals(other)) {
                    same = i;
                    break;
                }
            }
            if (!fromScreens.remove(same)) {
                if (top() == null) {
                    startedOutside.add(other);
                }
                start(other, null, -1);
            }
        }
    }

    private void start(Intent intent, Activity requester, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // answered by answerPermissions, on the screen that asked
        }
        if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
            open(intent, requestCode >= 0 ? requester : null, requestCode);
        } else {
            external.add(intent);
            if (requestCode >= 0 && requester != null) {
                // a system screen (battery optimisation, overlay, screen capture ...) is answered and closed
                shadowOf(requester).receiveResult(intent, acceptSystemScreens ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        acceptSystemScreens ? new Intent() : null);
            }
        }
    }

    private void closeFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ActivityController<? extends Activity> c = screens.remove(i);
                Activity requester = requesters.remove(i);
                int code = requestCodes.remove(i);
                if (!a.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                if (requester != null && !requester.isFinishing()) {
                    ShadowActivity s = shadowOf(a);
                    shadowOf(requester).receiveResult(new Intent(a, a.getClass()), s.getResultCode(), s.getResultIntent());
                }
                if (i > 0 && i == screens.size()) {
                    ActivityController<? extends Activity> below = screens.get(i - 1);
                    if (!below.get().isFinishing()) {
                        below.resume();
                    }
                }
            }
        }
    }

    /** View animations run on the host's clock (Robolectric draws no frames). */
    private static void runAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            if (!animation.isInitialized()) {
                animation.initialize(view.getWidth(), view.getHeight(), 0, 0);
            }
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                runAnimations(group.getChildAt(i));
            }
        }
    }

    /**
     * A device already pointed at the stand-in server on this machine, whose user agreed to the privacy
     * statement before: launch, type the account and password, tap Log in. Returns the screen then shown.
     */
    public Activity login(String account, String password) {
        com.talnolin.cloundlink.utils.EncryptedSPTool.putString(app, "login_server_address", "127.0.0.1");
        com.talnolin.cloundlink.utils.EncryptedSPTool.putInt("login_server_port", 5061);
        com.talnolin.cloundlink.utils.MYSPUtils.put("is_first_in", false);
        launch(null);
        type(R.id.et_user_name, account);
        type(R.id.et_user_pass, password);
        return tap(R.id.btn_login);
    }

    /** Types into a text field of the top screen. */
    public void type(int id, String text) {
        ((android.widget.TextView) top().findViewById(id)).setText(text);
        settle(0);
    }

    /** Taps a view of the top screen by id and settles. */
    public Activity tap(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + top());
        }
        view.performClick();
        return settle();
    }

    /**
     * Taps the view showing that text (or its nearest clickable parent) in the topmost window that shows it:
     * a dialog or sheet over the screen, else the screen. Settles.
     */
    public Activity tapText(String text) {
        View view = findText(text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + top());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** The visible text view showing exactly that text in the topmost window that has one (dialogs and popups too), or null. */
    public View findText(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = withText(windows.getRootView(names[i]), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system's answer to getRunningTasks: one task whose top activity is the screen on top. */
    private void reportTask() {
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top() != null) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.topActivity = top().getComponentName();
            task.baseActivity = screens.get(0).get().getComponentName();
            task.numActivities = screens.size();
            tasks.add(task);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The last test's screens end (onDestroy); their windows went with that test's looper. */
    private void endScreens() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isDestroyed()) {
                instrumentation.callActivityOnDestroy(a);
            }
        }
        screens.clear();
    }

    /** Ends the app as the system does: every open screen is finished and destroyed, newest first. */
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).get().finish();
        }
        closeFinished();
    }

    /** The user leaves the screen on top and comes back to it: it is paused, stopped, restarted and resumed. Settles. */
    public Activity leaveAndReturn() {
        screens.get(screens.size() - 1).pause().stop().restart().resume();
        return settle();
    }

    /**
     * The app's process was ended and the system starts it again for the service the app last started of that
     * class: the screens are gone, the application is created anew, then the service runs. Settles.
     */
    public Activity restart(Class<? extends android.app.Service> service) {
        Intent started = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        if (started == null) {
            throw new AssertionError("the app did not start " + service.getSimpleName());
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        screens.clear();
        requesters.clear();
        requestCodes.clear();
        app.onCreate();
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        return settle();
    }

    private final List<org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new ArrayList<>();

    /**
     * Runs the services the app started since the last call (created once, then given each start) and ends those
     * that stopped themselves or were stopped. Settles, and returns the services still running.
     */
    @SuppressWarnings("unchecked")
    public List<android.app.Service> services() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> started = null;
            for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> c : services) {
                started = c.get().getClass().getName().equals(next.getComponent().getClassName()) ? c : started;
            }
            if (started == null) {
                try {
                    started = Robolectric.buildService((Class<? extends android.app.Service>)
                            Class.forName(next.getComponent().getClassName()), next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.add(started);
            }
            started.withIntent(next).startCommand(0, 1);
            settle(0);
        }
        List<String> stopped = new ArrayList<>();
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            stopped.add(next.getComponent().getClassName());
        }
        List<android.app.Service> left = new ArrayList<>();
        for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> c : new ArrayList<>(services)) {
            if (shadowOf(c.get()).isStoppedBySelf() || stopped.contains(c.get().getClass().getName())) {
                services.remove(c);
                c.destroy();
            } else {
                left.add(c.get());
            }
        }
        settle();
        return left;
    }

    /** The visible view with that id in the topmost window that has one (dialogs and popups too), or null. */
    public View find(int id) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = withId(windows.getRootView(names[i]), id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View withId(View view, int id) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The user waits a moment before the next tap. The app's double-tap guards (NoDoubleClickListener,
     * OnClickEvent) read the wall clock, which the host's time does not move, so they are told that the last tap
     * lies a few seconds back.
     */
    public void pause() {
        try {
            for (java.lang.reflect.Field last : new java.lang.reflect.Field[]{
                    com.talnolin.cloundlink.listener.NoDoubleClickListener.class.getDeclaredField("lastClickTime"),
                    com.talnolin.cloundlink.listener.OnClickEvent.class.getDeclaredField("lastTime")}) {
                last.setAccessible(true);
                last.setLong(null, last.getLong(null) - 5000);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

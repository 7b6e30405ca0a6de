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
import java.util.List;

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
    public boolean print;
    private Object handledRequest;

    /** A new host also restarts the stand-in server (its state lives as long as the test JVM). */
    public AppHost() {
        com.huawei.ecterminalsdk.models.TsdkJni.reset();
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
    }

    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == handledRequest) {
            return;
        }
        handledRequest = request;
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
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            Activity a = c.get();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
                fromScreens.add(next.intent);
                start(next.intent, a, next.requestCode);
            }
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
                start(other, null, -1);
            }
        }
    }

    private void start(Intent intent, Activity requester, int requestCode) {
        if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
            open(intent, requestCode >= 0 ? requester : null, requestCode);
        } else {
            external.add(intent);
            if (requestCode >= 0 && requester != null) {
                // a system screen (battery optimisation, overlay, screen capture ...) is answered and closed
                shadowOf(requester).receiveResult(intent, Activity.RESULT_CANCELED, null);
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
}

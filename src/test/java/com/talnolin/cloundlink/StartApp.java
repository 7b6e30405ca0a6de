package com.talnolin.cloundlink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by the README's start command (not part of the test run): Robolectric is the host. It
 * launches SplashActivity, grants the storage permission a user would, answers the battery-optimisation
 * screen, lets the splash timer run, and prints each screen the app opens, then the fields and buttons shown.
 * On a first run it also does what a user does to reach the login screen: agree, then Log in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppHost host = new AppHost();
        host.print = true;
        host.launch(null);
        // a first run: the user agrees to the privacy statement, then picks Log in on the welcome screen
        if (host.top() instanceof com.talnolin.cloundlink.module.login.ui.PrivacyStatementActivity) {
            System.out.println("user taps: Agree and continue");
            host.tap(R.id.agree_and_continue);
        }
        if (host.top() instanceof com.talnolin.cloundlink.module.login.ui.WelcomeActivity) {
            System.out.println("user taps: Log in");
            host.tap(R.id.btn_login);
        }
        Activity last = host.settle(3000);
        System.out.println("showing: " + last.getClass().getSimpleName());
        print(last.getWindow().getDecorView(), last);
    }

    private static void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            System.out.println("  " + view.getClass().getSimpleName() + " " + activity.getResources().getResourceEntryName(view.getId())
                    + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}

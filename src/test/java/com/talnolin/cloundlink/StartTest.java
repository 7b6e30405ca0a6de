/*
 * Drives the app's start-up screens under Robolectric through AppHost, then checks which screen
 * ends on top, the screens it recorded as opened, and the is_first_in flag read through MYSPUtils.
 * A second host made within the same test stands for a later start, so whatever the first run
 * stored has to carry over to it.
 */
package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;

import com.talnolin.cloundlink.module.login.ui.LoginActivity;
import com.talnolin.cloundlink.module.login.ui.PrivacyStatementActivity;
import com.talnolin.cloundlink.module.login.ui.WelcomeActivity;
import com.talnolin.cloundlink.utils.MYSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** The start: launcher, privacy consent, welcome or login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunAsksConsentOnceThenLaterRunsOpenLogin() {
        AppHost host = new AppHost();
        host.launch(null);
        assertTrue(host.top() instanceof PrivacyStatementActivity);
        host.tap(R.id.agree_and_continue);
        assertTrue(host.top() instanceof WelcomeActivity);
        assertEquals(Arrays.asList("SplashActivity", "PrivacyStatementActivity", "WelcomeActivity"), host.opened);
        // The read falls back to true, so getting false proves that agreeing stored the flag
        // rather than leaving it unset.
        assertEquals(false, MYSPUtils.get("is_first_in", true));

        AppHost later = new AppHost();
        later.launch(null);
        assertTrue(later.top() instanceof LoginActivity);
    }

    @Test
    public void leavingTheStatementByBackShowsItAgain() {
        AppHost host = new AppHost();
        host.launch(null);
        host.top().onBackPressed();
        host.settle();
        // Leaving the statement by Back must not store false, so the read still gives its fallback
        // of true, and the next launch shows the statement again.
        assertEquals(true, MYSPUtils.get("is_first_in", true));
        AppHost again = new AppHost();
        again.launch(null);
        assertTrue(again.top() instanceof PrivacyStatementActivity);
    }

    @Test
    public void refusedStoragePermissionEndsTheApp() {
        AppHost host = new AppHost();
        host.grantPermissions = false;
        host.launch(null);
        // With the permission refused, the launch leaves a reconfirm dialog open, and pressing its
        // no button must kill the app's own process, which ShadowProcess records.
        Dialog reconfirm = ShadowDialog.getLatestDialog();
        reconfirm.findViewById(R.id.no).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

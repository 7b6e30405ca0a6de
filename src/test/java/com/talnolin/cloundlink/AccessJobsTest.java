/*
 * Robolectric tests that drive the app's sign-in and joining flows through AppHost. AppHost
 * launches the app, optionally with a link, and the tests then use its type, tap and settle calls,
 * its top() activity, and its opened list of activity names. Each test checks what the screens
 * show and what ends up in the encrypted store; some also check the settings handed to the SDK,
 * read back with TsdkJni.config. The store is cleared before each test and every host is closed
 * after it. Tests that need a later launch close the first host before starting another.
 */
package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.models.TsdkJni;
import com.talnolin.cloundlink.module.login.ui.CopyrightNoticeActivity;
import com.talnolin.cloundlink.module.login.ui.DeviceCertifyActivity;
import com.talnolin.cloundlink.module.login.ui.FirstChangePwdActivity;
import com.talnolin.cloundlink.module.login.ui.LoginActivity;
import com.talnolin.cloundlink.module.login.ui.PrivacyStatementActivity;
import com.talnolin.cloundlink.module.login.ui.ServerSettingActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.utils.EncryptedPreferencesUtils;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.MYSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Server settings, log in, first-login password change, re-login, join by link. */
@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest {
    /** A root certificate of the same name whose validity ended on 2021-01-01 (made with openssl). */
    private static final String EXPIRED_ROOT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBTzCB9gIBATAKBggqhkjOPQQDAjA0MRwwGgYDVQQDDBNleGFtcGxlY29ycCBy\n"
            + "b290IENBMRQwEgYDVQQKDAtleGFtcGxlY29ycDAeFw0yMDAxMDEwMDAwMDBaFw0y\n"
            + "MTAxMDEwMDAwMDBaMDQxHDAaBgNVBAMME2V4YW1wbGVjb3JwIHJvb3QgQ0ExFDAS\n"
            + "BgNVBAoMC2V4YW1wbGVjb3JwMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEi/Hb\n"
            + "4LNVq4AQtmdxCOSsGW2zD90jX6WPS3Y4OKyQrGg4aOwN8Hqq46PzmAcupIM1IXU1\n"
            + "SDSkao4lEJ4C3hZ+RTAKBggqhkjOPQQDAgNIADBFAiBm/uI3Ajz56WfqUTwc9g7S\n"
            + "5SLAlfeOX2mmD97e3PF5ngIhAIKUVT3GDiDy2ndlkbiM9ROrhiEG594l5saY0tzH\n"
            + "xAwR\n"
            + "-----END CERTIFICATE-----\n";
    /** The guest link of the stand-in's standing meeting (native-standin.json). */
    private static final Uri LINK = Uri.parse("https://127.0.0.1:8443/conf?site_url=https://127.0.0.1:8443/conf&random=5f1e07a2");

    /**
     * Every host made by host() is recorded here, so closeApp closes it even when an assertion
     * stops the test early.
     */
    private final List<AppHost> hosts = new ArrayList<>();

    /** The encrypted store is built once per test JVM, so each test starts it empty. */
    @Before
    public void freshStore() {
        // commit() writes synchronously, so the store is already empty when the test's first read
        // runs.
        EncryptedPreferencesUtils.getInstance().edit().clear().commit();
    }

    @After
    public void closeApp() {
        for (AppHost host : hosts) {
            host.close();
        }
    }

    /**
     * Use this instead of new AppHost() so that the host is closed after the test.
     */
    private AppHost host() {
        AppHost host = new AppHost();
        hosts.add(host);
        return host;
    }

    /**
     * Expected texts come from the app's own string resources, so they follow whatever the
     * resources hold.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message view of the most recently shown dialog; it fails if no dialog has been
     * shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** A device that agreed to the privacy statement before and has no server set: the login screen. */
    private AppHost loginScreen() {
        AppHost host = host();
        // Set before launch, so the first screen already sees the flag.
        MYSPUtils.put("is_first_in", false);
        host.launch(null);
        return host;
    }

    // ------------------------------------------------------------------ one test per job

    @Test
    public void serverSettingsAreSavedAndTheNextLoginUsesThem() {
        AppHost host = loginScreen();
        host.type(R.id.et_user_name, "alice");
        host.type(R.id.et_user_pass, "Alice@2024");
        // Account and password alone are not enough: with no server saved, login stops at a toast.
        host.tap(R.id.btn_login);
        assertTrue(ShadowToast.showedToast(s(R.string.cloudLink_inputAddressInfoNull)));

        host.tap(R.id.tv_login_setting);
        host.tap(R.id.tv_serverSetting);
        host.type(R.id.server_address, "127.0.0.1");
        host.type(R.id.sip_url, "sip:127.0.0.1");
        host.tap(R.id.tv_transfer_mode);
        // The transfer-mode choices are rows in a dialog; measuring and laying out the list
        // creates its children so the first row can be clicked.
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.rec);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick(); // UDP: asks to confirm the weaker transport
        host.settle();
        // Until the confirmation is answered, the port still shows 5061.
        assertEquals("5061", text(host.top(), R.id.server_port));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        host.settle();
        // Confirming switches the port to 5060.
        assertEquals("5060", text(host.top(), R.id.server_port));
        ((SuperTextView) host.top().findViewById(R.id.TLS_mode)).getSwitch().performClick(); // asks to confirm
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ((SuperTextView) host.top().findViewById(R.id.proxy_switch)).getSwitch().performClick();
        host.tap(R.id.save_server_button);
        assertTrue(ShadowToast.showedToast(s(R.string.cloudLink_saveSuccess)));
        // Each setting is saved under its own key; upd_tls holds 0 after the UDP choice.
        assertEquals("127.0.0.1", EncryptedSPTool.getString("login_server_address"));
        assertEquals(5060, EncryptedSPTool.getInt(host.top(), "login_server_port"));
        assertEquals(0, EncryptedSPTool.getInt(host.top(), "upd_tls"));
        assertEquals("sip:127.0.0.1", EncryptedSPTool.getString("login_server_sip_url"));
        assertTrue(EncryptedSPTool.getBoolean("login_server_TLS_mode_switch_state"));
        assertTrue(EncryptedSPTool.getBoolean("login_server_proxy_switch_state"));

        // Back on the login screen, the same button now logs in because a server is saved.
        host.top().onBackPressed();
        host.settle();
        assertTrue(host.top() instanceof LoginActivity);
        host.tap(R.id.btn_login);
        assertTrue(host.top() instanceof MainActivity);
        // The network settings passed to the SDK must carry the saved address, transport mode 0
        // and port 5060.
        String network = TsdkJni.config("networkInfo");
        assertTrue(network, network.contains("\"serverAddr\":\"127.0.0.1\"") && network.contains("\"sipTransportMode\":0")
                && network.contains("\"sipServerPort\":5060"));
        // TLS compatibility is 1, checked after the TLS switch was turned on and confirmed.
        assertTrue(TsdkJni.config("tlsParam").contains("\"tlsCompatible\":1"));
    }

    @Test
    public void logInShowsTheNameThenLogsInAgainFromTheHistoryList() {
        AppHost host = host();
        host.login("alice", "Alice@2024");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Alice Chen", text(host.top(), R.id.name));
        // Closes the first app before the second launch, which must start from the store alone.
        host.close();

        EncryptedSPTool.putBoolean("is_logout", true); // as a logout leaves it
        AppHost later = host();
        later.launch(null);
        // Clearing the account field also clears the password field.
        later.tap(R.id.iv_user_name_clean);
        assertEquals("", text(later.top(), R.id.et_user_pass));
        later.tap(R.id.iv_user_expand);
        // The history list sits in a popup window, so it is reached through the latest popup
        // rather than through the activity.
        ListView history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_history_user);
        // The row is built straight from the adapter instead of being looked up among the list's
        // children.
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("alice", ((TextView) row.findViewById(R.id.login_history_account)).getText().toString());
        // Picking a history row fills in both the account and its saved password.
        row.performClick();
        assertEquals("alice", text(later.top(), R.id.et_user_name));
        assertEquals("Alice@2024", text(later.top(), R.id.et_user_pass));
        later.tap(R.id.btn_login);
        assertTrue(later.top() instanceof MainActivity);
    }

    @Test
    public void firstLoginForcesAPasswordChangeThenLogsInWithTheNewOne() {
        AppHost host = host();
        host.login("carol", "Carol@2024");
        // A first login does not reach the main screen; it asks for a password change in a dialog.
        assertEquals(s(R.string.cloudLink_login_firstChangePwd), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        host.settle();
        assertTrue(host.top() instanceof FirstChangePwdActivity);
        // The old password field starts empty even though the user just typed the password.
        assertEquals("", text(host.top(), R.id.ps_old_pwd));
        host.type(R.id.ps_old_pwd, "Carol@2024");
        host.type(R.id.ps_new_pwd, "Carol#2025 "); // the server keeps it without the trailing space
        host.type(R.id.ps_confirm_pwd, "Carol#2025 ");
        host.tap(R.id.save_server_button);
        assertTrue(ShadowToast.showedToast(s(R.string.cloudLink_login_changePwdSuccess)));
        assertTrue(host.top() instanceof LoginActivity);
        // After the change the login screen is back, with the new password filled in without the
        // trailing space.
        assertEquals("Carol#2025", text(host.top(), R.id.et_user_pass));
        host.tap(R.id.btn_login);
        assertTrue(host.top() instanceof MainActivity);
        // The password is kept under the account name as the key.
        assertEquals("Carol#2025", EncryptedSPTool.getString("carol"));
    }

    @Test
    public void aColdStartLogsInAgainWithTheSavedAccount() {
        AppHost first = host();
        first.login("alice", "Alice@2024");
        first.close();
        // With this flag set, the next launch goes through the login screen before the main
        // screen.
        App.isOnCreateForApp = true; // the next launch is a new process: the SDK session is gone
        AppHost later = host();
        later.launch(null);
        assertTrue(later.top() instanceof MainActivity);
        // The login screen was passed through, and it marked the main screen as an automatic
        // login.
        assertTrue(later.opened.contains("LoginActivity"));
        assertTrue(later.top().getIntent().getBooleanExtra("is_auto_login", false));
        assertEquals("Alice Chen", text(later.top(), R.id.name));
    }

    @Test
    public void joinFromALinkWithoutAnAccount() {
        AppHost host = host();
        MYSPUtils.put("is_first_in", false);
        host.launch(LINK);
        // Launching with the link, with no account, opens a dialog asking for a name.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        TextView name = nameDialog.findViewById(R.id.edit_name);
        TextView yes = nameDialog.findViewById(R.id.yes);
        name.setText("");
        // The confirm button stays disabled while the name is empty.
        assertFalse(yes.isEnabled());
        name.setText("Guest Gina");
        assertTrue(yes.isEnabled());
        yes.performClick();
        host.settle();
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        // The guest name is saved under "anonymous", and the store marks a join without login as
        // running.
        assertEquals("Guest Gina", EncryptedSPTool.getString("anonymous"));
        assertTrue(EncryptedSPTool.getBoolean("join_meeting_nologin_ing", false));
    }

    @Test
    public void aLinkWithoutItsSiteOrItsKeyOpensTheLoginScreen() {
        MYSPUtils.put("is_first_in", false);
        // Each link lacks one of its two query parameters, and each one gets a fresh host.
        for (String link : new String[]{"https://127.0.0.1:8443/conf?site_url=https://127.0.0.1:8443/conf",
                "https://127.0.0.1:8443/conf?random=5f1e07a2"}) {
            AppHost host = host();
            host.launch(Uri.parse(link));
            assertTrue(link, host.top() instanceof LoginActivity);
        }
    }

    @Test
    public void joinFromALinkWhenLoggedIn() {
        AppHost host = host();
        host.login("alice", "Alice@2024");
        // granted at an earlier meeting: this path asks for them only as it leaves for the main screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        host.launch(LINK);
        // Only the activities opened since the last splash screen count, which leaves out the
        // earlier login.
        List<String> relaunch = host.opened.subList(host.opened.lastIndexOf("SplashActivity"), host.opened.size());
        assertTrue(relaunch.toString(), relaunch.contains("MainActivity") && relaunch.contains("SponsorMeetingActivity"));
        // The default of true makes this fail if the flag was never written.
        assertFalse(EncryptedSPTool.getBoolean("join_meeting_nologin", true)); // joined as alice, not as a guest
    }

    @Test
    public void copyrightAndPrivacyFromLoginSettings() {
        AppHost host = loginScreen();
        host.tap(R.id.tv_login_setting);
        host.tap(R.id.tv_copyrightNotice);
        assertTrue(host.top() instanceof CopyrightNoticeActivity);
        // The version line is the app name, two spaces, then the build's version name.
        assertEquals(s(R.string.app_name) + "  " + BuildConfig.VERSION_NAME, text(host.top(), R.id.tv_version));
        host.top().onBackPressed();
        host.settle();
        host.tap(R.id.tv_privacyStatement);
        assertTrue(host.top() instanceof PrivacyStatementActivity);
        // Opened from settings, the privacy statement hides its agree button.
        assertEquals(View.GONE, host.top().findViewById(R.id.agree_and_continue).getVisibility());
    }

    @Test
    public void deviceCertificateScreenListsTheBundledCertificates() {
        AppHost host = loginScreen();
        host.tap(R.id.tv_login_setting);
        host.tap(R.id.tv_deviceCertificate);
        assertTrue(host.top() instanceof DeviceCertifyActivity);
        String shown = text(host.top(), R.id.tv_certify);
        // Each bundled certificate is listed by its path, and the root also by its subject.
        assertTrue(shown, shown.contains("root/root_examplecorp.pem\nCN=examplecorp root CA,O=examplecorp"));
        assertTrue(shown, shown.contains("inCertificate/equip.pem"));
        assertTrue(shown, shown.contains("smCertificate/equip_cloudlink.pem"));
        // No entry mentioning a key is listed.
        assertFalse(shown, shown.contains("key"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void serverSettingsRefuseAMissingOrBadAddressOrPort() {
        AppHost host = loginScreen();
        host.tap(R.id.tv_login_setting);
        host.tap(R.id.tv_serverSetting);
        // Each row holds address, port, upgrade address and the expected toast. The rows cover a
        // missing address or port, a 257-character address or upgrade address, and ports 0, 65536
        // and one with leading zeros.
        String[][] cases = {
                {"", "5061", "", s(R.string.cloudLink_ipPortEmpty)},
                {"127.0.0.1", "", "", s(R.string.cloudLink_ipPortEmpty)},
                {new String(new char[257]).replace('\0', 'a'), "5061", "", s(R.string.cloudLink_login_ipError)},
                {"127.0.0.1", "5061", new String(new char[257]).replace('\0', 'a'), s(R.string.cloudLink_login_upgrade_ipError)},
                {"127.0.0.1", "0", "", s(R.string.cloudLink_ipPortCheck)},
                {"127.0.0.1", "65536", "", s(R.string.cloudLink_ipPortCheck)},
                {"127.0.0.1", "005061", "", s(R.string.cloudLink_ipPortCheck)},
        };
        for (String[] c : cases) {
            // All three fields are typed again for each row, so no value is left over from the
            // previous case.
            host.type(R.id.server_address, c[0]);
            host.type(R.id.server_port, c[1]);
            host.type(R.id.server_upgrade_address, c[2]);
            host.tap(R.id.save_server_button);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A refused save keeps the settings screen open.
            assertTrue(host.top() instanceof ServerSettingActivity);
        }
        // No case saved anything.
        assertEquals("", EncryptedSPTool.getString("login_server_address"));
    }

    @Test
    public void loginRefusesAnEmptyAccountAndAWrongPassword() {
        AppHost host = loginScreen();
        // The server is written straight into the store after the screen has opened; the login tap
        // reads it.
        EncryptedSPTool.putString("login_server_address", "127.0.0.1");
        EncryptedSPTool.putInt("login_server_port", 5061);
        host.tap(R.id.btn_login);
        assertEquals(s(R.string.cloudLink_login_inputPersonInfoNull), ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_user_name, "alice");
        host.type(R.id.et_user_pass, "Alice@2023");
        host.tap(R.id.btn_login);
        // A wrong password shows a dialog, not a toast.
        assertEquals(s(R.string.cloudLink_login_loginPassError), dialogMessage());
        assertTrue(host.top() instanceof LoginActivity);
        // A failed login stores no password for the account.
        assertEquals("", EncryptedSPTool.getString("alice"));
    }

    @Test
    public void loginScreenShowsTheNetworkBannerWhileTheNetworkIsDown() {
        AppHost host = loginScreen();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        View banner = host.top().findViewById(R.id.tv_network);
        assertEquals(View.GONE, banner.getVisibility());
        // With no active network, the broadcast tells the screen to show the banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void certificateGateRefusesLoginWithAnExpiredOrMissingCertificate() throws IOException {
        AppHost host = loginScreen();
        EncryptedSPTool.putString("login_server_address", "127.0.0.1");
        EncryptedSPTool.putInt("login_server_port", 5061);
        // Overwrites the bundled root certificate in the app's files directory with an expired
        // one.
        File root = new File(host.top().getFilesDir(), "root/root_examplecorp.pem");
        try (FileWriter w = new FileWriter(root)) {
            w.write(EXPIRED_ROOT);
        }
        host.type(R.id.et_user_name, "alice");
        host.type(R.id.et_user_pass, "Alice@2024");
        host.tap(R.id.btn_login);
        assertEquals(s(R.string.cloudLink_certificate), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);

        // Clearing the toasts stops the next assertion from passing on the earlier toast.
        ShadowToast.reset();
        // A missing root certificate gives the same toast as an expired one.
        root.delete();
        host.tap(R.id.btn_login);
        assertEquals(s(R.string.cloudLink_certificate), ShadowToast.getTextOfLatestToast());
        assertFalse(host.opened.contains("MainActivity"));
    }

    @Test
    public void deviceBindingGateWipesThePasswordOnAnotherDevice() {
        AppHost first = host();
        first.login("alice", "Alice@2024");
        first.close();
        // A different device id on the next launch makes the saved login belong to another device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "another-device");
        AppHost later = host();
        later.launch(null);
        assertTrue(later.top() instanceof LoginActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The device failure text appears somewhere on screen; the exact view is not checked.
        assertTrue(later.findText(s(R.string.cloudLink_device_certification_fail)) != null);
        assertEquals("alice", text(later.top(), R.id.et_user_name));
        // The account name is kept, but the password is wiped both on screen and in the store.
        assertEquals("", text(later.top(), R.id.et_user_pass));
        assertEquals("", EncryptedSPTool.getString("alice"));
    }

    @Test
    public void firstChangeRefusesPasswordsThatBreakTheRules() {
        AppHost host = host();
        host.login("carol", "Carol@2024");
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        host.settle();
        host.type(R.id.ps_old_pwd, "Carol@2024");
        // Each row holds new password, confirmation and the expected dialog message. The rows
        // cover empty, mismatched, without upper case, digit or symbol, with a comma, with a
        // space, and a 4-character password whose message quotes 8.
        String[][] cases = {
                {"", "", s(R.string.cloudLink_mine_inputPwdNull)},
                {"Carol#2025", "Carol#2026", s(R.string.cloudLink_login_pwdEqual)},
                {"carolcarol", "carolcarol", s(R.string.cloudLink_login_inputPwdError)},
                {"Carol,2025", "Carol,2025", s(R.string.cloudLink_login_inputPwdError)},
                {"Carol 2025", "Carol 2025", s(R.string.cloudLink_login_inputPwdError)},
                {"Ca#1", "Ca#1", s(R.string.cloudLink_login_pwd_19) + s(R.string.cloudLink_changepwd_tip1) + "8"
                        + s(R.string.cloudLink_changepwd_tip2)},
        };
        for (String[] c : cases) {
            host.type(R.id.ps_new_pwd, c[0]);
            host.type(R.id.ps_confirm_pwd, c[1]);
            // Each try uses the same old password and must leave the change screen open.
            host.tap(R.id.save_server_button);
            assertEquals(c[2], dialogMessage());
            assertTrue(host.top() instanceof FirstChangePwdActivity);
        }
        // No refused password was saved for the account.
        assertEquals("", EncryptedSPTool.getString("carol"));
    }
}

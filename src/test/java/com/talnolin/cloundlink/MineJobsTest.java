/*
 * Drives the app's Mine tab end to end under Robolectric, through a shared AppHost that logs in,
 * taps views by id, types text and settles pending work, then checks screens, stored preferences
 * and TsdkJni settings. Helpers read the latest dialog, answer its yes or no button, find views by
 * type, and build an update package by patching the bytes of this build's own manifest. Most tests
 * start from settings(). The update and feedback tests also start a local HTTP server or register
 * a gallery provider. The exit test installs a security manager that turns System.exit into an
 * exception.
 */
package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.models.TsdkJni;
import com.sun.net.httpserver.HttpServer;
import com.talnolin.cloundlink.module.login.ui.LoginActivity;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.mine.ui.AboutAppActivity;
import com.talnolin.cloundlink.module.mine.ui.ChangePwdActivity;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.module.mine.ui.FeedbackActivity;
import com.talnolin.cloundlink.module.mine.ui.LanguageActivity;
import com.talnolin.cloundlink.module.mine.ui.PersonalDataActivity;
import com.talnolin.cloundlink.service.CloudLinkService;
import com.talnolin.cloundlink.service.KillSelfService;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Mine tab: profile, settings, about and update, feedback, log out, exit, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * JUnit creates a new instance of the class for every test method, so each test gets its own
     * host and starts with no login.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();

    /** Logged in as alice, Mine tab → Settings. */
    private Activity settings() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.action_mine);
        return host.tap(R.id.tv_setting);
    }

    /**
     * Presses back on the activity host.top() reports, then settles so the next tap lands on the
     * screen underneath; tests use it to return to Settings before reopening a screen.
     */
    private void back() {
        host.top().onBackPressed();
        host.settle();
    }

    private static Dialog dialog() {
        // Only the most recently shown dialog counts, and a dismissed one fails the assertion, so
        // call this only while the expected dialog is up.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        return d;
    }

    private static String dialogText() {
        // Assumes the dialog layout holds a TextView with id message; a dialog without one makes
        // findViewById return null and this throw.
        return ((TextView) dialog().findViewById(R.id.message)).getText().toString();
    }

    /** Lets the app run (downloads, background tasks) until a dialog shows that message, or a while has passed. */
    private String awaitDialog(String message) {
        // Checks at most 40 times, settling the host with 100 between checks; a dialog with other
        // text is passed over, so an earlier dialog does not end the wait.
        for (int i = 0; i < 40; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            // A latest dialog that is no longer showing counts as no dialog.
            TextView shown = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            if (shown != null && message.contentEquals(shown.getText())) {
                break;
            }
            host.settle(100);
        }
        // Reads the text even if the wait ran out, so a caller comparing it to the expected
        // message fails with whatever is showing, or dialog() fails if nothing is.
        return dialogText();
    }

    private void answer(boolean yes) {
        // Settling after the click lets the work the answer starts finish before the test checks
        // its result.
        dialog().findViewById(yes ? R.id.yes : R.id.no).performClick();
        host.settle();
    }

    private String text(int id) {
        return app.getString(id);
    }

    private String inLocale(Locale locale, int id) {
        // Copies the current configuration so that setting the locale leaves the application's own
        // resources alone; the string comes from a separate context built from that copy.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        return app.createConfigurationContext(config).getString(id);
    }

    private static SuperTextView row(int id, Activity a) {
        return a.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Depth first, parent before children: returns the first view in that order that is an
        // instance of the type (subclasses count), or null when the tree holds none.
        if (type.isInstance(v)) {
            return (T) v;
        }
        // Leaf views skip the loop because the instanceof check fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pick(AdapterView<?> list, int position) {
        // Builds a fresh row view from the adapter and passes the position as both position and
        // id; this runs the list's item click listener as a user tap would, without the row being
        // laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * An update package: the app's own manifest (from the resource package of this build) with the given text
     * replacements (pairs of equal length), alone in an unsigned zip.
     */
    private static byte[] apk(String... fromTo) throws Exception {
        // Robolectric's test configuration names the resource package of this build, and its
        // manifest is the binary manifest the app was built with.
        Properties config = new Properties();
        try (InputStream in = MineJobsTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        byte[] manifest;
        try (ZipFile resources = new ZipFile(config.getProperty("android_resource_apk"))) {
            manifest = resources.getInputStream(resources.getEntry("AndroidManifest.xml")).readAllBytes();
        }
        // Each pair is replaced twice. With fromTo of length 2, r=0 uses UTF-16LE for pair 0→1 and
        // r=2 uses UTF-8 for the same pair. With length 4, r=0 and r=2 are UTF-16LE, r=4 and r=6
        // are UTF-8, and r % 4 gives the indexes 0 and 2.
        for (int r = 0; r < fromTo.length * 2; r += 2) { // the string pool is in UTF-16 or UTF-8
            Charset charset = r < fromTo.length ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_8;
            byte[] from = fromTo[r % fromTo.length].getBytes(charset);
            byte[] to = fromTo[r % fromTo.length + 1].getBytes(charset);
            // Every match is overwritten in place, so the manifest keeps its size; that is why
            // from and to must encode to the same number of bytes, as ASCII strings of equal
            // length do.
            for (int i = 0; i + from.length <= manifest.length; i++) {
                boolean same = true;
                for (int j = 0; j < from.length && same; j++) {
                    same = manifest[i + j] == from[j];
                }
                if (same) {
                    System.arraycopy(to, 0, manifest, i, to.length);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip holds only the manifest, with no certificate entries, so a signature check finds
        // nothing to match.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest);
        }
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileOnTheMineCardAndThePersonalDataScreen() {
        // The Mine card shows the name and the number. The screen opened from the picture shows
        // five rows, each visible with its value as the row's bottom-left text.
        Activity main = host.login("alice", "Alice@2024");
        host.tap(R.id.action_mine);
        assertEquals("Alice Chen", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("10001", ((TextView) main.findViewById(R.id.num)).getText().toString());

        Activity data = host.tap(R.id.iv_pic);
        assertTrue(data instanceof PersonalDataActivity);
        // rows and values line up by index, so both arrays must stay the same length.
        int[] rows = {R.id.name, R.id.dept, R.id.ucAcc, R.id.phone, R.id.mail};
        String[] values = {"Alice Chen", "R&D", "10001", "13800000001", "alice@example.com"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, row(rows[i], data).getVisibility());
            assertEquals(values[i], row(rows[i], data).getLeftBottomString());
        }
    }

    @Test
    public void changePasswordLogsOutAndTheNewPasswordLogsIn() {
        settings();
        // The saved password is stored with the account name as its key; the login left it there.
        assertEquals("Alice@2024", EncryptedSPTool.getString("alice"));
        host.tap(R.id.ps_change_pwd);
        host.type(R.id.ps_old_pwd, "Alice@2024");
        host.type(R.id.ps_new_pwd, "Alice#2025");
        host.type(R.id.ps_confirm_pwd, "Alice#2025");
        host.tap(R.id.save_server_button);

        // the server ends the session; the logout itself shows no toast after a password change
        assertEquals(text(R.string.cloudLink_login_changePwdSuccess), ShadowToast.getTextOfLatestToast());
        // After the forced logout the saved password is cleared, so only the new password is typed
        // before logging in.
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("", EncryptedSPTool.getString("alice"));
        host.type(R.id.et_user_pass, "Alice#2025");
        assertTrue(host.tap(R.id.btn_login) instanceof MainActivity);
    }

    @Test
    public void switchingLanguageRestartsTheAppInTheOtherLanguage() {
        settings();
        Activity screen = host.tap(R.id.ps_language);
        assertTrue(screen instanceof LanguageActivity);
        // English is the starting language here, so choosing Chinese is a real change.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_en)).isChecked());
        host.tap(R.id.rb_zh);
        // The choice is saved before the process is killed, so it is there when the app starts
        // again.
        assertEquals("zh", MYSPUtils.get("language", ""));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the system starts the process again for the restart service; the saved login then signs in at once
        host.restart(KillSelfService.class);
        Activity main = host.settle();
        assertTrue(host.opened.toString(), main instanceof MainActivity);
        String chinese = inLocale(Locale.SIMPLIFIED_CHINESE, R.string.cloudLink_mainTitle);
        // Guards the check below: if both locales gave the same title, the toolbar comparison
        // would pass without proving anything.
        assertFalse(chinese.equals(inLocale(Locale.ENGLISH, R.string.cloudLink_mainTitle)));
        assertEquals(chinese, ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void howlMuteAndDefinitionReachTheSdkAndAreRemembered() {
        settings();
        SuperTextView howl = row(R.id.howlautomute, host.tap(R.id.ps_common_setting));
        // Howl auto-mute starts on, and the screen has already sent "1" to TsdkJni.
        assertTrue(howl.getSwitchIsChecked());
        assertEquals("1", TsdkJni.config("howlAutoMute"));
        // Clicks the switch itself rather than the row, then settles so the change reaches TsdkJni
        // before it is read.
        howl.getSwitch().performClick();
        host.settle();
        assertEquals("0", TsdkJni.config("howlAutoMute"));

        host.tap(R.id.ps_bandwidth_setting);
        host.tap(R.id.sd);
        assertEquals("2", TsdkJni.config("videoDefinitionPolicy"));
        // Two backs return from the definition screen and the common settings screen to Settings,
        // so the screens opened again must load their state from storage.
        back();
        back();

        assertFalse(row(R.id.howlautomute, host.tap(R.id.ps_common_setting)).getSwitchIsChecked());
        assertTrue(((RadioButton) host.tap(R.id.ps_bandwidth_setting).findViewById(R.id.sd)).isChecked());
        // Switching back to hd shows that the SDK value follows every choice, not only the first.
        host.tap(R.id.hd);
        assertEquals("1", TsdkJni.config("videoDefinitionPolicy"));
    }

    @Test
    public void lessSecureMediaSettingsNeedConfirmation() {
        settings();
        Activity advanced = host.tap(R.id.tv_advanced_settings);
        SuperTextView encryption = row(R.id.tv_encryption, advanced);
        SuperTextView transfer = row(R.id.tv_transfer_mode, advanced);
        assertEquals(text(R.string.cloudLink_mine_mediaSrtpModeOption), encryption.getRightString());
        assertEquals(text(R.string.cloudLink_login_sipTransport_TLS), transfer.getRightString());
        // Snapshot of the SDK security parameters: a refused change must leave them equal, and an
        // accepted one must change them.
        String sdkBefore = TsdkJni.config("serviceSecurityParam");

        // UDP instead of TLS: asked, refused, nothing changes
        host.tap(R.id.tv_transfer_mode);
        // The option sheet stays open behind the confirmation dialog, so it is kept and cancelled
        // after the refusal.
        Dialog sheet = ShadowDialog.getLatestDialog();
        host.tapText(text(R.string.cloudLink_login_sipTransport_UDP));
        String udp = text(R.string.cloudLink_login_sipTransport_UDP);
        // The alert is formatted with the UDP name, the TLS name and the UDP name again, in that
        // order.
        assertEquals(app.getString(R.string.cloudLink_login_sipTransport_safety_alert, udp,
                text(R.string.cloudLink_login_sipTransport_TLS), udp), dialogText());
        answer(false);
        assertEquals(text(R.string.cloudLink_login_sipTransport_TLS), transfer.getRightString());
        assertEquals(sdkBefore, TsdkJni.config("serviceSecurityParam"));
        sheet.cancel();

        // encryption disabled: asked, confirmed, stored and sent
        host.tap(R.id.tv_encryption);
        host.tapText(text(R.string.cloudLink_mine_mediaSrtpModeDisable));
        // Confirming stores mode 0 under login_server_srtp_mode; the default 1 passed to getInt
        // would show only if nothing were stored.
        answer(true);
        assertEquals(text(R.string.cloudLink_mine_mediaSrtpModeDisable), encryption.getRightString());
        assertEquals(0, EncryptedSPTool.getInt("login_server_srtp_mode", 1));
        assertTrue(TsdkJni.config("serviceSecurityParam").contains("\"bfcpTransportMode\":4"));
        assertFalse(sdkBefore.equals(TsdkJni.config("serviceSecurityParam")));

        // forced encryption is the secure choice: applied without asking
        host.tap(R.id.tv_encryption);
        sheet = ShadowDialog.getLatestDialog();
        host.tapText(text(R.string.cloudLink_mine_mediaSrtpModeForce));
        // No confirmation appears: the latest dialog is still the option sheet.
        assertSame(sheet, ShadowDialog.getLatestDialog());
        assertEquals(text(R.string.cloudLink_mine_mediaSrtpModeForce), encryption.getRightString());
        assertEquals(2, EncryptedSPTool.getInt("login_server_srtp_mode", 1));
    }

    @Test
    public void callNotificationSwitchesAreKeptPerAccountAndReadWhenACallRings() {
        settings();
        SuperTextView vibration = row(R.id.ps_vibration, host.tap(R.id.ps_call_notification));
        assertTrue(vibration.getSwitchIsChecked());
        vibration.getSwitch().performClick();
        host.settle();
        // The switch is stored per account, under the account name followed by is_vibration.
        assertFalse(EncryptedSPTool.getBoolean("alice" + "is_vibration", true));
        back();
        Activity again = host.tap(R.id.ps_call_notification);
        assertFalse(row(R.id.ps_vibration, again).getSwitchIsChecked());
        // The ring switch keeps its default, on.
        assertTrue(row(R.id.ps_receiving_ring, again).getSwitchIsChecked());

        String ring = Environment.getExternalStorageDirectory() + File.separator + "ringing.wav";
        // Registers the ring file with Robolectric's media player shadow, with 3000 as duration
        // and 0 as preparation delay, so a player given this path can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every media player created from here on, so the test can count how many the
        // incoming call opens.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TsdkJni.incomingCall("10002", false);
        // The call screen opens, one player starts the ring, and the phone does not vibrate, which
        // matches the two stored switches.
        assertTrue(host.settle() instanceof InvitedPointCallActivity);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void updateIsDownloadedWithProgressThenRefusedBySignatureCheck() throws Exception {
        // The manifest's 1.6.9 becomes 1.7.0, so this package passes the version and package
        // checks but, having no signature, fails the signature check.
        byte[] update = apk("1.6.9", "1.7.0");
        // Port 0 lets the system pick a free port, read back through getAddress; the handler
        // answers every path with the package bytes and a matching content length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, update.length);
            exchange.getResponseBody().write(update);
            exchange.close();
        });
        server.start();
        try {
            settings();
            // Sets the version and address the app is offered before About opens, so the screen
            // reads them when it opens.
            TsdkJni.latestVersion("v1.7.0", "http://127.0.0.1:" + server.getAddress().getPort() + "/HWCloudLink.apk");
            Activity about = host.tap(R.id.ps_about_app);
            assertTrue(about instanceof AboutAppActivity);
            assertEquals("1.6.9", row(R.id.software_version, about).getRightString());
            host.tap(R.id.software_version);
            assertEquals(text(R.string.cloudLink_updateInfo), dialogText());
            answer(true);
            assertEquals(text(R.string.cloudLink_mine_update_4G), dialogText()); // the device is on mobile data
            answer(true);

            // Agreeing to download over mobile data opens the download screen.
            Activity download = host.top();
            assertTrue(download instanceof DownloadActivity);
            // awaitDialog lets the download run in the background until the success dialog shows;
            // the progress bar then reads 100.
            assertEquals(text(R.string.cloudLink_mine_downloadSuccess2), awaitDialog(text(R.string.cloudLink_mine_downloadSuccess2)));
            assertEquals(100, ((ProgressBar) download.findViewById(R.id.progress)).getProgress());
            File saved = new File(download.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "HWCloudLink.apk");
            // The saved file has exactly the size the server sent.
            assertEquals(update.length, saved.length());

            // Agreeing to install runs the package checks, and the failure text replaces the
            // progress text.
            answer(true);
            assertEquals(text(R.string.cloudLink_contacts_checkPackageFail),
                    ((TextView) download.findViewById(R.id.tv_progress)).getText().toString());
            // host.external holds the intents sent outside the app; none may be a view intent, so
            // no installer is asked to open the package.
            for (Intent other : host.external) {
                assertFalse(Intent.ACTION_VIEW.equals(other.getAction()));
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }
    }

    /** The device's gallery, as the system's media store answers it. */
    public static class Gallery extends ContentProvider {
        /**
         * Paths of the test images. The list is static so a test can fill it before the provider
         * is registered.
         */
        static final List<String> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // One row per image with two values, file name then full path; MatrixCursor rejects a
            // row whose length differs from the column count, so a query must ask for exactly two
            // columns in that order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : IMAGES) {
                cursor.addRow(new Object[]{new File(path).getName(), path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries; the other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void feedbackWithImagesAndLogsIsZippedAndUploadedThroughTheSdk() throws Exception {
        // Clears paths left by earlier tests in the same JVM, since the list is static.
        Gallery.IMAGES.clear();
        for (int i = 0; i < 4; i++) {
            File image = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // Each picture is a small but valid JPEG.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.IMAGES.add(image.getPath());
        }
        // Registered under the media store authority, so the app's gallery queries reach Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the app keeps logs only then
        host.login("alice", "Alice@2024");
        host.tap(R.id.action_mine);
        Activity feedback = host.tap(R.id.tv_help);
        assertTrue(feedback instanceof FeedbackActivity);

        host.tap(R.id.btn_submit);
        // Submitting before any text is typed is refused with a toast.
        assertEquals(text(R.string.cloudLink_mine_feedbackContactNull), ShadowToast.getTextOfLatestToast());
        host.type(R.id.edt_feedback_contact, "Video freezes after a minute");

        // add tile → album → four taps select only three → OK
        ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        host.settle();
        // Item 1 of the list in the source dialog opens the album grid.
        pick(find(dialog().getWindow().getDecorView(), android.widget.ListView.class), 1);
        Activity grid = host.settle();
        // Four picks while the screen allows three, so the count below reads 3/3.
        for (int i = 0; i < 4; i++) {
            pick(find(grid.getWindow().getDecorView(), android.widget.GridView.class), i);
        }
        host.tapText(app.getString(android.R.string.ok));
        assertSame(feedback, host.top());
        assertEquals("3/3", ((TextView) feedback.findViewById(R.id.tv_img_num)).getText().toString());

        // Turning logs on shows the day choices, with the first one checked.
        row(R.id.log_switch, feedback).getSwitch().performClick();
        CheckBox today = feedback.findViewById(R.id.ck_one);
        assertEquals(View.VISIBLE, today.getVisibility());
        assertTrue(today.isChecked());

        host.tap(R.id.btn_submit);
        // awaitDialog lets background work run until the confirmation dialog shows.
        assertEquals(text(R.string.cloudLink_confirmUpdateLog), awaitDialog(text(R.string.cloudLink_confirmUpdateLog)));
        answer(true);
        assertEquals(text(R.string.cloudLink_mine_logUploadSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
        // The flag is read with a default of true, so false proves the app wrote it.
        assertFalse(EncryptedSPTool.getBoolean("feedback_update_3", true));

        // Exactly one zip is left in CloudLink_Log on external storage, named after the account.
        File[] zips = new File(Environment.getExternalStorageDirectory(), "CloudLink_Log").listFiles();
        assertEquals(1, zips.length);
        assertTrue(zips[0].getName().startsWith("HWCloudLink_alice_"));
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            Collections.list(zip.entries()).forEach(e -> names.add(e.getName()));
        }
        // The zip must hold the contact text, the three picked images and at least one app log
        // under HWCloudLink/Log/; the entry list is the assertion message.
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("Feedback_contact.txt")));
        assertEquals(names.toString(), 3, names.stream().filter(n -> n.endsWith(".jpg")).count());
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("HWCloudLink/Log/") && n.endsWith("_HWCloudLink.log")));
    }

    @Test
    public void logOutReturnsToLoginAndRemovesTheSavedPassword() {
        settings();
        host.tap(R.id.ps_cancel);
        assertEquals(text(R.string.cloudLink_mine_confirmCancel), dialogText());
        answer(true);
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals(text(R.string.cloudLink_logoutSuccess), ShadowToast.getTextOfLatestToast());
        // The saved password is cleared, but the account name stays stored under login_account.
        assertEquals("", EncryptedSPTool.getString("alice"));
        assertEquals("alice", EncryptedSPTool.getString("login_account"));
    }

    /** Lets everything but the end of the JVM. */
    private static class NoExit extends SecurityManager {
        /**
         * Both checkPermission overloads are empty, so no check other than exit throws while this
         * manager is installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The message carries the exit status, which the test compares with "exit 0".
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void backTwiceLogsOutStopsTheSdkAndExits() {
        Activity main = host.login("alice", "Alice@2024");
        // A non-null setting shows the SDK is initialised before the exit.
        assertNotNull(TsdkJni.config("howlAutoMute"));
        // A full key press, down then up, is the first back; it only shows the toast asking for a
        // second press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(text(R.string.cloudLink_doubleClickExit) + text(R.string.app_name), ShadowToast.getTextOfLatestToast());

        SecurityManager system = System.getSecurityManager();
        // From here System.exit throws SecurityException instead of ending the test JVM.
        System.setSecurityManager(new NoExit());
        try {
            // The second back needs only the down event; settling runs the logout and exit it
            // starts.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            host.settle();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even if the test fails, so System.exit behaves
            // normally again.
            System.setSecurityManager(system);
            NetUtil.logoutCallBack = null; // the process ends here on a device
        }
        assertNull(TsdkJni.config("howlAutoMute")); // uninitialised
        // The app stopped CloudLinkService before exiting.
        assertEquals(CloudLinkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The app exits without finishing the activity.
        assertFalse(main.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void passwordRulesRefuseWithTheirMessages() {
        settings();
        ChangePwdActivity screen = (ChangePwdActivity) host.tap(R.id.ps_change_pwd);
        // Each row is old password, new password, confirmation and expected dialog text. The new
        // password is the assertion message, so a failure names its case.
        String[][] cases = {
                {"", "Alice#2025", "Alice#2025", text(R.string.cloudLink_mine_inputPwdNull)},
                {"Alice@2024", "Alice#2025", "Alice#2026", text(R.string.cloudLink_login_pwdEqual)},
                {"Alice@2024", "Alice,2025", "Alice,2025", text(R.string.cloudLink_login_inputPwdError)},
                {"Alice@2024", "Alice 2025", "Alice 2025", text(R.string.cloudLink_login_inputPwdError)},
                {"Alice@2024", "alicealice", "alicealice", text(R.string.cloudLink_login_inputPwdError)},
                // these pass the screen's checks; the server refuses them with a code the screen maps
                {"Alice@2024", "Ab1", "Ab1", text(R.string.cloudLink_login_pwd_19) + text(R.string.cloudLink_changepwd_tip1)
                        + "8" + text(R.string.cloudLink_changepwd_tip2)},
                {"Wrong@2024", "Alice#2025", "Alice#2025", text(R.string.cloudLink_login_pwd_18)},
        };
        for (String[] c : cases) {
            host.type(R.id.ps_old_pwd, c[0]);
            host.type(R.id.ps_new_pwd, c[1]);
            host.type(R.id.ps_confirm_pwd, c[2]);
            // Calls changePassword directly instead of tapping save, then settles so any server
            // answer has arrived before the dialog is read.
            screen.changePassword();
            host.settle();
            assertEquals(c[1], c[3], dialogText());
            // Dismisses each error dialog so the next case starts on the same screen with its
            // fields typed again.
            answer(true);
        }
        assertSame(screen, host.top());
        // No case changed the saved password.
        assertEquals("Alice@2024", EncryptedSPTool.getString("alice"));
    }

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersion() {
        settings();
        // Compared with the installed 1.6.9, the expected results ignore a leading v or V and
        // compare parts as numbers: 1.6.10 is newer though it sorts before 1.6.9 as text, 1.10
        // beats 1.6, and 2 beats 1.
        String[] offered = {"v1.6.9", "1.6.8", "V1.6.10", "v1.10", "2"};
        boolean[] newer = {false, false, true, true, true};
        for (int i = 0; i < offered.length; i++) {
            TsdkJni.latestVersion(offered[i], "http://127.0.0.1:1/HWCloudLink.apk");
            SuperTextView version = row(R.id.software_version, host.tap(R.id.ps_about_app));
            // Only a newer version makes the version row clickable.
            assertEquals(offered[i], newer[i], version.hasOnClickListeners());
            // Leaving About each round makes the next open read the new offer.
            back();
        }
    }

    @Test
    public void theUpdateMustBeThisAppAtTheOfferedVersionSignedByThePublisher() throws Exception {
        // The screen is built directly with url and version extras, so its checks can run on local
        // files without a download.
        Intent offer = new Intent(app, DownloadActivity.class).putExtra("url", "http://127.0.0.1:1/HWCloudLink.apk")
                .putExtra("version", "1.7.0");
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, offer).setup().get();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File same = new File(dir, "same.apk");
        Files.write(same.toPath(), apk("1.6.9", "1.7.0"));
        File other = new File(dir, "other.apk");
        // The package name change is one letter of the same length, so only the package check
        // should fail for this file.
        Files.write(other.toPath(), apk("1.6.9", "1.7.0", "com.talnolin.cloundlink", "com.talnolin.cloundlinx"));
        File notApk = new File(dir, "same.zip");
        // The bytes are the same as same.apk, so the refusals below come from the .zip name alone.
        Files.copy(same.toPath(), notApk.toPath());
        File broken = new File(dir, "broken.apk");
        // Not a zip at all: both checks must return false rather than throw.
        Files.write(broken.toPath(), "not an apk".getBytes());

        assertTrue(screen.checkPackageName(same));
        assertTrue(screen.checkApkVersion(same, "1.7.0"));
        assertFalse(screen.checkApkVersion(same, "1.7.1"));
        assertFalse(screen.checkSign(same)); // unsigned: no certificate to match the publisher's
        assertFalse(screen.checkPackageName(other));
        assertFalse(screen.checkPackageName(notApk));
        assertFalse(screen.checkApkVersion(notApk, "1.7.0"));
        assertFalse(screen.checkPackageName(broken));
        assertFalse(screen.checkApkVersion(broken, "1.7.0"));
    }
}

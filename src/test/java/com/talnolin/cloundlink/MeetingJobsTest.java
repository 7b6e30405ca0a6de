/*
 * Robolectric tests that drive the meeting screens through an AppHost: log in, tap or type into
 * views by id, let the looper settle, and then check the activity on top. Each test follows one
 * user flow: starting an instant meeting, booking one, listing and paging, sharing, cancelling,
 * joining, using the personal room and editing its passwords. The assertions read the latest
 * toast, the SuperTextView rows, the encrypted preference store and the My meetings adapter. The
 * helpers at the end read rows, turn NumberPicker wheels in the latest dialog, tap RecyclerView
 * rows, and send synthetic touches for pulls and the history mark.
 */
package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.ecterminalsdk.models.TsdkJni;
import com.talnolin.cloundlink.adapter.meeting.MeetingSectionAdapter;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.module.meeting.ui.BookMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.InitiateMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.MeetingDetailActivity;
import com.talnolin.cloundlink.module.meeting.ui.MyMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.NosignJoinMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.VirtualMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.module.mine.ui.PersonalConferenceIDActivity;
import com.talnolin.cloundlink.utils.EncryptedPreferencesUtils;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Meetings from the login screen against the stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    /**
     * JUnit 4 builds a new test instance for every test method, so each test gets its own host,
     * with its own opened and external records.
     */
    private final AppHost host = new AppHost();

    /** The encrypted store is built once per test JVM, so each test starts it empty. */
    @Before
    public void freshStore() {
        // Clears every key, so a per-user flag written by one test, such as alice_AUDIO, is not
        // seen by the next test.
        EncryptedPreferencesUtils.getInstance().edit().clear().commit();
    }

    @Test
    public void instantMeetingRefusesAnEmptyGuestPasswordThenStartsAVoiceMeeting() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_create_meeting);
        flip(R.id.microphone);
        // The audio choice is stored under a key made from the login name and a suffix, here
        // "alice_AUDIO".
        assertTrue(EncryptedSPTool.getBoolean("alice_AUDIO"));
        // personal meeting ID with its guest password switch on but the password cleared
        flip(R.id.meeting_id_switch);
        assertTrue(on(R.id.guest_pwd_switch));
        // With the guest password switch on, an empty password makes Start now show the password
        // hint toast, and the screen does not move on.
        host.type(R.id.me_guest_pwd, "");
        host.tap(R.id.me_start_now);
        assertEquals(s(R.string.cloudLink_vmr_pwd_hint_tips), toast());
        assertTrue(host.top() instanceof InitiateMeetingActivity);
        host.pause();
        // a random ID voice meeting starts
        flip(R.id.meeting_id_switch);
        assertEquals(s(R.string.cloudLink_meeting_videoMeeting), right(R.id.me_meeting_type));
        host.tap(R.id.me_meeting_type);
        host.tap(R.id.me_voice_meeting);
        assertEquals(s(R.string.cloudLink_meeting_voiceMeeting), right(R.id.me_meeting_type));
        host.tap(R.id.me_start_now);
        assertEquals(s(R.string.cloudLink_meeting_createConfSuccess), toast());
        assertTrue(host.top() instanceof InvitedPointCallActivity);
        // The voice meeting lands on InvitedPointCallActivity, and host.opened shows it never went
        // through the in-meeting screen.
        assertFalse(host.opened.contains("SponsorMeetingActivity"));
    }

    @Test
    public void bookedMeetingWithParticipantsAndTimeZoneIsListed() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_yy_meeting);
        host.type(R.id.conf_name, "Design review");
        Calendar day = days(1);
        host.tap(R.id.start_date);
        // Sets the wheels to that day at 10:00. The row shows the 1-based month, so the 8th of the
        // fifth month reads "5月8日  10:00", with two spaces.
        pickDate(day, 10);
        assertEquals((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日  10:00", right(R.id.start_date));
        assertEquals(s(R.string.cloudLink_meeting_videoMeeting), right(R.id.meeting_type));
        // A new booking lasts one hour by default.
        assertEquals("1小时", right(R.id.length_of_time));
        host.tap(R.id.length_of_time);
        // The hour wheel goes to 1 and the minute wheel to position 2, and the row reads 1 hour 30
        // minutes.
        pick(1, 2);
        assertEquals("1小时30分钟", right(R.id.length_of_time));
        // the add tile: invite screen, directory search
        tapRow(R.id.rec, 0);
        host.type(R.id.search_src_text, "Dave");
        // Settling lets the directory search results bind, so the name can be found by its text.
        host.settle();
        host.tapText("Dave Zhao");
        host.tap(R.id.saveContactButton);
        // The count is 2: the scheduler plus Dave.
        assertEquals(String.format(s(R.string.cloudLink_meeting_conferee), 2), left(R.id.me_conferee));
        // the participants row lists them and gives them back
        host.tap(R.id.conf_list);
        // The participants screen uses the same count as its title.
        assertEquals(String.format(s(R.string.cloudLink_meeting_conferee), 2), host.top().getTitle().toString());
        back();
        assertEquals(String.format(s(R.string.cloudLink_meeting_conferee), 2), left(R.id.me_conferee));
        // On the booking screen the guest password switch starts on.
        assertTrue(on(R.id.switch_guestPwd));
        host.tap(R.id.me_highSetting);
        host.tap(R.id.time_zone);
        // Item 6 of the time zone list is the Tokyo entry that the next line expects.
        shadowOf((ListView) host.top().findViewById(R.id.list)).performItemClick(6);
        host.settle();
        assertEquals("(UTC+09:00) Asia/Tokyo", right(R.id.time_zone));
        back();
        host.tap(R.id.saveContactButton);
        assertEquals(s(R.string.cloudLink_meeting_bookConfSuccess), toast());
        assertTrue(host.top() instanceof MainActivity);
        host.tap(R.id.rly_my_meeting);
        assertEquals(Arrays.asList("# " + s(R.string.cloudLink_tomorrow), "Design review"), listed());
        ConfBaseInfo booked = meetings().get(0);
        // The booking gets a six-character guest password, and Dave, added last, comes back as the
        // last attendee with user number 10004.
        assertEquals(6, booked.getGuestPwd().length());
        assertEquals("10004", booked.getAttendees().get(booked.getAttendees().size() - 1).getUserNumber());
    }

    @Test
    public void myMeetingsGroupsByDayRefreshesLoadsMoreAndShowsTheEmptyView() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_my_meeting);
        assertTrue(host.findText(s(R.string.cloudLink_mine_noData)) != null);
        back();
        Calendar now = Calendar.getInstance();
        // Rounds up to the next quarter hour. At 10:07, 7 % 15 is 7, so 8 minutes are added to
        // give 10:15. At 10:00 a full 15 is added. After 23:45 the result rolls into tomorrow.
        now.add(Calendar.MINUTE, 15 - now.get(Calendar.MINUTE) % 15); // the booking screen's default start
        String first = now.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                ? s(R.string.cloudLink_today) : s(R.string.cloudLink_tomorrow);
        // A null day keeps the default start, so Kickoff falls today, or tomorrow late at night.
        book("Kickoff", null, 0);
        book("Sync", days(1), 9);
        Calendar later = days(3);
        for (int i = 1; i <= 7; i++) {
            // Seven meetings three days ahead, at 9:00 through 15:00.
            book("Review " + i, later, 8 + i);
        }
        host.tap(R.id.rly_my_meeting);
        List<String> page = new ArrayList<>(Arrays.asList("# " + first, "Kickoff", "# " + s(R.string.cloudLink_tomorrow), "Sync"));
        if (first.equals(s(R.string.cloudLink_tomorrow))) {
            // When the default start already falls tomorrow, Kickoff and Sync share one tomorrow
            // header, so the second header, at index 2, is dropped.
            page.remove(2);
        }
        // Days past tomorrow are headed by their ISO date, because %tF formats as year-month-day.
        page.add("# " + String.format("%tF", later));
        // Only six reviews fit on the first page: Kickoff, Sync and six reviews make the 8
        // meetings checked next.
        for (int i = 1; i <= 6; i++) {
            page.add("Review " + i);
        }
        assertEquals(page, listed());
        assertEquals(8, meetings().size());
        // A pull up at the end loads the next page, which holds only the ninth meeting, Review 7.
        pull(false);
        assertEquals(9, meetings().size());
        assertEquals("Review 7", meetings().get(8).getSubject());
        // A pull down refreshes from the first page, so the list falls back to 8 meetings.
        pull(true);
        assertEquals(8, meetings().size());
    }

    @Test
    public void detailShowsTheMeetingAndSharesItsInvitation() {
        host.login("alice", "Alice@2024");
        book("Design review", days(1), 10);
        host.tap(R.id.rly_my_meeting);
        ConfBaseInfo booked = meetings().get(0);
        // Row 0 is the day header, so row 1 is the first meeting, the same one as
        // meetings().get(0).
        tapRow(R.id.rec_main, 1);
        assertTrue(host.top() instanceof MeetingDetailActivity);
        assertEquals("Design review", ((TextView) host.top().findViewById(R.id.me_meeting_theme)).getText().toString());
        // The time ends with start-end, 10:00-11:00, from the default one-hour length.
        assertTrue(right(R.id.me_meeting_time).endsWith(" 10:00-11:00"));
        // The ID row groups the access number with spaces, so they are removed before comparing.
        assertEquals(booked.getAccessNumber(), right(R.id.me_meeting_id).replace(" ", ""));
        assertEquals(booked.getGuestPwd(), right(R.id.me_meeting_guestpwd));
        assertEquals(String.format(s(R.string.cloudLink_meeting_conferee), 1), left(R.id.me_conferee));

        share(R.id.copy_link_bg);
        assertEquals(s(R.string.cloudLink_copy_success), toast());
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("Alice Chen") && copied.contains("Design review")
                && copied.contains(booked.getAccessNumber()) && copied.contains(booked.getGuestPwd()));
        share(R.id.mail_invite_bg);
        // host.external collects intents sent outside the app; the last one is from the mail
        // choice.
        Intent mail = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(booked.getGuestLink()));
        share(R.id.sms_bg);
        Intent sms = host.external.get(host.external.size() - 1);
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Design review"));
        share(R.id.wechat_bg);
        // No WeChat is installed in the test environment, so the share library shows its
        // not-installed toast.
        assertEquals(s(com.ixtanex.share_lib.R.string.cloudLink_share_meeting_wx_uninstall), toast());
    }

    @Test
    public void cancelledMeetingLeavesTheList() {
        host.login("alice", "Alice@2024");
        book("Design review", days(1), 10);
        host.tap(R.id.rly_my_meeting);
        tapRow(R.id.rec_main, 1);
        host.tap(R.id.me_cancel);
        host.tapText(s(R.string.cloudLink_sure));
        assertEquals(s(R.string.cloudLink_meeting_cancelConfSuccess), toast());
        // After the confirm dialog the detail screen closes and My meetings, now empty, shows its
        // no-data view.
        assertTrue(host.top() instanceof MyMeetingActivity);
        assertEquals(0, meetings().size());
        assertTrue(host.findText(s(R.string.cloudLink_mine_noData)) != null);
    }

    @Test
    public void listedMeetingsAreJoinedFromTheRowAndTheDetailAndAnUnknownOneIsNotFound() {
        host.login("alice", "Alice@2024");
        book("Standup", null, 0);
        book("Retro", null, 0);
        host.tap(R.id.rly_my_meeting);
        // Both meetings use the default start and sit under one header, so row 2 is the second
        // meeting, at index 1 of the real list.
        assertEquals(1, meetings().get(1).getActive());
        tapRow(R.id.rec_main, 2);
        host.tap(R.id.me_join);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        leave();
        assertTrue(host.top() instanceof MyMeetingActivity);
        assertEquals(1, meetings().get(0).getActive());
        // Row 1 is the first meeting; its Join button joins without opening the detail screen.
        joinRow(1);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        leave();
        // the first one is cancelled elsewhere while the list still shows it
        TsdkJni.cancelledElsewhere(meetings().get(0).getAccessNumber());
        joinRow(1);
        // The row is still listed, but joining shows the not-exist toast and the list stays on
        // top.
        assertEquals(s(R.string.cloudLink_meeting_confNotExit), toast());
        assertTrue(host.top() instanceof MyMeetingActivity);
    }

    @Test
    public void joinByIdRefusesAnEmptyIdAndKeepsTheJoinHistoryUntilCleared() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_join_meeting);
        assertTrue(host.top() instanceof NosignJoinMeetingActivity);
        // Before any join, the ID field shows no history mark, so history() returns null.
        assertNull(history());
        // An ID of spaces only counts as empty.
        host.type(R.id.meeting_id, "  ");
        host.tap(R.id.join_meeting);
        assertEquals(s(R.string.cloudLink_meeting_inputMeetingId), toast());
        flip(R.id.camera);
        // The camera choice is saved per user under "alice_VIDEO".
        assertTrue(EncryptedSPTool.getBoolean("alice_VIDEO"));
        host.tap(R.id.me_highSetting); // the settings screen shows the choice and keeps it
        back();
        assertTrue(on(R.id.camera));
        assertTrue(EncryptedSPTool.getBoolean("alice_VIDEO"));
        host.type(R.id.meeting_id, "80010002");
        host.tap(R.id.join_meeting);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        leave();
        // Reopening the join screen after a join shows the history mark.
        host.tap(R.id.rly_join_meeting);
        // the history lists the room joined; picking it joins again
        assertTrue(history() != null);
        host.tapText("80010002");
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        leave();
        host.tap(R.id.rly_join_meeting);
        // Opens the history dialog so its clear entry can be tapped by text.
        history();
        host.tapText(s(R.string.cloudLink_meeting_joinMeeting_clearhistory));
        back();
        host.tap(R.id.rly_join_meeting);
        assertNull(history());
    }

    @Test
    public void personalMeetingRoomStartsFromTheRoomTheServerGave() {
        host.login("alice", "Alice@2024");
        // Grants the draw-over-other-apps setting before the personal room is started.
        ShadowSettings.setCanDrawOverlays(true);
        host.tap(R.id.rly_vmr);
        assertTrue(host.top() instanceof VirtualMeetingActivity);
        assertEquals("80010001", text(R.id.virtual_meeting_num));
        // The password is masked with six asterisks until the eye icon is tapped.
        assertEquals("******", text(R.id.virtual_meetint_psw));
        host.tap(R.id.iv_eyes);
        assertEquals("246810", text(R.id.virtual_meetint_psw));
        host.tap(R.id.start_virtual_meeting);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
    }

    @Test
    public void personalMeetingIdPasswordsAreSavedAndAnEmptyOneIsRefused() {
        host.login("alice", "Alice@2024");
        ((BottomNavigationView) host.top().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        host.tap(R.id.tv_setting);
        host.tap(R.id.ps_person_id);
        assertTrue(host.top() instanceof PersonalConferenceIDActivity);
        // Both fields are filled with the room passwords the server returned.
        assertEquals("246810", text(R.id.chairman_null_menu_edit_text));
        assertEquals("135791", text(R.id.guest_null_menu_edit_text));
        host.type(R.id.guest_null_menu_edit_text, "112233");
        host.tap(R.id.btn_save);
        assertEquals(s(R.string.cloudLink_vmr_save_success), toast());
        // A good save stores the guest password under vmr_guestpwd and closes the screen.
        assertEquals("112233", EncryptedSPTool.getString("vmr_guestpwd"));
        assertFalse(host.top() instanceof PersonalConferenceIDActivity);
        host.tap(R.id.ps_person_id);
        assertEquals("112233", text(R.id.guest_null_menu_edit_text));
        host.type(R.id.chairman_null_menu_edit_text, "");
        host.tap(R.id.btn_save);
        assertEquals(s(R.string.cloudLink_vmr_pwd_hint_tips), toast());
        // An empty chairman password is refused, and the stored value stays the same.
        assertEquals("246810", EncryptedSPTool.getString("vmr_chairmanpwd"));
        // the guest switch turned off (no-more-tips ticked before) opens off, its panel hidden
        EncryptedSPTool.putBoolean("isAgreeRiskGuestPwd", true);
        flip(R.id.tv_guest_pwd_switch);
        back();
        host.tap(R.id.ps_person_id);
        assertFalse(on(R.id.tv_guest_pwd_switch));
        // The closed guest switch also hides the guest control panel.
        assertEquals(View.GONE, host.top().findViewById(R.id.ll_guest_control_display).getVisibility());
    }

    @Test
    public void bookingRefusesAnEmptySubjectWithoutHintAPastStartAZeroDurationAndAnEmptyPersonalIdPassword() {
        host.login("erin", "Erin@2024"); // a domain account the directory does not list: no default subject
        host.tap(R.id.rly_yy_meeting);
        // With no directory entry for the user, the subject field has no hint, so an empty subject
        // is refused.
        assertEquals("", ((EditText) host.top().findViewById(R.id.conf_name)).getHint().toString());
        host.tap(R.id.saveContactButton);
        assertEquals(s(R.string.cloudLink_meeting_inputMeetingTheme), toast());
        String start = right(R.id.start_date);
        host.tap(R.id.start_date);
        // All five wheels go to position 0, which is 1 January 2020 at 00:00 under pickDate's
        // mapping. That time is past, so the pick is refused and the row keeps its old start.
        pick(0, 0, 0, 0, 0);
        assertEquals(s(R.string.cloudLink_meeting_bookTimeBeforeNow), toast());
        assertEquals(start, right(R.id.start_date));
        host.tap(R.id.length_of_time);
        // A length of 0 hours and 0 minutes is refused with the conference time error toast.
        pick(0, 0);
        assertEquals(s(R.string.cloudLink_meeting_confTimeErr), toast());
        host.type(R.id.conf_name, "Planning");
        flip(R.id.book_meeting_id_switch);
        flip(R.id.switch_guestPwd);
        host.tap(R.id.saveContactButton);
        assertEquals(s(R.string.cloudLink_vmr_pwd_hint_tips), toast());
        // Using the personal meeting ID, saving is refused with the password hint toast and the
        // booking screen stays on top.
        assertTrue(host.top() instanceof BookMeetingActivity);
    }

    @Test
    public void detailShowsTheChairmanPasswordToTheSchedulerOrAnAdministratorAndTheGuestPasswordWhenSet() {
        host.login("alice", "Alice@2024"); // a conference administrator
        host.tap(R.id.rly_yy_meeting);
        host.type(R.id.conf_name, "Budget");
        host.tap(R.id.start_date);
        pickDate(days(1), 10);
        tapRow(R.id.rec, 0);
        host.type(R.id.search_src_text, "Bob");
        host.settle();
        host.tapText("Bob Wang");
        host.tap(R.id.saveContactButton);
        // The first Save closes the invite screen; the second books the meeting.
        host.tap(R.id.saveContactButton);
        host.tap(R.id.rly_my_meeting);
        String chairmanPwd = meetings().get(0).getChairmanPwd();
        tapRow(R.id.rec_main, 1);
        // The chairman password is masked as "*** ***" until its right text is tapped.
        assertEquals("*** ***", right(R.id.me_meeting_chairmanpwd));
        ((SuperTextView) host.top().findViewById(R.id.me_meeting_chairmanpwd)).getRightTextView().performClick();
        assertEquals(chairmanPwd, right(R.id.me_meeting_chairmanpwd));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.me_meeting_guestpwd).getVisibility());
        back();
        // Two backs return from the detail screen through My meetings to the main screen.
        back();
        // Bob, invited, is neither: no chairman password
        ((BottomNavigationView) host.top().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        host.tap(R.id.tv_setting);
        host.tap(R.id.ps_cancel);
        // Logs out from settings, then logs in as the invited user on the login screen.
        host.tapText(s(R.string.cloudLink_mine_cancellation));
        host.type(R.id.et_user_name, "bob");
        host.type(R.id.et_user_pass, "Bob@2024");
        host.tap(R.id.btn_login);
        book("Bob's sync", days(1), 11);
        host.tap(R.id.rly_my_meeting);
        // Bob sees the meeting he was invited to as well as his own, both under tomorrow, with the
        // 10:00 one first.
        assertEquals(Arrays.asList("# " + s(R.string.cloudLink_tomorrow), "Budget", "Bob's sync"), listed());
        tapRow(R.id.rec_main, 1);
        // Bob is neither the scheduler nor an administrator of Budget, so the chairman password
        // row is hidden.
        assertEquals(View.GONE, host.top().findViewById(R.id.me_meeting_chairmanpwd).getVisibility());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.me_meeting_guestpwd).getVisibility());
        back();
        // his own meeting, booked without a guest password
        tapRow(R.id.rec_main, 2);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.me_meeting_chairmanpwd).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.me_meeting_guestpwd).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private static String s(int id) {
        // Looks strings up through the application's resources, in the test's locale.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String toast() {
        // Only the most recent toast is returned, so each check matches the last message shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Calendar days(int from) {
        // Keeps the current time of day and moves by whole days; add handles month and year ends.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, from);
        return day;
    }

    private String text(int id) {
        // The casts here and in the next helpers throw if the id belongs to a view of another
        // type.
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private String right(int id) {
        return ((SuperTextView) host.top().findViewById(id)).getRightString();
    }

    private String left(int id) {
        return ((SuperTextView) host.top().findViewById(id)).getLeftString();
    }

    private boolean on(int id) {
        return ((SuperTextView) host.top().findViewById(id)).getSwitchIsChecked();
    }

    /** Taps the switch of a settings row. */
    private void flip(int id) {
        ((SuperTextView) host.top().findViewById(id)).getSwitch().performClick();
        host.settle(0);
    }

    private void back() {
        // Settling after the back press lets the screen below resume before the next lookup.
        host.top().onBackPressed();
        host.settle();
    }

    /** Books a meeting from the Meetings tab: subject, start (the default when day is null, else that day and hour), Save. */
    private void book(String subject, Calendar day, int hour) {
        host.tap(R.id.rly_yy_meeting);
        host.type(R.id.conf_name, subject);
        if (day != null) {
            host.tap(R.id.start_date);
            pickDate(day, hour);
        }
        host.tap(R.id.saveContactButton);
        // Asserting the toast here makes a failed booking stop the test at the step that failed.
        assertEquals(s(R.string.cloudLink_meeting_bookConfSuccess), toast());
    }

    /** On the picker on top: that day at that full hour. */
    private void pickDate(Calendar day, int hour) {
        // The wheels are year, month, day, hour and minute. The year wheel starts at 2020, so year
        // 2020+n gives position n. Calendar months are 0-based, and day positions are 0-based too,
        // so the 8th gives 7.
        pick(day.get(Calendar.YEAR) - 2020, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) - 1, hour, 0);
    }

    /** Turns the wheels of the picker on top to these positions and taps OK. */
    private void pick(int... positions) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in layout order, so positions[i] sets the i-th wheel.
        // Passing fewer positions leaves the later wheels as they were.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        // OK is tapped by the platform's own label text.
        host.tapText(s(android.R.string.ok));
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker is added without searching its children, so its inner views are never
        // visited.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps a row of a list on the top screen. */
    private void tapRow(int listId, int position) {
        RecyclerView list = host.top().findViewById(listId);
        // Scrolling first binds the row. findViewHolderForAdapterPosition returns null for an
        // unbound position, and the click would then throw.
        list.scrollToPosition(position);
        host.settle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    /** Taps Join on a row of My meetings. */
    private void joinRow(int position) {
        RecyclerView list = host.top().findViewById(R.id.rec_main);
        // There is no scroll here, so the row must already be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_join).performClick();
        host.settle();
    }

    /** My meetings as shown: "# " and the day of each group, then the subjects. */
    private List<String> listed() {
        List<String> out = new ArrayList<>();
        RecyclerView list = host.top().findViewById(R.id.rec_main);
        for (MeetingSection section : ((MeetingSectionAdapter) list.getAdapter()).getData()) {
            // Header sections give "# " plus their day; meeting sections give the subject.
            out.add(section.isHeader ? "# " + section.header : section.getMeeting().getSubject());
        }
        return out;
    }

    private List<ConfBaseInfo> meetings() {
        RecyclerView list = host.top().findViewById(R.id.rec_main);
        // The real list has no headers, so its indexes trail the row positions: row 1 is
        // meetings().get(0).
        return ((MeetingSectionAdapter) list.getAdapter()).getRealList();
    }

    /** Pulls My meetings down (refresh) or, scrolled to its end, up (load more). */
    private void pull(boolean down) {
        RecyclerView list = host.top().findViewById(R.id.rec_main);
        // Refresh starts from the top; load more needs the last item in view.
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        host.settle(0);
        View refresh = host.top().findViewById(R.id.refresh);
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() / 2f;
        // Drags a third of the view's height from its centre. For a height of 900, the pull runs
        // from y 450 to 750 going down, or to 150 going up.
        float to = down ? y + refresh.getHeight() / 3f : y - refresh.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A midpoint move sits between down and the final move, and the events are 50 ms apart, so
        // the layout sees a drag rather than a tap.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + to) / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, to, 0));
        host.settle();
    }

    /** Opens the share sheet of the meeting detail and taps one way to share. */
    private void share(int way) {
        // Opens the share menu item, and the share sheet appears as the latest dialog.
        shadowOf(host.top()).clickMenuItem(R.id.action_share);
        host.settle(0);
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        host.settle();
    }

    /** Leaves the meeting on the in-meeting screen. */
    private void leave() {
        host.tap(R.id.btn_exit);
        // Confirms leaving by tapping the dialog's button text.
        host.tapText(s(R.string.cloudLink_meeting_leave));
    }

    /**
     * Taps the history mark at the end of the meeting ID field of the join screen; returns the history
     * dialog it opens, or null when the field shows no mark.
     */
    private android.app.Dialog history() {
        EditText id = host.top().findViewById(R.id.meeting_id);
        // Index 2 of getCompoundDrawables is the right drawable; bounds of zero width mean the
        // field shows no mark.
        if (id.getCompoundDrawables()[2].getBounds().width() == 0) {
            return null;
        }
        long t = SystemClock.uptimeMillis();
        // Touches 2 pixels in from the top right corner, which falls on the mark.
        id.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, id.getWidth() - 2, 2, 0));
        id.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, id.getWidth() - 2, 2, 0));
        host.settle(0);
        return ShadowDialog.getLatestDialog();
    }
}

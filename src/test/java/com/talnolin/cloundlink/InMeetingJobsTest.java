/*
 * Drives the in-meeting screens under Robolectric. Each test logs in, starts or joins a meeting
 * through the Meetings tab, and taps controls. It then checks state held by the MeetingController
 * and MeetingMgr singletons, the latest toast or dialog, and which services are running. Server
 * and phone events come in through TsdkJni calls and a phone-state broadcast, and settle lets the
 * resulting work run. Because those singletons outlive a test, endTheMeeting stops the running
 * services and ends the current conference call after every test. The private helpers at the end
 * wrap the More menu, the participants list, touch sequences, password dialogs and view lookups.
 */
package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.models.TsdkJni;
import com.talnolin.cloundlink.bean.contact.RecentCallsBean;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.NoDurationActivity;
import com.talnolin.cloundlink.module.meeting.ui.ParticipantsActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SvcVideoFragment;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.RencentCallsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * In the meeting: SponsorMeetingActivity and its voice counterpart, from the login screen
 * into a meeting through the screens, against the stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingJobsTest {
    /**
     * Meeting ID joined by the chair, hand-raise and attendee-rights tests; the chair passwords
     * those tests type belong to this room.
     */
    private static final String BOB_ROOM = "80010002";
    /** A standing conference on the SVC MCU, scheduled by dave. */
    private static final String SVC_ROOM = "6000003";
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** alice (who lets the app draw over others) logs in and starts a meeting: Meetings tab, Create meeting, Start now. */
    private SponsorMeetingActivity startMeeting() {
        // Drawing over other apps is allowed before login, so the share and minimize paths, which
        // use floating windows, go on without a permission prompt.
        ShadowSettings.setCanDrawOverlays(true);
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_create_meeting);
        host.pause();
        // The cast throws if Start now lands on any screen but the video meeting screen.
        return (SponsorMeetingActivity) host.tap(R.id.me_start_now);
    }

    /** alice logs in and joins the meeting with that ID: Meetings tab, Join meeting, the ID, Join. */
    private SponsorMeetingActivity join(String id) {
        ShadowSettings.setCanDrawOverlays(true);
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_join_meeting);
        host.type(R.id.meeting_id, id);
        // Same cast as startMeeting: the Join tap must open the video meeting screen.
        return (SponsorMeetingActivity) host.tap(R.id.join_meeting);
    }

    /** The app outlives a test (its singletons stay): no floating window and no meeting is left to the next one. */
    @After
    public void endTheMeeting() {
        // Each running service is stopped, so no floating window carries into the next test.
        for (Service service : host.services()) {
            service.stopSelf();
        }
        host.services();
        // Ends whatever conference call MeetingMgr reports as current. settle lets the ending
        // finish before the host closes.
        CallMgr.getInstance().endCall(MeetingMgr.getInstance().getCurrentConferenceCallID());
        host.settle();
        host.close();
    }

    @Test
    public void muteAndUnmuteFollowTheServer() {
        SponsorMeetingActivity meeting = startMeeting();
        // the account's microphone setting (off) is applied once the meeting's details came
        assertTrue(self().isMute());
        // icon reads the resource id of the button's top drawable, so the button's look is checked
        // by resource rather than by pixels.
        assertEquals(R.drawable.ic_mic_close, icon(meeting, R.id.tv_mute));
        host.tap(R.id.tv_mute);
        assertFalse(self().isMute());
        // a phone call rings: microphone and sound are off until it stops, then both are back
        phone(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(self().isMute());
        // speakerMuted reports the speaker state for a conference ID, here the current meeting's.
        assertTrue(TsdkJni.speakerMuted(MeetingController.getInstance().getConfID()));
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(self().isMute());
        assertFalse(TsdkJni.speakerMuted(MeetingController.getInstance().getConfID()));
        // After the phone call the icon again shows unmuted, matching the state before the ring.
        assertEquals(R.drawable.ic_mic, icon(meeting, R.id.tv_mute));
        host.tap(R.id.tv_mute);
        assertTrue(self().isMute());
        assertEquals(R.drawable.ic_mic_close, icon(meeting, R.id.tv_mute));
    }

    @Test
    public void cameraOffAndOnSwitchCameraAndLocalWindow() {
        SponsorMeetingActivity meeting = startMeeting();
        MeetingController c = MeetingController.getInstance();
        // The meeting starts with the camera off.
        assertFalse(c.isVideoOpen);
        host.tap(R.id.tv_video);
        assertTrue(c.isVideoOpen);
        assertEquals(R.drawable.ic_camera_24dp_seletor, icon(meeting, R.id.tv_video));
        // cameraIndex is a boolean, so switching flips it; the assertion holds whichever camera
        // was active first.
        boolean camera = c.cameraIndex;
        more(R.string.cloudLink_meeting_switchCamera);
        assertEquals(!camera, c.cameraIndex);
        View local = meeting.findViewById(R.id.local_video);
        // The local preview window starts hidden; the More entries show and then hide it.
        assertEquals(View.GONE, local.getVisibility());
        more(R.string.cloudLink_meeting_showWindow);
        assertEquals(View.VISIBLE, local.getVisibility());
        more(R.string.cloudLink_meeting_hideWindow);
        assertEquals(View.GONE, local.getVisibility());
        host.tap(R.id.tv_video);
        assertFalse(c.isVideoOpen);
        // A closed camera uses the close selector drawable.
        assertEquals(R.drawable.ic_camera_24dp_close_seletor, icon(meeting, R.id.tv_video));
    }

    @Test
    public void speakerSwitchesTheRouteAndTheLabelFollows() {
        SponsorMeetingActivity meeting = startMeeting();
        String before = text(meeting, R.id.tv_speaker);
        // The expected label is whichever of the two strings the current route does not show. The
        // test therefore holds whatever route the meeting starts on, and a second tap restores the
        // first label.
        String other = before.equals(s(R.string.cloudLink_meeting_speaker)) ? s(R.string.cloudLink_listen)
                : s(R.string.cloudLink_meeting_speaker);
        host.tap(R.id.tv_speaker);
        assertEquals(other, text(meeting, R.id.tv_speaker));
        host.tap(R.id.tv_speaker);
        assertEquals(before, text(meeting, R.id.tv_speaker));
    }

    @Test
    public void shareWithConsentStopFromTheFloatingButtonAndSeeAnothersShare() {
        SponsorMeetingActivity meeting = startMeeting();
        // With drawing over other apps withdrawn, Share opens a prompt. Its confirm sends the
        // overlay-permission settings intent, which is the last one recorded in host.external.
        ShadowSettings.setCanDrawOverlays(false);
        host.tap(R.id.tv_share);
        host.tapText(s(R.string.cloudLink_toopen));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, host.external.get(host.external.size() - 1).getAction());
        // turned on in the system settings; then the capture consent is given
        ShadowSettings.setCanDrawOverlays(true);
        // The host now accepts system screens such as the capture consent, so this Share goes
        // through. The meeting screen finishes and AuxSendService runs.
        host.acceptSystemScreens = true;
        host.tap(R.id.tv_share);
        assertTrue(meeting.isFinishing());
        assertNotNull(running(AuxSendService.class));
        assertTrue(MeetingController.getInstance().isAux());
        // moving the floating button doesn't stop the share, nor does a phone call that rings and stops
        drag((View) host.findText(meeting.getString(R.string.cloudLink_meeting_sharing)).getParent());
        assertNotNull(running(AuxSendService.class));
        phone(TelephonyManager.CALL_STATE_RINGING);
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(TsdkJni.speakerMuted(MeetingController.getInstance().getConfID()));
        // A tap on the "sharing" text stops the share and opens a new meeting screen, read from
        // the top, whose share label is back to Share.
        host.tapText(meeting.getString(R.string.cloudLink_meeting_sharing));
        assertNull(running(AuxSendService.class));
        assertFalse(MeetingController.getInstance().isAux());
        SponsorMeetingActivity back = (SponsorMeetingActivity) host.top();
        assertEquals(s(R.string.cloudLink_meeting_share), text(back, R.id.tv_share));
        // another attendee's content adds the aux page, and takes it away when it stops
        ViewPager pages = back.findViewById(R.id.vedio_vp);
        // The page count is read first, so the test depends only on one aux page being added and
        // removed, not on how many pages the meeting had.
        int count = pages.getAdapter().getCount();
        TsdkJni.attendeeShares(MeetingController.getInstance().getConfID(), true);
        host.settle();
        assertEquals(count + 1, pages.getAdapter().getCount());
        TsdkJni.attendeeShares(MeetingController.getInstance().getConfID(), false);
        host.settle();
        assertEquals(count, pages.getAdapter().getCount());
    }

    @Test
    public void minimizeToTheFloatingWindowAndReturn() {
        SponsorMeetingActivity meeting = startMeeting();
        // R.id.iv minimizes: the meeting screen finishes and MinimizeService shows the floating
        // window.
        host.tap(R.id.iv);
        assertTrue(meeting.isFinishing());
        assertTrue(MeetingController.getInstance().isMinimize());
        assertNotNull(running(MinimizeService.class));
        // While minimized, a ringing phone still mutes the conference speaker, and the idle state
        // unmutes it.
        phone(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(TsdkJni.speakerMuted(MeetingController.getInstance().getConfID()));
        phone(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(TsdkJni.speakerMuted(MeetingController.getInstance().getConfID()));
        // The float window is tapped with raw touch events. That ends the service and opens a new
        // meeting screen, whose mute button acts on the same meeting.
        tap(running(MinimizeService.class).floatWindow);
        assertNull(running(MinimizeService.class));
        assertFalse(MeetingController.getInstance().isMinimize());
        SponsorMeetingActivity back = (SponsorMeetingActivity) host.top();
        assertTrue(back != meeting && !back.isFinishing());
        host.tap(R.id.tv_mute);
        assertFalse(self().isMute());
    }

    @Test
    public void leaveOrEndClosesTheScreenAndWritesTheRecentCall() {
        SponsorMeetingActivity meeting = startMeeting();
        String subject = MeetingMgr.getInstance().getSubject();
        host.tap(R.id.btn_exit);
        host.tapText(s(R.string.cloudLink_meeting_leave));
        assertTrue(meeting.isDestroyed());
        // The newest meeting is the last entry in the account's recent calls: a conference entry
        // named after the meeting's subject.
        List<RecentCallsBean> calls = RencentCallsUtils.getAllRecentCalls(meeting, "alice", 10);
        assertEquals(subject, calls.get(calls.size() - 1).getName());
        assertTrue(calls.get(calls.size() - 1).isConf());
        // the chairman's sheet also ends the meeting for everyone
        host.tap(R.id.rly_create_meeting);
        host.pause();
        // A second meeting from the same main screen. Back opens the sheet whose end-for-everyone
        // entry ends it; afterwards no conference is current and one more recent call has been
        // written.
        meeting = (SponsorMeetingActivity) host.tap(R.id.me_start_now);
        meeting.onBackPressed();
        host.tapText(s(R.string.cloudLink_meeting_leaveandendConf));
        assertTrue(meeting.isDestroyed());
        assertNull(MeetingMgr.getInstance().getCurrentConference());
        assertEquals(calls.size() + 1, RencentCallsUtils.getAllRecentCalls(meeting, "alice", 10).size());
    }

    @Test
    public void requestTheChairWithItsPasswordAndReleaseIt() {
        join(BOB_ROOM);
        assertFalse(MeetingController.getInstance().isChairman());
        more(R.string.cloudLink_meeting_applicationChairman);
        // A wrong password is refused with the failure toast and no role change.
        answerPassword("000000");
        assertEquals(s(R.string.cloudLink_meeting_requestChairmanPasswordFailed), toast());
        assertFalse(MeetingController.getInstance().isChairman());
        more(R.string.cloudLink_meeting_applicationChairman);
        // The right password makes the account chairman, both in the controller and as the
        // member's role.
        answerPassword("112233");
        assertEquals(s(R.string.cloudLink_meeting_requestChairmanSuccess), toast());
        assertTrue(MeetingController.getInstance().isChairman());
        assertEquals(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN, self().getRole());
        // Releasing the chair gives back the attendee role.
        more(R.string.cloudLink_meeting_releaseChairman);
        assertEquals(s(R.string.cloudLink_meeting_releaseChairmanSuccess), toast());
        assertFalse(MeetingController.getInstance().isChairman());
        assertEquals(TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, self().getRole());
    }

    @Test
    public void raiseAndLowerTheHandWhileSomeoneChairsAndSeeAnAttendeesHandAsChairman() {
        join(BOB_ROOM);
        // Another attendee joins first, so the meeting has a chairman; without one the hand is
        // refused, as the attendee-rights test shows. attendeeJoins returns whether the join was
        // accepted.
        assertTrue(TsdkJni.attendeeJoins(BOB_ROOM, "10002"));
        host.settle();
        more(R.string.cloudLink_meeting_raiseHand);
        assertEquals(s(R.string.cloudLink_meeting_handupSuccess), toast());
        assertTrue(self().isHandUp());
        more(R.string.cloudLink_meeting_cancelHandup);
        assertEquals(s(R.string.cloudLink_meeting_handDownSuccess), toast());
        assertFalse(self().isHandUp());
        // chairing her own meeting, alice is told of bob's raised hand and sees it in the list until he lowers it
        host.tap(R.id.btn_exit);
        host.tapText(s(R.string.cloudLink_meeting_leave));
        host.tap(R.id.rly_create_meeting);
        host.pause();
        host.tap(R.id.me_start_now);
        String room = MeetingController.getInstance().getConfID();
        assertTrue(TsdkJni.attendeeJoins(room, "10002"));
        assertTrue(TsdkJni.attendeeRaisesHand(room, "10002", true));
        host.settle();
        // As chairman, the account is told with a toast made of the member's name followed by the
        // raising-hand text.
        assertEquals("Bob Wang" + s(R.string.cloudLink_meeting_raiseHanding), toast());
        participants();
        // Rows read "name  number" with two spaces. mark climbs from that text to the view that
        // holds the hand mark.
        assertEquals(View.VISIBLE, mark("Bob Wang  10002", R.id.iv_hand_up));
        assertTrue(TsdkJni.attendeeRaisesHand(room, "10002", false));
        host.settle();
        assertEquals(View.GONE, mark("Bob Wang  10002", R.id.iv_hand_up));
    }

    @Test
    public void extendTheMeeting() {
        startMeeting();
        String end = MeetingController.getInstance().getEndTime();
        more(R.string.cloudLink_meeting_extendConf);
        // The extend dialog is the latest one, and find takes the first NumberPicker in its view
        // tree.
        NumberPicker minutes = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // the wheel starts at 15 minutes; 0 is not among its values
        assertEquals("15分钟", minutes.getDisplayedValues()[minutes.getValue()]);
        // Index 1 on the wheel is 30 minutes. Both the toast and the end time move by 30, and
        // minutesBetween measures the end time on its yyyy-MM-dd HH:mm strings.
        minutes.setValue(1);
        host.tapText(s(android.R.string.ok));
        assertEquals(s(R.string.cloudLink_meeting_postPoneSuccess) + 30 + s(R.string.cloudLink_min), toast());
        assertEquals(30, minutesBetween(end, MeetingController.getInstance().getEndTime()));
    }

    @Test
    public void participantsMuteAllInviteMuteAndRemoveAnAttendee() {
        startMeeting();
        Activity list = participants();
        assertTrue(list instanceof ParticipantsActivity);
        host.tap(R.id.tv_all_mute);
        assertEquals(s(R.string.cloudLink_meeting_muteAllConf), toast());
        host.tap(R.id.tv_all_unmute);
        assertEquals(s(R.string.cloudLink_meeting_cancelAllConf), toast());
        // toolbar Invite: the contacts screen, a directory search, Done
        shadowOf(list).clickMenuItem(1);
        host.settle();
        host.type(R.id.search_src_text, "Dave");
        host.settle();
        host.tapText("Dave Zhao");
        // Done returns to the same participants screen, which now lists the invited number with
        // its camera mark.
        host.tap(R.id.saveContactButton);
        assertTrue(host.top() == list);
        assertNotNull(host.findText("Dave Zhao  10004"));
        assertEquals(View.VISIBLE, mark("Dave Zhao  10004", R.id.iv_camera));
        // tapRow opens the row's action sheet. Mute and then Delete act on that member, checked
        // through MeetingMgr's member list.
        tapRow("Dave Zhao  10004", R.string.cloudLink_meeting_mute);
        assertTrue(member("10004").isMute());
        tapRow("Dave Zhao  10004", R.string.cloudLink_contacts_delete);
        assertEquals(s(R.string.cloudLink_meeting_deleteAttendeeSuccess), toast());
        // member returns null once the number is gone from the list.
        assertNull(member("10004"));
        assertNull(host.findText("Dave Zhao  10004"));
    }

    @Test
    public void watchAnotherAttendee() {
        SponsorMeetingActivity meeting = startMeeting();
        // The new attendee's row is found by its "name  number" text.
        TsdkJni.attendeeJoins(MeetingController.getInstance().getConfID(), "10004");
        participants();
        tapRow("Dave Zhao  10004", R.string.cloudLink_meeting_watchAttendee);
        assertTrue(host.top() == meeting);
        // Watching is recorded both in the controller and on the meeting screen, each compared by
        // number.
        assertTrue(MeetingController.getInstance().isWatchMember());
        assertEquals("10004", MeetingController.getInstance().getWatchingMember().getNumber());
        assertEquals("10004", meeting.getWatchMember().getNumber());
    }

    @Test
    public void pickAnAttendeeInTheSvcGallery() {
        SponsorMeetingActivity meeting = join(SVC_ROOM);
        for (String number : new String[] {"10004", "7701", "7702"}) {
            TsdkJni.attendeeJoins(SVC_ROOM, number);
        }
        host.settle();
        // gallery switches the pager to page 1 and returns the SVC fragment visible there.
        SvcVideoFragment gallery = gallery(meeting);
        // The second watched member is read before the double tap on window c. The pick then shows
        // that member on page 0 and first in MeetingMgr's watch list.
        Member shown = gallery.getWatchMembers().get(1);
        doubleTap(gallery.requireView().findViewById(R.id.conf_remote_video_c));
        assertEquals(0, ((ViewPager) meeting.findViewById(R.id.vedio_vp)).getCurrentItem());
        assertEquals(shown.getNumber(), meeting.getWatchMember().getNumber());
        assertEquals(shown.getNumber(), MeetingMgr.getInstance().getWatchMember().get(0).getNumber());
    }

    @Test
    public void aLargeSvcMeetingLeavesThePickToTheChairman() {
        SponsorMeetingActivity meeting = join(SVC_ROOM);
        // With these five attendees joined, the meeting counts as a large SVC meeting.
        for (String number : new String[] {"7701", "7702", "7703", "7704", "7705"}) {
            TsdkJni.attendeeJoins(SVC_ROOM, number);
        }
        host.settle();
        assertTrue(MeetingController.getInstance().isSvcBigConf());
        SvcVideoFragment gallery = gallery(meeting);
        // Earlier toasts are cleared, so the hint can only come from this double tap.
        ShadowToast.reset();
        doubleTap(gallery.requireView().findViewById(R.id.conf_remote_video_b));
        assertEquals(s(R.string.cloudLink_svc_big_conf_hint), toast());
        assertNull(meeting.getWatchMember());
        more(R.string.cloudLink_meeting_applicationChairman);
        answerPassword("445566");
        assertTrue(MeetingController.getInstance().isChairman());
        // The gallery is looked up again after taking the chair. As chairman, a double tap on
        // window b picks the first watched member.
        gallery = gallery(meeting);
        Member shown = gallery.getWatchMembers().get(0);
        doubleTap(gallery.requireView().findViewById(R.id.conf_remote_video_b));
        assertEquals(shown.getNumber(), meeting.getWatchMember().getNumber());
    }

    @Test
    public void meetingInfoCopiesTheIdShowsThePasswordAndTheStreams() {
        SponsorMeetingActivity meeting = startMeeting();
        MeetingController c = MeetingController.getInstance();
        host.tap(R.id.lin_titleInfo);
        assertEquals(MeetingMgr.getInstance().getSubject(), ((TextView) host.find(R.id.tv_title)).getText().toString());
        // icon finds the first ImageView in the ID row, the copy button; clicking it puts the
        // conference ID on the clipboard.
        icon(host.find(R.id.tv_confId)).performClick();
        ClipboardManager clipboard = (ClipboardManager) meeting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(c.getConfID(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        SuperTextView chairmanPwd = (SuperTextView) host.find(R.id.tv_chairmanPwd);
        // The chairman password stays masked as "*** ***" until its row icon is clicked, which
        // reveals the six characters.
        assertEquals("*** ***", chairmanPwd.getLeftString());
        icon(chairmanPwd).performClick();
        assertEquals(c.getChairmanPwd(), chairmanPwd.getLeftString());
        assertEquals(6, chairmanPwd.getLeftString().length());
        host.find(R.id.rel_bitStream).performClick();
        host.settle();
        Dialog streams = ShadowDialog.getLatestDialog();
        assertTrue(streams.isShowing());
        // Cell R.id.text_0_1 of the streams dialog shows OPUS.
        assertEquals("OPUS", text(streams.findViewById(R.id.text_0_1)));
    }

    @Test
    public void oneWayLiveMeetingRequestToSpeakAndCancel() {
        // In this room the audience footer shows and the usual footer is hidden. A successful
        // speak request brings the usual footer in, and cancelling swaps them back.
        SponsorMeetingActivity meeting = join("6000002");
        View listener = meeting.findViewById(R.id.rl_footer_audit_dir);
        View footer = meeting.findViewById(R.id.rl_footer);
        assertEquals(View.VISIBLE, listener.getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
        host.tap(R.id.tv_speak_audit_dir);
        assertEquals(s(R.string.cloudLink_meeting_auditDirSpeakSuccess), toast());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.tv_speak_audit_dir_cancel).getVisibility());
        host.tap(R.id.tv_speak_audit_dir_cancel);
        assertEquals(s(R.string.cloudLink_meeting_auditDirCancelSpeakSuccess), toast());
        assertEquals(View.VISIBLE, listener.getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void keypadSendsTheTypedDigits() {
        startMeeting();
        host.tap(R.id.iv_keyboard);
        for (String key : new String[]{"1", "2", "#"}) {
            host.tapText(key);
        }
        // The keypad shows the typed keys as one string, and the same keys reach the conference as
        // tones, in order.
        assertNotNull(host.findText("12#"));
        assertEquals("12#", TsdkJni.tones(MeetingController.getInstance().getConfID()));
    }

    @Test
    public void recordOnlyClosesTheMenu() {
        SponsorMeetingActivity meeting = startMeeting();
        // The toast before is kept so the test can show Record raised no toast. The menu closes,
        // the screen stays, and the account is still chairman.
        String before = toast();
        more(R.string.cloudLink_meeting_record);
        assertNull(host.findText(s(R.string.cloudLink_meeting_record)));
        assertEquals(before, toast());
        assertTrue(host.top() == meeting && MeetingController.getInstance().isChairman());
    }

    /** The voice counterpart: mute, audio route, minimize and back, leave. */
    @Test
    public void voiceMeetingMutesSwitchesTheRouteMinimizesAndLeaves() {
        // Same login and overlay setup as startMeeting, but this path picks the voice meeting
        // type.
        ShadowSettings.setCanDrawOverlays(true);
        host.login("alice", "Alice@2024");
        host.tap(R.id.rly_create_meeting);
        // Choosing the voice type before Start now opens the voice screen instead of the video
        // one.
        host.tap(R.id.me_meeting_type);
        host.tap(R.id.me_voice_meeting);
        host.pause();
        Activity voice = host.tap(R.id.me_start_now);
        assertTrue(voice instanceof InvitedPointCallActivity);
        boolean muted = self().isMute();
        host.tap(R.id.tv_mute);
        assertEquals(!muted, self().isMute());
        // The expected icon depends on the starting state, so the check holds whichever way the
        // account's microphone begins.
        assertEquals(muted ? R.drawable.ic_mic : R.drawable.ic_mic_close, icon(voice, R.id.tv_mute));
        String route = text(voice, R.id.tv_speaker);
        host.tap(R.id.tv_speaker);
        assertFalse(route.equals(text(voice, R.id.tv_speaker)));
        // On the voice screen, Back minimizes to MinimizeService rather than leaving.
        voice.onBackPressed();
        host.settle();
        tap(running(MinimizeService.class).floatWindow);
        assertNull(running(MinimizeService.class));
        voice = host.top();
        assertTrue(voice instanceof InvitedPointCallActivity);
        // R.id.iv_left_red_called opens the leave choice; leaving destroys the screen and clears
        // the current conference.
        host.tap(R.id.iv_left_red_called);
        host.tapText(s(R.string.cloudLink_meeting_leave));
        assertTrue(voice.isDestroyed());
        assertNull(MeetingMgr.getInstance().getCurrentConference());
    }

    @Test
    public void attendeesMayNotEndTakeAHeldChairOrRaiseAHandWithoutAChair() {
        SponsorMeetingActivity meeting = join(BOB_ROOM);
        host.tap(R.id.btn_exit);
        // An attendee's exit sheet has the leave entry but no end entry; ll_cancel closes the
        // sheet.
        assertNotNull(host.find(R.id.tv_leave_conf));
        assertNull(host.find(R.id.tv_end_conf));
        host.find(R.id.ll_cancel).performClick();
        // no chairman: the menu sends no hand, the participants' button is refused with its code
        String before = toast();
        // With no chairman, the More entry raises no hand and shows no new toast.
        more(R.string.cloudLink_meeting_raiseHand);
        assertFalse(self().isHandUp());
        assertEquals(before, toast());
        participants();
        host.tap(R.id.tv_handup);
        assertEquals(s(R.string.cloudLink_meeting_notChainmanHandupFail), toast());
        host.top().onBackPressed();
        host.settle();
        assertTrue(host.top() == meeting);
        // bob (the room's owner) joins and chairs: the request entry does nothing
        TsdkJni.attendeeJoins(BOB_ROOM, "10002");
        host.settle();
        more(R.string.cloudLink_meeting_applicationChairman);
        // The More menu stays open with its request entry showing. The last toast still reads the
        // refusal seen before.
        assertNotNull(host.findText(s(R.string.cloudLink_meeting_applicationChairman)));
        assertFalse(MeetingController.getInstance().isChairman());
        assertEquals(s(R.string.cloudLink_meeting_notChainmanHandupFail), toast());
    }

    @Test
    public void noStreamWarnsEveryTenSecondsAndLeavesAtThirty() {
        SponsorMeetingActivity meeting = startMeeting();
        String before = toast();
        TsdkJni.streamLost(MeetingController.getInstance().getConfID());
        // Worked timing: no warning after 9 s, the warning by 10.5 s. After 30.5 s in all, the
        // meeting screen is destroyed and NoDurationActivity is on top.
        host.settle(9000);
        assertEquals(before, toast());
        host.settle(1500);
        assertEquals(s(R.string.cloudLink_no_stream_duration_time), toast());
        assertFalse(meeting.isFinishing());
        host.settle(20000);
        assertTrue(meeting.isDestroyed());
        assertTrue(host.top() instanceof NoDurationActivity);
    }

    /** Taps the entry of the More menu with that text. */
    private void more(int entry) {
        // Opens the More menu, then taps the entry by its text, so the entry must be shown in that
        // menu.
        host.tap(R.id.tv_more);
        host.tapText(s(entry));
    }

    /** Opens the participants list from the bottom bar (after the pause a user makes). */
    private Activity participants() {
        // The cast-free return lets callers check which screen opened.
        host.pause();
        return host.tap(R.id.tv_participants);
    }

    /** Taps a row of the participants list (after the pause a user makes), then the action of its sheet. */
    private void tapRow(String row, int action) {
        // The row text must be on screen; the action is then found by its text in the sheet the
        // row opens.
        host.pause();
        host.tapText(row);
        host.tapText(s(action));
    }

    /** The visibility of a mark (raised hand, camera) in that row of the participants list. */
    private int mark(String row, int id) {
        // The climb goes parent by parent until an ancestor holds a view with that id. If none
        // does, line becomes null and the loop throws.
        View line = host.findText(row);
        while (line.findViewById(id) == null) {
            line = (View) line.getParent();
        }
        return line.findViewById(id).getVisibility();
    }

    private void answerPassword(String password) {
        // Works on the latest dialog, which must be the password prompt just opened. The text goes
        // into R.id.text_message, R.id.yes submits, and settle lets the reply arrive.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.text_message)).setText(password);
        dialog.findViewById(R.id.yes).performClick();
        host.settle();
    }

    /** Swipes to the first page of the SVC gallery. */
    private SvcVideoFragment gallery(SponsorMeetingActivity meeting) {
        ((ViewPager) meeting.findViewById(R.id.vedio_vp)).setCurrentItem(1);
        host.settle();
        // The fragment manager may hold several pages; getUserVisibleHint picks the one the pager
        // shows.
        for (Fragment page : meeting.getSupportFragmentManager().getFragments()) {
            if (page instanceof SvcVideoFragment && page.getUserVisibleHint()) {
                return (SvcVideoFragment) page;
            }
        }
        // Fails the test if no SVC page is visible.
        throw new AssertionError("no gallery page");
    }

    private void doubleTap(View view) {
        // Two down and up pairs start at 0 ms and 100 ms, each up coming 50 ms after its down, all
        // at (5,5). They are close enough in time and place to count as one double tap.
        for (int at : new int[] {0, 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        host.settle();
    }

    private void tap(View view) {
        // A down and an up at the same spot and time, sent as raw touches for views such as the
        // floating window that react to touch events rather than to performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        host.settle();
    }

    /** A finger drags the view 55 px right and 75 px down; the window follows, so it stays on the same spot of the view. */
    private void drag(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 50, action, 60, 80, 0);
            // The move and up events are made at (60,80) and then offset by (-55,-75). The view
            // therefore still sees the finger at (5,5) of itself, as if the window had followed
            // it.
            event.offsetLocation(-55, -75);
            view.dispatchTouchEvent(event);
        }
        host.settle();
    }

    /** The phone's own call state changes, and the system tells the app's phone receiver. */
    private void phone(int state) {
        Context app = RuntimeEnvironment.getApplication();
        // The state is set on the shadow TelephonyManager before the broadcast, so a receiver
        // reading it then sees the new value. settle lets the receiver run.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, "10086");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        host.settle();
    }

    /** A service the app runs now, of that class, or null. */
    private <T extends Service> T running(Class<T> cls) {
        // Returns the first running service of that class; tests treat null as stopped.
        for (Service service : host.services()) {
            if (cls.isInstance(service)) {
                return cls.cast(service);
            }
        }
        return null;
    }

    private String s(int id) {
        // Resolves through the top activity, so one must be showing.
        return host.top().getString(id);
    }

    private static Member self() {
        return MeetingMgr.getInstance().getCurrentConferenceSelf();
    }

    private static Member member(String number) {
        // Linear search by number. It returns null when no member has it, which tests use to
        // confirm a removal.
        for (Member m : MeetingMgr.getInstance().getCurrentConferenceMemberList()) {
            if (number.equals(m.getNumber())) {
                return m;
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int icon(Activity screen, int id) {
        // Index 1 of getCompoundDrawables is the top drawable. getCreatedFromResId gives the
        // resource it came from, so the view must have a top drawable.
        return shadowOf(((TextView) screen.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The icon at the right of a settings row. */
    private static View icon(View row) {
        // Takes the first ImageView found under the row, searching depth first.
        ImageView icon = find(row, ImageView.class);
        assertNotNull(icon);
        return icon;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: the view itself is returned if it matches, then each child's subtree
        // in order. The first match wins, and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static long minutesBetween(String from, String to) {
        // Both strings are parsed with one pattern, and the millisecond difference is divided by
        // 60000; for example, 10:00 to 10:30 gives 30. A string that doesn't parse fails the test
        // through AssertionError.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 60000L;
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }
}

package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.huawei.ecterminalsdk.models.TsdkJni;
import com.talnolin.cloundlink.module.contact.ui.ContactDetailActivity;
import com.talnolin.cloundlink.module.contact.ui.DialActivity;
import com.talnolin.cloundlink.module.contact.ui.RecentCallsActivity;
import com.talnolin.cloundlink.module.meeting.manger.CallMgr;
import com.talnolin.cloundlink.module.meeting.manger.MeetingMgr;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.meeting_controller.MeetingController;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.DialogUtil;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Point-to-point calls, in-call controls, incoming calls and invitations, against the
 * stand-in, where a called peer answers after its phone rang 4 s. Then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void back(AppHost host) {
        host.top().onBackPressed();
        host.settle(0);
    }

    /** Taps a view of the dialog on top (calling overlay, request to add video) and settles. */
    private static void tapDialog(AppHost host, int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.settle();
    }

    /** Contacts → Dial, the keypad types the number, voice or video; settles while the peer's phone rings. */
    private static Activity dial(AppHost host, String number, boolean video) {
        host.tap(R.id.action_contacts);
        host.tapText(s(R.string.dial));
        for (char key : number.toCharArray()) {
            host.tapText(String.valueOf(key));
        }
        return host.tap(video ? R.id.video_call : R.id.voice_call);
    }

    /** Bit rates the stand-in reports for the current call's own audio and video. */
    private static int sentAudio() {
        return CallMgr.getInstance().getCallQuality(CallMgr.getInstance().getCallId()).getAudioStreamInfo().getSendBitRate();
    }

    private static int sentVideo() {
        return CallMgr.getInstance().getCallQuality(CallMgr.getInstance().getCallId()).getVideoStreamInfo().getSendBitRate();
    }

    @Test
    public void placeCallFromDetailDialPadAndRecentCalls() {
        AppHost host = new AppHost();
        host.login("alice", "Alice@2024");
        host.tap(R.id.action_contacts);
        // (a) contact detail, voice: the overlay shows while Bob's phone rings; he answers; Alice hangs up
        host.tapText(s(R.string.cloudLink_contacts_businessAddressBook));
        host.tapText("Bob Wang");
        host.tap(R.id.tv_voice);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        assertEquals(s(R.string.cloudLink_meeting_callings), ((TextView) overlay.findViewById(R.id.tv_method)).getText().toString());
        host.settle();
        assertFalse(overlay.isShowing());
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        host.tap(R.id.iv_center_red_call);
        assertTrue(host.top() instanceof ContactDetailActivity);
        assertEquals(s(R.string.cloudLink_meeting_callEnd), toast());
        back(host);
        back(host);
        // (b) dial pad, video: Dave answers, then hangs up
        dial(host, "10004", true);
        host.settle();
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        assertTrue(sentVideo() > 0);
        TsdkJni.peerHangUp(CallMgr.getInstance().getCallId());
        host.settle();
        assertTrue(host.top() instanceof DialActivity);
        assertEquals(s(R.string.cloudLink_meeting_callHangUp), toast());
        back(host);
        // (c) recent calls: a row calls Bob back by voice; Alice hangs up on the overlay while it rings
        host.tapText(s(R.string.cloudLink_contacts_recentCalls));
        host.tapText("Bob Wang");
        host.tapText(s(R.string.cloudLink_contacts_voiceCall));
        tapDialog(host, R.id.iv_center_red_call);
        assertEquals(0, CallMgr.getInstance().getCallId());
        assertEquals(s(R.string.cloudLink_meeting_callEnd), toast());
        host.settle(5000);
        assertTrue(host.top() instanceof RecentCallsActivity);
        // the list was reloaded: the unanswered call on top, then the two answered ones
        assertNotNull(host.findText(s(R.string.cloudLink_meeting_callNotConnected)));
        assertNotNull(host.findText("Dave Zhao"));
    }

    @Test
    public void controlsInVoiceCall() {
        AppHost host = new AppHost();
        host.login("alice", "Alice@2024");
        dial(host, "10002", false);
        Activity call = host.settle();
        assertTrue(call instanceof SponsorMeetingActivity);
        assertTrue(sentAudio() > 0);
        host.tap(R.id.tv_mute_voice);
        assertEquals(0, sentAudio());
        host.tap(R.id.tv_speaker_voice);
        assertEquals(s(R.string.cloudLink_meeting_speaker), text(call, R.id.tv_speaker_voice));
        host.tap(R.id.lin_voice_titleInfo);
        assertTrue(DialogUtil.isShow());
        // minimize hands the call to the floating window; meanwhile no second call can be dialled
        ShadowSettings.setCanDrawOverlays(true);
        host.tap(R.id.img_voice_minimize);
        assertTrue(call.isFinishing());
        boolean floating = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            floating |= i.getComponent().getClassName().equals(MinimizeService.class.getName());
        }
        assertTrue(floating);
        back(host);
        host.tapText(s(R.string.dial));
        assertEquals(s(R.string.cloudLink_meeting_calling), toast());
        TsdkJni.peerHangUp(CallMgr.getInstance().getCallId());
        host.settle();
        assertEquals(0, CallMgr.getInstance().getCallId());
    }

    @Test
    public void voiceToVideoAndBack() {
        AppHost host = new AppHost();
        host.login("alice", "Alice@2024");
        dial(host, "10002", false);
        Activity call = host.settle();
        View voiceLayout = call.findViewById(R.id.rl_voice);
        assertEquals(View.VISIBLE, voiceLayout.getVisibility());
        // Alice asks to add video, Bob accepts
        host.tap(R.id.btn_voiceToVideo);
        assertEquals(View.GONE, voiceLayout.getVisibility());
        assertTrue(sentVideo() > 0);
        host.tap(R.id.tv_video);
        assertFalse(MeetingController.getInstance().isVideoOpen);
        // More → Switch to voice
        host.tap(R.id.tv_more);
        host.tapText(s(R.string.cloudLink_meeting_switchToVoice));
        assertEquals(View.VISIBLE, voiceLayout.getVisibility());
        assertEquals(0, sentVideo());
        // Bob asks to add video: declined, then accepted from the dialog
        TsdkJni.peerAddVideo(CallMgr.getInstance().getCallId());
        host.settle();
        tapDialog(host, R.id.iv_left_red_called);
        assertEquals(0, sentVideo());
        TsdkJni.peerAddVideo(CallMgr.getInstance().getCallId());
        host.settle();
        tapDialog(host, R.id.iv_right_green_called);
        assertEquals(View.GONE, voiceLayout.getVisibility());
        assertTrue(sentVideo() > 0);
        host.tap(R.id.btn_exit);
        assertTrue(host.top() instanceof DialActivity);
        assertEquals(0, CallMgr.getInstance().getCallId()); // back on the dial screen, nothing dials again
        back(host);
        // the front desk phone has no video: the request is refused
        dial(host, "30001", false);
        call = host.settle();
        host.tap(R.id.btn_voiceToVideo);
        assertEquals(s(R.string.cloudLink_meeting_noAddView), toast());
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_voice).getVisibility());
        host.tap(R.id.iv_center_red_call);
    }

    @Test
    public void answerOrRejectIncomingCallAndInvitation() {
        AppHost host = new AppHost();
        host.login("alice", "Alice@2024");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Bob calls with video: the invited screen rings until Alice answers into the call screen
        TsdkJni.incomingCall("10002", true);
        Activity ringing = host.settle();
        assertTrue(ringing instanceof InvitedPointCallActivity);
        assertEquals("Bob Wang", text(ringing, R.id.tv_name));
        assertTrue(shadowOf(vibrator).isVibrating());
        host.tap(R.id.iv_right_green_called);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(sentVideo() > 0);
        host.tap(R.id.btn_exit);
        // Carol calls by voice: Alice rejects, the call ends
        TsdkJni.incomingCall("10003", false);
        assertEquals("Carol Liu", text(host.settle(), R.id.tv_name));
        host.tap(R.id.iv_left_red_called);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(0, CallMgr.getInstance().getCallId());
        // Bob invites Alice into his meeting room: she answers into the meeting screen, then leaves
        int invitation = TsdkJni.incomingConference("80010002");
        assertEquals(s(R.string.cloudLink_meeting_videoMeeting), text(host.settle(), R.id.tv_method));
        host.tap(R.id.iv_right_green_called);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        assertEquals(invitation, MeetingMgr.getInstance().getCurrentConferenceCallID());
        host.tap(R.id.btn_exit);
        tapDialog(host, R.id.tv_leave_conf);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(0, MeetingMgr.getInstance().getCurrentConferenceCallID());
    }

    /** Refused calls: one's own number from the detail screen, an empty number on the dial pad. */
    @Test
    public void callsToNobodyOrToOneselfAreRefused() {
        AppHost host = new AppHost();
        host.login("alice", "Alice@2024");
        host.tap(R.id.action_contacts);
        host.tapText(s(R.string.cloudLink_contacts_businessAddressBook));
        host.tapText("Alice Chen");
        host.tap(R.id.tv_video);
        assertEquals(s(R.string.cloudLink_canNotCalledMyself), toast());
        back(host);
        back(host);
        dial(host, "", false);
        assertEquals(s(R.string.dial_et_hint), toast());
        assertEquals(0, CallMgr.getInstance().getCallId());
    }

    /**
     * End reasons and the recent-calls record: an unknown number is offline and not connected; an answered call keeps
     * its talk time; a call whose caller gives up while it rings closes the ringing screen and is a missed call.
     */
    @Test
    public void endReasonsAndRecentCallsRecord() {
        AppHost host = new AppHost();
        host.login("alice", "Alice@2024");
        dial(host, "12345", false);
        assertEquals(s(R.string.cloudLink_meeting_userOffline), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back(host);
        dial(host, "10002", false);
        host.settle();
        host.tap(R.id.iv_center_red_call);
        back(host);
        int carol = TsdkJni.incomingCall("10003", false);
        assertTrue(host.settle() instanceof InvitedPointCallActivity);
        TsdkJni.peerHangUp(carol);
        assertTrue(host.settle() instanceof MainActivity);
        RecyclerView rows = host.tapText(s(R.string.cloudLink_contacts_recentCalls)).findViewById(R.id.rc_recent_calls);
        String[][] expected = {{"Carol Liu", s(R.string.cloudLink_meeting_callMissed)}, {"Bob Wang", "00:00:0\\d"},
                {"12345", s(R.string.cloudLink_meeting_callNotConnected)}};
        assertEquals(expected.length, rows.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_talk_time)).getText().toString().matches(expected[i][1]));
        }
    }
}

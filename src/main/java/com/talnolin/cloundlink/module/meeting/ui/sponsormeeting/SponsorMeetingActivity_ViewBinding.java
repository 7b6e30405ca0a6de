/*
 * Binds the views of a SponsorMeetingActivity layout to that activity's fields, sends their clicks
 * to its viewClick method, and undoes both in unbind. The constructor looks up each view by its
 * R.id under the source view, casts it to the field's type and stores it on the target. Views that
 * take clicks are also kept in this class's own View fields, so that unbind can remove their
 * listeners later. Every clickable view shares the one handler, target.viewClick, which gets the
 * clicked view and must tell the views apart from it. unbind may run only once; a second call
 * throws.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.CustomViewPager;

public class SponsorMeetingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private SponsorMeetingActivity target;

    /**
     * Each of these seventeen fields holds a view that received a click listener in the
     * constructor. Several of them, such as iv_center_red_call, have no field on the activity, so
     * this is the only reference unbind can use to clear their listeners.
     */
    private View view7f0803fa;
    private View view7f0803c1;
    private View view7f0803de;
    private View view7f0803ed;
    private View view7f0803dc;
    private View view7f0803c0;
    private View view7f0801a7;
    private View view7f080196;
    private View view7f0803c2;
    private View view7f0803df;
    private View view7f080095;
    private View view7f080181;
    private View view7f08018c;
    private View view7f080394;
    private View view7f0803dd;
    private View view7f080096;
    private View view7f0801bd;

    /**
     * Binds against the window's decor view, so the layout must already be in the window when this
     * runs; otherwise the first required lookup throws.
     */
    public SponsorMeetingActivity_ViewBinding(SponsorMeetingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order and stop at the first failure, so a layout missing any listed
     * id leaves the target only partly bound.
     */
    public SponsorMeetingActivity_ViewBinding(final SponsorMeetingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting the description string, if the id
        // is absent under source. castView throws if the view is not a CustomViewPager. The
        // description is used only in these error messages.
        view = Utils.findRequiredView(source, R.id.vedio_vp, "field 'vedioVp' and method 'viewClick'");
        target.vedioVp = Utils.castView(view, R.id.vedio_vp, "field 'vedioVp'", CustomViewPager.class);
        view7f0803fa = view;
        // The debouncing listener drops a rapid repeat click, so a double tap reaches viewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // clickedView is the view that was tapped, which viewClick can use to branch by
                // id.
                target.viewClick(clickedView);
            }
        });
        // tvMute, tvSpeaker, tvVideo and tvShare follow the same find, cast, store and listen
        // steps; only the id, field and View field change.
        view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'viewClick'");
        target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
        view7f0803c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speaker, "field 'tvSpeaker' and method 'viewClick'");
        target.tvSpeaker = Utils.castView(view, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
        view7f0803de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'viewClick'");
        target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
        view7f0803ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'viewClick'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        view7f0803dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and cast in one call. This view gets no listener,
        // so it is not kept in a View field and unbind only nulls the activity field.
        target.tvParticipants = Utils.findRequiredViewAsType(source, R.id.tv_participants, "field 'tvParticipants'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'viewClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        view7f0803c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // The tip, local video frame, radio buttons and radio group are bound without listeners.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.localVideo = Utils.findRequiredViewAsType(source, R.id.local_video, "field 'localVideo'" , FrameLayout.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_voice_setting, "field 'ivVoiceSetting' and method 'viewClick'");
        target.ivVoiceSetting = Utils.castView(view, R.id.iv_voice_setting, "field 'ivVoiceSetting'", ImageView.class);
        view7f0801a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // These layout containers are bound for field access only.
        target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
        target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
        target.rlFooter = Utils.findRequiredViewAsType(source, R.id.rl_footer, "field 'rlFooter'", ConstraintLayout.class);
        target.frbg = Utils.findRequiredViewAsType(source, R.id.frbg, "field 'frbg'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'iv_keyboard' and method 'viewClick'");
        target.iv_keyboard = Utils.castView(view, R.id.iv_keyboard, "field 'iv_keyboard'", ImageView.class);
        view7f080196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // The name, conference id and method text views get no click handling here.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_confId = Utils.findRequiredViewAsType(source, R.id.tv_confId, "field 'tv_confId'", TextView.class);
        target.tv_method = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tv_method'", TextView.class);
        // tv_mute_voice and tv_speaker_voice are separate ids from tv_mute and tv_speaker, yet all
        // four send their clicks to the same viewClick.
        view = Utils.findRequiredView(source, R.id.tv_mute_voice, "field 'tv_mute_voice' and method 'viewClick'");
        target.tv_mute_voice = Utils.castView(view, R.id.tv_mute_voice, "field 'tv_mute_voice'", TextView.class);
        view7f0803c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speaker_voice, "field 'tv_speaker_voice' and method 'viewClick'");
        target.tv_speaker_voice = Utils.castView(view, R.id.tv_speaker_voice, "field 'tv_speaker_voice'", TextView.class);
        view7f0803df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // Cast to TextView; castView accepts any subclass, so a Button in the layout would also
        // pass.
        view = Utils.findRequiredView(source, R.id.btn_voiceToVideo, "field 'btn_voiceToVideo' and method 'viewClick'");
        target.btn_voiceToVideo = Utils.castView(view, R.id.btn_voiceToVideo, "field 'btn_voiceToVideo'", TextView.class);
        view7f080095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // Four more containers bound for field access only.
        target.rl_footer_audit_dir = Utils.findRequiredViewAsType(source, R.id.rl_footer_audit_dir, "field 'rl_footer_audit_dir'", ConstraintLayout.class);
        target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rlBottomView, "field 'rlBottomView'", RelativeLayout.class);
        target.linCallTool = Utils.findRequiredViewAsType(source, R.id.call_tool, "field 'linCallTool'", LinearLayout.class);
        target.linCallingTool = Utils.findRequiredViewAsType(source, R.id.lin_calling_tool, "field 'linCallingTool'", LinearLayout.class);
        // The activity field is named mini while the id is img_voice_minimize; lookups go by id,
        // and the field name appears only in error messages.
        view = Utils.findRequiredView(source, R.id.img_voice_minimize, "field 'mini' and method 'viewClick'");
        target.mini = Utils.castView(view, R.id.img_voice_minimize, "field 'mini'", ImageView.class);
        view7f080181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // Signal icon, background icon and the voice title texts carry no listeners.
        target.ivMeetingSignal = Utils.findRequiredViewAsType(source, R.id.img_Meeting_Signal, "field 'ivMeetingSignal'", ImageView.class);
        target.bg_icon = Utils.findRequiredViewAsType(source, R.id.bg_icon, "field 'bg_icon'", ImageView.class);
        target.tvVoiceDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_voice_displayName, "field 'tvVoiceDisplayName'", TextView.class);
        target.tvVoiceUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_voice_userNumber, "field 'tvVoiceUserNumber'", TextView.class);
        target.rlVoiceTitle = Utils.findRequiredViewAsType(source, R.id.rl_voice_title, "field 'rlVoiceTitle'", RelativeLayout.class);
        // Bound only for clicks: there is no activity field, and the description names just the
        // method. The view reference survives only in this class's View field.
        view = Utils.findRequiredView(source, R.id.iv_center_red_call, "method 'viewClick'");
        view7f08018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        // The two speak_audit_dir views, the voice title exit button and the title info layout
        // below are also click-only bindings.
        view = Utils.findRequiredView(source, R.id.tv_speak_audit_dir_cancel, "method 'viewClick'");
        view7f080394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speak_audit_dir, "method 'viewClick'");
        view7f0803dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voice_title_exit, "method 'viewClick'");
        view7f080096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_voice_titleInfo, "method 'viewClick'");
        view7f0801bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SponsorMeetingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point activity code that reads any of these fields gets null.
        target.vedioVp = null;
        target.tvMute = null;
        target.tvSpeaker = null;
        target.tvVideo = null;
        target.tvShare = null;
        target.tvParticipants = null;
        target.tvMore = null;
        target.tvTip = null;
        target.localVideo = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rg = null;
        target.ivVoiceSetting = null;
        target.clVideo = null;
        target.rlVoice = null;
        target.rlFooter = null;
        target.frbg = null;
        target.iv_keyboard = null;
        target.tv_name = null;
        target.tv_confId = null;
        target.tv_method = null;
        target.tv_mute_voice = null;
        target.tv_speaker_voice = null;
        target.btn_voiceToVideo = null;
        target.rl_footer_audit_dir = null;
        target.rlBottomView = null;
        target.linCallTool = null;
        target.linCallingTool = null;
        target.mini = null;
        target.ivMeetingSignal = null;
        target.bg_icon = null;
        target.tvVoiceDisplayName = null;
        target.tvVoiceUserNumber = null;
        target.rlVoiceTitle = null;

        // Each listener is an anonymous class that captures target, so clearing it stops the views
        // from keeping the activity reachable. The View field is then nulled as well.
        view7f0803fa.setOnClickListener(null);
        view7f0803fa = null;
        view7f0803c1.setOnClickListener(null);
        view7f0803c1 = null;
        view7f0803de.setOnClickListener(null);
        view7f0803de = null;
        view7f0803ed.setOnClickListener(null);
        view7f0803ed = null;
        view7f0803dc.setOnClickListener(null);
        view7f0803dc = null;
        view7f0803c0.setOnClickListener(null);
        view7f0803c0 = null;
        view7f0801a7.setOnClickListener(null);
        view7f0801a7 = null;
        view7f080196.setOnClickListener(null);
        view7f080196 = null;
        view7f0803c2.setOnClickListener(null);
        view7f0803c2 = null;
        view7f0803df.setOnClickListener(null);
        view7f0803df = null;
        view7f080095.setOnClickListener(null);
        view7f080095 = null;
        view7f080181.setOnClickListener(null);
        view7f080181 = null;
        view7f08018c.setOnClickListener(null);
        view7f08018c = null;
        view7f080394.setOnClickListener(null);
        view7f080394 = null;
        view7f0803dd.setOnClickListener(null);
        view7f0803dd = null;
        view7f080096.setOnClickListener(null);
        view7f080096 = null;
        view7f0801bd.setOnClickListener(null);
        view7f0801bd = null;
    }
}

/*
 * Binds the views of ParticipantsActivity's layout to its fields. These include the empty-state
 * text, the participant RecyclerView, the bottom bars and the chairman action texts. Each lookup
 * is required and type-checked under its layout ID. No click listeners are attached, so unbind
 * only sets the thirteen fields to null, once.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class ParticipantsActivity_ViewBinding implements Unbinder {
    private ParticipantsActivity target;

    public ParticipantsActivity_ViewBinding(ParticipantsActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public ParticipantsActivity_ViewBinding(ParticipantsActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view fails the lookup, with the field named in the message.
        target.tvNoPeople = Utils.findRequiredViewAsType(source, R.id.tv_no_people, "field 'tvNoPeople'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // This field is a plain View, so it is looked up without a type cast.
        target.viewDiv = Utils.findRequiredView(source, R.id.view_div, "field 'viewDiv'");
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.llHavePeople = Utils.findRequiredViewAsType(source, R.id.ll_have_people, "field 'llHavePeople'", LinearLayout.class);
        target.recConf = Utils.findRequiredViewAsType(source, R.id.rec_conf, "field 'recConf'", RecyclerView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.llBottomChairman = Utils.findRequiredViewAsType(source, R.id.ll_bottom_chairman, "field 'llBottomChairman'", LinearLayout.class);
        target.tvHandup = Utils.findRequiredViewAsType(source, R.id.tv_handup, "field 'tvHandup'", TextView.class);
        target.tvRequestchairman = Utils.findRequiredViewAsType(source, R.id.tv_requestchairman, "field 'tvRequestchairman'", TextView.class);
        target.tvAllMute = Utils.findRequiredViewAsType(source, R.id.tv_all_mute, "field 'tvAllMute'", TextView.class);
        target.tvAllUnmute = Utils.findRequiredViewAsType(source, R.id.tv_all_unmute, "field 'tvAllUnmute'", TextView.class);
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    }

    @Override
    public void unbind() {
        ParticipantsActivity target = this.target;
        // Guards against a second unbind; the target is cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoPeople = null;
        target.tvLeft = null;
        target.viewDiv = null;
        target.tvRight = null;
        target.llHavePeople = null;
        target.recConf = null;
        target.llBottom = null;
        target.llBottomChairman = null;
        target.tvHandup = null;
        target.tvRequestchairman = null;
        target.tvAllMute = null;
        target.tvAllUnmute = null;
        target.tvThird = null;
    }
}

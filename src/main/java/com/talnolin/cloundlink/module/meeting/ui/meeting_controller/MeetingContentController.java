/*
 * A ConstraintLayout that acts as the content controller. Its three constructors only pass their
 * arguments on to ConstraintLayout's, so it can be built in code or inflated from XML with or
 * without a style attribute, and theme leaves the layout unchanged for any id.
 */
package com.talnolin.cloundlink.module.meeting.ui.meeting_controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MeetingContentController extends ConstraintLayout implements IMeetingContentController {


    public MeetingContentController(Context context) {
        super(context);
    }

    public MeetingContentController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingContentController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void theme(int id) {

    }


}

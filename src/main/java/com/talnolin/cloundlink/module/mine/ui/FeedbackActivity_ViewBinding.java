/*
 * Binds the feedback screen's views into FeedbackActivity fields and sends submit-button clicks to
 * its onViewClicked, using ButterKnife helpers. The constructor looks up every view under one root
 * view and fails with an exception if a view is missing or has the wrong type. It keeps the submit
 * button so that unbind can detach its listener. unbind clears the activity fields and that
 * listener, and may run only once.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private FeedbackActivity target;

  /**
   * Held only so that unbind can remove the click listener placed on the submit button.
   */
  private View btnSubmitView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, 2131231614, "field 'toolbar'", Toolbar.class);
    target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    target.edtFeedbackContact = Utils.findRequiredViewAsType(source, R.id.edt_feedback_contact, "field 'edtFeedbackContact'", EditText.class);
    target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'tvContactNum'", TextView.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
    target.logSwitch = Utils.findRequiredViewAsType(source, R.id.log_switch, "field 'logSwitch'", SuperTextView.class);
    // The submit view is fetched once and used for both the field and the click handler. The
    // debouncing listener keeps quick repeated taps from each calling onViewClicked.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ckOne = Utils.findRequiredViewAsType(source, R.id.ck_one, "field 'ckOne'", CheckBox.class);
    target.ckTwo = Utils.findRequiredViewAsType(source, R.id.ck_two, "field 'ckTwo'", CheckBox.class);
    target.ckThree = Utils.findRequiredViewAsType(source, R.id.ck_three, "field 'ckThree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.AppBarLayout01 = null;
    target.edtFeedbackContact = null;
    target.tvContactNum = null;
    target.tvImgNum = null;
    target.logSwitch = null;
    target.btnSubmit = null;
    target.recyclerView = null;
    target.ckOne = null;
    target.ckTwo = null;
    target.ckThree = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity, so
    // the button no longer holds on to it.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

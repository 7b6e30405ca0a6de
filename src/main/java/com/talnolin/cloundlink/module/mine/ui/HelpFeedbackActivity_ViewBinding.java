/*
 * Binds the four SuperTextView rows of the help screen to HelpFeedbackActivity fields and sends
 * clicks on any of them to its single onViewClicked method. Each row view is kept in its own field
 * so that unbind can strip its listener after clearing the activity's fields. A lookup fails with
 * an exception if a row is missing or is not a SuperTextView.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  /**
   * This field and the three after it hold the row views only until unbind removes their
   * listeners.
   */
  private View accountsOfMobileView;

  private View modifyMobileView;

  private View transferChairView;

  private View feedbackView;

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    // One local is reused for each row. The row is fetched, cast into the activity field, saved,
    // and then given a debounced listener that forwards the clicked view, whose id onViewClicked
    // switches on.
    View view;
    view = Utils.findRequiredView(source, R.id.accounts_of_mobile, "field 'accountsOfMobile' and method 'onViewClicked'");
    target.accountsOfMobile = Utils.castView(view, R.id.accounts_of_mobile, "field 'accountsOfMobile'", SuperTextView.class);
    accountsOfMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_mobile, "field 'modifyMobile' and method 'onViewClicked'");
    target.modifyMobile = Utils.castView(view, R.id.modify_mobile, "field 'modifyMobile'", SuperTextView.class);
    modifyMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_chair, "field 'transferChair' and method 'onViewClicked'");
    target.transferChair = Utils.castView(view, R.id.transfer_chair, "field 'transferChair'", SuperTextView.class);
    transferChairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", SuperTextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountsOfMobile = null;
    target.modifyMobile = null;
    target.transferChair = null;
    target.feedback = null;

    // Detaching the listeners drops each anonymous listener's captured reference to the activity.
    accountsOfMobileView.setOnClickListener(null);
    accountsOfMobileView = null;
    modifyMobileView.setOnClickListener(null);
    modifyMobileView = null;
    transferChairView.setOnClickListener(null);
    transferChairView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}

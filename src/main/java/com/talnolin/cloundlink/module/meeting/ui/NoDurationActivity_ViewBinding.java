/*
 * Binds the message text and the confirm button of the one-button message screen, and routes
 * button clicks to the activity's viewClick. The button view is kept in its own field so that
 * unbind can detach its listener after clearing the activity's fields. A second unbind throws.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class NoDurationActivity_ViewBinding implements Unbinder {
  private NoDurationActivity target;

  private View yesView;

  public NoDurationActivity_ViewBinding(NoDurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoDurationActivity_ViewBinding(NoDurationActivity target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    // The button is looked up once as a plain View and then cast, so the same instance serves as
    // the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'viewClick'");
    target.yes = Utils.castView(view, R.id.yes, "field 'yes'", TextView.class);
    yesView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NoDurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.yes = null;

    yesView.setOnClickListener(null);
    yesView = null;
  }
}

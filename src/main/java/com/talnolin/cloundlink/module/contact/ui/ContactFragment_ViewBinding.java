/*
 * Wires ContactFragment's bound fields to views under the given root and routes clicks on tv_one,
 * tv_two and tv_three to clickView. Each clickable view is also kept in its own field so unbind
 * can remove the listener, while the other four views are only assigned. unbind may run once; it
 * nulls the fragment's fields, then detaches the three listeners.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept so unbind can clear the tv_one click listener; the next two fields do the same for tv_two
   * and tv_three.
   */
  private View view7f0803cf;

  private View view7f0803eb;

  private View view7f0803e5;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast and given its listener; a missing id or wrong type
    // fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'clickView'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    view7f0803cf = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // processed, so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'clickView'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    view7f0803eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'clickView'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    view7f0803e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.recMain = Utils.findRequiredViewAsType(source, R.id.rec_main, "field 'recMain'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.recMain = null;
    target.llTop = null;
    target.refresh = null;

    // Listeners are cleared after the fields are nulled, using the saved views rather than the
    // fragment's now-null fields.
    view7f0803cf.setOnClickListener(null);
    view7f0803cf = null;
    view7f0803eb.setOnClickListener(null);
    view7f0803eb = null;
    view7f0803e5.setOnClickListener(null);
    view7f0803e5 = null;
  }
}

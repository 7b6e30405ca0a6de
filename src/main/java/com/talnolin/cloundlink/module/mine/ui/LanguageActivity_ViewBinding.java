/*
 * Binds LanguageActivity's radio group from a root view and clears it on unbind, which throws when
 * called twice.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Uses the decor view as the root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.rgLanguageChange = Utils.findRequiredViewAsType(source, R.id.rg_language_change, "field 'rgLanguageChange'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as used up before the fields are cleared.
    this.target = null;

    target.rgLanguageChange = null;
  }
}

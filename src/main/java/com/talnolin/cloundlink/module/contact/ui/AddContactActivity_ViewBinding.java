/*
 * Binds AddContactActivity's annotated fields to views found by id and clears them again on
 * unbind. Each lookup requires the view to exist with the expected type and fails with the quoted
 * field description otherwise; the first constructor searches the window's decor view, the second
 * any given root.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class AddContactActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already released.
   */
  private AddContactActivity target;

  public AddContactActivity_ViewBinding(AddContactActivity target) {
    // The decor view covers the whole window, so ids in the content layout are found only once
    // that layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
    this.target = target;

    target.saveContactButton = Utils.findRequiredViewAsType(source, R.id.save_contact_button, "field 'saveContactButton'", Button.class);
    target.addContactName = Utils.findRequiredViewAsType(source, R.id.add_contact_name, "field 'addContactName'", EditText.class);
    target.addMobileNumber = Utils.findRequiredViewAsType(source, R.id.add_mobile_number, "field 'addMobileNumber'", EditText.class);
    target.addContactDept = Utils.findRequiredViewAsType(source, R.id.add_contact_dept, "field 'addContactDept'", EditText.class);
    target.addContactTerminal = Utils.findRequiredViewAsType(source, R.id.add_contact_terminal, "field 'addContactTerminal'", EditText.class);
    target.addContactMail = Utils.findRequiredViewAsType(source, R.id.add_contact_mail, "field 'addContactMail'", EditText.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.addContactPersonalId = Utils.findRequiredViewAsType(source, R.id.add_contact_personal_id, "field 'addContactPersonalId'", EditText.class);
    target.addContactPersonalIdTips = Utils.findRequiredViewAsType(source, R.id.add_contact_personal_id_tips, "field 'addContactPersonalIdTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AddContactActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.saveContactButton = null;
    target.addContactName = null;
    target.addMobileNumber = null;
    target.addContactDept = null;
    target.addContactTerminal = null;
    target.addContactMail = null;
    target.space = null;
    target.sv = null;
    target.addContactPersonalId = null;
    target.addContactPersonalIdTips = null;
  }
}

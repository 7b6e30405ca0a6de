/*
 * Binds PersonalDataActivity's six SuperTextView fields to their layout IDs and sets them back to
 * null on unbind.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    private PersonalDataActivity target;

    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // Looks up the views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDataActivity_ViewBinding(PersonalDataActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType finds each ID under source and casts the view to
        // SuperTextView; the field-name string is used in its error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", SuperTextView.class);
        target.dept = Utils.findRequiredViewAsType(source, R.id.dept, "field 'dept'", SuperTextView.class);
        target.ucAcc = Utils.findRequiredViewAsType(source, R.id.ucAcc, "field 'ucAcc'", SuperTextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", SuperTextView.class);
        target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", SuperTextView.class);
        target.personID = Utils.findRequiredViewAsType(source, R.id.ps_person_id, "field 'personID'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        PersonalDataActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.dept = null;
        target.ucAcc = null;
        target.phone = null;
        target.mail = null;
        target.personID = null;
    }
}

/*
 * Looks up the activity's six bound views in a root view, assigns them to its fields, and nulls
 * them again on unbind.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.TryRecyclerView;

public class InviteContactActivity_ViewBinding implements Unbinder {
    private InviteContactActivity target;

    public InviteContactActivity_ViewBinding(InviteContactActivity target) {
        // Uses the window's decor view as root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public InviteContactActivity_ViewBinding(InviteContactActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type raises an exception naming the field.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'constraintLayout'", ConstraintLayout.class);
        target.contacts_select_nv = Utils.findRequiredViewAsType(source, R.id.contacts_select_nv, "field 'contacts_select_nv'", NestedScrollView.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", TryRecyclerView.class);
        target.saveContactButton = Utils.findRequiredViewAsType(source, R.id.saveContactButton, "field 'saveContactButton'", Button.class);
        target.contactsSelectRv = Utils.findRequiredViewAsType(source, R.id.contacts_select_rv, "field 'contactsSelectRv'", TryRecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        InviteContactActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayout = null;
        target.contacts_select_nv = null;
        target.rec = null;
        target.saveContactButton = null;
        target.contactsSelectRv = null;
        target.searchView = null;
    }
}

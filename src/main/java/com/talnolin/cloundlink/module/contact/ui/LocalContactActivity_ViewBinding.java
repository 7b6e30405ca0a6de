/*
 * Binds LocalContactActivity's recContact field to the rec_contact view, looking it up in the
 * window's decor view unless a source view is given, and clears the field again in unbind.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.TryRecyclerView;

public class LocalContactActivity_ViewBinding implements Unbinder {
    private LocalContactActivity target;

    public LocalContactActivity_ViewBinding(LocalContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalContactActivity_ViewBinding(LocalContactActivity target, View source) {
        this.target = target;

        target.recContact = Utils.findRequiredViewAsType(source, R.id.rec_contact, "field 'recContact'", TryRecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalContactActivity target = this.target;
        // unbind may run only once, because target is nulled on the first call and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recContact = null;
    }
}

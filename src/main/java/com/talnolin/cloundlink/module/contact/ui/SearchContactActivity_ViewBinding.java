/*
 * Binds the activity's recContact field to the rec_contact view, looked up from the window's decor
 * view by default; unbind clears the field. A second unbind throws.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.TryRecyclerView;

public class SearchContactActivity_ViewBinding implements Unbinder {
    private SearchContactActivity target;

    public SearchContactActivity_ViewBinding(SearchContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchContactActivity_ViewBinding(SearchContactActivity target, View source) {
        this.target = target;

        target.recContact = Utils.findRequiredViewAsType(source, R.id.rec_contact, "field 'recContact'", TryRecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchContactActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recContact = null;
    }
}

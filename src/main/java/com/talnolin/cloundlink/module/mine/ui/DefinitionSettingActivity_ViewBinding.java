/*
 * Binds the six view fields of DefinitionSettingActivity by id, and clears them again on unbind.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnolin.cloundlink.R;

public class DefinitionSettingActivity_ViewBinding implements Unbinder {
    private DefinitionSettingActivity target;

    public DefinitionSettingActivity_ViewBinding(DefinitionSettingActivity target) {
        // With only an activity, the lookup root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DefinitionSettingActivity_ViewBinding(DefinitionSettingActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the given class. The quoted
        // field name is used in the error raised when the view is absent or has the wrong type.
        target.hd = Utils.findRequiredViewAsType(source, R.id.hd, "field 'hd'", RadioButton.class);
        target.sd = Utils.findRequiredViewAsType(source, R.id.sd, "field 'sd'", RadioButton.class);
        target.sh = Utils.findRequiredViewAsType(source, R.id.sh, "field 'sh'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.AppBarLayout01 = Utils.findRequiredViewAsType(source, R.id.AppBarLayout01, "field 'AppBarLayout01'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        DefinitionSettingActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hd = null;
        target.sd = null;
        target.sh = null;
        target.rg = null;
        target.toolbar = null;
        target.AppBarLayout01 = null;
    }
}

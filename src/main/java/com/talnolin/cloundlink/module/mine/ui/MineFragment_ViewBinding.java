/*
 * Connects a MineFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the fragment's field, and gives the settings, help and picture views debounced
 * click listeners that all call onViewClicked. unbind reverses this by clearing the fragment's
 * view fields and removing the three listeners. An instance can be unbound only once.
 */
package com.talnolin.cloundlink.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewTvHelp;

  private View viewTvSetting;

  private View viewIvPic;

  /**
   * findRequiredView and findRequiredViewAsType require each id to be present in source; the
   * settings and help views are both cast into fields and wired for clicks, while the picture view
   * only gets a click listener.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", SuperTextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", SuperTextView.class);
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.llCardBg = Utils.findRequiredViewAsType(source, R.id.ll_card_bg, "field 'llCardBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "method 'onViewClicked'");
    viewIvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The views are kept in the fields below only so their listeners can be removed here.
    this.target = null;

    target.name = null;
    target.num = null;
    target.tvSetting = null;
    target.tvHelp = null;
    target.iv_bg = null;
    target.llCardBg = null;

    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewIvPic.setOnClickListener(null);
    viewIvPic = null;
  }
}

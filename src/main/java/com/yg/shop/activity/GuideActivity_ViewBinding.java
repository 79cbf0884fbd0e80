/*
 * Connects GuideActivity's view pager and start button to views found under a root view, and
 * routes start-button clicks to jumpActivity through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that root, so the layout must already be set when it
 * runs. unbind reverses all of this and may run only once.
 */
package com.yg.shop.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so that unbind can detach the click listener, which holds the activity through its
   * captured target.
   */
  private View btnStartClickView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.yg.shop.R.id.btn_start, "field 'mBtnStart' and method 'jumpActivity'");
    target.mBtnStart = Utils.castView(view, com.yg.shop.R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpActivity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBtnStart = null;

    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
  }
}

/*
 * Binds MineInfoNewActivity's head image, text fields and toolbar to views found under a root
 * view. Clicks on the head image and the button go to onclick. unbind clears the fields and
 * detaches both click listeners.
 */
package com.yg.shop.info.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yg.shop.R;
import com.yg.shop.widget.EnjoyshopToolBar;

public class MineInfoNewActivity_ViewBinding implements Unbinder {
  private MineInfoNewActivity target;

  /**
   * The button has no field on the activity, so this reference is what lets unbind remove its
   * listener.
   */
  private View buttonView;

  private View ivHeadView;

  @UiThread
  public MineInfoNewActivity_ViewBinding(MineInfoNewActivity target) {
    // Uses the window's decor view as the root, so it only works after the content layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoNewActivity_ViewBinding(final MineInfoNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Each lookup throws if the id is missing or the view is not the expected type, such as
    // EnjoyshopToolBar for the toolbar.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'ed_pwd'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", EnjoyshopToolBar.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onclick'");
    buttonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on logout calls
    // onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoNewActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.ed_name = null;
    target.ed_pwd = null;
    target.tv_phone = null;
    target.toolbar = null;

    // Detaching the listeners releases the anonymous objects that hold the activity.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}

/*
 * Binds MineInfoActivity's fields to views found under a root view and sends clicks on four views
 * to its onclick method. unbind reverses every binding. The one-argument constructor uses the
 * window's decor view, so it only finds views after the content layout has been set.
 */
package com.yg.shop.info.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yg.shop.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * The click views are kept here so that unbind can detach their listeners. ll_sex and button
   * have no field on the activity.
   */
  private View buttonView;

  private View ivMpView;

  private View ivHeadView;

  private View llSexView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted name appears in that error message.
    target.ed_nc = Utils.findRequiredViewAsType(source, R.id.ed_nc, "field 'ed_nc'", EditText.class);
    target.ed_xm = Utils.findRequiredViewAsType(source, R.id.ed_xm, "field 'ed_xm'", EditText.class);
    target.ed_dh = Utils.findRequiredViewAsType(source, R.id.ed_dh, "field 'ed_dh'", EditText.class);
    target.ed_dz = Utils.findRequiredViewAsType(source, R.id.ed_dz, "field 'ed_dz'", EditText.class);
    target.ed_zjzw = Utils.findRequiredViewAsType(source, R.id.ed_zjzw, "field 'ed_zjzw'", EditText.class);
    target.ed_zw = Utils.findRequiredViewAsType(source, R.id.ed_zw, "field 'ed_zw'", EditText.class);
    target.ed_hy = Utils.findRequiredViewAsType(source, R.id.ed_hy, "field 'ed_hy'", EditText.class);
    target.ed_gs = Utils.findRequiredViewAsType(source, R.id.ed_gs, "field 'ed_gs'", EditText.class);
    target.ed_xx = Utils.findRequiredViewAsType(source, R.id.ed_xx, "field 'ed_xx'", EditText.class);
    // iv_mp is both a field and a click target, so it is looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_mp, "field 'iv_mp' and method 'onclick'");
    target.iv_mp = Utils.castView(view, R.id.iv_mp, "field 'iv_mp'", ImageView.class);
    ivMpView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so onclick
    // receives each view's own click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // ll_sex only needs a click handler, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onclick'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onclick'");
    buttonView = view;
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
    MineInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbind.
    target.ed_nc = null;
    target.ed_xm = null;
    target.ed_dh = null;
    target.ed_dz = null;
    target.ed_zjzw = null;
    target.ed_zw = null;
    target.ed_hy = null;
    target.ed_gs = null;
    target.ed_xx = null;
    target.iv_mp = null;
    target.iv_head = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    ivMpView.setOnClickListener(null);
    ivMpView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}

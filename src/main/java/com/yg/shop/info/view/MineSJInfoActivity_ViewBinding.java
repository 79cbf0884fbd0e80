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

/**
 * Binds the activity's views and click handlers by id. unbind() must run once, after the views are
 * no longer used.
 */
public class MineSJInfoActivity_ViewBinding implements Unbinder {
  private MineSJInfoActivity target;

  private View view7f09008a;

  private View view7f090122;

  private View view7f090119;

  @UiThread
  public MineSJInfoActivity_ViewBinding(MineSJInfoActivity target) {
    // Searches the activity's whole window, so the ids must be in its current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSJInfoActivity_ViewBinding(final MineSJInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or its view has a different type, so layout and
    // field types must match.
    target.ed_nc = Utils.findRequiredViewAsType(source, R.id.ed_nc, "field 'ed_nc'", EditText.class);
    target.ed_xm = Utils.findRequiredViewAsType(source, R.id.ed_xm, "field 'ed_xm'", EditText.class);
    target.ed_dh = Utils.findRequiredViewAsType(source, R.id.ed_dh, "field 'ed_dh'", EditText.class);
    target.ed_dz = Utils.findRequiredViewAsType(source, R.id.ed_dz, "field 'ed_dz'", EditText.class);
    target.ed_zjzw = Utils.findRequiredViewAsType(source, R.id.ed_zjzw, "field 'ed_zjzw'", EditText.class);
    target.ed_zw = Utils.findRequiredViewAsType(source, R.id.ed_zw, "field 'ed_zw'", EditText.class);
    target.ed_hy = Utils.findRequiredViewAsType(source, R.id.ed_hy, "field 'ed_hy'", EditText.class);
    target.ed_gs = Utils.findRequiredViewAsType(source, R.id.ed_gs, "field 'ed_gs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mp, "field 'iv_mp' and method 'onclick'");
    target.iv_mp = Utils.castView(view, R.id.iv_mp, "field 'iv_mp'", ImageView.class);
    view7f090122 = view;
    // All three clickable views call the same onclick, which must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The exit button gets only a click handler. No field holds it.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onclick'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSJInfoActivity target = this.target;
    // A second unbind fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_nc = null;
    target.ed_xm = null;
    target.ed_dh = null;
    target.ed_dz = null;
    target.ed_zjzw = null;
    target.ed_zw = null;
    target.ed_hy = null;
    target.ed_gs = null;
    target.iv_mp = null;
    target.iv_head = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}

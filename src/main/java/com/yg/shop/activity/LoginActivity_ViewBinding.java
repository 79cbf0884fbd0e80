/*
 * Binds LoginActivity's toolbar, two input fields, register text and resend button to views under
 * the decor view or a given root. Clicks on four views go to viewclick through debouncing
 * listeners. Each required lookup throws an exception naming the field if the id is missing. Each
 * clicked view is held in its own field so unbind can detach its listener; unbind also nulls the
 * activity's fields and may run only once.
 */
package com.yg.shop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;
import com.yg.shop.widget.ClearEditText;
import com.yg.shop.widget.EnjoyshopToolBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtToRegClickView;
  private View btnReSendClickView;
  private View btnLoginClickView;
  private View protocolClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.etxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.edittxtCode = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.edittxt_code, "field 'edittxtCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, com.yg.shop.R.id.txt_toReg, "field 'mTxtToReg' and method 'viewclick'");
    target.mTxtToReg = Utils.castView(view, com.yg.shop.R.id.txt_toReg, "field 'mTxtToReg'", TextView.class);
    txtToRegClickView = view;
    // All four listeners call the same viewclick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yg.shop.R.id.btn_reSend, "field 'btn_reSend' and method 'viewclick'");
    target.btn_reSend = Utils.castView(view, com.yg.shop.R.id.btn_reSend, "field 'btn_reSend'", Button.class);
    btnReSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // The login button and protocol view are looked up only for clicks; LoginActivity has no
    // fields for them, so nothing is assigned.
    view = Utils.findRequiredView(source, com.yg.shop.R.id.btn_login, "method 'viewclick'");
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yg.shop.R.id.protocol, "method 'viewclick'");
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtxtPhone = null;
    target.edittxtCode = null;
    target.mTxtToReg = null;
    target.btn_reSend = null;

    // Dropping the listeners breaks the link from each view back to the activity captured by its
    // anonymous listener.
    txtToRegClickView.setOnClickListener(null);
    txtToRegClickView = null;
    btnReSendClickView.setOnClickListener(null);
    btnReSendClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
  }
}

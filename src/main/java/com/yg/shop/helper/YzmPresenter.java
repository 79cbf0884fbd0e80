/*
 * Shows a centered dialog where the user types a password, which the server checks in hashed form,
 * and lets them request an SMS code for their stored phone number. The dialog and its listeners
 * are built once and reused on later calls. A successful send starts a one-second handler
 * countdown held in index, which blocks resending until the count returns to 60. A successful
 * check passes "1" to the caller's action and closes the dialog.
 */
package com.yg.shop.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yg.shop.R;
import com.yg.shop.bean.info.PwdValidPay;
import com.yg.shop.bean.info.SendMessage;
import com.yg.shop.info.view.MinePwdActivity;
import com.yg.shop.utils.MD5Utils;
import com.yg.shop.utils.ToastUtils;
import com.yg.shop.utils.UserLocalData;
import com.yg.shop.utils.YGAction;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;
import com.yg.shop.widget.ClearEditText;

public class YzmPresenter {
  private Dialog mDialog;
  private ClearEditText mEdittxt_code;
  private Button btn_reSend;
  /**
   * Seconds left before resending is allowed; 60 means no countdown is running, and any other
   * value means one is.
   */
  int index = 60;

  public void showShareDialogOnBottom(Activity mActivity, YGAction.One<String> action) {
    ToastUtils.showSafeToast(mActivity, "请校验密码");
    // Built only on the first call, so the listeners keep the activity and action passed that
    // first time.
    if (mDialog == null) {
      mDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
      View root = LayoutInflater.from(mActivity).inflate(R.layout.activity_yzm, null);
      TextView tvPhone = root.findViewById(R.id.tv_phone);
      btn_reSend = root.findViewById(R.id.btn_reSend);
      mEdittxt_code = root.findViewById(R.id.edittxt_code);
      root.findViewById(R.id.tv_wjmm).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MinePwdActivity.start(mActivity);
        }
      });
      btn_reSend.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Any value other than 60 means a countdown is still running, so a second send is
          // refused until it ends.
          if (index != 60) {
            ToastUtils.showSafeToast(mActivity, "请稍后重试");
            return;
          }
          sendMessage(mActivity);
        }
      });
      root.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          verifyCode(mActivity, action);
        }
      });
      tvPhone.setText(UserLocalData.getUser(mActivity).getPhone());
      mDialog.setContentView(root);
      Window mWindow = mDialog.getWindow();
      mWindow.setGravity(Gravity.CENTER);
      WindowManager.LayoutParams lp = mWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      mWindow.setAttributes(lp);
    }
    // Showing is skipped if the activity is finishing or the dialog is already visible.
    if (!mActivity.isFinishing() && !mDialog.isShowing()) {
      mDialog.show();
    }
  }

  Handler handler = new Handler();
  // Resend countdown; index back at 60 means sending is allowed again
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      // Trace: the first tick takes 60 to 59 and schedules the next one. The tick that reaches 0
      // resets the count to 60, restores the label and stops scheduling, so the countdown lasts 60
      // one-second ticks.
      index--;
      if (index == 0) {
        index = 60;
        handler.removeCallbacksAndMessages(null);
      }
      btn_reSend.setText(index == 60 ? "获取验证码" : "请稍后重试（" + index + "）");
      if (index != 60) {
        handler.postDelayed(this, 1000);
      }
    }
  };

  private void sendMessage(Activity mActivity) {
    final String phoneNumber = UserLocalData.getUser(mActivity).getPhone();
    if (TextUtils.isEmpty(phoneNumber)) {
      ToastUtils.showSafeToast(mActivity, "请输入手机号码");
      return;
    }
    HttpUtils.post(new SendMessage(phoneNumber, 5), "http://api.shop.example/api/message/sendMessage", new ResponseCallback<String>() {
      @Override
      protected void onSuccess(String result) {
        // The first tick runs one second later, and the label shows the full 60 straight away.
        handler.postDelayed(runnable, 1000);
        btn_reSend.setText("请稍后重试（" + index + "）");
        ToastUtils.showSafeToast(mActivity, "发送成功");
      }
    });
  }

  private void verifyCode(Activity activity, YGAction.One<String> action) {
    String passWord = mEdittxt_code.getText().toString().trim();
    if (TextUtils.isEmpty(passWord)) {
      ToastUtils.showSafeToast(activity, "请输入密码");
      return;
    }
    // The entered text is sent as an MD5 hash, with the user id converted to a string.
    HttpUtils.post(new PwdValidPay(MD5Utils.MD5Encode(passWord), UserLocalData.getUser(activity).getId() + ""), "https://api.shop.example/api/user/validPay", new ResponseCallback<Integer>() {
      @Override
      protected void onSuccess(Integer result) {
        action.invoke("1");
        mDialog.dismiss();
      }
    });
  }
}

/*
 * Runs a phone-number login screen. The code-request button starts a 60-second countdown once the
 * server accepts the send request. The login button verifies the phone and code, stores the
 * returned user id, then fetches and stores the user profile before closing. The countdown state
 * lives in index, handler and runnable, which are shared by the click handler, the send callback
 * and onDestroy.
 */
package com.yg.shop.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yg.shop.R;
import com.yg.shop.bean.info.SendMessage;
import com.yg.shop.bean.info.UserInfo;
import com.yg.shop.bean.response.good.UserStoreInfoBean;
import com.yg.shop.info.view.LoadWebActivity;
import com.yg.shop.utils.ToastUtils;
import com.yg.shop.utils.UserLocalData;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;
import com.yg.shop.widget.ClearEditText;
import com.yg.shop.widget.EnjoyshopToolBar;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.etxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.edittxt_code)
    ClearEditText edittxtCode;
    @BindView(R.id.txt_toReg)
    TextView mTxtToReg;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.btn_reSend)
    Button btn_reSend;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_login;
    }


    @Override
    protected void init() {
        initToolBar();
    }

    private void initToolBar() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Seconds left on the resend countdown; 60 means idle, and viewclick only allows a new send
     * request while the value is 60.
     */
    int index = 60;
    Handler handler = new Handler();
    /**
     * Ticks once per second by reposting itself. Starting from 60, the label shows 59 down to 1.
     * On the tick that reaches 0, the counter returns to 60 and the original label is restored
     * without reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            index--;
            if (index == 0) {
                index = 60;
                handler.removeCallbacksAndMessages(null);
                btn_reSend.setText("获取验证码");
                return;
            }
            btn_reSend.setText("请稍后重试（"+index+"）");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so that it cannot touch btn_reSend after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.btn_login, R.id.txt_toReg, R.id.btn_reSend, R.id.protocol})
    public  void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_reSend:
                // A countdown is still running, so the resend is refused.
                if (index != 60) {
                    ToastUtils.showSafeToast(this, "请稍后重试");
                    return;
                }
                sendMessage();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.protocol:
                //跳转协议
                LoadWebActivity.start(activity,"用户协议","http://www.shop.example/open-h5/#/protocols/privacy");
                break;
        }
    }
    private void login() {
        // Both fields are trimmed and checked for emptiness before any request is sent.
        String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        String code = edittxtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }
        // The 4 passed here is the same value used when requesting the code in sendMessage.
        SendMessage sendMessage = new SendMessage(phone, code, 4);
        HttpUtils.post(sendMessage, "https://www.shop.example/api/message/verifyCode", new ResponseCallback<Integer>() {
            @Override
            protected void onSuccess(Integer userId) {
                // The id returned by code verification is saved as the token and then sent to
                // fetch the profile; finish is called only after the profile request succeeds.
                UserLocalData.putToken(LoginActivity.this, userId);
                UserStoreInfoBean userStoreInfoBean = new UserStoreInfoBean();
                userStoreInfoBean.setValue(userId);
                HttpUtils.post(userStoreInfoBean, "http://www.shop.example/api/user/getUserInfo", new ResponseCallback<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        ToastUtils.showSafeToast(LoginActivity.this, "登录成功");
                        UserLocalData.putUser(LoginActivity.this, info);
                        finish();
                    }
                });
            }

            @Override
            protected void onError(String msg) {
                ToastUtils.showSafeToast(LoginActivity.this, "登录失败");
            }
        });
    }

    private void sendMessage() {
        String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        SendMessage sendMessage = new SendMessage(phone, 4);
        HttpUtils.post(sendMessage, "https://www.shop.example/api/message/sendMessage", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Starts the countdown one second from now; the label is set at once using the
                // still-untouched value 60.
                handler.postDelayed(runnable, 1000);
                btn_reSend.setText("请稍后重试（"+index+"）");
                ToastUtils.showSafeToast(LoginActivity.this, "发送成功");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

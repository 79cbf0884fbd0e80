/*
 * A profile screen that prefills the stored user's head image, nickname and phone. It saves a new
 * nickname, an optional new pay password and a new head image through the toolbar's right button.
 * After each image upload it saves at once. A successful save is followed by a second request that
 * refetches the user by token and writes the result to local storage. The bottom button logs out
 * by clearing stored credentials and opening the login screen.
 */
package com.yg.shop.info.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yg.shop.R;
import com.yg.shop.activity.BaseActivity;
import com.yg.shop.activity.LoginActivity;
import com.yg.shop.bean.info.UserInfo;
import com.yg.shop.bean.response.good.UserStoreInfoBean;
import com.yg.shop.utils.GlideUtils;
import com.yg.shop.utils.MD5Utils;
import com.yg.shop.utils.ToastUtils;
import com.yg.shop.utils.UserLocalData;
import com.yg.shop.utils.YGAction;
import com.yg.shop.utils.YGUtils;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;
import com.yg.shop.widget.EnjoyshopToolBar;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MineInfoNewActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_pwd)
    EditText ed_pwd;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.toolbar)
    EnjoyshopToolBar toolbar;

    /**
     * The request body builds up across saves, so the pay password and head URL set earlier are
     * sent again on later saves.
     */
    UserInfo userInfo = new UserInfo();

    public static void start(Context context) {
        Intent starter = new Intent(context, MineInfoNewActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mine_info_new;
    }

    @Override
    protected void init() {
        // Reads the stored user directly for the head image, before the null check that guards the
        // prefill below.
        GlideUtils.load(activity, UserLocalData.getUser(activity).getHeadImg(), iv_head);
        toolbar.setRightButtonText("保存");
        toolbar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();
            }
        });
        // The prefill runs only when a stored user with a non-empty phone exists. Copying its pay
        // password into userInfo means a save with an empty password field resends the stored
        // value.
        if (UserLocalData.getUser(MineInfoNewActivity.this) != null && !TextUtils.isEmpty(UserLocalData.getUser(MineInfoNewActivity.this).getPhone())) {
            ed_name.setText(UserLocalData.getUser(MineInfoNewActivity.this).getNickName());
            tv_phone.setText(UserLocalData.getUser(MineInfoNewActivity.this).getPhone());
            userInfo.setPayPassword(UserLocalData.getUser(MineInfoNewActivity.this).getPayPassword());
        }
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }

    @OnClick({R.id.iv_head, R.id.button})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                mType = "headImg";
                YGUtils.showSwPicDialog(MineInfoNewActivity.this);
                break;
            case R.id.button:
                // Clears the token before the user record, then opens login and finishes this
                // screen so back does not return here.
                UserLocalData.clearToken(activity);
                UserLocalData.clearUser(activity);
                startActivity(new Intent(MineInfoNewActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    String mType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            if (mSelectList == null || mSelectList.size() == 0) return;
            for (LocalMedia localMedia : mSelectList) {
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    setGridImagePic(localMedia.getCompressPath());
                } else if (!TextUtils.isEmpty(localMedia.getPath())) {
                    setGridImagePic(localMedia.getPath());
                }
            }
        }
    }

    private void saveUserInfo() {
        // The id is copied from the stored user on every save, before validation.
        userInfo.setId(UserLocalData.getUser(this).getId());
        // An empty nickname stops the save before any request is made, including saves started by
        // an image upload.
        if (TextUtils.isEmpty(ed_name.getText())) {
            ToastUtils.showSafeToast(activity, "昵称不能为空");
            return;
        }
        // A blank field keeps the pay password already in userInfo. Otherwise the trimmed input is
        // MD5-hashed before it is stored.
        if (!TextUtils.isEmpty(ed_pwd.getText())) {
            userInfo.setPayPassword(MD5Utils.MD5Encode(ed_pwd.getText().toString().trim()));
        }
        userInfo.setNickName(ed_name.getText().toString().trim());
        HttpUtils.post(userInfo, "http://www.shop.example/api/user/save", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s1) {
                ToastUtils.showSafeToast(activity, "保存成功");
                UserStoreInfoBean userStoreInfoBean = new UserStoreInfoBean();
                // The token string goes through Integer.valueOf, so a missing or non-numeric token
                // throws instead of sending the request.
                userStoreInfoBean.setValue(Integer.valueOf(UserLocalData.getToken(activity)));
                HttpUtils.post(userStoreInfoBean, "http://www.shop.example/api/user/getUserInfo", new ResponseCallback<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // This parameter shadows the field, so only the local copy of the user is
                        // replaced and the request body keeps its own values.
                        UserLocalData.putUser(activity, userInfo);
                    }
                });
            }
        });
    }

    private void setGridImagePic(String path) {
        // Each picked image uploads, updates userInfo and the preview, and then saves immediately.
        // Several picks cause several saves.
        YGUtils.uploadImg(path, new YGAction.One<String>() {
            @Override
            public void invoke(String url) {
                userInfo.setHeadImg(url);
                GlideUtils.load(activity, url, iv_head);
                saveUserInfo();
            }
        });
    }

}

/*
 * A profile form that collects nine text fields, a sex choice and two uploaded images into one
 * shared UserSaveBean, then posts it. A tap on the head or card image sets mType and opens the
 * picture dialog. onActivityResult then uploads each picked file, and the upload callback stores
 * the returned URL in the bean field that mType selects and shows the image. The submit button
 * checks seven fields, copies all nine into the bean and posts the whole bean, so values set
 * earlier by the dialogs go out with it.
 */
package com.yg.shop.info.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yg.shop.R;
import com.yg.shop.activity.BaseActivity;
import com.yg.shop.bean.response.home.UserSaveBean;
import com.yg.shop.utils.GlideUtils;
import com.yg.shop.utils.ToastUtils;
import com.yg.shop.utils.YGAction;
import com.yg.shop.utils.YGUtils;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MineInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_mp)
    ImageView iv_mp;

    /**
     * This bean lives as long as the activity. Sex and image URLs set by the dialogs or uploads
     * stay in it until the button posts, and they stay after a post as well.
     */
    UserSaveBean mUserSaveBean = new UserSaveBean();

    @BindView(R.id.ed_nc)
    EditText ed_nc;
    @BindView(R.id.ed_xm)
    EditText ed_xm;
    @BindView(R.id.ed_dh)
    EditText ed_dh;
    @BindView(R.id.ed_dz)
    EditText ed_dz;
    @BindView(R.id.ed_zjzw)
    EditText ed_zjzw;
    @BindView(R.id.ed_zw)
    EditText ed_zw;
    @BindView(R.id.ed_hy)
    EditText ed_hy;
    @BindView(R.id.ed_gs)
    EditText ed_gs;
    @BindView(R.id.ed_xx)
    EditText ed_xx;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void init() {
        // Asks for both storage permissions when the screen is set up. The consumer ignores each
        // result, so the screen goes on whether or not access is granted.
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }

    @OnClick({R.id.iv_head, R.id.iv_mp, R.id.ll_sex, R.id.button})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // mType is read only when an upload's callback runs in setGridImagePic. Its value
                // at that moment decides which bean field and ImageView get the URL.
                mType = "headImg";
                YGUtils.showSwPicDialog(MineInfoActivity.this);
                break;
            case R.id.iv_mp:
                mType = "trade";
                YGUtils.showSwPicDialog(MineInfoActivity.this);
                break;
            case R.id.ll_sex:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                String[] sexString = new String[]{"男", "女"};
                dialog.setItems(sexString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0 for the first item, so 男 is stored as 1 and 女 as 2. Closing
                        // the dialog without a choice leaves the previous sex value in the bean.
                        mUserSaveBean.setSex(which + 1);
                    }
                });
                dialog.create().show();
                break;
            case R.id.button:
                // The && chain stops at the first empty field, so only one "请补全信息" toast appears.
                // ed_xm and ed_gs are not checked here and can be sent empty.
                if (
                        isFilled(ed_dz)
                        && isFilled(ed_zjzw)
                        && isFilled(ed_zw)
                        && isFilled(ed_xx)
                        && isFilled(ed_hy)
                        && isFilled(ed_nc)
                        && isFilled(ed_dh)
                ) {
                    // Every value is trimmed before it is stored. A field holding only spaces
                    // passes isFilled but is saved as "".
                    mUserSaveBean.setEmail(ed_dz.getText().toString().trim());
                    mUserSaveBean.setCompany(ed_zjzw.getText().toString().trim());
                    mUserSaveBean.setDetailAddress(ed_xx.getText().toString().trim());
                    mUserSaveBean.setTrade(ed_hy.getText().toString().trim());
                    mUserSaveBean.setNickName(ed_nc.getText().toString().trim());
                    mUserSaveBean.setPhone(ed_dh.getText().toString().trim());
                    mUserSaveBean.setPosition(ed_zw.getText().toString().trim());
                    mUserSaveBean.setRealName(ed_xm.getText().toString().trim());
                    mUserSaveBean.setCompanyAddress(ed_gs.getText().toString().trim());

                    // The success callback only shows a toast. The bean is not reset, so a second
                    // press posts the same values again.
                    HttpUtils.post1(mUserSaveBean, "http://www.shop.example/api/user/save", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String getsResponse) {
                            ToastUtils.showSafeToast(MineInfoActivity.this, "上传成功");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast when the field has no characters at all. The text is not
     * trimmed first, so whitespace counts as filled.
     */
    private boolean isFilled(EditText et) {
        if (TextUtils.isEmpty(et.getText())) {
            ToastUtils.showSafeToast(this, "请补全信息");
            return false;
        }
        return true;

    }


    /**
     * Holds "headImg" or "trade" once an image is tapped, and is null before that.
     */
    String mType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picture-picker result is handled. Any other request or a cancelled
        // result still reaches super and nothing else.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            // A null or empty selection returns without uploading anything.
            if (mSelectList == null || mSelectList.size() == 0) return;
            for (LocalMedia localMedia : mSelectList) {
                // The compressed path is preferred and the original path is the fallback. An item
                // with neither is skipped. Each selected item starts its own upload.
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    setGridImagePic(localMedia.getCompressPath());
                } else if (!TextUtils.isEmpty(localMedia.getPath())) {
                    setGridImagePic(localMedia.getPath());
                }
            }
        }
    }


    private void setGridImagePic(String path) {
        YGUtils.uploadImg(path, new YGAction.One<String>() {
            @Override
            public void invoke(String url) {
                // Any other mType, including null, drops the uploaded URL.
                if ("headImg".equals(mType)) {
                    mUserSaveBean.setHeadImg(url);
                    GlideUtils.load(MineInfoActivity.this, url, iv_head);
                } else if ("trade".equals(mType)) {
                    mUserSaveBean.setVisitingCard(url);
                    GlideUtils.load(MineInfoActivity.this, url, iv_mp);
                }
            }

        });
    }

}

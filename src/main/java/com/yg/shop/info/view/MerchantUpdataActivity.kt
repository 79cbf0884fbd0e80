/*
 * Collects a merchant's store sign-up form and posts it to the server. Each row tap either opens a
 * picker dialog, whose callback writes the choice into its label and into the shared
 * UserStoreSettledBean, or records in mType which image slot comes next before opening the photo
 * picker. Picked photos return through onActivityResult and are uploaded. Each returned URL is
 * stored in the bean slot captured when its upload began and is shown in that slot's image view.
 * Any other click runs the submit checks in a fixed order, stops at the first failure with a
 * toast, then posts the bean and closes the screen on success.
 */
package com.yg.shop.info.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qiniu.android.storage.UploadManager
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.PageList
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.bean.info.UserInfo
import com.yg.shop.bean.response.home.UserStoreSettledBean
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.utils.view.AddressUtils

import kotlinx.android.synthetic.main.activity_mine_merchant_info.*

/**
 *商家用户入驻
 */
class MerchantUpdataActivity : com.yg.shop.activity.BaseActivity(), View.OnClickListener {
    private var uploadManager: UploadManager? = null;
    // Names the image slot that the next picker result belongs to. The image rows set it before
    // opening the picker, and setGridImagePic reads it when an upload starts. While it is still
    // empty, no branch in setBeanUrl matches.
    private var mType: String = "";
    // Gathers every form value. Dialog and upload callbacks fill it as the user goes, and
    // commitData copies the typed fields in just before posting.
    private var userStoreSettledBean: UserStoreSettledBean = UserStoreSettledBean();
    // Held so that the HTTP callback object can hand this activity to the toast helper.
    private var mActivity: Activity = this;


    override fun getContentResourseId(): Int {
        return R.layout.activity_mine_merchant_info
    }

    override fun init() {
        initView()
    }

    override fun onDestroy() {
        super.onDestroy();
    }

    // Routes every row to this activity's onClick, except the agreement row, which opens a web
    // page through its own listener.
    private fun initView() {
        ll_logo.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_visitingCard.setOnClickListener(this);
        ll_pic.setOnClickListener(this);
        cv_commit.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_trade.setOnClickListener(this)
        ll_businessLicense.setOnClickListener(this)
        ll_xy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                LoadWebActivity.start(activity, "入驻协议", "https://www.shop-host.example/open-h5/#/protocols/settle-in");
            }
        })
        // Loads the address data at startup, before any tap can open the address picker.
        AddressUtils.getInstance().initJsonData(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_logo -> {
                mType = "logo";
                //相册工具
                YGUtils.showSwPicDialog(this)
            }
            R.id.ll_businessLicense -> {
                mType = "businessLicense";
                //相册工具
                YGUtils.showSwPicDialog(this)
            }
            // Only the gallery slot passes true as the dialog's extra argument.
            R.id.ll_pic -> {
                mType = "pic";
                //相册工具
                YGUtils.showSwPicDialog(this, true)
            }
            R.id.ll_visitingCard -> {
                mType = "visitingCard";
                //相册工具
                YGUtils.showSwPicDialog(this)
            }
            R.id.ll_type -> {
                YGUtils.setMerchantTypeDialog(this, object : YGAction.One<String>() {
                    override fun invoke(arg: String?) {
                        var view = findViewById<TextView>(R.id.tv_type)
                        view.text = arg
                        userStoreSettledBean.type = arg;
                    }
                })
            }
            R.id.ll_address -> {
                AddressUtils.getInstance().ShowPickerView(this, object : YGAction.One<String>() {
                    override fun invoke(address: String?) {
                        var view = findViewById<TextView>(R.id.tv_address)
                        view.text = address
                        userStoreSettledBean.address = address;
                    }
                })
            }
            R.id.ll_trade -> {
                YGUtils.getBrandPageList(activity, object : YGAction.One<PageList>() {
                    override fun invoke(arg: PageList?) {
                        // For a choice with id 7, trade becomes "7". For a null choice, arg?.id is
                        // null and toString() gives the text "null".
                        userStoreSettledBean.trade = arg?.id.toString() + ""
                        val view = findViewById<TextView>(R.id.tv_trade)
                        view.text = arg?.name
                    }
                })
            } else -> {
                // Any id not matched above, including the commit view cv_commit, submits the form.
                commitData()
            }
        }
    }


    private fun replaceArrStr(string: String?): String {
        return string!!
    }


    // Of the images, only logo, pic and visitingCard are required. The business licence, type,
    // address and trade are not checked here.
    private fun commitData() {
        if (TextUtils.isEmpty(userStoreSettledBean.logo)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return;
        }
        // A blank, whitespace-only or out-of-range ratio stops the submit here; an empty field parses
        // as 0, which is below 10, so the range toast is the one shown.
        if (TextUtils.isEmpty(ed_set_tb_amount.text.toString()) || TextUtils.isEmpty(ed_set_tb_amount.text.toString().trim()) || (ed_set_tb_amount.text.toString().trim().toIntOrNull() ?: 0) !in 10..100) {
            // a ratio that cannot be parsed counts as out of range
            if ((ed_set_tb_amount.text.toString().trim().toIntOrNull() ?: 0) < 10 || (ed_set_tb_amount.text.toString().trim().toIntOrNull() ?: 0) > 100) {
                // For "150" the parse gives 150, which is above 100. For "12a" it gives null, read
                // as 0. Both cases show this toast.
                ToastUtils.showSafeToast(this, "请输入比例 10-100")
                return;
            }
            ToastUtils.showSafeToast(this, "信息不能为空")
            return;
        }
        if (TextUtils.isEmpty(userStoreSettledBean.pic)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return;
        }
        if (TextUtils.isEmpty(userStoreSettledBean.visitingCard)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return;
        }

        // The check above trims, but the raw text is stored, so " 50 " passes and is sent with its
        // spaces.
        userStoreSettledBean.tangbaobili = ed_set_tb_amount.text.toString()

        // An empty field shows the toast and stops the submit.
        if (isEmptyField(et_name)) {
            return
        }
        userStoreSettledBean.name = et_name.getText().toString()

        if (isEmptyField(ed_email)) {
            return
        }
        userStoreSettledBean.email = ed_email.getText().toString()


        if (isEmptyField(ed_addressDetail)) {
            return
        }
        userStoreSettledBean.addressDetail = ed_addressDetail.getText().toString()

        if (isEmptyField(ed_contact)) {
            return
        }
        userStoreSettledBean.contact = ed_contact.getText().toString()

        if (isEmptyField(ed_phone)) {
            return
        }
        userStoreSettledBean.phone = ed_phone.getText().toString()
        // The user id comes from locally stored user data and is read at submit time.
        var user: UserInfo = UserLocalData.getUser(this@MerchantUpdataActivity);
        userStoreSettledBean.userId = user.getId();
        // Introduce and workTime are optional and are copied even when empty.
        userStoreSettledBean.introduce = ed_introduce.getText().toString()
        userStoreSettledBean.workTime = ed_workTime.getText().toString()
        // A success closes the screen. An error leaves it open with the bean as filled, so the
        // user can submit again.
        HttpUtils.post(userStoreSettledBean, "https://www.shop-host.example/api/user/store/settled", object : ResponseCallback<StoreBean?>() {
            override fun onSuccess(data: StoreBean?) {
                ToastUtils.showSafeToast(mActivity, "提交成功")
                finish();
            }

            override fun onError(code: String?) {
                ToastUtils.showSafeToast(mActivity, "提交失败")
            }
        });
    }

    //设置图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick gives a result code other than RESULT_OK and skips all handling.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Only the picker's results are handled; any other request code, or a
                    // cancelled pick, is ignored.
                    PictureConfig.CHOOSE_REQUEST -> {
                        // 图片、视频、音频选择结果回调
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        // An empty or null selection changes nothing.
                        if (selectList == null || selectList.size == 0) {
                            return;
                        }
                        // Each picked file is uploaded separately, using the compressed path when
                        // there is one. Every upload in this loop reads the same mType. So picking
                        // three photos for pic starts three uploads, and the slot keeps whichever
                        // URL arrives last.
                        for (localMedia in selectList) {
                            if (!TextUtils.isEmpty(localMedia?.compressPath)) {
                                setGridImagePic(localMedia?.compressPath!!)
                            } else if (!TextUtils.isEmpty(localMedia?.path)) {
                                setGridImagePic(localMedia?.path!!)
                            }
                        }
                    }
                }
            }
        }
    }

    // Copies mType before the upload starts, so the slot is fixed even if another row is tapped
    // before the upload finishes.
    private fun setGridImagePic(uploadFilePath: String) {
        val type = mType
        YGUtils.uploadImg(uploadFilePath, object : YGAction.One<String>() {
            override fun invoke(url: String?) {
                setBeanUrl(url!!, type)
            }
        })
    }

    // A type that matches none of the four slots, such as an empty mType, stores nothing.
    private fun setBeanUrl(url: String, type: String) {
        // type is the slot picked for this upload, read before it started, so a slot tapped while
        // it runs does not take its URL.
        if ("logo".equals(type)) {
            userStoreSettledBean.logo = url
            GlideUtils.load(this, url, iv_logo)
        } else if ("pic".equals(type)) {
            userStoreSettledBean.pic = url
            GlideUtils.load(this, url, iv_pic)
        } else if ("visitingCard".equals(type)) {
            userStoreSettledBean.visitingCard = url
            GlideUtils.load(this, url, iv_visitingCard)
        } else if ("businessLicense".equals(type)) {
            userStoreSettledBean.businessLicense = url
            GlideUtils.load(this, url, iv_businessLicense)
        }
    }


    // Returns true, after a toast, when the field is empty; callers then stop the submit.
    private fun isEmptyField(editText: EditText): Boolean {
        // TextUtils.isEmpty checks only the length, so a field holding only spaces counts as
        // filled and passes.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return true;
        }
        return false;
    }

    companion object {

        /**
         * 开始
         *
         * @param context
         */
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, and each new activity builds a fresh bean, so the form always
            // opens empty.
            val starter = Intent(context, MerchantUpdataActivity::class.java)
            context.startActivity(starter)
        }
    }


}

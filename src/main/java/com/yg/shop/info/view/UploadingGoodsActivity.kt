/*
 * Collects a product name, quantity and price from a form, pairs them with a main picture, and
 * posts one GoodListBean to the add-or-update endpoint. goodsBean is the shared state: initView
 * seeds its userId, subType, status and picture, and the spinner listener and image-upload
 * callback later overwrite the picture or subType. commitData fills in name, num, price and type
 * just before sending. Posting requires verifyCode to equal "1", and only the YzmPresenter dialog
 * callback sets it, so a first submit opens that dialog and a later submit does the post.
 */
package com.yg.shop.info.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.helper.YzmPresenter
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.widget.view.MySpinnerView

/**
*
* 上传商品
*
 **/
class UploadingGoodsActivity : BaseActivity() {

    private var mType = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // 用户类型为 1 时无权上传
            if (UserLocalData.getUser(context).userType == 1) {
                ToastUtils.showSafeToast(context, "暂无权限");
            } else {
                var intent = Intent(context, UploadingGoodsActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Starts empty, so the first submit always opens the verification dialog; it is replaced by
     * whatever string the dialog callback passes back.
     */
    private var verifyCode: String? = ""

    override fun getContentResourseId(): Int {
        return R.layout.activity_uploading_goods
    }

    override fun init() {
        initView()
    }


    /**
     * The single bean that every handler mutates and that is sent as-is, so values set by earlier
     * steps or a failed submit remain on the next attempt.
     */
    private var goodsBean = GoodListBean()

    /**
     * Kept so the network callbacks, which run inside anonymous objects, show their toasts on this
     * activity.
     */
    private var mActivity : Activity = this;

    private fun initView() {

        findViewById<CardView>(R.id.cv_comtin).setOnClickListener {
            commitData()

        }

        // These defaults match spinner position 0, so the bean is complete even if no selection
        // callback ever fires.
        goodsBean.mainPic = "http://upload.shop.example/img_1598181605208.jpg";

        GlideUtils.load(activity, "http://upload.shop.example/img_1598181605208.jpg", findViewById<ImageView>(R.id.iv_pic));

        goodsBean.userId = "" + UserLocalData.getUser(activity).id;

        goodsBean.subType = 1;

        goodsBean.status = 1;

        val sv = findViewById<MySpinnerView>(R.id.my_sview);
        sv.setOnItemSelectedListener(object :AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            // Only positions 0 and 1 are handled; any other position leaves the picture and
            // subType unchanged, for example position 1 sets subType 2.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                if(position == 0 ){
                    goodsBean.mainPic = "http://upload.shop.example/img_1598181605208.jpg";
                    GlideUtils.load(activity, "http://upload.shop.example/img_1598181605208.jpg", findViewById<ImageView>(R.id.iv_pic));
                    goodsBean.subType = 1;
                }else if(position == 1){
                    goodsBean.mainPic = "http://upload.shop.example/img_1598173959031.jpg";
                    GlideUtils.load(activity, "http://upload.shop.example/img_1598173959031.jpg", findViewById<ImageView>(R.id.iv_pic));
                    goodsBean.subType = 2;
                }
            }

        });
    }

    /**
     * Shows the toast and returns false on empty text; each caller returns immediately, so the
     * first empty field stops the whole submit.
     */
    private fun isFilled(editText: EditText): Boolean {
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showSafeToast(this, "信息不能为空");
            return false;
        }
        return true;
    }

    private fun replaceArrStr(string: String?): String {
        return string!!
    }



    private fun commitData() {
        if (!isFilled(findViewById<EditText>(R.id.et_name))) {
            return;
        }
        goodsBean.name = findViewById<EditText>(R.id.et_name).getText().toString();

        if (!isFilled(findViewById<EditText>(R.id.ed_numbe))) {
            return;
        }
        goodsBean.num = findViewById<EditText>(R.id.ed_numbe).getText().toString().toInt();

        if (!isFilled(findViewById<EditText>(R.id.ed_numbe))) {
            return;
        }

        val znum : Int = findViewById<EditText>(R.id.ed_numbe).getText().toString().toInt()
        // Quantity must be a whole multiple of 1000: 3000 passes, while 2500 gives 2500 % 1000 =
        // 500 and stops with a toast, though goodsBean.num has already been set.
        if(znum % 1000 != 0){
            ToastUtils.showSafeToast(activity, "数量必须是1000倍数");
            return;
        }

        if (!isFilled(findViewById<EditText>(R.id.ed_couponPrice))) {
            return;
        }
        var price : String? =  findViewById<EditText>(R.id.ed_couponPrice)?.getText()?.toString();

        goodsBean.price = price!!.toInt();

        // Throttles submits using YGUtils.isFastClick with a 5000 window, shown before
        // verification so a blocked tap never reaches the dialog or the network.
        if (YGUtils.isFastClick(5000)) {
            Toast.makeText(activity, "请稍等", Toast.LENGTH_SHORT).show();
            return;
        }

        // Verification gate: the dialog result is stored asynchronously, so this call always
        // returns and a later submit must pass the check.
        if("1" != verifyCode) {
            var yzmPresenter : YzmPresenter = YzmPresenter();
            yzmPresenter.showShareDialogOnBottom(this, object : YGAction.One<String>() {
                override fun invoke(arg: String?) {
                    verifyCode = arg
                }
            })
            return;
        }

        // The type is fixed to 4 just before sending, after all field checks succeed.
        goodsBean.type = 4;

        HttpUtils.post(goodsBean, "https://www.shop.example/api/goods/addOrUpdate",
                object : ResponseCallback<StoreBean>() {
                    // Success closes the screen; on error it stays open so the same bean can be
                    // resubmitted.
                    override fun onSuccess(data: StoreBean?) {
                        ToastUtils.showSafeToast(mActivity, "提交成功");

                        finish();
                    }

                    override fun onError(code: String?) {
                        ToastUtils.showSafeToast(mActivity, "提交失败");
                    }
                })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the picture chooser request are handled; everything else is
        // passed to the superclass only.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            if (selectList == null || selectList.size == 0) {
                return;
            }
            // Each selected item prefers compressPath over path and is uploaded separately, so
            // with several items the last upload callback to arrive decides mainPic.
            for (localMedia in selectList) {
                if (!TextUtils.isEmpty(localMedia?.compressPath))
                    setGridImagePic(localMedia?.compressPath)
                else if (!TextUtils.isEmpty(localMedia?.path)) {
                    setGridImagePic(localMedia?.path)
                }
            }
        }
    }


    /**
     * Stores the value returned by the upload as the main picture; the preview in iv_pic is not
     * reloaded here.
     */
    private fun setGridImagePic(uploadFilePath: String?) {
        YGUtils.uploadImg(uploadFilePath,object  : YGAction.One<String>(){
            override fun invoke(arg: String?) {
                goodsBean.mainPic = arg
            }

        });
    }



}

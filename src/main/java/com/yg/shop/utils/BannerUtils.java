/*
 * Sends taps on banner images and on personal-center buttons to the matching screen by switching
 * on an integer code. For a banner, open value 1 opens goods details and 3 opens a web page with
 * the banner's title and URL. Each personal-center item type starts its own screen, some with a
 * fixed argument. A code with no matching case starts nothing.
 */
package com.yg.shop.utils;

import android.app.Activity;

import com.yg.shop.activity.GoodsDetailsActivity;
import com.yg.shop.bean.good.GoodListBean;
import com.yg.shop.bean.info.WheelPic;
import com.yg.shop.goods.GoodsFbTBActivity;
import com.yg.shop.info.view.AboutInfoActivity;
import com.yg.shop.info.view.LoadWebActivity;
import com.yg.shop.info.view.MineOrderActivity;
import com.yg.shop.info.view.MinePwdActivity;
import com.yg.shop.info.view.MineQRCodeActivity;
import com.yg.shop.info.view.MineReleaseActivity;
import com.yg.shop.info.view.MineTBeiTOMoenyActivity;
import com.yg.shop.info.view.MineUpdateVipActivity;
import com.yg.shop.info.view.UploadingGoodsActivity;

public class BannerUtils {

    public static void startActivity(Activity context, WheelPic wheelPic) {
        switch (wheelPic.getOpen()) {
            // The octal literals 01 and 03 equal 1 and 3.
            case 01:
                // Only the banner id is copied into the bean passed to the details screen.
                GoodListBean bean = new GoodListBean();
                bean.setId(wheelPic.getId());
                GoodsDetailsActivity.start(context, bean);
                break;
            case 03:
                LoadWebActivity.start(context, wheelPic.getTitle(),wheelPic.getUrl());
                break;
        }
    }

    /**
     * 个性中心按钮
     */
    public static void startMineIcon(Activity context, int itemType) {
        switch (itemType) {
            case 114:
                MineReleaseActivity.start(context); //我要发布
                break;
            case 113:
                MinePwdActivity.start(context);//修改密码
                break;
            case 101:
                MineQRCodeActivity.start(context);//生成团队二维码
                break;
            case 103:
                // The team page URL ends with the token read from local user data at tap time.
                LoadWebActivity.start(context,
                        "我的团队",
                        "https://www.shop.example/open-h5/#/offline/" + UserLocalData.getToken(context));
                break;
            case 105:
                UploadingGoodsActivity.start(context);//上传商品
                break;
            case 106:
                // Codes 106 and 107 open the same screen, passing mode 2 or 3.
                GoodsFbTBActivity.start(context, 2);
                break;
            case 107:
                GoodsFbTBActivity.start(context, 3);
                break;
            case 110:
                // Opens the order screen with the fixed argument 5.
                MineOrderActivity.start(context, 5);
                break;
            case 108:
                MineUpdateVipActivity.start(context);
                break;
            case 109:
                MineTBeiTOMoenyActivity.start(context);
                break;
            case 112: //关于我们
                AboutInfoActivity.start(context);
                break;
        }
    }

}

package com.yg.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yg.shop.bean.info.ShopCart;
import com.yg.shop.bean.response.good.AddDeleteCarBean;
import com.yg.shop.bean.response.good.ShopCartBean;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;

import org.robolectric.shadows.ShadowDialog;

/** Steps the cart, order and payment tests share. */
public abstract class PayTestSupport extends AppTestSupport {

    /** Puts num of a seeded goods into the user's cart on the server, as the goods page does. */
    static void addToCart(long userId, int goodsId, int num) {
        AddDeleteCarBean bean = new AddDeleteCarBean();
        bean.setUserId(userId);
        bean.setGoodsId("" + goodsId);
        bean.setNum(num);
        bean.setStatus(1);
        HttpUtils.post(bean, "http://shop.example/api/goods/addOrDeleteCar", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
            }
        });
        settle();
    }

    /** The user's cart as the cart screen reads it. */
    static ShopCart cartOf(int userId) {
        ShopCart[] cart = new ShopCart[1];
        ShopCartBean query = new ShopCartBean();
        query.setUserId(userId);
        HttpUtils.post(query, "https://shop.example/api/goods/goodsCarList", new ResponseCallback<ShopCart>() {
            @Override
            protected void onSuccess(ShopCart response) {
                cart[0] = response;
            }
        });
        settle();
        return cart[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of one list row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the dialog shown last (YGUtils.showPayDialog's CommonDialog). */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? text(dialog.getWindow().getDecorView(), R.id.dialog_content) : null;
    }
}

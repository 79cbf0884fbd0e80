/*
 * Drives the order page end to end under Robolectric. A cart from the inherited helpers is opened
 * the way checkout opens it, the receiver is filled in and the order is submitted. The user's
 * order list is then opened to check what was stored. open, fillAndCommit and myOrders each build
 * the next screen from the Intent that the previous screen started, so they must run in that order
 * on the same activities. One test expects a 唐宝 order to end with a success dialog. The other
 * expects a ¥ order to keep a paid time of 0.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yg.shop.activity.CreateOrderActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.home.OrderBean;
import com.yg.shop.bean.info.ShopCart;
import com.yg.shop.info.view.MineOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest extends PayTestSupport {

    /** Opens the order page for the user's cart as the cart's checkout does, all lines ticked. */
    private static CreateOrderActivity open(ShopCart cart) {
        // Every line is ticked before start, so the page's count and total cover the whole cart.
        // For two cups at 50 each, the first test expects 2 items and a total of 100.
        cart.getData().forEach(line -> line.setClickSta(true));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreateOrderActivity.start(host, cart);
        // start only fires an Intent from the host. The order page is built from that Intent, so
        // it receives the cart extra exactly as in the app.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
    }

    /** Fills the receiver, choosing the first province, city and area in the picker, and submits. */
    private static void fillAndCommit(CreateOrderActivity order) throws InterruptedException {
        ((EditText) order.findViewById(R.id.ed_name)).setText("李四");
        ((EditText) order.findViewById(R.id.ed_address)).setText("科技园路2号");
        View area = order.findViewById(R.id.tv_address);
        // Runs at most 100 rounds of about 20 ms each, roughly two seconds. Each round reopens the
        // picker and confirms it, and the loop stops as soon as the area text is no longer empty.
        for (int i = 0; i < 100 && text(order.getWindow().getDecorView(), R.id.tv_address).isEmpty(); i++) {
            Thread.sleep(20); // the provinces load on a thread
            area.performClick();
            ArrayList<View> confirm = new ArrayList<>();
            // The confirm button is the first view with the text 确定 in the latest dialog. If there
            // is no such view, get(0) throws and the test fails.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
            confirm.get(0).performClick();
        }
        order.findViewById(R.id.btn_commit).performClick();
        settle();
    }

    /**
     * Starts the order list from the given screen and builds it from the started Intent, then
     * returns the adapter's data. The tests read index 0 as the order just placed.
     */
    private static List<OrderBean> myOrders(Activity from) {
        MineOrderActivity.start(from);
        Activity list = Robolectric.buildActivity(MineOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return ((YGRecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getData();
    }

    @Test
    public void tangbaoOrderIsPaidFromTheCreditAndListed() throws Exception {
        login(2);
        addToCart(2, 5, 2); // 真空保温杯, 50 唐宝
        CreateOrderActivity order = open(cartOf(2));
        View page = order.getWindow().getDecorView();
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("共2件商品", text(page, R.id.tv_count));
        assertEquals("合计：100唐宝", text(page, R.id.tv_total));
        assertEquals("13800000002", text(page, R.id.ed_phone));

        // The first submit has no receiver name and is expected to stop at the name prompt toast.
        order.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        fillAndCommit(order);
        assertEquals("支付成功", latestDialogMessage());

        OrderBean placed = myOrders(order).get(0);
        assertEquals("真空保温杯", placed.getGoodsName());
        assertEquals("100.00", placed.getPaymentAmount());
        // The address joins the picker's first province, city and area with the typed street, with
        // no separators.
        assertEquals("北京市北京市东城区科技园路2号", placed.getReceiptAddress());
    }

    @Test
    public void cashOrderGoesToWeChatAndStaysUnpaid() throws Exception {
        login(2);
        addToCart(2, 1, 1); // 智能电饭煲, ¥299
        CreateOrderActivity order = open(cartOf(2));
        assertEquals("合计：¥299", text(order.getWindow().getDecorView(), R.id.tv_total));
        fillAndCommit(order);
        // A paid time of 0 marks the ¥ order as submitted but not paid within the test.
        assertEquals(0L, myOrders(order).get(0).getOrderPaidTime());
    }
}

/*
 * Drives the in-store payment screen end to end. openStore logs in as user 2, opens store 1's
 * details screen, taps its pay button and builds HomeGoodsOfflineActivity from the intent that tap
 * started. Each test then enters an amount and pays, either by the balance way (spinner item 1,
 * which goes through the pay-password dialog) or by the screen's initial pay way. It then reads
 * back toasts, the latest dialog and row 0 of the order list that offlineOrders opens from the pay
 * screen. payPasswordDialog expects the password prompt, so an amount must be typed before it is
 * called.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.yg.shop.activity.BusinessDetailsActivity;
import com.yg.shop.activity.HomeGoodsOfflineActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.home.OrderBean;
import com.yg.shop.info.view.MineOrderActivity;
import com.yg.shop.info.view.MinePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflinePayTest extends PayTestSupport {

    /** User 2 opens store 1's page and taps its pay button. */
    private static HomeGoodsOfflineActivity openStore() {
        login(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class).putExtra("userId", 1);
        BusinessDetailsActivity store = Robolectric.buildActivity(BusinessDetailsActivity.class, intent).setup().get();
        settle();
        store.findViewById(R.id.cv_but).performClick();
        // The tap only records its intent on the store's shadow. Building the pay screen from that
        // intent hands it whatever extras the store page put in, as a real start would, and
        // tv_title is later read from that screen.
        Intent next = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(HomeGoodsOfflineActivity.class, next).setup().get();
    }

    /** Taps pay as a user does, more than 5 s after any other tap (YGUtils.isFastClick). */
    private static void pay(HomeGoodsOfflineActivity screen) throws Exception {
        clickAfterPause(screen.findViewById(R.id.cv_but));
    }

    /**
     * Switches to the balance way, taps pay and returns the dialog shown last, which the toast
     * check ties to the password prompt rather than to a payment.
     */
    private static Dialog payPasswordDialog(HomeGoodsOfflineActivity screen) throws Exception {
        ((Spinner) screen.findViewById(R.id.my_sview)).setSelection(1); // 余额
        // Idling the main looper lets the spinner's selection callback run before pay is tapped;
        // otherwise the screen would still act on the initial pay way.
        shadowOf(Looper.getMainLooper()).idle();
        pay(screen);
        assertEquals("请校验密码", ShadowToast.getTextOfLatestToast());
        return ShadowDialog.getLatestDialog();
    }

    private static List<OrderBean> offlineOrders(HomeGoodsOfflineActivity from) {
        // start only records an intent on from's shadow; building MineOrderActivity from it and
        // settling gives the orders the list loaded, and the tests take row 0 as the order just
        // made.
        MineOrderActivity.start(from, 5);
        MineOrderActivity list = Robolectric.buildActivity(MineOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return ((YGRecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getData();
    }

    @Test
    public void balancePayAsksThePasswordThenPaysOnce() throws Exception {
        HomeGoodsOfflineActivity screen = openStore();
        assertEquals("商家名称王记家电行", text(screen.getWindow().getDecorView(), R.id.tv_title));
        // This first tap goes through performClick directly; every later tap uses pay, which waits
        // out the fast-click window this tap opens. With no amount typed, it must stop at the
        // missing-info toast.
        screen.findViewById(R.id.cv_but).performClick();
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_dh)).setText("30");
        Dialog check = payPasswordDialog(screen);
        ((EditText) check.findViewById(R.id.edittxt_code)).setText("123456");
        check.findViewById(R.id.btn_login).performClick();
        settle();
        // The dialog closing after 123456 shows that the password was accepted; nothing has been
        // paid yet at this point.
        assertFalse(check.isShowing());

        int shown = ShadowDialog.getShownDialogs().size();
        pay(screen);
        assertEquals("支付成功", latestDialogMessage());
        assertEquals("one pay dialog", shown + 1, ShadowDialog.getShownDialogs().size());
        OrderBean order = offlineOrders(screen).get(0);
        assertEquals("王记家电行", order.getStoreName());
        // The typed amount "30" comes back from the order list formatted with two decimals, and a
        // paid time above 0 marks the order as paid.
        assertEquals("30.00", order.getPaymentAmount());
        assertTrue(order.getOrderPaidTime() > 0);
    }

    @Test
    public void weChatPayWayAsksWeChatAndLeavesTheOrderUnpaid() throws Exception {
        HomeGoodsOfflineActivity screen = openStore();
        ((EditText) screen.findViewById(R.id.ed_dh)).setText("30");
        pay(screen);
        // The first log under the baseReq tag must read "result false", the answer the pay request
        // got on this device.
        assertEquals("result false", ShadowLog.getLogsForTag("baseReq").get(0).msg);
        OrderBean order = offlineOrders(screen).get(0);
        assertEquals("30.00", order.getPaymentAmount());
        // The order still exists with its amount, but a paid time of 0 shows that nothing was
        // paid.
        assertEquals(0, order.getOrderPaidTime());
    }

    @Test
    public void payPasswordCheckRefusesEmptyAndWrongAndOffersReset() throws Exception {
        HomeGoodsOfflineActivity screen = openStore();
        ((EditText) screen.findViewById(R.id.ed_dh)).setText("30");
        Dialog check = payPasswordDialog(screen);
        // The password dialog shows the logged-in user's phone, here user 2's.
        assertEquals("13800000002", text(check.getWindow().getDecorView(), R.id.tv_phone));
        check.findViewById(R.id.btn_login).performClick();
        // No settle is needed here: an empty password is refused with a toast as soon as the
        // button is tapped.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.edittxt_code)).setText("654321");
        check.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the dialog open so that the user can retry.
        assertTrue(check.isShowing());
        check.findViewById(R.id.tv_wjmm).performClick();
        // The forgot-password link starts MinePwdActivity, and the intent is recorded on the pay
        // screen's shadow, so the dialog starts it from that screen.
        assertEquals(MinePwdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

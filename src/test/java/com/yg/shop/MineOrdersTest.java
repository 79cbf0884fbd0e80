/*
 * Robolectric tests for the account screens: orders and order detail, credit records, released
 * goods, credit transfer, 唐呗-to-balance conversion and withdrawal. Each test logs in as a fixture
 * user and seeds data by posting straight to the API with MineSteps.call. It then opens a screen
 * with MineSteps.open and checks rendered text, toasts, dialogs and started intents. After a
 * screen's action, account() re-reads the server's amounts to prove they really moved. Paged lists
 * are advanced by calling loadMoreToLoading on the adapter's load-more module and settling, until
 * the module reports End.
 */
package com.yg.shop;

import static com.yg.shop.MineSteps.dialogText;
import static com.yg.shop.MineSteps.open;
import static com.yg.shop.MineSteps.text;
import static com.yg.shop.MineSteps.toast;
import static com.yg.shop.MineSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.event.OrderEvent;
import com.yg.shop.bean.good.TbDetailsBean;
import com.yg.shop.bean.home.OrderBean;
import com.yg.shop.info.view.MineOrderActivity;
import com.yg.shop.info.view.MineOrderDetailActivity;
import com.yg.shop.info.view.MineReleaseActivity;
import com.yg.shop.info.view.MineTBDetailActivity;
import com.yg.shop.info.view.MineTBMoenyActivity;
import com.yg.shop.info.view.MineTBeiTOMoenyActivity;
import com.yg.shop.info.view.MineWithdrawActivity;
import com.yg.shop.utils.DateTimeUtils;
import com.yg.shop.widget.EnjoyshopToolBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** Orders and their detail, credit records, released goods, transfer, 唐呗 to balance and withdraw. */
@RunWith(RobolectricTestRunner.class)
public class MineOrdersTest extends AppTestSupport {
    /**
     * Name, payment and status views of an order row; text() joins them with single spaces into
     * strings like the ones asserted below.
     */
    private static final int[] ROW = {R.id.tv_name, R.id.tv_amount, R.id.tv_status};

    /** Orders as CreateOrderActivity does (cash stays unpaid); answers the order number. */
    private static String order(int userId, int goodsId) {
        // Keys are unquoted and values single-quoted, which Gson's lenient reader accepts. The ids
        // go as strings and the receipt fields are fixed test values.
        String order = "{goodsId:'" + goodsId + "',userId:'" + userId + "',receiptName:'张三',receiptPhone:'13800000003',receiptAddress:'深圳'}";
        // prePay answers an object, which reaches the callback as a map; only its orderNo is kept.
        return (String) ((Map<?, ?>) MineSteps.call("/api/order/prePay", order)).get("orderNo");
    }

    @Test
    public void ordersArePagedReloadOnAnOrderEventAndOpenTheirDetail() {
        login(3);
        // Ten new orders cycle through goods 1 to 4 (i % 4 gives 0, 1, 2, 3, 0, ...). They are
        // added on top of user 3's fixture order.
        for (int i = 0; i < 10; i++) order(3, 1 + i % 4);
        MineOrderActivity a = open(MineOrderActivity.class, null);
        assertEquals("我的订单", ((EnjoyshopToolBar) a.findViewById(R.id.toolbar)).getTitle().toString());
        YGRecyclerView list = a.findViewById(R.id.recyclerView);
        List<OrderBean> orders = list.getAdapter().getData();
        // The first page holds ten rows although eleven orders exist, so pages are ten long.
        assertEquals(10, orders.size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab_order_layout).getVisibility());
        assertEquals("空气净化器 支付金额：1299.00 待发货", text(list.rv_list.getChildAt(0), ROW));
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        settle();
        // The second load appends exactly one row: the fixture order, which sorts last. With the
        // ten new ones that makes eleven.
        assertEquals("11 SO202401020001", orders.size() + " " + orders.get(10).getOrderNo());
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        settle();
        // A third load finds no more rows and the module ends.
        assertEquals(LoadMoreStatus.End, list.getAdapter().getLoadMoreModule().getLoadMoreStatus());

        order(3, 3);
        // The event makes the screen reload from page one. The list drops back to ten rows, and
        // the order just placed for goods 3 comes first.
        EventBus.getDefault().post(new OrderEvent());
        settle();
        orders = list.getAdapter().getData();
        assertEquals("10 纯棉T恤", orders.size() + " " + orders.get(0).getGoodsName());
        // Clicking a row starts the detail screen with that row's order number under "orderId".
        list.rv_list.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orders.get(0).getOrderNo(), detail.getStringExtra("orderId"));
    }

    @Test
    public void offlineOrdersAreTitledWithoutTabsAndNamedByTheirStore() {
        login(3);
        // One offline union payment of 30 at store 1 gives user 3 exactly one offline order. The
        // type extra 5 below opens the screen in that mode.
        MineSteps.call("/api/order/payOfflineUnion", "{amount:30,userId:3,storeId:1,type:3}");
        MineOrderActivity a = open(MineOrderActivity.class, new Intent().putExtra("type", 5));
        assertEquals("线下订单", ((EnjoyshopToolBar) a.findViewById(R.id.toolbar)).getTitle().toString());
        // In offline mode the tabs are hidden, and each row is named by its store instead of its
        // goods.
        assertEquals(View.GONE, a.findViewById(R.id.tab_order_layout).getVisibility());
        YGRecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getData().size());
        assertEquals("王记家电行 支付金额：30.00 已完成", text(list.rv_list.getChildAt(0), ROW));
    }

    @Test
    public void detailShowsTheOrderCopiesTheTrackingNumberAndConfirmsReceipt() {
        login(3);
        // The fixture order of user 3 is in shipped state, so it can be confirmed as received.
        View v = screen(MineOrderDetailActivity.class, new Intent().putExtra("orderId", "SO202401020001"));
        // The status view's text ends in a space, which gives the double space here and the
        // trailing space in the later single-view checks.
        assertEquals("已发货  标题：不粘炒锅 购买数量：1 支付金额：120.00 本单预计获得唐宝：0 发布日期: " + DateTimeUtils.getYMdhm(1704160800000L)
                        + " 快递: 顺丰速运 快递单号：SF1234567890 张三  13800000003 广东省深圳市福田区福华路8号",
                text(v, R.id.tv_st, R.id.tv_title, R.id.tv_buyNum, R.id.tv_paymentAmount, R.id.tv_obtainTb, R.id.tv_publishTime,
                        R.id.tv_expressName, R.id.tv_expressNo, R.id.tv_sh_name, R.id.tv_dz));
        // The confirm-receipt button shows only while the order is shipped.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_qds).getVisibility());
        v.findViewById(R.id.tv_coay).performClick();
        ClipboardManager clipboard = v.getContext().getSystemService(ClipboardManager.class);
        // The copy button puts the tracking number on the system clipboard as the first clip item.
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        v.findViewById(R.id.tv_share).performClick();
        // This order has nothing to share, so the share button only toasts.
        assertEquals("暂无信息", MineSteps.toast());
        // Confirming goes to the server. After settling, the status turns to completed and the
        // button hides.
        v.findViewById(R.id.tv_qds).performClick();
        settle();
        assertEquals("确认收货成功", MineSteps.toast());
        assertEquals("已完成 ", text(v, R.id.tv_st));
        assertEquals(View.GONE, v.findViewById(R.id.tv_qds).getVisibility());

        login(1);
        // A fresh order by user 1 is unpaid and awaiting shipment, so no confirm button is shown;
        // the button follows the status.
        v = screen(MineOrderDetailActivity.class, new Intent().putExtra("orderId", order(1, 8)));
        assertEquals("待发货 ", text(v, R.id.tv_st));
        assertEquals(View.GONE, v.findViewById(R.id.tv_qds).getVisibility());
    }


    /** Balance, 唐宝 and 唐呗 on the server. */
    private static String[] account(int userId) {
        // The user id goes under "value". The answer keeps the server's key names, ordered
        // balance, 唐宝, 唐呗 as indexes 0, 1, 2.
        Map<?, ?> a = (Map<?, ?>) MineSteps.call("/api/user/getUserAccount", "{value:" + userId + "}");
        return new String[]{(String) a.get("availableAmount"), (String) a.get("selfTb"), (String) a.get("seltChant")};
    }

    private static View screen(Class<? extends Activity> screen, Intent intent) {
        // The decor view lets text() and type() find ids anywhere in the window, the toolbar
        // included.
        return open(screen, intent).getWindow().getDecorView();
    }

    @Test
    public void creditRecordsAreTheTypesNewestFirstAndPaged() {
        login(1);
        // Eleven transfers of the type 1 credit, of 1 up to 11, each add one outgoing record. With
        // the fixture's initial record that makes twelve.
        for (int i = 1; i <= 11; i++) {
            MineSteps.call("/api/order/transferTbOrChant", "{userId:'1',phone:'13800000002',type:'1',amount:'" + i + "'}");
        }
        // The Type extra picks which credit's records are listed; 1 is the credit transferred
        // above.
        YGRecyclerView list = screen(MineTBDetailActivity.class, new Intent().putExtra("Type", 1)).findViewById(R.id.recyclerView);
        List<TbDetailsBean> rows = list.getAdapter().getData();
        assertEquals(10, rows.size());
        // Newest first: the last transfer, of 11, heads the list.
        assertEquals("转赠给13800000002 - 11", text(list.rv_list.getChildAt(0), R.id.text));
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        settle();
        // Page two adds the remaining two rows: the transfer of 1 and, last, the initial 300.
        assertEquals(12, rows.size());
        assertEquals("初始唐宝 300", rows.get(11).getDescribe() + " " + rows.get(11).getTbAmount());
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        settle();
        assertEquals(LoadMoreStatus.End, list.getAdapter().getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void releasedGoodsAreTheUsersOwn() {
        login(2);
        YGRecyclerView list = screen(MineReleaseActivity.class, null).findViewById(R.id.recyclerView);
        // User 2 has released nothing, while user 1 has more than a page, so the list is capped at
        // ten.
        assertEquals(0, list.getAdapter().getData().size());
        login(1);
        list = screen(MineReleaseActivity.class, null).findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getData().size());
        assertEquals("12 产品名称：花生食用油 价格：80", text(list.rv_list.getChildAt(0), R.id.tv_number, R.id.tv_goodsName, R.id.tv_price));
    }

    @Test
    public void transferAsksThePayPasswordThenGivesTheChosenCredit() throws Exception {
        // A bare activity serves as caller, so its shadow shows whether start() launched anything.
        Activity caller = open(Activity.class, null);
        login(2);
        MineTBMoenyActivity.Companion.start(caller);
        // User 2 lacks the right: start() only toasts and starts no activity.
        assertEquals("暂无权限", toast());
        assertNull(shadowOf(caller).getNextStartedActivity());

        login(3);
        MineTBMoenyActivity.Companion.start(caller);
        // The intent that start() produced for user 3 opens the screen, so the screen gets the
        // same extras.
        View v = screen(MineTBMoenyActivity.class, shadowOf(caller).getNextStartedActivity());
        // The receiver's 唐宝 is read before sending, so the check holds whatever the fixture amount
        // is.
        BigDecimal received = new BigDecimal(account(2)[1]);
        View send = v.findViewById(R.id.cv_com);
        clickAfterPause(send);
        // Empty fields are rejected before any password check.
        assertEquals("请补全信息", toast());
        type(v, R.id.et_phone, "13800000002");
        type(v, R.id.et_moeny, "20");
        clickAfterPause(send);
        assertEquals("请校验密码", toast());
        // With the fields filled, the click opened the pay-password dialog. The password is
        // entered there, and the next click sends.
        MineSteps.payPassword("123456");
        clickAfterPause(send);
        assertEquals("转赠成功", dialogText());
        // The spinner's default position sends 唐宝, and the receiver gains exactly 20.
        assertEquals(received.add(BigDecimal.valueOf(20)), new BigDecimal(account(2)[1]));

        ((Spinner) v.findViewById(R.id.my_sview)).setSelection(1);
        settle();
        type(v, R.id.et_phone, "13800000001");
        type(v, R.id.et_moeny, "10");
        clickAfterPause(send);
        assertEquals("转赠成功", dialogText());
        type(v, R.id.et_moeny, "71");
        clickAfterPause(send);
        // User 3 held 80 唐呗 and has 70 left after giving 10, so 71 is refused.
        assertEquals("转赠失败", dialogText());
        type(v, R.id.et_moeny, "1");
        type(v, R.id.et_phone, "13900009999");
        clickAfterPause(send);
        // An unknown phone is refused as well, and the 1 is not taken.
        assertEquals("转赠失败", dialogText());
        // 30 唐宝 is left from 50 after giving 20, and 70 唐呗 from 80 after giving 10.
        assertEquals("30.00 70.00", account(3)[1] + " " + account(3)[2]);
    }

    @Test
    public void chantToBalanceMovesTheAmountOrFails() {
        login(2);
        View v = screen(MineTBeiTOMoenyActivity.class, null);
        // User 2 starts with 120 唐呗.
        assertEquals("120.00", text(v, R.id.tv_ye));
        type(v, R.id.ed_dh, "50");
        v.findViewById(R.id.cv_commit).performClick();
        settle();
        assertEquals("转换成功", dialogText());
        // Converting 50 raises the balance from 1000 to 1050 and leaves 70 唐呗.
        assertEquals("1050.00 70.00", account(2)[0] + " " + account(2)[2]);
        type(v, R.id.ed_dh, "71");
        v.findViewById(R.id.cv_commit).performClick();
        settle();
        // 71 is more than the 70 left, so the conversion fails.
        assertEquals("转换失败", dialogText());
    }

    @Test
    public void withdrawChecksItsFieldsAndPayPasswordThenTakesTheBalance() throws Exception {
        login(1);
        View v = screen(MineWithdrawActivity.class, null);
        String before = account(1)[0];
        // The shown balance matches the server's string exactly, so both use the same format.
        assertEquals(before, text(v, R.id.tv_availableAmount));
        View send = v.findViewById(R.id.cv_con);
        clickAfterPause(send);
        // Empty fields are caught first.
        assertEquals("信息不能为空", toast());
        type(v, R.id.et_moeny, "150");
        type(v, R.id.et_zh, "6222000011112222");
        type(v, R.id.et_name, "王店长");
        clickAfterPause(send);
        // 150 is not a multiple of 100, so it is refused before the password check.
        assertEquals("金额必须是100倍数", toast());
        type(v, R.id.et_moeny, "200");
        clickAfterPause(send);
        assertEquals("请校验密码", toast());
        MineSteps.payPassword("123456");
        clickAfterPause(send);
        assertEquals("提现成功", dialogText());
        // The balance drops by exactly the 200 withdrawn.
        assertEquals(new BigDecimal(before).subtract(BigDecimal.valueOf(200)), new BigDecimal(account(1)[0]));
        type(v, R.id.et_moeny, "9000");
        clickAfterPause(send);
        // 9000 is more than the balance left, and the server refuses it.
        assertEquals("提现失败", dialogText());
    }
}

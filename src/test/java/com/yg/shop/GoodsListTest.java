/*
 * Exercises the goods list screens: a zone list for one goods type, the search screen it opens,
 * and the deal list whose goods open a share card. Each test starts a screen through its start
 * method from caller() and builds it with open. It then reads item names through names and drives
 * paging through the adapter's load-more module. The zone passes its type number to search as the
 * Type extra, and the search screen's tabs change the type it queries. The last test swaps
 * RxJava's io scheduler for a trampoline so that saving the card runs within the click and settle,
 * and it resets the plugins afterwards.
 */
package com.yg.shop;

import static com.yg.shop.Screens.addGoods;
import static com.yg.shop.Screens.names;
import static com.yg.shop.Screens.caller;
import static com.yg.shop.Screens.next;
import static com.yg.shop.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.yg.shop.activity.CreateOrderActivity;
import com.yg.shop.activity.GoodsDetailsActivity;
import com.yg.shop.activity.HomeGoodsDealActivity;
import com.yg.shop.activity.HomeGoodsSerchActivity;
import com.yg.shop.activity.HomeGoodsTBActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.good.GoodListBean;
import com.yg.shop.info.view.MineGoodsOrderShareActivity;
import com.yg.shop.utils.YGUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends AppTestSupport {

    @Test
    public void zoneListPagesItsTypeShowsTheUsersCreditAndSearchesInIt() {
        login(3);
        // The added goods push the zone past one page. The first load shows 10 names, and a single
        // load-more brings the list to 11.
        addGoods(8, 3, 0);
        HomeGoodsTBActivity.start(caller(), 3, "唐呗专区");
        HomeGoodsTBActivity zone = open(HomeGoodsTBActivity.class);
        settle();
        assertEquals("唐呗专区", ((Toolbar) zone.findViewById(R.id.toolbar)).getTitle().toString());
        YGRecyclerView list = zone.findViewById(R.id.recyclerView);
        assertEquals(10, names(list).size());
        // The list header shows the logged-in user's credit with two decimals.
        assertEquals("我的唐呗  >   80.00", ((TextView) list.getAdapter().getHeaderLayout().findViewById(R.id.tv_tb)).getText().toString());
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        settle();
        // subList(9, 11) needs at least 11 names. The 10th and 11th names are the ones the
        // load-more appended.
        assertEquals(Arrays.asList("洗衣液", "抽纸 24包"), names(list).subList(9, 11));
        zone.findViewById(R.id.search_rl).performClick();
        // The search screen receives the zone's type through the Type extra.
        assertEquals(3, next(HomeGoodsSerchActivity.class).getIntExtra("Type", 0));
    }

    @Test
    public void shoppingZoneOpensForALoggedOutUser() {
        HomeGoodsTBActivity.start(caller(), 1, "购物区");
        HomeGoodsTBActivity zone = open(HomeGoodsTBActivity.class);
        settle();
        // No login is needed for the type-1 zone. It lists four goods in the order the server
        // returns them.
        assertEquals(Arrays.asList("蓝牙耳机", "纯棉T恤", "空气净化器", "智能电饭煲"), names(zone.findViewById(R.id.recyclerView)));
    }

    @Test
    public void searchReloadsWithTheTypedTextAndTheChosenType() {
        HomeGoodsTBActivity.start(caller(), 2, "唐宝专区");
        HomeGoodsTBActivity zone = open(HomeGoodsTBActivity.class);
        zone.findViewById(R.id.search_rl).performClick();
        HomeGoodsSerchActivity search = open(HomeGoodsSerchActivity.class);
        settle();
        YGRecyclerView list = search.findViewById(R.id.recyclerView);
        // Opened from the type-2 zone, search starts on that type and lists three goods, each
        // price suffixed with 唐宝.
        assertEquals(Arrays.asList("电动牙刷", "不粘炒锅", "真空保温杯"), names(list));
        assertEquals("150 唐宝", ((TextView) list.rv_list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        ((EditText) search.findViewById(R.id.ed_text)).setText("锅");
        // Each tab re-queries with the current text. Searching 锅 under tab 4 matches one goods,
        // and searching 米 under tab 2 matches a different one priced in 唐呗.
        search.findViewById(R.id.tv_search_4).performClick();
        settle();
        assertEquals(Collections.singletonList("不粘炒锅"), names(list));
        ((EditText) search.findViewById(R.id.ed_text)).setText("米");
        search.findViewById(R.id.tv_search_2).performClick();
        settle();
        assertEquals(Collections.singletonList("东北大米"), names(list));
        assertEquals("60 唐呗", ((TextView) list.rv_list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // The user logs in only after listing. Tapping the first row then goes through details and
        // buy to an order whose pay type and total use the same unit as the list.
        login(3);
        list.rv_list.getChildAt(0).performClick();
        open(GoodsDetailsActivity.class).findViewById(R.id.tv_gm).performClick();
        settle();
        CreateOrderActivity order = open(CreateOrderActivity.class);
        assertEquals("支付方式：唐呗", ((TextView) order.findViewById(R.id.tv_pay_type)).getText().toString());
        assertEquals("合计：60唐呗", ((TextView) order.findViewById(R.id.tv_total)).getText().toString());
        // The plain search tab, with 米 still typed, is expected to return an empty list.
        search.findViewById(R.id.tv_search).performClick();
        settle();
        assertEquals(Collections.emptyList(), names(list));
    }

    @Test
    public void dealGoodsOpenTheirShareCardWhichSavesAsAnImage() throws Exception {
        login(2);
        // The deal list is opened with type 4. After its two goods, a load-more reports End.
        HomeGoodsDealActivity.start(caller(), 4);
        HomeGoodsDealActivity deal = open(HomeGoodsDealActivity.class);
        settle();
        YGRecyclerView list = deal.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("花生食用油", "矿泉水 整箱"), names(list));
        list.getAdapter().getLoadMoreModule().loadMoreToLoading();
        settle();
        assertEquals(LoadMoreStatus.End, list.getAdapter().getLoadMoreModule().getLoadMoreStatus());

        // The second row opens its share card. The QR image is compared bit for bit with a 300 by
        // 300 QR built from the card link, user id 2 and that goods' id.
        list.rv_list.getChildAt(1).performClick();
        MineGoodsOrderShareActivity share = open(MineGoodsOrderShareActivity.class);
        ImageView qr = share.findViewById(R.id.iv_img);
        waitFor(() -> qr.getDrawable() != null);
        assertTrue(YGUtils.getQrBitmap("http://www.shop.example/open-h5/#/order-share?userId=2&orderId="
                + ((GoodListBean) list.getAdapter().getItem(1)).getId(), 300, 300).sameAs(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals("产品名称：矿泉水 整箱", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("采购数量：5000", ((TextView) share.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("联系人：13800000001", ((TextView) share.findViewById(R.id.tv_phone)).getText().toString());
        // With io on a trampoline, the save finishes within settle, so exactly one toast has been
        // shown when it is read.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        View save = share.findViewById(R.id.cv_save);
        save.performClick();
        settle();
        assertEquals("1 保存成功", ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        // The saved card is expected under the app's external pictures directory as a .png file.
        String[] saved = share.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list();
        assertTrue(saved.length > 0 && saved[0].endsWith(".png"));
        // Laying the card view out at zero size makes the second save expected to fail, which the
        // failure toast confirms.
        share.findViewById(R.id.cv_img).layout(0, 0, 0, 0);
        save.performClick();
        settle();
        // Resetting the plugins restores the normal io scheduler before the assertion, so later
        // tests are not affected.
        RxJavaPlugins.reset();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}

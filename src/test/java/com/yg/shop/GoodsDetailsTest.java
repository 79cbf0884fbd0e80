/*
 * Checks the goods details screen: which buttons it shows for a shopping goods type and a credit
 * goods type, and what each button does. Logged out, each button is expected to send the user to
 * login; logged in, each has its own action. details builds a GoodListBean holding only id and
 * type and opens the screen through its start method. The second test reaches the same screen from
 * a banner entry parsed with Gson. Buying at once is checked through the ShopCart extra on the
 * Intent that starts the order screen. Adding to the cart is checked on the cart tab of a freshly
 * built main screen.
 */
package com.yg.shop;

import static com.yg.shop.Screens.caller;
import static com.yg.shop.Screens.next;
import static com.yg.shop.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.yg.shop.activity.CreateOrderActivity;
import com.yg.shop.activity.GoodsDetailsActivity;
import com.yg.shop.activity.LoginActivity;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.good.GoodListBean;
import com.yg.shop.bean.info.CarList;
import com.yg.shop.bean.info.ShopCart;
import com.yg.shop.bean.info.WheelPic;
import com.yg.shop.info.view.MineQRCodeActivity;
import com.yg.shop.utils.BannerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest extends AppTestSupport {

    @Test
    public void detailAddsShoppingGoodsToTheCartAndBuysCreditGoodsAtOnce() {
        // Goods 2 with type 1 shows the add-to-cart button and hides buy. Goods 5 with type 2
        // shows only the buy button.
        GoodsDetailsActivity shopping = details(2, 1);
        GoodsDetailsActivity credit = details(5, 2);
        // The page's WebView is the first child of the webView container, and the URL it last
        // loaded ends with the goods id 2.
        WebView page = (WebView) ((ViewGroup) shopping.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("http://www.shop.example/open-h5/#/goods-detail/2", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, shopping.findViewById(R.id.tv_join_gwc).getVisibility());
        assertEquals(View.GONE, shopping.findViewById(R.id.tv_gm).getVisibility());
        assertEquals(View.GONE, credit.findViewById(R.id.tv_join_gwc).getVisibility());
        assertEquals("立即购买", ((TextView) credit.findViewById(R.id.tv_gm)).getText().toString());
        // No user is logged in yet, so each of the three buttons is expected to start the login
        // screen instead of acting.
        for (View button : new View[]{shopping.findViewById(R.id.tv_join_gwc), credit.findViewById(R.id.tv_gm),
                shopping.findViewById(R.id.tv_share)}) {
            button.performClick();
            next(LoginActivity.class);
        }

        login(2);
        shopping.findViewById(R.id.tv_join_gwc).performClick();
        settle();
        assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());
        shopping.findViewById(R.id.tv_share).performClick();
        next(MineQRCodeActivity.class);
        credit.findViewById(R.id.tv_gm).performClick();
        settle();
        // Buying type-2 goods skips the cart. The order screen receives a one-line ShopCart
        // holding just these goods, with the name fetched for id 5.
        ShopCart order = (ShopCart) next(CreateOrderActivity.class).getSerializableExtra("shopCart");
        assertEquals(1, order.getData().size());
        assertEquals("真空保温杯", order.getData().get(0).getName());

        // A new main screen is built to read the cart. The cart holds only the goods added above,
        // which shows the buy-now goods never entered it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_cart).performClick();
        settle();
        YGRecyclerView cart = main.getSupportFragmentManager().findFragmentByTag("tab_cart").requireView()
                .findViewById(R.id.recyclerView);
        assertEquals(1, cart.getAdapter().getData().size());
        assertEquals("空气净化器", ((CarList) cart.getAdapter().getData().get(0)).getName());
    }

    @Test
    public void goodsOpenedFromABannerAreBoughtAtOnce() {
        login(2);
        // Gson accepts the unquoted keys here. The test expects the banner with id 5 and open 1 to
        // start the details of goods 5.
        BannerUtils.startActivity(caller(), new Gson().fromJson("{id:5,open:1}", WheelPic.class));
        GoodsDetailsActivity banner = open(GoodsDetailsActivity.class);
        settle();
        banner.findViewById(R.id.tv_gm).performClick();
        settle();
        ShopCart order = (ShopCart) next(CreateOrderActivity.class).getSerializableExtra("shopCart");
        assertEquals("真空保温杯", order.getData().get(0).getName());
    }

    /**
     * Only id and goodType are set, so any name the screen later shows was fetched by the screen.
     * settle runs before returning, so that fetch has been answered before the test reads the
     * screen.
     */
    private static GoodsDetailsActivity details(int id, int goodType) {
        GoodListBean goods = new GoodListBean();
        goods.setId(id);
        goods.setGoodType(goodType);
        GoodsDetailsActivity.start(caller(), goods);
        GoodsDetailsActivity screen = open(GoodsDetailsActivity.class);
        settle();
        return screen;
    }
}

/*
 * Robolectric tests that seed carts on the local shop server, open MainActivity's cart tab and
 * check what it shows and sends. The first follows one user from a logged-out empty list through
 * ticking, a quantity change, select-all, deletion and checkout, comparing on-screen totals with
 * the server's cart. The second checks that a reload resets select-all and that a reply arriving
 * after the activity is destroyed causes no failure.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yg.shop.activity.CreateOrderActivity;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.info.CarList;
import com.yg.shop.bean.info.ShopCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends PayTestSupport {

    @Test
    public void cartTicksChangesDeletesAndChecksOut() {
        addToCart(2, 1, 2); // 智能电饭煲 299
        addToCart(2, 3, 1); // 纯棉T恤 89
        addToCart(2, 4, 1); // 蓝牙耳机 199
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_cart).performClick();
        settle();
        View cart = main.getSupportFragmentManager().findFragmentByTag("tab_cart").getView();
        YGRecyclerView list = cart.findViewById(R.id.recyclerView);
        // With no token the tab sends no request, so the list stays empty although user 2 has
        // three lines.
        assertEquals("logged out, nothing is asked", 0, list.getAdapter().getData().size());

        // Leaving the tab and coming back is what makes the fragment load again now that a token
        // is stored.
        login(2);
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.main_tab_cart).performClick();
        settle();
        RecyclerView rows = list.rv_list;
        assertEquals(3, list.getAdapter().getData().size());
        assertEquals("智能电饭煲", text(row(rows, 0), R.id.tv_name));
        row(rows, 0).findViewById(R.id.cb_check).performClick();
        // One line ticked: count 1, total 2 × 299 = 598.0.
        assertEquals("结算（1）", text(cart, R.id.jiesuan));
        assertEquals("合计:598.0", text(cart, R.id.sumss));
        row(rows, 0).findViewById(R.id.tv_add).performClick();
        settle();
        // The quantity goes from 2 to 3 after the server call, so the total becomes 3 × 299 =
        // 897.0; on the server that line sits at index 2 while the screen shows it first.
        assertEquals("3", text(row(rows, 0), R.id.tv_num));
        assertEquals("合计:897.0", text(cart, R.id.sumss));
        assertEquals(3, (int) cartOf(2).getData().get(2).getNum());

        // Select-all ticks every line: 897 + 89 + 199 = 1185.0; the second click unticks them all.
        cart.findViewById(R.id.checkbox1).performClick();
        assertEquals("删除（3）", text(cart, R.id.delete));
        assertEquals("合计:1185.0", text(cart, R.id.sumss));
        cart.findViewById(R.id.checkbox1).performClick();
        assertEquals("结算（0）", text(cart, R.id.jiesuan));
        // Checkout with nothing ticked only shows a toast.
        cart.findViewById(R.id.jiesuan).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Deleting one ticked line reloads the list from the server and resets the delete count.
        row(rows, 2).findViewById(R.id.cb_check).performClick();
        cart.findViewById(R.id.delete).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartOf(2).getData().size());
        assertEquals("the list reloads", 2, list.getAdapter().getData().size());
        assertEquals("删除（0）", text(cart, R.id.delete));

        // The intent carries the whole cart with a tick flag on each line, and after checkout only
        // the ticked line is left on the server.
        row(rows, 1).findViewById(R.id.cb_check).performClick();
        cart.findViewById(R.id.jiesuan).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        ShopCart sent = (ShopCart) next.getSerializableExtra("shopCart");
        CarList ticked = sent.getData().get(1);
        assertTrue(ticked.isClickSta());
        assertEquals("unticked lines leave the cart", 1, cartOf(2).getData().size());
        assertEquals(ticked.getGoodsId(), cartOf(2).getData().get(0).getGoodsId());
    }

    @Test
    public void aReloadClearsTheSelectionAndAnAnswerAfterLeavingIsDropped() {
        // A single line for user 3, so select-all ticks exactly one.
        addToCart(3, 1, 1);
        login(3);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_cart).performClick();
        settle();
        View cart = main.get().getSupportFragmentManager().findFragmentByTag("tab_cart").getView();
        cart.findViewById(R.id.checkbox1).performClick();
        assertEquals("删除（1）", text(cart, R.id.delete));
        // Pausing and resuming reloads the cart, which clears the ticks.
        main.pause().resume();
        settle();
        assertEquals("删除（0）", text(cart, R.id.delete));
        cart.findViewById(R.id.checkbox1).performClick();
        assertEquals("select-all starts over after a reload", "删除（1）", text(cart, R.id.delete));

        // The last resume starts a reload that is answered only during settle, after destroy; the
        // test passes if that late reply throws nothing.
        main.pause().resume().pause().stop().destroy(); // the reload is answered after the user left
        settle();
    }
}

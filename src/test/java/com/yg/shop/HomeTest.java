/*
 * Checks the home tab of the main screen. The header's banner, notices, tab strip and icon grid
 * are filled from the server, and the goods feed is checked with refresh and paging. openHome
 * builds the main screen before each test and keeps the home fragment and its header view. click
 * and icon search that header for an icon by its label. The second test runs the icons logged out
 * and then logged in, because several icons send a logged-out user to login instead of their own
 * screen.
 */
package com.yg.shop;

import static com.yg.shop.Screens.addGoods;
import static com.yg.shop.Screens.names;
import static com.yg.shop.Screens.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.android.material.tabs.TabLayout;
import com.yg.shop.activity.GoodsDetailsActivity;
import com.yg.shop.activity.HomeGoodsDealActivity;
import com.yg.shop.activity.HomeGoodsSerchActivity;
import com.yg.shop.activity.HomeGoodsTBActivity;
import com.yg.shop.activity.LoginActivity;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.good.GoodListBean;
import com.yg.shop.fragment.HomeFragment;
import com.yg.shop.info.view.LoadWebActivity;
import com.yg.shop.info.view.MerchantActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {
    /**
     * Both fields are set anew in openHome before each test.
     */
    private HomeFragment home;
    private View header;

    @Before
    public void openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home");
        header = home.getViewHeader();
    }

    @Test
    public void feedShowsTheServersDataPagesRefreshesAndOpensItsTargets() throws Exception {
        ViewGroup banner = header.findViewById(R.id.banner);
        // The first banner carries goods 1 and opens its details. The third banner opens the web
        // page titled 用户协议.
        banner.getChildAt(0).performClick();
        assertEquals(Integer.valueOf(1), ((GoodListBean) next(GoodsDetailsActivity.class).getSerializableExtra("itemClickGoods")).getId());
        banner.getChildAt(2).performClick();
        assertEquals("用户协议", next(LoadWebActivity.class).getStringExtra("title"));
        ViewGroup notes = header.findViewById(R.id.upmView);
        assertEquals(3, notes.getChildCount());
        assertEquals("欢迎来到商城，每日签到可领唐呗", ((TextView) notes.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(12, ((TabLayout) home.requireView().findViewById(R.id.tab_order_layout)).getTabCount());
        assertEquals(10, ((RecyclerView) header.findViewById(R.id.rv_home_head)).getAdapter().getItemCount());

        YGRecyclerView list = home.requireView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("纯棉T恤", "空气净化器", "智能电饭煲"), names(list));
        // Goods are added after the first load, so only a refresh can show them. After the refresh
        // the newest name is first.
        addGoods(8, 1, 1);
        addGoods(1, 1, 0);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout has no public way to fire its refresh listener. The private mListener
        // field is therefore read by reflection, and its onRefresh is called directly, as a swipe
        // would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
        // After the refresh the first page holds 10 names. One load-more adds the 11th name, and a
        // second load-more reports End with the count unchanged.
        assertEquals(10, names(list).size());
        assertEquals("新品1-7", names(list).get(0));
        BaseLoadMoreModule more = list.getAdapter().getLoadMoreModule();
        more.loadMoreToLoading();
        settle();
        assertEquals(Arrays.asList("智能电饭煲"), names(list).subList(10, 11));
        more.loadMoreToLoading();
        settle();
        assertEquals(LoadMoreStatus.End, more.getLoadMoreStatus());
        assertEquals(11, names(list).size());

        home.requireView().findViewById(R.id.tv_serch).performClick();
        // The home search opens the search screen on type 2.
        assertEquals(2, next(HomeGoodsSerchActivity.class).getIntExtra("Type", 0));
    }

    @Test
    public void iconsOpenTheirScreensAndSignInOnceADay() throws Exception {
        // Logged out, 流通中心 and 签到 lead to login, 唐呗专区 and 异业共享 open their screens directly, and 派播
        // only shows a toast.
        click("流通中心");
        next(LoginActivity.class);
        click("签到");
        next(LoginActivity.class);
        click("唐呗专区");
        Intent zone = next(HomeGoodsTBActivity.class);
        assertEquals(3, zone.getIntExtra("Type", 0));
        assertEquals("唐呗专区", zone.getStringExtra("key"));
        click("异业共享");
        next(MerchantActivity.class);
        click("派播");
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        login(2);
        click("流通中心");
        // Logged in, 流通中心 opens the deal list with type 4.
        assertEquals(4, next(HomeGoodsDealActivity.class).getIntExtra("Type", 0));
        // 签到 ignores a tap within five seconds of another guarded tap: tap as a user does later.
        clickAfterPause(icon("签到"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        clickAfterPause(icon("签到"));
        // A second sign-in on the same day is refused with a toast.
        assertEquals("今天已经签到过了，明天再来", ShadowToast.getTextOfLatestToast());
    }

    private void click(String icon) {
        icon(icon).performClick();
    }

    /**
     * Only the icon views that the grid currently has as children are searched. An icon that is
     * not laid out is not found, and the test fails with an AssertionError naming it.
     */
    private View icon(String icon) {
        RecyclerView icons = header.findViewById(R.id.rv_home_head);
        for (int i = 0; i < icons.getChildCount(); i++) {
            View item = icons.getChildAt(i);
            if (icon.equals(((TextView) item.findViewById(R.id.tv_key)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no icon " + icon);
    }
}

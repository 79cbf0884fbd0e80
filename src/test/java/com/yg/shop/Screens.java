package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.good.GoodListBean;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Steps the home, goods and login tests share. */
final class Screens {
    private Screens() {
    }

    /** The screen started last (by any activity or the application), checked to be that class. */
    static Intent next(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** An activity to start screens from, as their callers do. */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen started last, as the system would. */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** Publishes goods as the seeded merchant (user 1) on the server. */
    static void addGoods(int count, int type, int recommand) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> goods = new HashMap<>();
            goods.put("userId", 1);
            goods.put("type", type);
            goods.put("recommand", recommand);
            goods.put("name", "新品" + type + "-" + i);
            goods.put("price", 10);
            HttpUtils.post(goods, "http://www.shop.example/api/goods/addOrUpdate", new ResponseCallback<GoodListBean>() {
                @Override
                protected void onSuccess(GoodListBean response) {
                }
            });
            AppTestSupport.settle();
        }
    }

    /** Names of the goods a list holds, in order. */
    static List<String> names(YGRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object goods : list.getAdapter().getData()) {
            names.add(((GoodListBean) goods).getName());
        }
        return names;
    }
}

/*
 * Robolectric tests for the mine tab of MainActivity, its menu tiles, the profile screens, the
 * invite QR code and the picture list. mine() builds MainActivity, switches to the tab and returns
 * the MineFragment's view, and it keeps the controller in main. click() and the pause/resume steps
 * use that same activity, so after login() changes the user, a resume reloads the tab. The menu is
 * compared as the keys of the MineIconAdapter data. The test subscribes itself to UpdateImgEvent
 * only around the one click that posts it.
 */
package com.yg.shop;

import static com.yg.shop.MineSteps.open;
import static com.yg.shop.MineSteps.pick;
import static com.yg.shop.MineSteps.shownUrl;
import static com.yg.shop.MineSteps.text;
import static com.yg.shop.MineSteps.toast;
import static com.yg.shop.MineSteps.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.adapter.MineIconAdapter;
import com.yg.shop.bean.event.UpdateImgEvent;
import com.yg.shop.bean.home.MineIcon;
import com.yg.shop.fragment.MineFragment;
import com.yg.shop.info.view.MineInfoActivity;
import com.yg.shop.info.view.MineInfoNewActivity;
import com.yg.shop.info.view.MineQRCodeActivity;
import com.yg.shop.info.view.MineUpdateImgActivity;
import com.yg.shop.utils.MD5Utils;
import com.yg.shop.utils.UserLocalData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mine tab and its menu entries, the profile screens, the invite QR code and the picture list. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestSupport {
    /**
     * The balance, 唐宝 and 唐呗 views, joined by text() in that order.
     */
    private static final int[] BALANCES = {R.id.tv_availableAmount1, R.id.tv_selfTb1, R.id.tv_seltChant1};
    /**
     * The controller from the latest mine() call. click() reads started intents from its activity,
     * and tests pause and resume it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by onEvent, only while this test is registered on the EventBus.
     */
    private UpdateImgEvent posted;

    @Subscribe
    public void onEvent(UpdateImgEvent event) {
        posted = event;
    }

    private View mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        settle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // The tab's view is the one from whichever fragment is a MineFragment.
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no mine tab");
    }

    private static List<String> menu(View v) {
        List<String> keys = new ArrayList<>();
        for (MineIcon icon : ((MineIconAdapter) ((RecyclerView) v.findViewById(R.id.rv_list)).getAdapter()).getData()) {
            keys.add(icon.key);
        }
        return keys;
    }

    /** Clicks a tile; answers the screen it opened (checked to be that one), or null. */
    private Intent click(View v, int id, String screen) {
        v.findViewById(id).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        // The package is stripped to leave the simple class name. With screen null nothing is
        // checked, so a refused click can return null.
        if (screen != null) assertEquals(screen, started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return started;
    }

    /** A click, then the looper runs on (ButterKnife's listeners take one click per looper turn). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static File uploaded(Object url) {
        // Uploaded files are expected under the temp dir's qiniu folder, named by the URL's last
        // path segment.
        return new File(System.getProperty("java.io.tmpdir"), "qiniu/" + url.toString().replaceAll(".*/", ""));
    }

    @Test
    public void showsTheMerchantAndItsTilesOpenTheirScreens() throws Exception {
        login(1);
        View v = mine();
        assertEquals("昵称：王店长 用户ID：1", text(v, R.id.tv_name, R.id.tv_id));
        // The head image is loaded from the user's stored URL.
        assertEquals("http://upload.shop.example/head_1.jpg", shownUrl(v.findViewById(R.id.img_head)));
        assertEquals("5000.00 300.00 200.00", text(v, BALANCES));
        // Merchant user 1 gets the full menu, including the merchant and 唐呗 entries.
        assertEquals(asList("邀请好友", "商家", "我的团队", "线下联盟订单", "唐呗转余额", "发布流通中心商品", "设置密码", "关于我们"), menu(v));

        click(v, R.id.ll_order3, "MineOrderActivity");
        // The three credit tiles open the same records screen, told apart by Type 1, 2 and 3.
        assertEquals(1, click(v, R.id.ll_taobao1, "MineTBDetailActivity").getIntExtra("Type", 0));
        assertEquals(2, click(v, R.id.ll_taobei, "MineTBDetailActivity").getIntExtra("Type", 0));
        assertEquals(3, click(v, R.id.ll_ye1, "MineTBDetailActivity").getIntExtra("Type", 0));
        click(v, R.id.cv_cz, "MineTBMoenyActivity");
        click(v, R.id.bd_fb, "MineReleaseActivity");
        click(v, R.id.cv_tx, "MineWithdrawActivity");
    }

    @Test
    public void menuBalancesAndRightsFollowTheUserOnResume() {
        MineSteps.call("/api/message/sendMessage", "{phone:'13900000011',type:4}");
        String code = server.lastCode("13900000011");
        // Sending and verifying a code for an unknown phone registers it; verifyCode answers the
        // new user's id.
        int newUser = ((Number) MineSteps.call("/api/message/verifyCode", "{phone:'13900000011',type:4,code:'" + code + "'}")).intValue();
        login(1);
        View v = mine();
        login(newUser);
        // Pausing and resuming makes the tab reload for the user now logged in without rebuilding
        // it.
        main.pause().resume();
        settle();
        assertEquals("昵称：用户0011", text(v, R.id.tv_name));
        // A new user's zero amounts read "0.0", unlike the two-decimal amounts of the fixture
        // users.
        assertEquals("0.0 0.0 0.0", text(v, BALANCES));
        assertEquals(asList("邀请好友", "我的团队", "成为VIP", "线下联盟订单", "设置密码", "关于我们"), menu(v));
        // For this user, transfer, release and withdraw are each refused with a toast and start
        // nothing.
        for (int tile : new int[]{R.id.cv_cz, R.id.bd_fb, R.id.cv_tx}) {
            assertNull(click(v, tile, null));
            assertEquals("暂无权限", toast());
        }

        login(3);
        main.pause().resume();
        settle();
        // User 3 loses the 唐呗 entry and keeps transfer, but not withdraw.
        assertEquals(asList("邀请好友", "商家", "我的团队", "线下联盟订单", "发布流通中心商品", "设置密码", "关于我们"), menu(v));
        assertNull(click(v, R.id.cv_tx, null));
        assertEquals("暂无权限", toast());
        click(v, R.id.cv_cz, "MineTBMoenyActivity");
        main.pause().resume().pause().stop().destroy(); // answered after the user left
        settle();
    }

    @Test
    public void loggedOutSendsNothingAndAFailedUserRequestShowsThreeIcons() throws Exception {
        View v = mine();
        assertEquals("昵称：未登录", text(v, R.id.tv_name));
        // Logged out, no adapter is set, so no user request was made.
        assertNull(((RecyclerView) v.findViewById(R.id.rv_list)).getAdapter());
        // Token 99 matches no user, so the user request fails and the menu falls back to three
        // icons.
        UserLocalData.putToken(EnjoyshopApplication.getApplication(), 99);
        View failed = mine();
        assertEquals(asList("邀请好友", "我的团队", "成为VIP"), menu(failed));
        SwipeRefreshLayout swipe = failed.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true); // the user pulls to refresh
        // setRefreshing does not call the listener, so the field is read by reflection to fire it
        // as a pull would.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        settle();
        assertFalse("the spinner stops when the request fails", swipe.isRefreshing());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        login(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is built alone so each icon's click can be checked one at a time.
        MineIconAdapter adapter = new MineIconAdapter(activity);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // Each entry reads "key screen [extraName extraValue]". The key doubles as the icon's
        // label and code.
        String[] screens = {"101 MineQRCodeActivity", "103 LoadWebActivity url https://www.shop.example/open-h5/#/offline/1",
                "105 UploadingGoodsActivity", "106 GoodsFbTBActivity type 2", "107 GoodsFbTBActivity type 3",
                "108 MineUpdateVipActivity", "109 MineTBeiTOMoenyActivity", "110 MineOrderActivity type 5",
                "112 AboutInfoActivity", "113 MinePwdActivity", "114 MineReleaseActivity"};
        for (int i = 0; i < screens.length; i++) {
            String[] entry = screens[i].split(" ");
            adapter.addData(new MineIcon(R.drawable.mine_yqm, entry[0], Integer.parseInt(entry[0])));
            BaseViewHolder holder = adapter.createViewHolder(parent, 0);
            // Only the icon added last is bound, at its own position i.
            adapter.bindViewHolder(holder, i);
            holder.itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(entry[1], started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // String.valueOf lets int and string extras be compared the same way.
            if (entry.length > 2) assertEquals(entry[3], String.valueOf(started.getExtras().get(entry[2])));
        }
    }

    @Test
    public void profileSavesNicknamePasswordAndHeadThenLogsOut() throws Exception {
        login(3);
        MineInfoNewActivity a = open(MineInfoNewActivity.class, null);
        View v = a.getWindow().getDecorView();
        assertEquals("小张 13800000003", text(v, R.id.ed_name, R.id.tv_phone));
        type(v, R.id.ed_name, "");
        MineSteps.clickText(v, "保存");
        // An empty nickname is refused before any request.
        assertEquals("昵称不能为空", toast());
        type(v, R.id.ed_name, "张小凡");
        type(v, R.id.ed_pwd, "654321");
        MineSteps.clickText(v, "保存");
        settle();
        assertEquals("保存成功", toast());
        assertEquals("张小凡", UserLocalData.getUser(a).getNickName());
        // The pay password is stored as its MD5 hash.
        assertEquals(MD5Utils.MD5Encode("654321"), UserLocalData.getUser(a).getPayPassword());

        tap(a, R.id.iv_head);
        File picked = pick(a, "head.jpg");
        // The upload runs in the background, so the test waits until the stored head URL points at
        // the upload host.
        waitFor(() -> UserLocalData.getUser(a).getHeadImg().startsWith("http://upload.shop.example/img_"));
        // Equal sizes show the picked file's content was what got uploaded.
        assertEquals(picked.length(), uploaded(UserLocalData.getUser(a).getHeadImg()).length());

        tap(a, R.id.button);
        assertNull(UserLocalData.getToken(a));
        assertNull(UserLocalData.getUser(a));
        assertEquals(".activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        // Logging out clears the token and user, opens the login screen and finishes this one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileFormNeedsItsFieldsAndSavesWithItsPictures() throws Exception {
        login(2);
        MineInfoActivity a = open(MineInfoActivity.class, null);
        View v = a.getWindow().getDecorView();
        tap(a, R.id.button);
        // An empty form is refused.
        assertEquals("请补全信息", toast());
        tap(a, R.id.ll_sex);
        // Item 1 of the sex dialog; the server later reports 2.0, since Gson reads numbers into
        // Object as doubles.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(a, R.id.iv_head);
        pick(a, "head.jpg");
        waitFor(() -> shownUrl(v.findViewById(R.id.iv_head)) != null);
        tap(a, R.id.iv_mp);
        pick(a, "card.jpg");
        waitFor(() -> shownUrl(v.findViewById(R.id.iv_mp)) != null);
        int[] fields = {R.id.ed_nc, R.id.ed_xm, R.id.ed_dh, R.id.ed_dz, R.id.ed_zjzw, R.id.ed_hy, R.id.ed_gs, R.id.ed_xx, R.id.ed_zw};
        String[] values = "小李子 李四 13800000002 li@shop.example 李氏商贸 零售 深圳 南山区1号".split(" ");
        // Nine fields get only eight values, so the last one (ed_zw) stays empty and the form is
        // refused again.
        for (int i = 0; i < values.length; i++) type(v, fields[i], values[i]);
        tap(a, R.id.button);
        assertEquals("请补全信息", toast());
        type(v, R.id.ed_zw, "经理");
        tap(a, R.id.button);
        assertEquals("上传成功", toast());

        // The saved profile is read back from the server, not from the screen.
        Map<?, ?> user = (Map<?, ?>) MineSteps.call("/api/user/getUserInfo", "{value:2}");
        assertEquals("小李子 li@shop.example 零售", user.get("nickName") + " " + user.get("email") + " " + user.get("trade"));
        assertEquals("李四 经理 深圳 2.0", user.get("realName") + " " + user.get("position") + " " + user.get("companyAddress") + " " + user.get("sex"));
        assertEquals(shownUrl(v.findViewById(R.id.iv_head)), user.get("headImg"));
        assertEquals(shownUrl(v.findViewById(R.id.iv_mp)), user.get("visitingCard"));
        assertTrue(uploaded(user.get("visitingCard")).isFile());
    }

    @Test
    public void inviteQrCodeCarriesTheUserAndSavesAsAFile() throws Exception {
        login(1);
        MineQRCodeActivity a = open(MineQRCodeActivity.class, null);
        assertEquals("邀请人ID：1", text(a.getWindow().getDecorView(), R.id.tv_invite));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // The QR bitmap's pixels are decoded with ZXing and must give the register link carrying
        // inviter id 1.
        assertEquals("http://www.shop.example/open-h5/#/register?inviteId=1", new QRCodeReader().decode(image).getText());

        a.findViewById(R.id.btn_save).performClick();
        // Saving runs in the background. Its toast ends with the saved file's path, checked next
        // to be non-empty.
        waitFor(() -> String.valueOf(toast()).startsWith("保存成功："));
        assertTrue(new File(toast().substring("保存成功：".length())).length() > 0);
    }

    @Test
    public void pictureListDropsATappedPictureAddsAPickedOneAndPostsTheList() throws Exception {
        ArrayList<String> given = new ArrayList<>(asList("http://upload.shop.example/a.jpg", "http://upload.shop.example/b.jpg"));
        MineUpdateImgActivity a = open(MineUpdateImgActivity.class, new Intent().putStringArrayListExtra("arrayList", given));
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertEquals(given.get(1), shownUrl(list.getChildAt(1).findViewById(R.id.iv)));
        // Tapping the first picture drops it. The footer's first child then opens the picker.
        list.getChildAt(0).performClick();
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayout().getChildAt(0).performClick();
        File picked = pick(a, "new.jpg");
        settle();
        // After the drop, the picked file is shown at position 1 by its local path.
        assertEquals(picked.getPath(), shownUrl(list.getChildAt(1).findViewById(R.id.iv)));
        // The subscription covers only the confirm click, so posted is the event that click sends.
        EventBus.getDefault().register(this);
        MineSteps.clickText(a.findViewById(R.id.toolbar), "确定");
        EventBus.getDefault().unregister(this);
        // The posted list keeps the remaining given picture, then the picked one, in order.
        assertEquals(asList(given.get(1), picked.getPath()), posted.mArrayList);
        assertTrue(a.isFinishing());
    }
}

/*
 * Runs the merchant and publishing screens end to end. This covers the merchant list with its
 * trade and region filters, the settle-in form, store details and the forms that publish goods.
 * Each test starts a screen through its start method from a plain host activity and builds it from
 * the Intent that the host, or a given screen, started. pickItem, pickAddress and pickPicture tap
 * a field and answer the dialog or picker it opens. type, text, texts, find and views fill and
 * read views by id or by text. Tests log in as different users first, because what a screen shows
 * or allows depends on the user.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.yg.shop.activity.BusinessDetailsActivity;
import com.yg.shop.activity.HomeGoodsDealActivity;
import com.yg.shop.activity.HomeGoodsOfflineActivity;
import com.yg.shop.activity.HomeGoodsTBActivity;
import com.yg.shop.activity.MainActivity;
import com.yg.shop.base.view.YGRecyclerView;
import com.yg.shop.bean.good.GoodListBean;
import com.yg.shop.bean.good.StoreBean;
import com.yg.shop.goods.GoodsFbTBActivity;
import com.yg.shop.info.view.MerchantActivity;
import com.yg.shop.info.view.MerchantUpdataActivity;
import com.yg.shop.info.view.MineReleaseActivity;
import com.yg.shop.info.view.MineUpdateVipActivity;
import com.yg.shop.info.view.UploadingGoodsActivity;
import com.yg.shop.utils.BannerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Merchants (list, settle-in, details) and publishing (唐宝/唐呗 goods, 流通 goods, the publish menu). */
@RunWith(RobolectricTestRunner.class)
public class MerchantPublishTest extends AppTestSupport {
    /**
     * A bare activity used only as the caller of start methods, whose started Intents are read
     * with next. JUnit makes a new test instance for each test, so Intents from one test never
     * carry into another.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void merchantListFiltersByTradeAndRegionAndOpensStoreAndUpgrade() {
        login(2);
        // The store appears at first and is hidden under trade row 1. Under trade row 0 it shows
        // again only once the chosen region matches its address.
        MerchantActivity a = open(MerchantActivity.class, () -> MerchantActivity.start(host));
        assertTrue(texts(a, R.id.recyclerView).contains("王记家电行"));
        pickItem(a, R.id.tv_hy, 1); // 服饰鞋帽
        assertFalse(texts(a, R.id.recyclerView).contains("王记家电行"));
        pickItem(a, R.id.tv_hy, 0); // 家电电器
        pickAddress(a.findViewById(R.id.tv_qy), 0, 0, 0); // 北京市北京市东城区
        assertFalse(texts(a, R.id.recyclerView).contains("王记家电行"));
        pickAddress(a.findViewById(R.id.tv_qy), 2, 1, 1); // 广东省深圳市南山区
        assertTrue(texts(a, R.id.recyclerView).contains("地址：广东省深圳市南山区科技园路1号"));

        // For user 2 the settle-in button leads to the upgrade screen. For user 3, in the next
        // test, it opens the settle-in form.
        View settleIn = a.findViewById(R.id.iv_rz);
        assertEquals(View.VISIBLE, settleIn.getVisibility());
        settleIn.performClick();
        assertEquals(MineUpdateVipActivity.class.getName(), next(a).getComponent().getClassName());
        // The store row is found by its name text. The name's grandparent is the clickable row,
        // and it opens the details with userId 1.
        TextView name = find(a.findViewById(R.id.recyclerView), TextView.class, "王记家电行");
        ((View) name.getParent().getParent()).performClick();
        Intent details = next(a);
        assertEquals(BusinessDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("userId", 0));
    }

    @Test
    public void settleInUploadsPicturesFillsFieldsAndMakesTheUserAMerchant() throws Exception {
        login(3);
        MerchantActivity list = open(MerchantActivity.class, () -> MerchantActivity.start(host));
        // The form is started by a tap on the list screen, so its Intent is read from that screen,
        // not from the host.
        MerchantUpdataActivity a = open(MerchantUpdataActivity.class, () -> list.findViewById(R.id.iv_rz).performClick(), list);
        pickPicture(a, R.id.ll_logo, R.id.iv_logo);
        pickPicture(a, R.id.ll_pic, R.id.iv_pic);
        pickPicture(a, R.id.ll_visitingCard, R.id.iv_visitingCard);
        pickPicture(a, R.id.ll_businessLicense, R.id.iv_businessLicense);
        pickItem(a, R.id.ll_type, 2);
        assertEquals("经销商", text(a, R.id.tv_type));
        pickAddress(a.findViewById(R.id.ll_address), 3, 0, 2);
        assertEquals("浙江省杭州市滨江区", text(a, R.id.tv_address));
        pickItem(a, R.id.ll_trade, 2);
        assertEquals("食品生鲜", text(a, R.id.tv_trade));
        // type takes view ids and texts in pairs.
        type(a, R.id.et_name, "张记鲜果", R.id.ed_addressDetail, "江南大道8号", R.id.ed_contact, "小张",
                R.id.ed_phone, "13800000003", R.id.ed_email, "z@shop.example", R.id.ed_set_tb_amount, "30");
        a.findViewById(R.id.cv_commit).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // After the form is accepted, the user returned by login(3) is expected to have user type
        // 3.
        assertEquals(Integer.valueOf(3), login(3).getUserType());

        MerchantActivity again = open(MerchantActivity.class, () -> MerchantActivity.start(host));
        // texts joins every TextView with a newline, so the store name and its address line appear
        // together. For the new merchant, the settle-in button is then hidden.
        assertTrue(texts(again, R.id.recyclerView).contains("张记鲜果\n地址：浙江省杭州市滨江区江南大道8号"));
        assertEquals(View.GONE, again.findViewById(R.id.iv_rz).getVisibility());
    }

    @Test
    public void settleInChecksInOrderAndToastsARefusal() throws Exception {
        login(2);
        MerchantUpdataActivity a = open(MerchantUpdataActivity.class, () -> MerchantUpdataActivity.start(host));
        View submit = a.findViewById(R.id.cv_commit);
        submit.performClick();
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        pickPicture(a, R.id.ll_logo, R.id.iv_logo);
        // An empty ratio, 5 and 500 all fall outside 10 to 100, so each gives the same toast.
        for (String ratio : new String[]{"", "5", "500"}) {
            type(a, R.id.ed_set_tb_amount, ratio);
            submit.performClick();
            assertEquals("请输入比例 10-100", ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.ed_set_tb_amount, "50");
        pickPicture(a, R.id.ll_pic, R.id.iv_pic);
        submit.performClick();
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast()); // no card yet
        pickPicture(a, R.id.ll_visitingCard, R.id.iv_visitingCard);
        submit.performClick();
        settle();
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast()); // no store name
        // With every other field filled, the single-space name is the only thing left to refuse.
        type(a, R.id.et_name, " ", R.id.ed_addressDetail, "1号", R.id.ed_contact, "小李", R.id.ed_phone, "13800000002", R.id.ed_email, "l@shop.example");
        submit.performClick(); // a blank store name: the server refuses
        settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void storeDetailsShowTheStoreAndOpenOfflinePayUnlessItIsOwn() {
        login(2);
        BusinessDetailsActivity a = open(BusinessDetailsActivity.class,
                () -> BusinessDetailsActivity.Companion.start(host, 1));
        assertEquals("王记家电行", text(a, R.id.tv_name));
        assertEquals("王先生", text(a, R.id.tv_visitingCard));
        assertEquals("联系电话：13800000001", text(a, R.id.tv_contact));
        assertEquals("地址：广东省深圳市南山区科技园路1号", text(a, R.id.tv_addressDetail));
        assertTrue(text(a, R.id.tv_introduce).startsWith("公司简介：经营各类家电"));
        View enter = a.findViewById(R.id.cv_but);
        // For user 2 viewing store 1, the enter button shows and opens the offline screen with the
        // store as the StoreListBean extra. For user 1, whose id the store carries, the button is
        // hidden.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent pay = next(a);
        assertEquals(HomeGoodsOfflineActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("王记家电行", ((StoreBean.StoreListBean) pay.getSerializableExtra("StoreListBean")).getName());

        login(1);
        BusinessDetailsActivity own = open(BusinessDetailsActivity.class,
                () -> BusinessDetailsActivity.Companion.start(host, 1));
        assertEquals(View.GONE, own.findViewById(R.id.cv_but).getVisibility());
    }

    @Test
    public void publishTbGoodsUploadsPicturesChecksPricesAndListsThem() throws Exception {
        login(1);
        // Mine icon 106 is expected to open the 唐宝 goods form, checked by its toolbar title.
        GoodsFbTBActivity a = open(GoodsFbTBActivity.class, () -> BannerUtils.startMineIcon(host, 106));
        assertEquals("发布商品-唐宝区", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        pickPicture(a, R.id.iv_mainPic, R.id.iv_mainPic);
        pickPicture(a, R.id.iv_detailPic, R.id.iv_detailPic);
        pickItem(a, R.id.ll_type, 0);
        assertEquals("家电电器", text(a, R.id.tv_type));
        // The tv_gyj value of 120 against a price of 100 is refused with a toast. After the price
        // changes to 150, the same 120 is accepted.
        type(a, R.id.et_title, "唐宝电饭煲", R.id.tv_gyj, "120", R.id.et_price, "100");
        clickAfterPause(a.findViewById(R.id.cv_comtin));
        assertEquals("供应价不能高于商品售价", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_price, "150");
        clickAfterPause(a.findViewById(R.id.cv_comtin));
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // The new goods then appear both in the type-2 zone and in the user's own releases list.
        HomeGoodsTBActivity zone = open(HomeGoodsTBActivity.class, () -> HomeGoodsTBActivity.Companion.start(host, 2, "唐宝区"));
        assertTrue(texts(zone, R.id.recyclerView).contains("唐宝电饭煲"));
        MineReleaseActivity mine = open(MineReleaseActivity.class, () -> MineReleaseActivity.start(host));
        assertTrue(texts(mine, R.id.recyclerView).contains("唐宝电饭煲"));
    }

    @Test
    public void uploadDealGoodsAsksThePayPasswordThenListsTheGoods() throws Exception {
        login(2);
        // User 2 is refused before any screen starts: a toast is shown and the host started no
        // Intent.
        UploadingGoodsActivity.start(host);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        login(3);
        UploadingGoodsActivity a = open(UploadingGoodsActivity.class, () -> BannerUtils.startMineIcon(host, 105));
        ((Spinner) a.findViewById(R.id.my_sview)).setSelection(1);
        settle();
        type(a, R.id.et_name, "流通茶叶", R.id.ed_numbe, "2000");
        View submit = a.findViewById(R.id.cv_comtin);
        clickAfterPause(submit);
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast()); // no price
        // 1500 is not a multiple of 1000 and is refused. 2000 passes that check and reaches the
        // password check.
        type(a, R.id.ed_numbe, "1500", R.id.ed_couponPrice, "8");
        clickAfterPause(submit);
        assertEquals("数量必须是1000倍数", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_numbe, "2000");
        clickAfterPause(submit);
        assertEquals("请校验密码", ShadowToast.getTextOfLatestToast());
        // The password dialog is the latest dialog. After 123456 it closes, and the next submit
        // succeeds.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edittxt_code)).setText("123456");
        pwd.findViewById(R.id.btn_login).performClick();
        settle();
        assertFalse(pwd.isShowing());
        clickAfterPause(submit);
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        HomeGoodsDealActivity deal = open(HomeGoodsDealActivity.class, () -> HomeGoodsDealActivity.Companion.start(host, 4));
        String shown = texts(deal, R.id.recyclerView);
        // On failure the assertion message shows the whole listing text, and the new goods must
        // come first.
        assertTrue(shown, shown.startsWith("产品名称：流通茶叶\n规格参数：\n采购数量：2000\n联系人：13800000003"));
        GoodListBean first = (GoodListBean) ((YGRecyclerView) deal.findViewById(R.id.recyclerView)).getAdapter().getItem(0);
        assertEquals("http://upload.shop.example/img_1598173959031.jpg", first.getMainPic()); // 图二
    }

    @Test
    public void publishMenuDimsTheScreenAndOpensItsThreeForms() {
        login(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The menu is reopened for each of the three entries. Each pass checks that opening dims
        // the window to 0.5 and that choosing an entry closes the menu and restores 1.
        String[] opened = new String[3];
        int[] entries = {R.id.tv_4, R.id.tv_3, R.id.tv_2};
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.main_tab_publish).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
            menu.getContentView().findViewById(entries[i]).performClick();
            assertFalse(menu.isShowing());
            assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
            Intent started = next(main);
            // The short class name plus the type extra, which reads 0 when absent, identifies each
            // form. tv_4 and tv_3 open the goods form with types 2 and 3, and tv_2 opens the
            // upload form.
            opened[i] = started.getComponent().getShortClassName() + started.getIntExtra("type", 0);
        }
        assertEquals(".goods.GoodsFbTBActivity2", opened[0]);
        assertEquals(".goods.GoodsFbTBActivity3", opened[1]);
        assertEquals(".info.view.UploadingGoodsActivity0", opened[2]);
    }

    // ---- steps ----

    /** Runs a screen's start(...) from the host (or `from`) and builds the activity it asks for. */
    private <T extends Activity> T open(Class<T> type, Runnable start) {
        // Uses host as the activity whose started Intent is read.
        return open(type, start, host);
    }

    /**
     * The Intent must name the expected class before the screen is built from it. settle then
     * runs, so requests the screen started during setup have been answered before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Runnable start, Activity from) {
        start.run();
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Takes the next Intent the activity started and fails the test when there is none.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Taps the view, then item `index` of the list dialog it shows (after its request, if any). */
    private static void pickItem(Activity a, int viewId, int index) {
        // settle before reading the dialog covers lists that arrive by request. settle after the
        // click lets the choice take effect.
        a.findViewById(viewId).performClick();
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        settle();
    }

    /** Taps the view, turns the address picker's three columns to the given rows and confirms. */
    private static void pickAddress(View trigger, int... rows) {
        List<NumberPicker> columns = new ArrayList<>();
        Dialog picker = null;
        // The picker's data loads on a thread the screen starts: retry until it has arrived.
        for (int i = 0; i < 500 && (columns.isEmpty() || columns.get(0).getMaxValue() == 0); i++) {
            if (picker != null) picker.dismiss();
            sleep(10);
            trigger.performClick();
            picker = ShadowDialog.getLatestDialog();
            columns = views(picker.getWindow().getDecorView(), NumberPicker.class);
        }
        // Exactly three columns are set, so rows must hold at least three values. setValue does
        // not fire the change listener, so the listener is called by hand with 0 as the old value,
        // letting code that reacts to a choice see it.
        for (int c = 0; c < 3; c++) {
            columns.get(c).setValue(rows[c]);
            NumberPicker.OnValueChangeListener l = shadowOf(columns.get(c)).getOnValueChangeListener();
            if (l != null) l.onValueChange(columns.get(c), 0, rows[c]);
        }
        // The confirm button is found among the picker's buttons by its text 确定.
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        settle();
    }

    /** Taps the view, chooses "选择本地照片", returns a small PNG from the picker and waits for its upload. */
    private static void pickPicture(Activity a, int viewId, int imageViewId) throws Exception {
        a.findViewById(viewId).performClick();
        // Item 0 of the source dialog is expected to start an ACTION_GET_CONTENT request for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A blank 40 by 30 PNG written to the cache dir is returned as the picked file's URI.
        File png = File.createTempFile("pick", ".png", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView shown = a.findViewById(imageViewId);
        // The wait ends once the image view carries Glide's custom view target tag, which shows a
        // load into that view has begun.
        waitFor(() -> shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
    }

    /**
     * Arguments alternate view id and text. An odd count fails on the missing text, and an id that
     * is not an EditText fails the cast.
     */
    private static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, one a line. */
    private static String texts(Activity a, int id) {
        StringBuilder all = new StringBuilder();
        for (TextView t : views(a.findViewById(id), TextView.class)) all.append(t.getText()).append('\n');
        return all.toString();
    }

    /**
     * Returns the first view of the type, searched depth first, whose text equals the string. type
     * must be a TextView kind or the cast fails, and no match throws an AssertionError.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        for (T v : views(root, type)) if (text.contentEquals(((TextView) v).getText())) return v;
        throw new AssertionError("no " + text);
    }

    /**
     * Searches depth first and lists a parent before its children, including root itself.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Turns an interrupt into a RuntimeException, so the retry loop in pickAddress needs no
     * checked exception.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Covers the login screen and the about page's links. The first test sends a code and checks the
 * resend button's countdown. It then reads the sent code back from the test server, logs in and
 * checks what was stored for the user. The second test submits with the phone or code missing, or
 * with a wrong code, and checks each refusal toast and that no token is stored. The third follows
 * the about links into the web screen and checks its title and the page it loaded.
 */
package com.yg.shop;

import static com.yg.shop.Screens.caller;
import static com.yg.shop.Screens.next;
import static com.yg.shop.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.yg.shop.activity.LoginActivity;
import com.yg.shop.info.view.AboutInfoActivity;
import com.yg.shop.info.view.LoadWebActivity;
import com.yg.shop.utils.UserLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void loginWithTheTextedCodeStoresTheUserAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etxt_phone)).setText("13900000009");
        TextView send = login.findViewById(R.id.btn_reSend);
        send.performClick();
        settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Sending starts a countdown from 60 on the button. Advancing the main looper by one
        // second shows 59, so the countdown runs on main-looper delays.
        assertEquals("请稍后重试（60）", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请稍后重试（59）", send.getText().toString());

        ((EditText) login.findViewById(R.id.edittxt_code)).setText(server.lastCode("13900000009"));
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("13900000009", UserLocalData.getUser(login).getPhone());
        // The stored token is expected to equal the stored user's id as a string.
        assertEquals(String.valueOf(UserLocalData.getUser(login).getId()), UserLocalData.getToken(login));
        login.findViewById(R.id.protocol).performClick();
        settle(); // ButterKnife takes the next click only once the main looper has run
        assertEquals("用户协议", next(LoadWebActivity.class).getStringExtra("title"));
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrCodeAndAWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.etxt_phone)).setText("13800000002");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edittxt_code)).setText("12345");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(UserLocalData.getToken(login));
    }

    @Test
    public void aboutLinksOpenTheWebPageWithTheirTitles() {
        AboutInfoActivity.start(caller());
        AboutInfoActivity about = open(AboutInfoActivity.class);
        // The first link is checked only through its Intent extra. The second link's screen is
        // built so its title and loaded page can be read.
        about.findViewById(R.id.tv_xy).performClick();
        assertEquals("用户协议", next(LoadWebActivity.class).getStringExtra("title"));
        about.findViewById(R.id.tv_zc).performClick();
        LoadWebActivity web = open(LoadWebActivity.class);
        assertEquals("隐私政策", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        // The WebView is the first child of the webView container.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("http://www.shop.example/open-h5/#/protocols/privacy", shadowOf(page).getLastLoadedUrl());
    }
}

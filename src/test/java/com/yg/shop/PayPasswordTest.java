/*
 * Sets a new pay password for user 2 on MinePwdActivity and then uses it in YzmPresenter's
 * password dialog. The test first sends the SMS code and reads the code the server recorded for
 * the phone. It submits a code that is certain to differ from it, then the real one. Finally it
 * checks that 654321 makes the dialog hand "1" to its callback.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.yg.shop.helper.YzmPresenter;
import com.yg.shop.info.view.MinePwdActivity;
import com.yg.shop.info.view.MineUpdateVipActivity;
import com.yg.shop.utils.YGAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends PayTestSupport {

    @Test
    public void newPayPasswordNeedsTheSmsCodeAndIsThenAccepted() {
        login(2);
        MinePwdActivity screen = Robolectric.buildActivity(MinePwdActivity.class).setup().get();
        assertEquals("13800000002", text(screen.getWindow().getDecorView(), R.id.tv_phone));
        screen.findViewById(R.id.btn_send).performClick();
        settle();
        // settle lets the send request reach the server before the recorded code is read.
        String code = server.lastCode("13800000002");
        ((EditText) screen.findViewById(R.id.ed_code)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) screen.findViewById(R.id.ed_pwd)).setText("654321");
        ((EditText) screen.findViewById(R.id.ed_pwd_again)).setText("654321");
        // The code typed before this tap is chosen to differ from the real one ("1111" when the
        // real code is "0000", else "0000"). Both password fields match, so the code is the only
        // thing the server can refuse.
        screen.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the screen open so the user can correct it.
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.ed_code)).setText(code);
        screen.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that a successful set closes the screen.
        assertTrue(screen.isFinishing());

        List<String> handed = new ArrayList<>();
        // The VIP screen only serves as the activity that the dialog is shown over.
        MineUpdateVipActivity host = Robolectric.buildActivity(MineUpdateVipActivity.class).setup().get();
        new YzmPresenter().showShareDialogOnBottom(host, new YGAction.One<String>() {
            @Override
            public void invoke(String result) {
                handed.add(result);
            }
        });
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.edittxt_code)).setText("654321");
        check.findViewById(R.id.btn_login).performClick();
        settle();
        // "[1]" means the callback ran exactly once and got "1" after the new password was
        // checked.
        assertEquals("[1]", handed.toString());
        assertFalse(check.isShowing());
    }
}

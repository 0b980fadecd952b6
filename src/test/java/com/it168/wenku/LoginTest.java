/*
 * Drives the login and register screens against the stub server. It checks the local field checks,
 * which are shown as toasts, and the server errors, which are shown in the loading dialog's alert.
 * On success a screen shows an overlay, stores the user in `MyApplication` and finishes itself a
 * moment later. Registering also returns result 200, and login closes when it receives that
 * result.
 */
package com.it168.wenku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.it168.wenku.app.MyApplication;
import com.it168.wenku.entity.User;
import com.it168.wenku.ui.MainActivity;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class LoginTest extends AppTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, so no key events or input filters are involved.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    /** Waits for the loading dialog's error alert, checks its message and closes it with its button. */
    private static void alert(String msg) {
        // The dialog is taken once before waiting, so the wait watches the dialog this request
        // opened.
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(msg, () -> d.findViewById(R.id.loading_alert).getVisibility() == View.VISIBLE);
        assertEquals(msg, text(d.getWindow().getDecorView(), R.id.loading_alert_msg));
        d.findViewById(R.id.loading_alert_submit).performClick();
        idle(100);
    }

    private static void waitForSuccess(Activity a, String msg) {
        waitFor("success", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals(msg, text(a.getWindow().getDecorView(), R.id.tv_success_text));
        assertFalse(a.isFinishing());
        // The success overlay shows first while the activity is still open; it finishes only after
        // about a second of idle time.
        idle(1100);
        assertTrue(a.isFinishing());
    }

    private static LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent());
    }

    @Test
    public void loginFromMineTabShowsProfileThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.re_tab_mine);
        // A logged-out mine tab shows the login prompt instead of a name.
        assertEquals("立即登录", text(main.getWindow().getDecorView(), R.id.tv_mine_username));
        click(main, R.id.rl_mine_header);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_login_username, "demo");
        type(login, R.id.et_login_pwd, "demo123");
        click(login, R.id.btn_login_to_login);
        waitForSuccess(login, "登录成功");
        User user = MyApplication.getInstance().getLoginUser();
        assertEquals(1, user.getUserId());
        assertEquals("demo@example.com", user.getEmail());
        // The mine tab updates after login finishes, not at once, so the test waits for the name
        // before checking points.
        waitFor("mine tab", () -> "demo".equals(text(main.getWindow().getDecorView(), R.id.tv_mine_username)));
        assertEquals("我的积分：120     我的金币：0", text(main.getWindow().getDecorView(), R.id.tv_mine_point));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongCredentials() {
        LoginActivity login = loginScreen();
        // A username of only spaces counts as empty, so it is refused without a request; the same
        // holds for the password.
        type(login, R.id.et_login_username, "  ");
        click(login, R.id.btn_login_to_login);
        assertEquals("用户名不得为空", toast());
        type(login, R.id.et_login_username, "demo");
        type(login, R.id.et_login_pwd, " ");
        click(login, R.id.btn_login_to_login);
        assertEquals("密码不得为空", toast());
        type(login, R.id.et_login_username, "nobody");
        type(login, R.id.et_login_pwd, "demo123");
        click(login, R.id.btn_login_to_login);
        // An unknown user and a wrong password both reach the server and come back as alerts, and
        // neither logs in nor closes the screen.
        alert("用户名不存在");
        type(login, R.id.et_login_username, "demo");
        type(login, R.id.et_login_pwd, "wrong");
        click(login, R.id.btn_login_to_login);
        alert("密码错误");
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerLogsInAndClosesLogin() {
        LoginActivity login = loginScreen();
        click(login, R.id.btn_login_to_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_register_phone, "13900139000");
        click(reg, R.id.btn_register_getCode);
        TextView getCode = reg.findViewById(R.id.btn_register_getCode);
        // Asking for a code starts a countdown that disables the button. After 59.1 seconds of
        // idle time the label and clickability return.
        waitFor("countdown", () -> "重新获取59s".equals(getCode.getText().toString()));
        assertFalse(getCode.isClickable());
        idle(59100);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        type(reg, R.id.et_register_name, "newbie");
        type(reg, R.id.et_register_email, "n@example.com");
        type(reg, R.id.et_register_pwd1, "pw1234");
        type(reg, R.id.et_register_pwd2, "pw1234");
        // `codeFor` returns the code the stub server issued for that phone number.
        type(reg, R.id.et_register_code, StubServer.codeFor("13900139000"));
        click(reg, R.id.btn_register_submit);
        waitForSuccess(reg, "注册成功");
        // The new account becomes the logged-in user as id 2, after the demo user's id 1.
        assertEquals(200, shadowOf(reg).getResultCode());
        User user = MyApplication.getInstance().getLoginUser();
        assertEquals(2, user.getUserId());
        assertEquals("newbie", user.getUserName());
        assertEquals("n@example.com", user.getEmail());
        // Feeding the register result back to login is what closes the login screen.
        shadowOf(login).receiveResult(reg.getIntent(), 200, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerRefusals() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        type(reg, R.id.et_register_phone, "2390013900");
        click(reg, R.id.btn_register_getCode);
        assertEquals("请输入正确的手机号码", toast());
        // An invalid number is refused locally, so the server never issues a code for it.
        assertEquals(null, StubServer.codeFor("2390013900"));
        type(reg, R.id.et_register_phone, "13900139000");
        click(reg, R.id.btn_register_submit);
        // Local checks run in order: required fields, email format, then matching passwords. Only
        // after all three pass does the server judge the code and the name.
        assertEquals("必填项不得为空", toast());
        type(reg, R.id.et_register_name, "demo");
        type(reg, R.id.et_register_email, "n@example");
        type(reg, R.id.et_register_pwd1, "pw1234");
        type(reg, R.id.et_register_pwd2, "pw1235");
        // This code is never checked locally; the email check fails first.
        type(reg, R.id.et_register_code, "1");
        click(reg, R.id.btn_register_submit);
        assertEquals("邮箱格式不对", toast());
        type(reg, R.id.et_register_email, "n@example.com");
        click(reg, R.id.btn_register_submit);
        assertEquals("两次输入的密码不一致", toast());
        type(reg, R.id.et_register_pwd2, "pw1234");
        click(reg, R.id.btn_register_getCode);
        // The code request shows a loading dialog, so waiting for it to close ensures the code
        // exists before it is read.
        waitFor("code", () -> !ShadowDialog.getLatestDialog().isShowing());
        type(reg, R.id.et_register_code, StubServer.codeFor("13900139000") + "9");
        click(reg, R.id.btn_register_submit);
        alert("验证码不正确");
        type(reg, R.id.et_register_code, StubServer.codeFor("13900139000"));
        click(reg, R.id.btn_register_submit);
        // With a correct code the request reaches the name check, and "demo" already exists.
        alert("用户名已存在");
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(reg.isFinishing());
    }
}

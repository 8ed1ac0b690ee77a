/*
 * Robolectric tests of two login screens: MainLoginActivity, the launcher, with WeChat and phone
 * entries, and LoginActivity, with phone and SMS-code fields. Each test taps views by id, lets the
 * main looper run, and reads the outcome from the latest toast, started intents, result codes,
 * HttpUtils log lines and the "sp" preferences file that SpUtils writes. Several tests pin the
 * order in which the screens validate input.
 */
package com.prinerex.tiantianshuiyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.tiantianshuiyin.BrowserUsActivity;
import com.prinerex.tiantianshuiyin.R;
import com.prinerex.tiantianshuiyin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same file name SpUtils uses, read directly to see what a login stored.
     */
    private final SharedPreferences sp = app.getSharedPreferences("sp", 0);

    /**
     * setup takes the activity through create, start and resume, so bound views and click
     * listeners exist.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private Activity[] bothScreens() {
        // Each call builds fresh instances, and the loops over both screens show that shared ids
        // behave alike on either one.
        return new Activity[] {start(MainLoginActivity.class), start(LoginActivity.class)};
    }

    // ButterKnife lets the next click through once the main looper has run; answers the latest toast
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no toast has been shown since the last reset, which weChatLogin uses
        // to prove a tap showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void launcherOpensMainLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainLoginActivity.class.getName(), launch.getComponent().getClassName());
        MainLoginActivity main = Robolectric.buildActivity(MainLoginActivity.class, launch).setup().get();
        assertNull(main.getSupportActionBar());
        assertTrue(main.tvMyLogin.isShown());
        assertTrue(main.tvPhoneLogin.isShown());
    }

    @Test
    public void agreementLinksOpenBrowser() {
        for (Activity screen : bothScreens()) {
            TextView hint = screen.findViewById(R.id.mHintText);
            tapLink(screen, hint, "用户协议", "https://doc.example/gzqsy/user_agreemen.html");
            tapLink(screen, hint, "隐私政策", "https://doc.example/gzqsy/privacy_policy.html");
        }
    }

    private static void tapLink(Activity screen, TextView hint, String word, String url) {
        Spanned text = (Spanned) hint.getText();
        // The tap is simulated by finding the clickable span over the word's first character. If
        // the word were missing, indexOf gives -1, no span is found and the [0] access throws.
        int at = text.toString().indexOf(word);
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(hint);
        // getNextStartedActivity removes the intent it returns, so each tapLink sees only the
        // intent its own tap started.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserUsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("URL"));
        assertEquals(word, started.getStringExtra("name"));
    }

    @Test
    public void tickFlipsOnBothScreens() {
        for (Activity screen : bothScreens()) {
            ImageView tick = screen.findViewById(R.id.iv_select);
            // The tick starts unselected. Tapping it selects it, and tapping the surrounding row
            // flips it back, so both targets toggle one state.
            click(screen, R.id.iv_select);
            assertEquals(R.mipmap.login_select, shadowOf(tick.getDrawable()).getCreatedFromResId());
            click(screen, R.id.ll_angree);
            assertEquals(R.mipmap.login_unselect, shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void weChatLogin() {
        MainLoginActivity main = start(MainLoginActivity.class);
        // The agreement tick is checked before WeChat's presence, so the unticked tap gets the
        // agreement prompt.
        assertEquals("请同意用户协议以及隐私政策", click(main, R.id.tv_my_login));
        click(main, R.id.iv_select);
        assertEquals("您还未安装微信", click(main, R.id.tv_my_login));
        // The toast is centered, as MyAppUtil.showCenterToast makes it.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        // Registering a package under WeChat's name, with one signature, makes isWeChatInstalled
        // return true.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Clearing the toasts lets the null below mean that the next tap showed none.
        ShadowToast.reset();
        assertNull(click(main, R.id.tv_my_login));

        // WeChat answers through the app's entry screen, which always closes
        LoginActivity login = start(LoginActivity.class);
        WXEntryActivity entry = start(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        // A SendAuth response reports the authorization type that onResp requires.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer must leave the main screen open and store no wechat flag.
        entry.onResp(resp);
        assertFalse(main.isFinishing());
        assertFalse(sp.contains("wechat"));
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
        // 2 is the result code MainLoginActivity closes on, as phoneLoginEntryClosesOnResult2
        // shows.
        assertEquals(2, shadowOf(login).getResultCode());
        assertTrue(sp.getBoolean("wechat", false));
        // The default is true, so passing proves that a false vip value was written.
        assertFalse(sp.getBoolean("vip", true));
    }

    @Test
    public void phoneLoginEntryClosesOnResult2() {
        MainLoginActivity main = start(MainLoginActivity.class);
        click(main, R.id.tv_phone_login);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The phone screen is started for result with request code 1. Result 2 closes the main
        // screen, while a cancel leaves it open.
        assertEquals(1, started.requestCode);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(started.intent, 2, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void smsCode() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals("请输入手机号", click(login, R.id.tv_code));
        login.etTel.setText("12812345678");
        assertEquals("手机号不合法", click(login, R.id.tv_code));
        // No log line means no SMS request was made for the invalid number.
        assertTrue(ShadowLog.getLogsForTag("HttpUtils").isEmpty());

        // Surrounding spaces are trimmed before the check and before the number is sent, as the
        // log line shows.
        login.etTel.setText(" 13812345678 ");
        assertEquals("验证码发送成功", click(login, R.id.tv_code));
        assertTrue(ShadowLog.getLogsForTag("HttpUtils").get(0).msg.startsWith("SMS code for 13812345678: "));
        assertFalse(login.tvCode.isEnabled());
        // The countdown reads 59s or 58s, depending on whether a tick ran before the check.
        assertTrue(login.tvCode.getText().toString().matches("5[89]s"));
        // After 59 more seconds the countdown has ended and the button is restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(login.tvCode.isEnabled());
        assertEquals("获取验证码", login.tvCode.getText().toString());
    }

    @Test
    public void phoneLogin() {
        LoginActivity login = start(LoginActivity.class);
        // An empty phone number gives a different message here than it does on the SMS button.
        assertEquals("请输正确输入手机号", click(login, R.id.tv_my_login));
        login.etTel.setText("1381234567");
        assertEquals("手机号不合法", click(login, R.id.tv_my_login));
        login.etTel.setText("13812345678");
        assertEquals("请输入密码", click(login, R.id.tv_my_login));

        click(login, R.id.tv_code);
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("HttpUtils");
        // The code is the last word of the logged message.
        String code = sms.get(0).msg.substring(sms.get(0).msg.lastIndexOf(' ') + 1);
        login.etCode.setText(code + "0");
        assertEquals("验证码错误", click(login, R.id.tv_my_login));
        login.etCode.setText(code);
        // The agreement tick is checked only after phone and code, so a correct code still stops
        // here.
        assertEquals("请同意用户协议以及隐私政策", click(login, R.id.tv_my_login));
        assertFalse(login.isFinishing());

        click(login, R.id.iv_select);
        assertEquals("登录成功", click(login, R.id.tv_my_login));
        assertTrue(login.isFinishing());
        // On success the number is stored as both phone_number and user_name, and wechat is stored
        // as false.
        assertEquals("13812345678", sp.getString("phone_number", null));
        assertEquals("13812345678", sp.getString("user_name", null));
        assertFalse(sp.getBoolean("wechat", true));
    }

    @Test
    public void backAndWeChatShortcutClose() {
        for (Activity screen : bothScreens()) {
            click(screen, R.id.ll_my_back);
            assertTrue(screen.isFinishing());
        }
        LoginActivity login = start(LoginActivity.class);
        // Only LoginActivity is checked for the WeChat shortcut, and tapping it closes that
        // screen.
        assertTrue(login.llWechatLogin.isShown());
        click(login, R.id.ll_wechatLogin);
        assertTrue(login.isFinishing());
    }
}

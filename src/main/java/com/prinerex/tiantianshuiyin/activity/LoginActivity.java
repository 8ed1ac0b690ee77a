/*
 * Signs a user in by phone number with an SMS code. Tapping the code button validates the number
 * and asks the server for a code. On success the returned code is kept in mCode, and a 59-second
 * countdown locks the button. Tapping login checks the number, compares the entered code with
 * mCode, and checks the agreement box, then stores the number locally and closes. A "login_wechat"
 * event on the EventBus instead refreshes VIP state, sets result 2 and closes, and the launching
 * screen uses that result to close itself too.
 */
package com.prinerex.tiantianshuiyin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.prinerex.tiantianshuiyin.BrowserUsActivity;
import com.prinerex.tiantianshuiyin.R;
import com.prinerex.tiantianshuiyin.base.BaseActivity;
import com.prinerex.tiantianshuiyin.http.MessageEvent;
import com.prinerex.tiantianshuiyin.util.MyAppUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.mHintText)
    TextView mHintText;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    PressedTextView tvCode;
    @BindView(R.id.ll_wechatLogin)
    LinearLayout llWechatLogin;
    /**
     * Agreement checkbox state. iv_select and ll_angree both toggle it, and it must be true before
     * toLogin runs.
     */
    private boolean isAngree = false;
    private TimeCount mTimeCount;
    /**
     * Code returned by the server for the last successful send. It stays null until then, so login
     * is refused before any code has been sent.
     */
    private String mCode;

    /**
     * Drives the resend countdown shown on tvCode. Integer division turns, for example, 58400 ms
     * left into "58s". onFinish restores the label and re-enables the button that onSuccess
     * disabled.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText("获取验证码");
            tvCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void initView() {
        //创建文字片段
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Character offsets used below: 《用户协议》 occupies indices 6 to 11 and 《隐私政策》 occupies 14 to
        // 19. The exclusive ranges 6–12 and 14–20 therefore cover each title including its
        // brackets, so editing this text means recomputing them.
        spannableStringBuilder.append("已阅读并同意《用户协议》以及《隐私政策》。");
        //创建点击事件
        ClickableSpan clickableSpan_privacy = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(LoginActivity.this, BrowserUsActivity.class);
                intent.putExtra("URL", "https://doc.example/gzqsy/privacy_policy.html");
                intent.putExtra("name", "隐私政策");
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan_angree = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(LoginActivity.this, BrowserUsActivity.class);
                intent.putExtra("URL", "https://doc.example/gzqsy/user_agreemen.html");
                intent.putExtra("name", "用户协议");
                startActivity(intent);
            }
        };

        //设置点击事件
        spannableStringBuilder.setSpan(clickableSpan_privacy, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan_angree, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //应用文字内容
        mHintText.setText(spannableStringBuilder);

        //创建颜色片段
        ForegroundColorSpan foregroundColorSpan_privacy = new ForegroundColorSpan(Color.parseColor("#DEDEDE"));
        ForegroundColorSpan foregroundColorSpan_angree = new ForegroundColorSpan(Color.parseColor("#DEDEDE"));
        //设置颜色
        spannableStringBuilder.setSpan(foregroundColorSpan_privacy, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan_angree, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //开启点击事件
        mHintText.setMovementMethod(LinkMovementMethod.getInstance());
        //取消点击后文字背景
        mHintText.setHighlightColor(Color.parseColor("#00000000"));
        //应用模板
        mHintText.setText(spannableStringBuilder);
        //微信登录
        if(MyAppUtil.isSwtOpen("X3280001"))
            llWechatLogin.setVisibility(View.VISIBLE);
        else
            llWechatLogin.setVisibility(View.GONE);


    }

    @Override
    public void setRootView() {
        setShowStatusBar(false);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a running countdown so its callbacks do not update tvCode after the screen is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Result code 2 is what MainLoginActivity's onActivityResult looks for before closing
        // itself as well.
        if (messageEvent != null && messageEvent.data.equals("login_wechat")) {
            updateVip();
            setResult(2);
            finish();
        }
    }

    @Override
    public void initTitle() {

    }

    @OnClick({R.id.ll_my_back, R.id.tv_my_login, R.id.tv_code, R.id.iv_select, R.id.ll_wechatLogin, R.id.ll_angree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechatLogin:
                finish();
                break;
            case R.id.ll_my_back:
                finish();
                break;
            case R.id.tv_code:
                // The number must be non-empty and pass MyAppUtil.isMobileNO before a code is
                // requested.
                if (Utils.isEmpty(getTextByEditText(etTel))) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!MyAppUtil.isMobileNO(getTextByEditText(etTel))) {
                    ToastUtils.showShortToast("手机号不合法");
                    return;
                }
                getMsgCode();
                break;
            case R.id.iv_select:
            case R.id.ll_angree:
                isAngree = !isAngree;
                if (isAngree) {
                    ivSelect.setImageResource(R.mipmap.login_select);
                } else {
                    ivSelect.setImageResource(R.mipmap.login_unselect);
                }
                break;
            case R.id.tv_my_login:
                if (Utils.isEmpty(getTextByEditText(etTel))) {
                    ToastUtils.showShortToast("请输正确输入手机号");
                    return;
                }
                if (!MyAppUtil.isMobileNO(getTextByEditText(etTel))) {
                    ToastUtils.showShortToast("手机号不合法");
                    return;
                }
                if (Utils.isEmpty(getTextByEditText(etCode))) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                // Checks run in this order: number present, number valid, code present, code equal
                // to mCode, agreement checked. The first one that fails shows a toast and stops
                // the login.
                if (Utils.isEmpty(mCode) || !mCode.equals(getTextByEditText(etCode))) {
                    ToastUtils.showShortToast("验证码错误");
                    return;
                }
                if (!isAngree) {
                    ToastUtils.showShortToast("请同意用户协议以及隐私政策");
                    return;
                }
                // toLogin finishes without calling setResult, so the caller receives the default
                // canceled result.
                toLogin();
                break;
        }
    }

    private void toLogin() {
        // The phone number is saved as both phone_number and user_name, and wechat is set to false
        // to mark a phone login.
        SpUtils.getInstance().putString("phone_number", getTextByEditText(etTel));
        SpUtils.getInstance().putString("user_name", getTextByEditText(etTel));
        SpUtils.getInstance().putBoolean("wechat", false);
        ToastUtils.showShortToast("登录成功");
        finish();
    }

    private void getMsgCode() {
        HttpUtils.getInstance().getVarCode(getTextByEditText(etTel),
                "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        // Only a successful send starts the 59 s countdown with 1 s ticks and
                        // disables the button. A failed request leaves the button tappable so the
                        // user can retry.
                        if (result.isIssucc()) {
                            mTimeCount = new TimeCount(59000, 1000);
                            mTimeCount.start();
                            tvCode.setEnabled(false);
                            mCode = result.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else {
                            ToastUtils.showShortToast("验证码发送失败," + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败");
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("验证码发送失败");
                    }
                });
    }
}

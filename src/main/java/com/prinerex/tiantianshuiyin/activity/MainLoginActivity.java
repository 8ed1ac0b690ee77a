/*
 * Offers sign-in through WeChat and, when MyAppUtil.isSwtOpen allows it, by phone. The WeChat
 * button requires the agreement checkbox and an installed WeChat app, then sends an authorization
 * request through the WeChat SDK. A later "login_wechat" event on the EventBus closes this screen.
 * The phone button opens LoginActivity with request code 1, and a result of 2 from it closes this
 * screen as well.
 */
package com.prinerex.tiantianshuiyin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.prinerex.tiantianshuiyin.BrowserUsActivity;
import com.prinerex.tiantianshuiyin.R;
import com.prinerex.tiantianshuiyin.base.BaseActivity;
import com.prinerex.tiantianshuiyin.http.MessageEvent;
import com.prinerex.tiantianshuiyin.util.MyAppUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLoginActivity extends BaseActivity {

    @BindView(R.id.ll_angree)
    LinearLayout llAngree;
    @BindView(R.id.mHintText)
    TextView mHintText;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_my_login)
    PressedTextView tvMyLogin;
    @BindView(R.id.tv_phone_login)
    PressedTextView tvPhoneLogin;
    @BindView(R.id.ll_my_back)
    LinearLayout llMyBack;
    /**
     * Agreement checkbox state for this screen. Only the WeChat button checks it, and
     * LoginActivity keeps its own.
     */
    private boolean isAngree = false;

    @Override
    protected void initView() {
        //创建文字片段
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Same offsets as in LoginActivity: range 6–12 holds 《用户协议》 and range 14–20 holds 《隐私政策》,
        // each span covering the bracketed title.
        spannableStringBuilder.append("已阅读并同意《用户协议》以及《隐私政策》。");
        //创建点击事件
        ClickableSpan clickableSpan_privacy = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(MainLoginActivity.this, BrowserUsActivity.class);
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
                Intent intent=new Intent(MainLoginActivity.this, BrowserUsActivity.class);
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
        // Phone login stays hidden unless the switch under this key is open.
        if(MyAppUtil.isSwtOpen("X3280002"))
            tvPhoneLogin.setVisibility(View.VISIBLE);
        else
            tvPhoneLogin.setVisibility(View.GONE);

    }

    @Override
    public void setRootView() {
        setShowStatusBar(false);
        setContentView(R.layout.activity_main_login);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // On the "login_wechat" event this screen only closes. LoginActivity, if it is open, also
        // refreshes VIP state and returns result 2.
        if (messageEvent != null && messageEvent.data.equals("login_wechat")) {
            finish();
        }
    }

    @Override
    public void initTitle() {

    }

    @OnClick({R.id.tv_my_login, R.id.tv_phone_login, R.id.iv_select, R.id.ll_angree,R.id.ll_my_back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_phone_login:
                intent = new Intent(MainLoginActivity.this,LoginActivity.class);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent,1);
                break;
            case R.id.ll_my_back:
                finish();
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
                if (!isAngree) {
                    ToastUtils.showShortToast("请同意用户协议以及隐私政策");
                    return;
                }
                // This check comes after the agreement check, so a user without WeChat sees the
                // install hint only after agreeing.
                if(!MyAppUtil.isWeChatInstalled(this)){
                    MyAppUtil.showCenterToast("您还未安装微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for access to the user's profile. The response does not
                // come back to this method, so nothing follows sendReq here.
                req.scope = "snsapi_userinfo";
                // A new API object is created on each tap, using the app id from the wx_app_id
                // string resource.
                WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id)).sendReq(req);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 closes this screen, and LoginActivity sets that result
        // after a WeChat login event. A phone login finishes LoginActivity without a result, which
        // leaves this screen open.
        if(requestCode == 1 && resultCode == 2){
            finish();
        }
    }


}

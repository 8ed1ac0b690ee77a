/*
 * Receives WeChat's callback intent: the SDK, created with the app id from resources, dispatches
 * it to onReq or onResp, and the activity then finishes without a layout. Only an authorization
 * response with ERR_OK counts, storing "wechat" as true through SpUtils and posting a login_wechat
 * MessageEvent on EventBus. Cancelled or failed responses and incoming requests change nothing.
 */
package com.prinerex.tiantianshuiyin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.prinerex.tiantianshuiyin.R;
import com.prinerex.tiantianshuiyin.http.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

//微信回调页面：微信登录的结果从这里回到应用
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id)).handleIntent(getIntent(), this);
        // Finishing inside onCreate keeps this screen from ever showing, and it runs even when the
        // intent carries no WeChat data.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SpUtils.getInstance().putBoolean("wechat", true);
            EventBus.getDefault().post(new MessageEvent("login_wechat"));
        }
    }
}

package com.gtdev5.geetolsdk.mylibrary.http;

import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.Random;

/** Stand-in for the maker's SDK (not to be had here): the SMS code goes to the log, and no one is VIP. */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final Random random = new Random();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void getVarCode(String phone, String template, String sign, BaseCallback<ResultBean> callback) {
        callback.onRequestBefore();
        String code = String.valueOf(1000 + random.nextInt(9000));
        Log.i("HttpUtils", "SMS code for " + phone + ": " + code);
        callback.onSuccess(null, new ResultBean(true, code, "ok"));
    }

    public boolean isVip() {
        return false;
    }
}

/*
 * Hands the application context to the SDK's Utils and to MyAppUtil at startup, before any
 * activity is created, so their static helpers have a Context.
 */
package com.prinerex.tiantianshuiyin;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.prinerex.tiantianshuiyin.util.MyAppUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MyAppUtil.init(this);
    }
}

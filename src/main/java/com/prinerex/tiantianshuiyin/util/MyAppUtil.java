/*
 * Static helpers that share one Context, which App stores through init at startup. isSwtOpen and
 * showCenterToast dereference it and throw NullPointerException if init never ran. The phone check
 * needs no Context, and the WeChat check takes its own.
 */
package com.prinerex.tiantianshuiyin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.prinerex.tiantianshuiyin.R;

import java.util.Arrays;

public class MyAppUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    //开关是否打开：打开的开关列在R.array.open_switches
    public static boolean isSwtOpen(String code) {
        // Exact, case-sensitive match against the array, which is reread on every call.
        return Arrays.asList(sContext.getResources().getStringArray(R.array.open_switches)).contains(code);
    }

    //中国大陆手机号：11位，1开头，第二位3-9
    public static boolean isMobileNO(String mobile) {
        // matches requires the whole string to fit, so surrounding spaces or a twelfth digit fail;
        // a null argument throws.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(sContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
